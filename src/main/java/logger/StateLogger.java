package logger;

import app.log3.Logger;

/**
 * Logs the player's state changes through the app's Logger.
 */
public final class StateLogger {

    private StateLogger() {
    }

    public static void log(String state) {
        Logger.log(state);
    }
}
