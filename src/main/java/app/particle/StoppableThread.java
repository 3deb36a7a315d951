package app.particle;

/**
 * requestStop only sets a volatile flag and neither interrupts nor ends the thread, so the
 * thread's own code must check isStopRequested.
 */
public class StoppableThread extends Thread {
    volatile boolean stopRequested;

    public StoppableThread(String threadName) {
        super(threadName);
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    public void requestStop() {
        this.stopRequested = true;
    }
}
