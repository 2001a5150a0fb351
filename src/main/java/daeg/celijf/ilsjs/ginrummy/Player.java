package daeg.celijf.ilsjs.ginrummy;

import daeg.celijf.ilsjs.ginrummy.protocol.GameMessage;

public interface Player {

    public boolean isOver();
    public boolean isWaiting();
    /**
     * Listener registration pairs with removeListener, and both take a GameContext.
     */
    public void addListener(GameContext listener);
    public void removeListener(GameContext listener);
    public void start();
    public void onMessage(GameMessage message);

}
