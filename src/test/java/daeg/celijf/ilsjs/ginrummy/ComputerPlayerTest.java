/*
 * Unit tests of how ComputerPlayer chooses moves. Each test builds a GameState, seats the player
 * as the state's first player so it has the turn, registers a FolderContext that records the
 * events it is handed, and calls onMessage. The recorded moves are a draw or discard message, then
 * a cards message where a set is shown, and last a slot message naming the hand index to dump.
 * Hands have eleven positions, and deal fills the first ten.
 */
package daeg.celijf.ilsjs.ginrummy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import daeg.celijf.ilsjs.ginrummy.events.GameEvent;
import daeg.celijf.ilsjs.ginrummy.messages.CardsMessage;
import daeg.celijf.ilsjs.ginrummy.messages.DiscardMessage;
import daeg.celijf.ilsjs.ginrummy.messages.DrawMessage;
import daeg.celijf.ilsjs.ginrummy.messages.SlotMessage;
import daeg.celijf.ilsjs.ginrummy.protocol.GameMessage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ComputerPlayerTest {
    /**
     * Collects every event the player hands on, and moves() reads it. JUnit builds a new test
     * instance per method, so each test starts with an empty list.
     */
    private final GinRummyExample.FolderContext listener = new GinRummyExample.FolderContext(new File("."));

    private ComputerPlayer seatedFirst(boolean strategic, GameState state) {
        ComputerPlayer player = new ComputerPlayer("Computer", strategic);
        // Seated at the state's first player, so isWaiting is false and the player acts on the
        // state.
        player.setSeat(state.getFirstPlayer());
        player.addListener(listener);
        player.start();
        return player;
    }

    /** Deals, then puts the ten cards in the opponent's hand, which the computer plays. */
    private static GameState deal(Card discard, Card... cards) {
        GameState state = new GameState();
        // Copies into the hand array owned by the state, starting at index 0; the other positions
        // stay as GameState left them.
        System.arraycopy(cards, 0, state.getOpponentHand(), 0, cards.length);
        state.setDiscardTop(discard);
        return state;
    }

    private List<GameEvent> moves() {
        return listener.events;
    }

    @Test
    public void randomPlayerDrawsOrDiscardsThenPicksASlot() {
        GameState state = new GameState();
        ComputerPlayer player = seatedFirst(false, state);
        player.onMessage(state);
        assertFalse(player.isWaiting());
        assertEquals(2, moves().size());
        // The random player may either draw or discard first, but it always answers with exactly
        // two moves.
        assertTrue(moves().get(0) instanceof DrawMessage || moves().get(0) instanceof DiscardMessage);
        int slot = ((SlotMessage) moves().get(1)).getIndex();
        // 0 to 10 covers all eleven hand positions.
        assertTrue(slot >= 0 && slot <= 10);
        // Events have the player set as their game before they are handed on.
        assertSame(player, moves().get(1).getGame());
    }

    @Test
    public void strategicPlayerDrawsWhenTheDiscardMatchesNothing() {
        // No card matches the nine of clubs by value, and the only club in hand is the queen,
        // which is not a neighbour, so the player draws.
        GameState state = deal(new Card(9, "Clubs"), new Card(2, "Hearts"), new Card(4, "Spades"),
                new Card(6, "Diamonds"), new Card(12, "Clubs"), new Card(1, "Hearts"), new Card(3, "Diamonds"),
                new Card(5, "Spades"), new Card(7, "Hearts"), new Card(11, "Diamonds"), new Card(13, "Spades"));
        seatedFirst(true, state).onMessage(state);
        assertEquals(2, moves().size());
        assertTrue(moves().get(0) instanceof DrawMessage);
        // Slot 10 is the eleventh position, the one after the ten dealt cards.
        assertEquals(10, ((SlotMessage) moves().get(1)).getIndex());
    }

    @Test
    public void strategicPlayerTakesTheDiscardAndShowsTheSet() {
        Card discard = new Card(7, "Clubs");
        Card[] sevens = {new Card(7, "Hearts"), new Card(7, "Diamonds"), new Card(7, "Spades")};
        GameState state = deal(discard, sevens[0], sevens[1], sevens[2], new Card(2, "Hearts"),
                new Card(4, "Spades"), new Card(6, "Diamonds"), new Card(12, "Clubs"), new Card(1, "Hearts"),
                new Card(3, "Diamonds"), new Card(13, "Spades"));
        // Taking the discard shows up as a DiscardMessage, just as drawing from stock shows up as
        // a DrawMessage.
        seatedFirst(true, state).onMessage(state);
        assertEquals(3, moves().size());
        assertTrue(moves().get(0) instanceof DiscardMessage);
        CardsMessage set = (CardsMessage) moves().get(1);
        assertEquals(3, set.getCount());
        // The count of 3 is checked on its own. The hands must start with the three sevens and
        // then the taken seven of clubs, and only those first four entries are compared.
        assertArrayEquals(new Card[] {sevens[0], sevens[1], sevens[2], discard}, Arrays.copyOf(set.getHands(), 4));
        assertEquals(10, ((SlotMessage) moves().get(2)).getIndex());
    }

    @Test
    public void strategicPlayerTakesADiscardThatExtendsARun() {
        // The queen of hearts runs with the king in slot 0; the three of hearts after it is no
        // neighbour.
        GameState state = deal(new Card(12, "Hearts"), new Card(13, "Hearts"), new Card(4, "Spades"),
                new Card(2, "Spades"), new Card(9, "Diamonds"), new Card(11, "Spades"), new Card(6, "Clubs"),
                new Card(8, "Diamonds"), new Card(3, "Hearts"), new Card(10, "Diamonds"), new Card(1, "Clubs"));
        state.getOpponentHand()[10].setInSet(true);
        seatedFirst(true, state).onMessage(state);
        assertEquals(2, moves().size());
        assertTrue(moves().get(0) instanceof DiscardMessage);
        // With the filler held in a set and the king in the run, the highest free card, the jack in
        // slot 4, is dumped.
        assertEquals(4, ((SlotMessage) moves().get(1)).getIndex());
    }

    @Test
    public void whenEveryCardIsInASetTheHighestUnlockedOneIsDumpedAndFreed() {
        GameState state = new GameState();
        Card[] hand = state.getOpponentHand();
        // Eleven cards valued 1 to 11, spades at even indexes and diamonds at odd ones. All are
        // marked in a set, so no card is free.
        for (int i = 0; i < 11; i++) {
            hand[i] = new Card(i + 1, i % 2 == 0 ? "Spades" : "Diamonds");
            hand[i].setInSet(true);
        }
        // Slot 10 is locked by a set group and slot 9 is pinned by a run group, which leaves the
        // nine in slot 8 as the highest card that is neither.
        hand[10].setSetGroup(1);
        hand[9].setRunGroup(1);
        state.setDiscardTop(new Card(9, "Clubs"));
        seatedFirst(true, state).onMessage(state);
        // Dumping slot 8 also clears that card's in-set flag, while slot 7 keeps its own.
        assertEquals(8, ((SlotMessage) moves().get(moves().size() - 1)).getIndex());
        assertFalse(hand[8].isInSet());
        assertTrue(hand[7].isInSet());
    }

    @Test
    public void withoutTheTurnOrAStateNothingIsHandedOn() {
        GameState state = new GameState();
        for (boolean strategic : new boolean[] {false, true}) {
            ComputerPlayer player = seatedFirst(strategic, state);
            // Reseated after start to the other seat: for example, first player 0 gives seat 1, so
            // this state never gives it the turn.
            player.setSeat(1 - state.getFirstPlayer());
            player.onMessage(state);
            assertTrue(player.isWaiting());
            // A message that is not a GameState must leave the kept state unchanged.
            player.onMessage(new GameMessage() { });
            assertSame(state, player.state);
        }
        // Neither player handed on any move, across both messages each.
        assertTrue(moves().isEmpty());
    }

    @Test
    public void checkSequenceMarksNeighboursOfTheSameSuit() {
        ComputerPlayer player = new ComputerPlayer("Computer", true);
        for (String suit : new String[] {"Hearts", "Diamonds", "Spades", "Clubs"}) {
            Card ace = new Card(1, suit), two = new Card(2, suit), queen = new Card(12, suit), king = new Card(13, suit);
            // Each suit is checked in both argument orders: two then ace, and king then queen.
            player.checkSequence(two, ace);
            assertTrue(ace.isInSequence() && two.isInSequence());
            player.checkSequence(king, queen);
            assertTrue(king.isInSequence() && queen.isInSequence());
            Card otherAce = new Card(1, suit), otherKing = new Card(13, suit);
            // Ace and king are not neighbours, so runs do not wrap around.
            player.checkSequence(otherAce, otherKing);
            assertFalse(otherAce.isInSequence() || otherKing.isInSequence());
        }
        // The diamond five and six are neighbours. The eight is two away from the six, and the six
        // of clubs is another suit, so the new card in each of those pairs stays unmarked.
        Card five = new Card(5, "Diamonds"), six = new Card(6, "Diamonds"), eight = new Card(8, "Diamonds");
        player.checkSequence(five, six);
        assertTrue(five.isInSequence() && six.isInSequence());
        player.checkSequence(six, eight);
        assertFalse(six.isInSequence() || eight.isInSequence());
        Card sixOfClubs = new Card(6, "Clubs");
        player.checkSequence(five, sixOfClubs);
        assertTrue(five.isInSequence());
        assertFalse(sixOfClubs.isInSequence());
    }

    @Test
    public void checkSetMarksEqualValuesOnly() {
        ComputerPlayer player = new ComputerPlayer("Computer", true);
        Card a = new Card(4, "Hearts"), b = new Card(4, "Clubs"), c = new Card(5, "Clubs");
        // Different values mark neither card; equal values in different suits mark both.
        player.checkSet(a, c);
        assertFalse(a.isInSet() || c.isInSet());
        player.checkSet(a, b);
        assertTrue(a.isInSet() && b.isInSet());
    }
}
