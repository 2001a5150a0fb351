package daeg.celijf.ilsjs.ginrummy.events;

import daeg.celijf.ilsjs.ginrummy.util.Ranking;

/**
 * Represents a Player Event targeted at a player ranking.
 */
public class TargetEvent extends GameEvent {

    private Ranking target;

    /**
     * Gets the target of the event.
     * @return the target ranking of the event.
     */
    public Ranking getTarget() {
        return target;
    }

    /**
     * Sets the target of the event.
     * @param target the target ranking of the event.
     */
    public void setTarget(Ranking target) {
        this.target = target;
    }

    /**
     * Creates an event without a game.
     */
    protected TargetEvent() {
        // Only subclasses can call this; it starts with no game until setGame() supplies one.
        super(null);
    }
}
