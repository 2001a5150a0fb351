/*
 * Runs the networked player end to end over a loopback socket. The store's only slot makes a
 * PortPlayer on a free port, and the test connects as the remote side. It checks that onMessage
 * sends the GameState to the remote, that a move received from the remote is reported with the
 * PortPlayer as its game, and that closing the socket ends the player.
 */
package daeg.celijf.ilsjs.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import daeg.celijf.ilsjs.ginrummy.config.GameStateStore;
import daeg.celijf.ilsjs.ginrummy.messages.DrawMessage;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class PortPlayerTest {

    /**
     * Polls up to 100 times, 50 ms apart, about five seconds in all. It then asserts once more, so
     * a timeout fails the test on the last reading.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void wifiPlayerExchangesMessagesWithARemote() throws Exception {
        int port;
        // Binding to port 0 makes the system pick a free port. The socket is closed at once so the
        // PortPlayer can bind that number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // With no slots given and 0 as the second argument, slot 0 is the one whose createPlayer
        // gives a PortPlayer.
        GameStateStore store = new GameStateStore(new ArrayList<>(), 0, 2, "Table", port);
        Player player = store.getPlayers()[0].createPlayer("Remote");
        assertTrue(player instanceof PortPlayer);
        GinRummyExample.FolderContext listener = new GinRummyExample.FolderContext(new File("."));
        player.addListener(listener);
        player.start();
        assertTrue(player.isWaiting());

        GameState state = new GameState();
        try (Socket remote = new Socket(InetAddress.getLoopbackAddress(), port)) {
            ObjectOutputStream out = new ObjectOutputStream(remote.getOutputStream());
            // The header is flushed before the input stream is opened: ObjectInputStream's
            // constructor blocks until it reads the peer's header, so both ends would wait on each
            // other otherwise.
            out.flush();
            ObjectInputStream in = new ObjectInputStream(remote.getInputStream());
            player.onMessage(state);
            // Reading the state shows that onMessage sent it to the remote.
            GameState received = (GameState) in.readObject();
            assertEquals(state.getDiscardTop().getId(), received.getDiscardTop().getId());
            assertEquals(state.getOpponentHand()[4].getId(), received.getOpponentHand()[4].getId());

            // A move carries its player, written out without its listeners.
            ComputerPlayer mover = new ComputerPlayer("Remote", true);
            mover.addListener(listener);
            // The listener receives the message with the PortPlayer as its game, not the mover, so
            // the receiving side replaces the sender it reads.
            out.writeObject(new DrawMessage(mover));
            out.flush();
            await(() -> listener.events.size() == 1);
            assertTrue(listener.events.get(0) instanceof DrawMessage);
            assertSame(player, listener.events.get(0).getGame());
            // The player stays running while the socket is open.
            assertFalse(player.isOver());
        }
        // Leaving the try block closes the remote socket, which must end the player within the
        // await window.
        await(player::isOver);
    }
}
