package daeg.celijf.ilsjs.ginrummy.messages;

import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Indicates the opponent has passed.
 */
public class PassMessage extends BaseMessage {

    /**
     * Creates a new PassMessage.
     * @param source the Player target.
     */
    public PassMessage(Player source) {
        // Like the other bare messages, only the class itself carries meaning.
        super(source);
    }
}
