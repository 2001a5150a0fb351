package daeg.celijf.ilsjs.ginrummy.events;

import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Represents a Player Event that is named.
 */
public class NamedEvent extends GameEvent {

    private String name;

    /**
     * Creates a named game event.
     * @param game the game.
     * @param name the name of the event.
     */
    public NamedEvent(Player game, String name) {
        super(game);
        // The name is stored as given, possibly null, and getName() returns it unchanged.
        this.name = name;
    }

    /**
     * Gets the name of the event.
     * @return the name of the event.
     */
    public String getName() {
        return name;
    }
}
