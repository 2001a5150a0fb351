/*
 * Base for players that take game messages and answer with moves. onMessage is the single entry
 * point: when the message is a GameState it is kept as the latest state, then the subclass's
 * onStateChanged reacts and enqueues moves into queue, and finally the queue is drained to every
 * registered GameContext in order. isWaiting and isOver are derived from the seat, the started
 * flag and the state that was kept. The listener list and the queue are transient, so they are not
 * part of the serialized form.
 */
package daeg.celijf.ilsjs.ginrummy;

import daeg.celijf.ilsjs.ginrummy.events.GameEvent;
import daeg.celijf.ilsjs.ginrummy.protocol.GameMessage;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class of the players: keeps the last state received and hands the moves the player makes
 * to its listeners.
 */
public abstract class AbstractPlayer implements Player, Serializable {

    private String name;
    /**
     * Set by start. Until then isWaiting is false whatever state has arrived.
     */
    private boolean started;
    /**
     * The last GameState that onMessage saw, or null before the first one. Messages of any other
     * type leave it unchanged.
     */
    private GameState state;
    /**
     * Copy-on-write, so a listener added or removed while notifyListeners is looping does not
     * disturb that pass; the pass sees the list as it was when it began.
     */
    private transient List<GameContext> listeners = new CopyOnWriteArrayList<>();

    /**
     * The seat of this player; a state gives it the turn when its first player is this seat.
     */
    protected int seat;

    /**
     * The moves made while a message is handled; onMessage hands them on in order.
     */
    protected transient MoveQueue queue = new MoveQueue();

    /**
     * Holds the moves of a player until they are handed to its listeners.
     */
    public static class MoveQueue {

        /**
         * FIFO: enqueue adds at the tail and dequeue polls the head, so moves reach listeners in
         * the order they were queued. ArrayDeque rejects null, so a null from dequeue can only
         * mean the queue is empty.
         */
        private ArrayDeque<GameEvent> moves = new ArrayDeque<>();

        /**
         * Adds a move at the end of the queue.
         * @param move the move.
         */
        public void enqueue(GameEvent move) {
            moves.add(move);
        }

        /**
         * Takes the first move out of the queue.
         * @return the move, or {@code null} if the queue is empty.
         */
        public GameEvent dequeue() {
            return moves.poll();
        }
    }

    /**
     * Creates a new player.
     * @param name the name of the player.
     */
    public AbstractPlayer(String name) {
        this.name = name;
    }

    /**
     * Sets the seat of this player.
     * @param seat the seat, compared with a state's first player.
     */
    public void setSeat(int seat) {
        this.seat = seat;
    }

    /**
     * Starts the player.
     */
    @Override
    public void start() {
        started = true;
    }

    /**
     * Keeps the message if it is a GameState, handles it, then hands each queued move, in order,
     * to every listener.
     * @param message the message.
     */
    @Override
    public void onMessage(GameMessage message) {
        // The state is stored before onStateChanged runs, so isWaiting and isOver already reflect
        // this message while the subclass handles it.
        if (message instanceof GameState)
            state = (GameState) message;
        onStateChanged(message);
        // Moves are handed on only after onStateChanged returns, so listeners never get moves in
        // the middle of handling. The loop ends at the first null, which means the queue is empty.
        for (GameEvent move = queue.dequeue(); move != null; move = queue.dequeue())
            notifyListeners(move);
    }

    /**
     * Handles a message received, queueing the moves that it calls for.
     * @param message the message.
     */
    protected abstract void onStateChanged(GameMessage message);

    /**
     * Hands an event to every listener.
     * @param event the event.
     */
    protected void notifyListeners(GameEvent event) {
        for (GameContext listener : listeners)
            listener.onGameEvent(event);
    }

    /**
     * Adds a listener for the moves of this player.
     * @param listener the listener.
     */
    @Override
    public void addListener(GameContext listener) {
        listeners.add(listener);
    }

    /**
     * Stops handing moves to a listener.
     * @param listener the listener.
     */
    @Override
    public void removeListener(GameContext listener) {
        listeners.remove(listener);
    }

    /**
     * Gets if the player waits for its turn.
     * @return {@code true} if started and no state received yet gives its seat the turn.
     */
    @Override
    public boolean isWaiting() {
        // Example: seat 1, started, and a last state whose first player is 0 gives true; a first
        // player of 1 gives false. Before start the result is false even when no state has
        // arrived.
        return started && (state == null || state.getFirstPlayer() != seat);
    }

    /**
     * Gets if the game is over.
     * @return {@code true} if the last state received has no card left in its stock pile.
     */
    @Override
    public boolean isOver() {
        // When no state has arrived yet, the game does not count as over.
        if (state == null)
            return false;
        // Null entries are empty stock positions. Any non-null card means cards remain, while an
        // empty or all-null pile means the game is over.
        for (Card card : state.getStockPile()) {
            if (card != null)
                return false;
        }
        return true;
    }
}
