/*
 * A playing card with a value and a suit, plus mutable marks that hand analysis sets on it:
 * whether it is in a set or a sequence, and which set group and run group it belongs to. getId
 * maps the four suits onto 1 to 52 so cards can be indexed as one deck. isLocked and isPinned read
 * the group numbers, where 0 means no group. The class is Serializable, so cards can be written
 * inside game states sent as Java objects.
 */
package daeg.celijf.ilsjs.ginrummy;

import java.io.Serializable;

/**
 * Represents a playing card.
 */
public class Card implements Serializable {

    /**
     * The value is not range-checked; getId assumes it is 1 to 13.
     */
    private int value;
    private String suit;
    /**
     * The flags and the group numbers are set independently. Marking inSet does not set setGroup,
     * so isInSet and isLocked can disagree.
     */
    private boolean inSet, inSequence;
    private int setGroup, runGroup;

    /**
     * Creates a new Card.
     * @param value the value, 1 (ace) to 13 (king).
     * @param suit the suit: Hearts, Diamonds, Spades or Clubs.
     */
    public Card(int value, String suit) {
        this.value = value;
        this.suit = suit;
    }

    /**
     * Gets the value.
     * @return the value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Gets the suit.
     * @return the suit.
     */
    public String getSuit() {
        return suit;
    }

    /**
     * Gets the id of the card in the deck: Hearts 1-13, Diamonds 14-26, Spades 27-39, Clubs 40-52.
     * @return the id, or -1 for a card of any other suit.
     */
    public int getId() {
        // A null suit makes this String switch throw NullPointerException.
        switch (suit) {
            case "Hearts": return value;
            // Each suit is offset by 13, in this order. For example, the queen of spades is 26 +
            // 12 = 38 and the ace of clubs is 39 + 1 = 40.
            case "Diamonds": return 13 + value;
            case "Spades": return 26 + value;
            case "Clubs": return 39 + value;
            // Suit names are compared case-sensitively, so "hearts" lands here and gives -1.
            default: return -1;
        }
    }

    /**
     * Gets if the card is part of a set.
     * @return {@code true} if in a set, {@code false} otherwise.
     */
    public boolean isInSet() {
        return inSet;
    }

    /**
     * Sets if the card is part of a set.
     * @param inSet {@code true} if in a set, {@code false} otherwise.
     */
    public void setInSet(boolean inSet) {
        this.inSet = inSet;
    }

    /**
     * Gets if the card is part of a sequence.
     * @return {@code true} if in a sequence, {@code false} otherwise.
     */
    public boolean isInSequence() {
        return inSequence;
    }

    /**
     * Sets if the card is part of a sequence.
     * @param inSequence {@code true} if in a sequence, {@code false} otherwise.
     */
    public void setInSequence(boolean inSequence) {
        this.inSequence = inSequence;
    }

    /**
     * Gets the set group.
     * @return the set group, 0 for none.
     */
    public int getSetGroup() {
        return setGroup;
    }

    /**
     * Sets the set group.
     * @param setGroup the set group, 0 for none.
     */
    public void setSetGroup(int setGroup) {
        this.setGroup = setGroup;
    }

    /**
     * Gets the run group.
     * @return the run group, 0 for none.
     */
    public int getRunGroup() {
        return runGroup;
    }

    /**
     * Sets the run group.
     * @param runGroup the run group, 0 for none.
     */
    public void setRunGroup(int runGroup) {
        this.runGroup = runGroup;
    }

    /**
     * Gets if the card sits in a set group.
     * @return {@code true} if locked in a set group, {@code false} otherwise.
     */
    public boolean isLocked() {
        // Only 0 means no group, so any other value, negatives included, counts as locked.
        return setGroup != 0;
    }

    /**
     * Gets if the card sits in a run group.
     * @return {@code true} if pinned in a run group, {@code false} otherwise.
     */
    public boolean isPinned() {
        // Same rule as isLocked, applied to the run group.
        return runGroup != 0;
    }
}
