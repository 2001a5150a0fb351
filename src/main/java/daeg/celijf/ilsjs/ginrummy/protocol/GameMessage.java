package daeg.celijf.ilsjs.ginrummy.protocol;

import java.io.Serializable;

/**
 * Represents a message that players are sent.
 */
public interface GameMessage extends Serializable {
}
