package daeg.celijf.ilsjs.ginrummy.messages;

import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Instructs a player to draw a card.
 */
public class DrawMessage extends BaseMessage {

    /**
     * Creates a new DrawMessage.
     * @param source the Player target.
     */
    public DrawMessage(Player source) {
        // Carries no payload; the message class alone tells the receiver what to do.
        super(source);
    }
}
