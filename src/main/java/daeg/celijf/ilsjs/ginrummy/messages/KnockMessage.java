package daeg.celijf.ilsjs.ginrummy.messages;

import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Indicates the opponent has knocked.
 */
public class KnockMessage extends BaseMessage {

    /**
     * Creates a new KnockMessage.
     * @param source the Player target.
     */
    public KnockMessage(Player source) {
        // Holds nothing beyond the source player kept by GameEvent.
        super(source);
    }
}
