/*
 * Checks that a fresh GameState deals all 52 cards exactly once and that its copy constructor
 * keeps only the first player's side of the table. The first test pools card ids from both hands,
 * the stock and the discard top into one set. The second runs over both seats with setFirstPlayer
 * and compares the copy card by card.
 */
package daeg.celijf.ilsjs.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GameStateTest {

    @Test
    public void dealsFiftyTwoDifferentCards() {
        GameState state = new GameState();
        Set<Integer> ids = new HashSet<>();
        // Each hand has 11 slots: ten dealt cards, then a card at index 10 whose suit is "Trash",
        // which is left out of the id count.
        for (Card[] hand : new Card[][] {state.getPlayerHand(), state.getOpponentHand()}) {
            assertEquals(11, hand.length);
            for (int i = 0; i < 10; i++)
                ids.add(hand[i].getId());
            assertEquals("Trash", hand[10].getSuit());
        }
        int stock = 0;
        for (Card card : state.getStockPile()) {
            if (card != null) {
                ids.add(card.getId());
                stock++;
            }
        }
        // 10 + 10 + 31 + 1 gives 52 ids. A duplicate anywhere would shrink the set below 52, and
        // the range check rejects any id outside 1 to 52.
        assertEquals(31, stock);
        ids.add(state.getDiscardTop().getId());
        assertEquals(52, ids.size());
        assertTrue(ids.stream().allMatch(id -> id >= 1 && id <= 52));
    }

    @Test
    public void copyHasTheFirstPlayersHandAndTheStock() {
        GameState state = new GameState();
        for (int first = 0; first < 2; first++) {
            state.setFirstPlayer(first);
            Card[] hand = first == 0 ? state.getPlayerHand() : state.getOpponentHand();
            // Giving a card a set group must carry over, because the copy has to report that card
            // as locked.
            hand[3].setSetGroup(2);
            GameState copy = new GameState(state);
            Card[] copied = first == 0 ? copy.getPlayerHand() : copy.getOpponentHand();
            // The copy has no hand for the seat that is not first, only null.
            assertNull(first == 0 ? copy.getOpponentHand() : copy.getPlayerHand());
            for (int i = 0; i < hand.length; i++) {
                assertNotSame(hand[i], copied[i]);
                assertEquals(hand[i].getId(), copied[i].getId());
            }
            assertTrue(copied[3].isLocked());
            // The stock is compared over 32 slots with empty ones included, so both the order and
            // the gaps must match.
            for (int i = 0; i < 32; i++)
                assertEquals(state.getStockPile()[i] == null ? null : state.getStockPile()[i].getId(),
                        copy.getStockPile()[i] == null ? null : copy.getStockPile()[i].getId());
            assertEquals(state.getDiscardTop().getId(), copy.getDiscardTop().getId());
            assertEquals(first, copy.getFirstPlayer());
        }
    }
}
