package daeg.celijf.ilsjs.ginrummy.events;

import daeg.celijf.ilsjs.ginrummy.Player;

import java.io.Serializable;

/**
 * Represents an abstract Player Event.
 */
public abstract class GameEvent implements Serializable {

    /**
     * Events are Serializable, so this field is written with them; a non-null Player must itself
     * be serializable.
     */
    private Player game;

    /**
     * Creates a new GamePlayer Event.
     * @param game the game associated with this event.
     */
    public GameEvent(Player game) {
        this.game = game;
    }

    /**
     * Gets the game.
     * @return the game
     */
    public Player getGame() {
        return game;
    }

    /**
     * Sets the game.
     * @param game the new game
     */
    public void setGame(Player game) {
        this.game = game;
    }
}
