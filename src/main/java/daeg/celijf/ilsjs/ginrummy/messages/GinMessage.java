package daeg.celijf.ilsjs.ginrummy.messages;

import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Indicates the opponent has called gin.
 */
public class GinMessage extends BaseMessage {

    /**
     * Creates a new GinMessage.
     * @param source the Player target.
     */
    public GinMessage(Player source) {
        // Carries only the source player; receivers act on the class alone.
        super(source);
    }
}
