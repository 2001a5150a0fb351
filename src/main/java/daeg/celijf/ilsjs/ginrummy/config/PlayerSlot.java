/*
 * A selectable kind of player with a name; subclasses build the actual Player through
 * createPlayer. clone gives a shallow copy that shares the same name string.
 */
package daeg.celijf.ilsjs.ginrummy.config;

import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Represents a named kind of player that can be selected.
 */
public abstract class PlayerSlot implements Cloneable {

    private String name;

    /**
     * Creates a new PlayerSlot.
     * @param name the name of the slot.
     */
    public PlayerSlot(String name) {
        this.name = name;
    }

    /**
     * Gets the name of the slot.
     * @return the name.
     */
    public String getName() {
        return name;
    }

    /**
     * Creates a player of this kind.
     * @param name the name of the player.
     * @return the new player.
     */
    public abstract Player createPlayer(String name);

    /**
     * Creates a copy of this slot.
     * @return the copy.
     */
    @Override
    public Object clone() {
        try {
            // The class implements Cloneable, so Object.clone cannot throw here; the catch only
            // turns that impossible case into an error.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
