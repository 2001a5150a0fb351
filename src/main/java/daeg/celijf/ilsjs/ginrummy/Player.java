package daeg.celijf.ilsjs.ginrummy;

import daeg.celijf.ilsjs.ginrummy.protocol.GameMessage;

public interface Player {

    public boolean isOver();
    public boolean isWaiting();
    /**
     * Listener registration pairs with removeListener, and both take a Context2.
     */
    public void addListener(Context2 listener);
    public void removeListener(Context2 listener);
    public void start();
    public void onMessage(GameMessage message);

}
