/*
 * A player whose moves come from a peer over TCP. start opens a server socket, and a daemon thread
 * accepts a single connection, publishes the object output stream, then reads objects and hands
 * each GameEvent to the listeners with this player set as its game. onStateChanged, reached
 * through onMessage, blocks until that stream exists or the connection is known to be closed, then
 * writes the message. The caller and the reader thread share out and closed, using this object's
 * monitor with wait and notifyAll to signal connection and closure.
 */
package daeg.celijf.ilsjs.ginrummy;

import daeg.celijf.ilsjs.ginrummy.events.GameEvent;
import daeg.celijf.ilsjs.ginrummy.protocol.GameMessage;
import daeg.celijf.ilsjs.ginrummy.util.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stands for a player on another device: messages are written to it, and the events that it
 * writes back are handed to the listeners, over a socket as Java object streams.
 */
public class PortPlayer extends AbstractPlayer {

    private int port;
    private transient ServerSocket server;
    /**
     * Volatile so isWaiting sees the stream once the reader publishes it. It stays null until a
     * peer connects.
     */
    private transient volatile ObjectOutputStream out;
    /**
     * Set when listening fails or when the reader thread ends for any reason; isOver then returns
     * true.
     */
    private transient volatile boolean closed;

    /**
     * Creates a new PortPlayer.
     * @param port the port number to listen for the remote on.
     */
    public PortPlayer(int port) {
        super("WiFi Player");
        this.port = port;
    }

    /**
     * Listens on the port and accepts one remote in the background.
     */
    @Override
    public void start() {
        super.start();
        try {
            server = new ServerSocket(port);
        } catch (IOException e) {
            Logger.error("PortPlayer", "Cannot listen on port " + port + ": " + e);
            // server stays null here, so onStateChanged neither waits nor sends.
            closed = true;
            return;
        }
        Thread reader = new Thread(this::serve, "PortPlayer " + port);
        // A daemon thread, so a blocked accept or read does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void serve() {
        // try-with-resources closes both sockets when reading ends. accept runs only once, so only
        // one peer is ever served.
        try (ServerSocket listening = server; Socket socket = listening.accept()) {
            // The output stream is built and flushed before the input stream. The
            // ObjectInputStream constructor blocks until it reads the peer's stream header, so if
            // both sides opened their input first they would wait on each other forever.
            ObjectOutputStream stream = new ObjectOutputStream(socket.getOutputStream());
            stream.flush();
            // The stream is published under the monitor, and notifyAll wakes callers blocked in
            // onStateChanged.
            synchronized (this) {
                out = stream;
                notifyAll();
            }
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            while (true) {
                // Objects that are not a GameEvent are read and dropped. The loop ends only by an
                // exception, such as EOFException when the peer closes the connection.
                Object event = in.readObject();
                if (event instanceof GameEvent) {
                    ((GameEvent) event).setGame(this);
                    // Listeners are called on this reader thread, not on the thread that called
                    // onMessage.
                    notifyListeners((GameEvent) event);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            Logger.debug("PortPlayer", "Connection closed: " + e);
        } finally {
            // Runs however reading ends, so callers waiting in onStateChanged wake up and see
            // closed.
            synchronized (this) {
                closed = true;
                notifyAll();
            }
        }
    }

    /**
     * Writes the message to the remote, waiting for it to connect once started.
     * @param message the message.
     */
    @Override
    protected synchronized void onStateChanged(GameMessage message) {
        try {
            // The loop guards against spurious wakeups. It waits only after start has opened the
            // server, because server is null before that.
            while (out == null && server != null && !closed)
                wait();
            // Reached without a stream if start was never called, if listening failed, or if the
            // accept ended without a connection.
            if (out == null || closed) {
                Logger.error("PortPlayer", "No remote to send to");
                return;
            }
            out.writeObject(message);
            // The same objects may be sent again once changed, so none is sent as a back reference.
            out.reset();
            out.flush();
        } catch (IOException e) {
            Logger.error("PortPlayer", "Sending failed: " + e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can see it; the message is not sent.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Gets if the player waits for its turn or for the remote to connect.
     * @return {@code true} if waiting.
     */
    @Override
    public boolean isWaiting() {
        // Until a peer connects this counts as waiting, even before start.
        return out == null || super.isWaiting();
    }

    /**
     * Gets if the game is over or the connection has closed.
     * @return {@code true} if over.
     */
    @Override
    public boolean isOver() {
        return closed || super.isOver();
    }
}
