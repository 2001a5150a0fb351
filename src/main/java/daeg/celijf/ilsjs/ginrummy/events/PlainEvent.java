package daeg.celijf.ilsjs.ginrummy.events;

import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Represents a plain Player Event.
 */
public class PlainEvent extends GameEvent {

    /**
     * Creates a new plain Player Event.
     * @param game the game associated with this event.
     */
    public PlainEvent(Player game) {
        // Adds no state and behaves exactly like a bare GameEvent.
        super(game);
    }
}
