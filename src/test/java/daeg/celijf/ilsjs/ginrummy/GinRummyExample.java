/*
 * Saves a two-player setup through a GameStateStore into a temporary folder, then loads it into a
 * copy of the store. A computer player built from the loaded slot then reacts to a fresh deal.
 * FolderContext is the GameContext both steps use: it resolves file names inside its folder and
 * keeps every event a player reports, printing each one with its slot or card count. The tests
 * reuse FolderContext and computerSlot.
 */
package daeg.celijf.ilsjs.ginrummy;

import daeg.celijf.ilsjs.ginrummy.config.GameStateStore;
import daeg.celijf.ilsjs.ginrummy.config.PlayerSlot;
import daeg.celijf.ilsjs.ginrummy.events.GameEvent;
import daeg.celijf.ilsjs.ginrummy.messages.CardsMessage;
import daeg.celijf.ilsjs.ginrummy.messages.SlotMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Saves and loads a player setup, then lets a computer player move on a new deal.
 */
public class GinRummyExample {

    /**
     * A GameContext over a folder that prints and keeps the events players report.
     */
    public static class FolderContext implements GameContext {
        /**
         * Copy-on-write lets a test poll the list while another thread appends to it, as in
         * PortPlayerTest, where events arrive while the test thread sleeps in await.
         */
        public final List<GameEvent> events = new CopyOnWriteArrayList<>();
        private final File folder;

        public FolderContext(File folder) {
            this.folder = folder;
        }

        @Override
        public FileInputStream openFileInput(String name) throws FileNotFoundException {
            return new FileInputStream(new File(folder, name));
        }

        @Override
        public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
            // The mode is ignored, and a FileOutputStream opened without append replaces any
            // existing file, so each save overwrites the last.
            return new FileOutputStream(new File(folder, name));
        }

        @Override
        public void onGameEvent(GameEvent event) {
            // The event is stored before it is printed, so a poller can see it even if printing is
            // slow.
            events.add(event);
            String text = event.getClass().getSimpleName();
            // An event that is both a SlotMessage and a CardsMessage gets both suffixes, in that
            // order, for example "... slot 2 of 3 cards".
            if (event instanceof SlotMessage)
                text += " slot " + ((SlotMessage) event).getIndex();
            if (event instanceof CardsMessage)
                text += " of " + ((CardsMessage) event).getCount() + " cards";
            System.out.println("Move: " + text);
        }
    }

    /**
     * Joins value and suit with " of ", as in "<value> of <suit>".
     */
    static String name(Card card) {
        return card.getValue() + " of " + card.getSuit();
    }

    /**
     * A slot whose players are strategic computer players.
     */
    public static PlayerSlot computerSlot() {
        // Passes true to ComputerPlayer, where GameStateStoreTest's "Random" slot passes false.
        return new PlayerSlot("Computer") {
            @Override
            public Player createPlayer(String name) {
                return new ComputerPlayer(name, true);
            }
        };
    }

    public static void main(String[] args) throws Exception {
        FolderContext context = new FolderContext(Files.createTempDirectory("ginrummy").toFile());
        ArrayList<PlayerSlot> slots = new ArrayList<>();
        slots.add(computerSlot());
        GameStateStore store = new GameStateStore(slots, 1, 2, "Example", 7777);
        // Both players use slot 0, the only given slot, which is the computer slot.
        store.addPlayer("Ann", 0);
        store.addPlayer("Bob", 0);
        store.save("players", context);

        // Loading into a copy shows that the file alone restores the names and the slot each name
        // points to.
        GameStateStore copy = store.copy();
        copy.load("players", context);
        for (int i = 0; i < copy.getPlayerCount(); i++)
            System.out.println("Player " + i + ": " + copy.getNameAt(i) + " (" + copy.getPlayerAt(i).getName() + ")");

        GameState state = new GameState();
        // The cast holds because Ann's slot is computerSlot, whose createPlayer returns a
        // ComputerPlayer.
        ComputerPlayer computer = (ComputerPlayer) copy.getPlayerAt(0).createPlayer(copy.getNameAt(0));
        computer.setSeat(state.getFirstPlayer());
        // The listener is added before start and before the state arrives, so no move reported
        // after onMessage is missed.
        computer.addListener(context);
        computer.start();
        String hand = "";
        // All 11 slots are printed, so the last entry is the "Trash" card.
        for (Card card : state.getOpponentHand())
            hand += " " + name(card);
        System.out.println("Hand:" + hand + "; discard " + name(state.getDiscardTop()));
        computer.onMessage(state);
    }
}
