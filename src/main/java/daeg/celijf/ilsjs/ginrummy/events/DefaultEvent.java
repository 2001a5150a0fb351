package daeg.celijf.ilsjs.ginrummy.events;

import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Represents a default Player Event.
 */
public class DefaultEvent extends GameEvent {

    /**
     * Creates a new default Player Event.
     * @param game the game associated with this event.
     */
    public DefaultEvent(Player game) {
        // Adds no state; the game reference lives in GameEvent.
        super(game);
    }
}
