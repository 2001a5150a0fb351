package daeg.celijf.ilsjs.ginrummy.messages;

import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Indicates the score of the round.
 */
public class ScoreMessage extends BaseMessage {

    /**
     * Creates a new ScoreMessage.
     * @param source the Player target.
     */
    public ScoreMessage(Player source) {
        // No score values are attached; only the source player is carried.
        super(source);
    }
}
