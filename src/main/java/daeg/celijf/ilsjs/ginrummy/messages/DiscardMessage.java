package daeg.celijf.ilsjs.ginrummy.messages;

import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Indicates a card has been discarded.
 */
public class DiscardMessage extends BaseMessage {

    /**
     * Creates a new DiscardMessage.
     * @param source the Player target.
     */
    public DiscardMessage(Player source) {
        // No card is attached; only the source player travels with it.
        super(source);
    }
}
