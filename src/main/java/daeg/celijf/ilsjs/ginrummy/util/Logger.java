/*
 * Static log helpers that print the tag, a colon and the text. Debug lines go to standard output
 * and error lines to standard error, with no level filtering.
 */
package daeg.celijf.ilsjs.ginrummy.util;

/**
 * Writes log lines to the standard streams.
 */
public class Logger {

    /**
     * Writes a debug line to standard output.
     * @param tag the source of the line.
     * @param text the text.
     */
    public static void debug(String tag, String text) {
        System.out.println(tag + ": " + text);
    }

    /**
     * Writes an error line to standard error.
     * @param tag the source of the line.
     * @param text the text.
     */
    public static void error(String tag, String text) {
        System.err.println(tag + ": " + text);
    }
}
