package daeg.celijf.ilsjs.ginrummy;

import daeg.celijf.ilsjs.ginrummy.events.GameEvent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The context that settings are read and written through and that players report to.
 */
public interface GameContext {

    /**
     * Opens a private file for reading.
     * @param name the name of the file.
     * @return the stream to read from.
     * @throws FileNotFoundException if the file does not exist.
     */
    FileInputStream openFileInput(String name) throws FileNotFoundException;

    /**
     * Opens a private file for writing, replacing it.
     * @param name the name of the file.
     * @param mode the operating mode.
     * @return the stream to write to.
     * @throws FileNotFoundException if the file cannot be created.
     */
    FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException;

    /**
     * Receives an event from a player.
     * @param event the event, such as a move.
     */
    void onGameEvent(GameEvent event);
}
