package daeg.celijf.ilsjs.ginrummy.messages;

import daeg.celijf.ilsjs.ginrummy.Player;
import daeg.celijf.ilsjs.ginrummy.events.GameEvent;

/**
 * Base class of the game messages.
 */
public class BaseMessage extends GameEvent {

    /**
     * Creates a new BaseMessage.
     * @param source the Player target.
     */
    public BaseMessage(Player source) {
        // Messages reuse GameEvent's game field to hold the player they concern.
        super(source);
    }
}
