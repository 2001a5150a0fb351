package daeg.celijf.ilsjs.ginrummy.framework;

import daeg.celijf.ilsjs.ginrummy.protocol.GameMessage;

/**
 * Base class of the game states sent to players.
 */
public abstract class BaseGame implements GameMessage {
}
