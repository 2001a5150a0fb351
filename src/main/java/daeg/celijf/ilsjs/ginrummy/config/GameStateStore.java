package daeg.celijf.ilsjs.ginrummy.config;

import daeg.celijf.ilsjs.ginrummy.GameContext;
import daeg.celijf.ilsjs.ginrummy.Player;
import daeg.celijf.ilsjs.ginrummy.PortPlayer;
import daeg.celijf.ilsjs.ginrummy.util.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Represents a Game Configuration.
 */
public class GameStateStore {

    private boolean multiplayer;
    private String playerName;
    private String title;
    private int port, minPlayers, maxPlayers;

    private PlayerSlot currentPlayer;
    private PlayerSlot[] players;
    private ArrayList<String> playerNames = new ArrayList<>();
    private ArrayList<PlayerSlot> playerList = new ArrayList<>();

    private String sessionName;
    private boolean initialized;

    /**
     * Creates a new Game Config from the locally configured players.
     * @param players a set of players available locally.
     * @param minPlayers the minimum number of players.
     * @param maxPlayers the maximum number of players.
     * @param sessionName the name of the game session.
     * @param port the port number to listen for connections on.
     */
    public GameStateStore(ArrayList<PlayerSlot> players,
                          int minPlayers, int maxPlayers,
                          String sessionName, int port) {
        // One extra entry keeps the WiFi slot last; with two local slots len is 3 and WiFi sits at
        // index 2.
        int len = players.size() + 1;
        PlayerSlot[] p = new PlayerSlot[len];
        players.toArray(p);

        p[len - 1] = new PlayerSlot("WiFi Player") {
            @Override
            public Player createPlayer(String name) {
                // GameStateStore.this is the store that built this slot; copies share the slot, so
                // they read that store's port when a player is created.
                int port = GameStateStore.this.getPort();
                Logger.debug("GameConfig", "Port number:" +
                        port);
                return new PortPlayer(port);
            }
        };

        init(p, minPlayers, maxPlayers, sessionName, port);
    }

    // Used by copy()
    private GameStateStore(PlayerSlot[] players, int minPlayers, int maxPlayers, String sessionName, int port) {
        // Takes the array as is without appending another WiFi slot, so a copy shares the same
        // slot objects.
        init(players, minPlayers, maxPlayers, sessionName, port);
    }

    private void init(PlayerSlot[] players, int minPlayers, int maxPlayers, String sessionName, int port) {
        this.players = players;
        this.minPlayers = minPlayers;
        this.maxPlayers = maxPlayers;
        this.sessionName = sessionName;
        this.port = port;

        // Every store starts multiplayer with a "Guest" name, empty title and slot 0, so players
        // must hold at least one entry.
        multiplayer = true;
        selectPlayer("Guest", "", 0);
        initialized = true;
    }

    private PlayerSlot findPlayer(String name) {
        // Matches by exact name; with duplicate names the first slot wins, and a null name throws.
        for (PlayerSlot p : players) {
            if (name.equals(p.getName()))
                return p;
        }

        return null;
    }

    /**
     * Adds a new player to the configuration.
     * @param name the name of the player being added.
     * @param selection the selection.
     */
    public void addPlayer(String name, int selection) {
        // A null name is stored as an empty string.
        if (name == null)
            name = "";

        // An invalid selection falls back to slot 0 instead of failing.
        if (selection < 0 || selection >= players.length)
            selection = 0;

        // Once maxPlayers names are held, further adds are dropped silently.
        if (playerNames.size() >= maxPlayers)
            return;

        // Both lists grow together, keeping index i of playerNames paired with index i of
        // playerList.
        playerNames.add(name);
        playerList.add(players[selection]);
    }

    /**
     * Creates a new Game Configuration with the same available players and settings.
     * @return a new configuration sharing the available players.
     */
    public GameStateStore copy() {
        // The copy shares the slot array but starts with empty selections and the defaults set by
        // init.
        return new GameStateStore(players, minPlayers, maxPlayers, sessionName, port);
    }

