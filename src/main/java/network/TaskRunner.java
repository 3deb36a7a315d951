package network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work (config fetches) off the calling thread, one task after another.
 */
public final class TaskRunner {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
