package daeg.celijf.ilsjs.ginrummy.util;

import java.io.Serializable;

/**
 * Represents a player ranking, the target of a TargetEvent.
 */
public class Ranking implements Serializable {
}