    /**
     * Gets all available players.
     * @return the available players.
     */
    public PlayerSlot[] getPlayers() {
        return players;
    }

    /**
     * Gets the session name.
     * @return the session name.
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * Gets the title.
     * @return the title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the maximum number of players.
     * @return the maximum number of players.
     */
    public int getMaxPlayers() {
        return maxPlayers;
    }

    /**
     * Gets the minimum number of players.
     * @return the minimum number of players.
     */
    public int getMinPlayers() {
        return minPlayers;
    }

    /**
     * Gets the number of players.
     * @return the number of players.
     */
    public int getPlayerCount() {
        // Single-player always counts one, whatever playerNames holds.
        return multiplayer ? playerNames.size() : 1;
    }

    /**
     * Gets the port number to listen for connections on.
     * @return the port number.
     */
    public int getPort() {
        return port;
    }

    /**
     * Gets the player name.
     * @return the player name.
     */
    public String getPlayerName() {
        return playerName;
    }

    /**
     * Gets the current player.
     * @return the current player.
     */
    public PlayerSlot getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * Gets the name at the specific position.
     * @param pos the index in positions.
     * @return the name at the specified position,
     * or {@code null} if not set.
     */
    public String getNameAt(int pos) {
        if (multiplayer) {
            if (pos < 0 || pos >= playerNames.size())
                return null;

            return playerNames.get(pos);
        } else {
            if (pos == 0)
                return playerName;

            return null;
        }
    }

    /**
     * Gets the player at the specified position.
     * @param pos the index in positions.
     * @return the player at the specified index,
     * or {@code null} if not set.
     */
    public PlayerSlot getPlayerAt(int pos) {
        if (multiplayer) {
            // The bound comes from playerNames, so playerList must be at least as long.
            if (pos < 0 || pos >= playerNames.size())
                return null;

            return playerList.get(pos);
        } else {
            if (pos == 0)
                return currentPlayer;

            return null;
        }
    }

    /**
     * Creates clones of the players in the game.
     * If not multiplayer, only the current player is copied.
     * If multiplayer, all the player list is copied.
     * @return a list of local players in the game.
     */
    public PlayerSlot[] copyPlayers() {
        if (multiplayer) {
            PlayerSlot[] p = new PlayerSlot[playerList.size()];
            int idx = 0;
            for (PlayerSlot ps : playerList) {
                // Each selected slot is cloned in playerList order; a slot chosen twice yields two
                // clones.
                p[idx++] = (PlayerSlot) ps.clone();
            }

            return p;
        } else {
            return new PlayerSlot[] { (PlayerSlot) currentPlayer.clone() };
        }
    }

    /**
     * Gets if this is a multiplayer game.
     * @return {@code true} if multiplayer, {@code false} otherwise.
     */
    public boolean isMultiplayer() {
        return multiplayer;
    }

