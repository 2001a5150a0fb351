package daeg.celijf.ilsjs.ginrummy.messages;

import daeg.celijf.ilsjs.ginrummy.Card;
import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Delivers cards to the player.
 */
public class CardsMessage extends BaseMessage {

    private Card[] hands;
    private int count;

    /**
     * Creates a new CardsMessage.
     * @param source the Player target.
     * @param hands the hands of the player.
     * @param count the number of visible cards to be dealt.
     */
    public CardsMessage(Player source, Card[] hands, int count) {
        super(source);
        // The array reference is kept, not copied, so later changes by the sender show through
        // getHands().
        this.hands = hands;
        // Count is kept apart from hands.length and is never checked against it.
        this.count = count;
    }

    /**
     * Gets the count.
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * Gets the player's hands.
     * @return the player's hands
     */
    public Card[] getHands() {
        return hands;
    }
}
