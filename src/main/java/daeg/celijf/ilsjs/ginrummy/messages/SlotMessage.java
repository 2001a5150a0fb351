package daeg.celijf.ilsjs.ginrummy.messages;

import daeg.celijf.ilsjs.ginrummy.Player;

/**
 * Indicates the user is looking at a particular slot index.
 */
public class SlotMessage extends BaseMessage {

    /**
     * The index is stored as given with no range check, so receivers must bound it themselves.
     */
    private int index;

    /**
     * Creates a new SlotMessage indicating the player.
     * @param source the GamePlayer.
     * @param index the currently selected slot index.
     */
    public SlotMessage(Player source, int index) {
        super(source);
        this.index = index;
    }

    /**
     * Gets the slot index this message refers to.
     * @return the slot index
     */
    public int getIndex() {
        return index;
    }
}
