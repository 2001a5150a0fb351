package daeg.celijf.ilsjs.ginrummy;

import daeg.celijf.ilsjs.ginrummy.messages.CardsMessage;
import daeg.celijf.ilsjs.ginrummy.messages.DiscardMessage;
import daeg.celijf.ilsjs.ginrummy.messages.DrawMessage;
import daeg.celijf.ilsjs.ginrummy.messages.SlotMessage;
import daeg.celijf.ilsjs.ginrummy.protocol.GameMessage;

import java.util.Random;

/**
 * Simulates a human player with some simple playing strategy.
 */
public class ComputerPlayer extends AbstractPlayer {

    /**
     * False selects random moves and true selects the simple strategy below.
     */
    private boolean strategic;
    GameState        state;
    private Card[]   hand;

    public ComputerPlayer(String name, boolean strategic) {
        super(name);
        this.strategic = strategic;
    }

    @Override
    protected void onStateChanged(GameMessage message) {
        // Messages other than GameState are ignored and leave state and hand untouched.
        if (!(message instanceof GameState))
            return;

        state = (GameState) message;
        // The fixed slot indexes, hand[10] and nextInt(11) giving 0 to 10, assume at least 11
        // cards.
        hand = state.getOpponentHand();

        // In non-strategic mode nothing is queued unless this seat is the first player.
        if (!strategic) {
            // If the computer is the first player we will pick a random move
            if (state.getFirstPlayer() == seat) {
                Random rand = new Random();
                // Pick at random one of two moves:
                // Draw a card.
                if (rand.nextBoolean())
                    queue.enqueue(new DrawMessage(this));
                    // Discard the a card.
                else
                    queue.enqueue(new DiscardMessage(this));
                // Remove a card from the played hand (or at least it can try)
                queue.enqueue(new SlotMessage(this, rand.nextInt(11)));
            }
        } else {
            // Otherwise, the computer will apply some simple strategy...
            if (state.getFirstPlayer() == seat) {

                // Card taken from the last slot after drawing.
                Card temp;
                // Try to see what the current discard is.
                Card discard = state.getDiscardTop();
                Card buffer[] = new Card[11];

                int disValue = discard.getValue();

                // See if it matches to any listed sequences and or sets.
                matchSequences(discard);
                // Both match calls change flags on the discard and on hand cards, and the branch
                // below reads those flags.
                matchSets(discard);

                // If it doesn't match anything, pick up a new card.
                if (discard.isInSequence() == false && discard.isInSet() == false) {
                    queue.enqueue(new DrawMessage(this));

                    // Get the card in the last slot.
                    temp = hand[10];

                    int tempValue = temp.getValue();

                    // Create a buffer to pull out the sets
                    Card tempCards[] = new Card[11];

                    // What the hell, check to see if it is part of a set.
                    if (temp.isInSet() == true) {
                        // Counts hand cards with temp's value. temp is hand[10] itself, so it is
                        // counted. Three sevens including the last slot give 3, and the set is
                        // sent.
                        int iterator1 = 0;
                        for (int iterator2 = 0; iterator2 < hand.length; iterator2++) {
                            if (hand[iterator2].getValue() == tempValue) {
                                tempCards[iterator1] = hand[iterator2];
                                iterator1++;
                            }
                            tempCards[iterator1] = temp; // Bolt on the new card.
                        }

                        // If we have a set, then we have something!
                        if (iterator1 > 2)
                            queue.enqueue(new CardsMessage(this, tempCards, iterator1));

                    }
                } else {
                    queue.enqueue(new DiscardMessage(this));

                    // What the hell, check to see if it is part of a set.
                    if (discard.isInSet() == true) {
                        // Counts hand cards whose value equals the discard's. At least 3 are
                        // needed before a set message is sent.
                        int iterator1 = 0;
                        for (int iterator2 = 0; iterator2 < hand.length; iterator2++) {
                            if (hand[iterator2].getValue() == disValue) {
                                buffer[iterator1] = hand[iterator2];
                                iterator1++;
                            }
                            buffer[iterator1] = discard; // Bolt on the new card.
                        }
                        // If we have a set, then we have something!
                        if (iterator1 > 2)
                            queue.enqueue(new CardsMessage(this, buffer, iterator1));
                    }

                    // If part of a sequence, do something!
                    if (discard.isInSequence() == true) {
                        Card buffer1[] = new Card[11];
                        int counter = 0;

                        // Collects the cards of the hand ordered by id.
                        for (int i = 0; i < 52; i++) {
                            for (int j = 0; j < hand.length; j++) {
                                if (hand[j].getId() == i) {
                                    buffer1[counter] = hand[j];
                                    counter++;
                                }
                            }
                        }
                    }


                }

                // Sentinel with value 0. Only a card with a strictly higher value replaces it, so
                // value 0 after the loop means no candidate was found.
                Card dumpCard = new Card(0, "Trash");
                // Stays -1 only if no candidate is found, and in that case the fallback sets it to
                // 0 before any slot is sent.
                int maxi = -1;
                // Run through all the cards in the hand and see which one to dump.
                for (int i = 0; i < hand.length; i++) {
                    // Dump the highest card value found.
                    if ((hand[i].isInSet()) == false && (hand[i].isInSequence()) == false)
                        if ((dumpCard.getValue()) < hand[i].getValue()) {
                            dumpCard = hand[i];
                            maxi = i;
                        }
                }
                // For the case where ALL cards are correlated by sequences or sets...
                // ...but regardless, still has to dump something every turn.
                if (dumpCard.getValue() == 0) {
                    dumpCard = new Card(0, "Trash");
                    maxi = 0;

                    // Run through all the cards in the hand and see which one to dump.
                    for (int j = 0; j < hand.length; j++) {
                        // Dump the highest card value found.
                        if ((dumpCard.getValue()) < hand[j].getValue()
                                && hand[j].isLocked() == false
                                && hand[j].isPinned() == false) {
                            dumpCard = hand[j];
                            maxi = j;
                        }
                    }
                    // Once the highest card value is found, free the rest of the cards that match the value.
                    for (int k = 0; k < hand.length; k++)
                        if (hand[k].getValue() == dumpCard.getValue())
                            hand[k].setInSet(false);
                    queue.enqueue(new SlotMessage(this, maxi));
                }
                else
                    queue.enqueue(new SlotMessage(this, maxi));

            }
        }


    }