    /**
     * Checks if the config has been initialized.
     * @return {@code true} if the config has been initialized,
     * {@code false} otherwise.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Loads a GameConfig.
     * @param name the name of the file to load from.
     * @param ctx the context for I/O operations
     * @return {@code true} if successful or the file does not exist, {@code false} otherwise.
     */
    public boolean load(String name, GameContext ctx) {
        ObjectInputStream objIn = null;
        // A missing file counts as success and leaves the current settings in place.
        boolean success = true;

        try (FileInputStream f = ctx.openFileInput(name)) {
            objIn = new ObjectInputStream(f);

            // Read order must mirror save(): mode, name, current slot name, title, name list, then
            // one slot name per listed name.
            boolean multiplayer = (Boolean) objIn.readObject();
            String playerName = objIn.readObject().toString();
            String currentPlayer = objIn.readObject().toString();
            String title = objIn.readObject().toString();
            PlayerSlot cp = findPlayer(currentPlayer);
            // Early returns skip every assignment below, so a rejected file leaves this store
            // unchanged; finally still closes the stream.
            if (cp == null)
                return false;

            Object plr = objIn.readObject();
            if (!(plr instanceof ArrayList))
                return false;

            ArrayList<String> names = new ArrayList<>();
            for (Object o : (ArrayList) plr)
                names.add(o.toString());

            int len = names.size();
            // A name list outside minPlayers..maxPlayers rejects the whole file; with limits 2..4,
            // three names pass and five fail. Single-player plays no names, so it may hold fewer.
            if ((multiplayer && len < minPlayers) || len > maxPlayers)
                return false;

            ArrayList<String> loaded = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                loaded.add(objIn.readObject().toString());
            }

            ArrayList<PlayerSlot> players = new ArrayList<>();
            for (String s : loaded) {
                PlayerSlot p = findPlayer(s);
                if (p == null)
                    return false;

                players.add(p);
            }

            // All fields are replaced together only after every check has passed.
            this.multiplayer = multiplayer;
            this.playerName = playerName;
            this.currentPlayer = cp;
            this.title = title;
            this.playerNames = names;
            this.playerList = players;
        } catch (FileNotFoundException fnfe) {
            // File does not exist, or we have permissions errors
            success = true;
        } catch (IOException ioe) {
            Logger.error("MainActivity", "File reading problem.");
            success = false;
        } catch (ClassNotFoundException cnfe) {
            Logger.error("MainActivity", "Object/class reading problem");
            success = false;
        } catch (ClassCastException cce) {
            // File exists, but is corrupted.
            success = false;
        } finally {
            if (objIn != null) {
                try { objIn.close(); } catch (IOException ignored) { }
            }
        }

        return success;
    }

    /**
     * Saves a GameConfig.
     * @param name the name of the file to save to.
     * @param ctx the context for I/O operations
     * @return {@code true} if successful, {@code false} otherwise.
     */
    public boolean save(String name, GameContext ctx) {
        // Load pairs each listed name with one following slot name, so unequal lists would produce
        // a file it misreads.
        if (playerNames.size() != playerList.size())
            return false;

        try (FileOutputStream fOut = ctx.openFileOutput(name, 0)) {
            ObjectOutputStream objOut = new ObjectOutputStream(fOut);

            objOut.writeObject(multiplayer);
            objOut.writeObject(playerName);
            objOut.writeObject(currentPlayer.getName());
            objOut.writeObject(title);

            // The list is written whole, then each slot by name, because load resolves slots by
            // name through findPlayer.
            objOut.writeObject(playerNames);
            for (PlayerSlot p : playerList) {
                objOut.writeObject(p.getName());
            }

            objOut.close();

            return true;
        } catch (IOException ioe) {
            Logger.error("MainActivity", "File writing problem");
        }

        return false;
    }

    /**
     * Sets the title for the Game.
     * @param title the title for the Game.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets if this is a multiplayer game.
     * @param multiplayer {@code true} if multiplayer, {@code false} otherwise.
     */
    public void setMultiplayer(boolean multiplayer) {
        this.multiplayer = multiplayer;
    }

    /**
     * Chooses a player for the current player to play.
     * @param name the player name.
     * @param title the title.
     * @param id the id of the choice.
     */
    public void selectPlayer(
            String name,
            String title,
            int id) {
        // The id must index players; unlike setCurrentPlayer, it is not range-checked and an
        // invalid id throws.
        this.title = title;
        this.playerName = name;
        this.currentPlayer = players[id];
    }

    /**
     * Sets the player name.
     * @param name the player name.
     */
    public void setPlayerName(String name) {
        this.playerName = name;
    }

    /**
     * Sets the current player; out-of-range indices are ignored.
     * @param idx the index of the player among the available players.
     */
    public void setCurrentPlayer(int idx) {
        if (idx < 0 || idx >= players.length)
            return;
        this.currentPlayer = players[idx];
    }
}
