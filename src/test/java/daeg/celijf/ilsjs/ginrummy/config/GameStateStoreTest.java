/*
 * Pins down GameStateStore's player list, its single-player selection, and its save and load.
 * Every test uses a fresh temporary folder and a store over a computer slot, a random slot and the
 * store's own WiFi slot, with limit arguments 2 and 3. Adding and selecting players is checked by
 * index. A save is read back through store.copy(). A load of a missing file is accepted with
 * nothing changed. A file with an unknown slot or too many entries is refused without touching any
 * field.
 */
package daeg.celijf.ilsjs.ginrummy.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import daeg.celijf.ilsjs.ginrummy.ComputerPlayer;
import daeg.celijf.ilsjs.ginrummy.GinRummyExample;
import daeg.celijf.ilsjs.ginrummy.Player;

import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class GameStateStoreTest {
    private GinRummyExample.FolderContext context;
    private GameStateStore store;
    private PlayerSlot computer, random;

    @Before
    public void setUp() throws Exception {
        context = new GinRummyExample.FolderContext(Files.createTempDirectory("store").toFile());
        computer = GinRummyExample.computerSlot();
        random = new PlayerSlot("Random") {
            @Override
            public Player createPlayer(String name) {
                return new ComputerPlayer(name, false);
            }
        };
        // The list is copied so the store can append to it. The first assertion shows the WiFi
        // slot lands at index 2, right after the two given slots.
        store = new GameStateStore(new ArrayList<>(Arrays.asList(computer, random)), 2, 3, "Table", 7777);
    }

    @Test
    public void addAndSelectPlayers() {
        assertEquals("WiFi Player", store.getPlayers()[2].getName());
        // Four adds leave three players. The assertions show a null name is kept as "",
        // out-of-range slot indexes 3 and -1 both give slot 0 (the computer), and the fourth add,
        // Dan, does not raise the count past 3.
        store.addPlayer("Ann", 1);
        store.addPlayer(null, 3);
        store.addPlayer("Cat", -1);
        store.addPlayer("Dan", 1);
        assertEquals(3, store.getPlayerCount());
        assertEquals("", store.getNameAt(1));
        assertSame(computer, store.getPlayerAt(1));
        assertSame(computer, store.getPlayerAt(2));
        assertNull(store.getNameAt(3));
        // An index past the count or a negative one gives null, not an exception.
        assertNull(store.getPlayerAt(-1));
        // copyPlayers gives one new slot per player, in player order, with the same names.
        PlayerSlot[] clones = store.copyPlayers();
        assertEquals(3, clones.length);
        assertNotSame(random, clones[0]);
        assertEquals("Random", clones[0].getName());

        store.setMultiplayer(false);
        store.selectPlayer("Bob", "Sir", 1);
        // 5 is outside the three slots, so the selection stays on random. setCurrentPlayer(0)
        // below switches it to the computer.
        store.setCurrentPlayer(5);
        // In single-player mode the store shows only the selected player, whatever the player list
        // holds.
        assertEquals(1, store.getPlayerCount());
        assertEquals("Bob", store.getNameAt(0));
        assertSame(random, store.getPlayerAt(0));
        assertNull(store.getNameAt(1));
        assertNull(store.getPlayerAt(1));
        store.setCurrentPlayer(0);
        assertEquals("Computer", store.copyPlayers()[0].getName());
        assertEquals(1, store.copyPlayers().length);
    }

    @Test
    public void saveThenLoadRestoresEveryField() {
        store.setMultiplayer(false);
        store.selectPlayer("Al", "Sir", 0);
        assertTrue(store.save("solo", context));
        // copy() shares the slot objects, which is why the assertSame checks after loading can
        // hold.
        GameStateStore solo = store.copy();
        assertTrue(solo.load("solo", context));
        assertEquals("Al", solo.getPlayerName());

        // The store is still single-player here, yet these adds are saved and appear once the copy
        // switches multiplayer back on.
        store.addPlayer("Ann", 1);
        store.addPlayer("Bob", 0);
        store.setMultiplayer(false);
        store.selectPlayer("Cat", "Dame", 1);
        assertTrue(store.save("players", context));

        GameStateStore copy = store.copy();
        assertTrue(copy.load("players", context));
        assertFalse(copy.isMultiplayer());
        assertEquals("Cat", copy.getPlayerName());
        assertEquals("Dame", copy.getTitle());
        assertSame(random, copy.getCurrentPlayer());
        copy.setMultiplayer(true);
        assertEquals("Bob", copy.getNameAt(1));
        assertSame(random, copy.getPlayerAt(0));
        assertSame(computer, copy.getPlayerAt(1));
    }

    @Test
    public void missingFileLoadsWithNothingChanged() {
        // A missing file counts as a successful load, and the defaults stay: "Guest" and no
        // players.
        assertTrue(store.load("none", context));
        assertEquals("Guest", store.getPlayerName());
        assertEquals(0, store.getPlayerCount());
    }

    @Test
    public void fileWithAnUnknownSlotOrTooManyNamesIsRejectedWhole() throws Exception {
        // Each file holds a flag, a name, a slot name, a title, then a list with one slot name per
        // entry. The first case names a slot that does not exist; the second has four entries
        // against the limit of three seen in addAndSelectPlayers.
        String[][] lists = {{"Computer", "Nobody"}, {"Computer", "Random", "Computer", "Random"}};
        for (String[] slots : lists) {
            // The same file name is reused, which works because FolderContext replaces the file on
            // every open.
            try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("bad", 0))) {
                out.writeObject(false);
                out.writeObject("Eve");
                out.writeObject("Random");
                out.writeObject("Ms");
                out.writeObject(new ArrayList<>(Arrays.asList(slots)));
                for (String slot : slots)
                    out.writeObject(slot);
            }
            assertFalse(store.load("bad", context));
            // Even the fields read before the bad part (false, "Eve", "Random") are not applied,
            // so load must finish reading before it changes the store.
            assertTrue(store.isMultiplayer());
            assertEquals("Guest", store.getPlayerName());
            assertSame(computer, store.getCurrentPlayer());
            assertEquals(0, store.getPlayerCount());
        }
    }
}
