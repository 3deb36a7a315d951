package render;

import android.graphics.Canvas;

/**
 * Runs draw tasks: takes them in, draws the running ones on each frame and drops the finished.
 */
public interface DrawManager {

    void addTask(DrawTask task);

    void draw(Canvas canvas);

    void clearTasks();

    void start();

    void stop();
}