    /**
     * Checks if two cards are in a sequence
     *
     * @param c1
     * @param c2
     */
    public void checkSequence(Card c1, Card c2) {

        // Cards of different suits are skipped and their sequence flags stay as they were.
        if (c1.getSuit().equals(c2.getSuit())) {
            if (c1.getSuit().equals("Hearts")) {
                // Each suit owns a block of 13 ids: Hearts 1 to 13, Diamonds 14 to 26, Spades 27
                // to 39, Clubs 40 to 52. Ids differing by one in the same suit mark both cards,
                // e.g. Hearts 5 and 6.
                if ((c1.getId() == 1 && c2.getId() == (c1.getId() + 1))
                        || (c2.getId() == 1 && c1.getId() == (c2.getId() + 1))
                        || (c1.getId() == 13 && c2.getId() == (c1.getId() - 1))) {
                    c1.setInSequence(true);
                    c2.setInSequence(true);
                } else if (c2.getId() == 13) {
                    if (c1.getId() == (c2.getId() - 1)) {
                        c1.setInSequence(true);
                        c2.setInSequence(true);
                    }
                } else if ((c1.getId() == (c2.getId() - 1))
                        || (c1.getId() == (c2.getId() + 1))) {
                    c1.setInSequence(true);
                    c2.setInSequence(true);
                } else {
                    // A same-suit card that is not adjacent clears both flags, which can undo a
                    // mark set by an earlier call.
                    c1.setInSequence(false);
                    c2.setInSequence(false);
                }
            }
            if (c1.getSuit().equals("Diamonds")) {
                if ((c1.getId() == 14 && c2.getId() == (c1.getId() + 1))
                        || (c2.getId() == 14 && c1.getId() == (c2.getId() + 1))
                        || (c1.getId() == 26 && c2.getId() == (c1.getId() - 1))) {
                    c1.setInSequence(true);
                    c2.setInSequence(true);
                } else if (c2.getId() == 26) {
                    if (c1.getId() == (c2.getId() - 1)) {
                        c1.setInSequence(true);
                        c2.setInSequence(true);
                    }
                } else if ((c1.getId() == (c2.getId() - 1))
                        || (c1.getId() == (c2.getId() + 1))) {
                    c1.setInSequence(true);
                    c2.setInSequence(true);
                } else {
                    c1.setInSequence(false);
                    c2.setInSequence(false);
                }
            }
            if (c1.getSuit().equals("Spades")) {
                if ((c1.getId() == 27 && c2.getId() == (c1.getId() + 1))
                        || (c2.getId() == 27 && c1.getId() == (c2.getId() + 1))
                        || (c1.getId() == 39 && c2.getId() == (c1.getId() - 1))) {
                    c1.setInSequence(true);
                    c2.setInSequence(true);
                } else if (c2.getId() == 39) {
                    if (c1.getId() == (c2.getId() - 1)) {
                        c1.setInSequence(true);
                        c2.setInSequence(true);
                    }
                } else if ((c1.getId() == (c2.getId() - 1))
                        || (c1.getId() == (c2.getId() + 1))) {
                    c1.setInSequence(true);
                    c2.setInSequence(true);
                } else {
                    c1.setInSequence(false);
                    c2.setInSequence(false);
                }
            }
            if (c1.getSuit().equals("Clubs")) {
                if ((c1.getId() == 40 && c2.getId() == (c1.getId() + 1))
                        || (c2.getId() == 40 && c1.getId() == (c2.getId() + 1))
                        || (c1.getId() == 52 && c2.getId() == (c1.getId() - 1))) {
                    c1.setInSequence(true);
                    c2.setInSequence(true);
                } else if (c2.getId() == 52) {
                    if (c1.getId() == (c2.getId() - 1)) {
                        c1.setInSequence(true);
                        c2.setInSequence(true);
                    }
                } else if ((c1.getId() == (c2.getId() - 1))
                        || (c1.getId() == (c2.getId() + 1))) {
                    c1.setInSequence(true);
                    c2.setInSequence(true);
                } else {
                    c1.setInSequence(false);
                    c2.setInSequence(false);
                }
            }
        }
    }


    /**
     * Checks if two cards are in a set
     *
     * @param c1
     * @param c2
     */
    public void checkSet(Card c1, Card c2) {
        // Only ever sets the flag. A set mark survives until setInSet(false) is called, as
        // onStateChanged does after choosing a dump card.
        if (c1.getValue() == c2.getValue()) {
            c1.setInSet(true);
            c2.setInSet(true);
        }
    }

    /**
     * Checks the hand for sequences
     *
     * @param cardToMatch
     */
    public void matchSequences(Card cardToMatch) {

        // A later same-suit card that is not adjacent clears the discard's flag in checkSequence,
        // so the discard keeps a match found with any hand card.
        boolean inSequence = false;
        for (int i = 0; i < hand.length; i++) {
            checkSequence(cardToMatch, hand[i]);
            inSequence |= cardToMatch.isInSequence();
        }
        cardToMatch.setInSequence(inSequence);
    }

    /**
     * Checks the hand for card sets
     *
     * @param cardToMatch
     */

    public void matchSets(Card cardToMatch) {
        for (int i = 0; i < hand.length; i++) {
            checkSet(cardToMatch, hand[i]);
        }
    }
}
