/*
 * Keeps a bounded queue of DrawTasks and, on each draw call, wipes the supplied canvas to
 * transparent and then draws every queued task onto it. New tasks reach the queue only through a
 * private HandlerThread that start creates and stop quits, so addTask is asynchronous and is
 * ignored while stopped. A task that reports itself finished is removed in the same draw pass. If
 * it also implements OnFinishListener, its onFinish is posted to the callback handler's thread
 * rather than run during drawing.
 */
package app.particle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import render.DrawManager;
import render.DrawTask;

/**
 *@Title: DrawTaskManager
 *@Description: 负责管理每一个绘制的任务 Task
 */
public class DrawTaskManager implements DrawManager {
    /** 完成回调所在的 Handler */
    private Handler callbackHandler;
    /** 默认 128 个任务 Task */
    private int capacity = 128;
    /**
     * 待绘制的任务队列
     */
    private BlockingQueue<DrawTask> taskQueue;
    /** 添加任务所在的线程 */
    private HandlerThread drawThread;
    private Handler drawHandler;
    /**
     * Static, so every instance shares the clearing rect and paint.
     */
    private static RectF clearRect = new RectF();
    private static Paint clearPaint = new Paint();
    private boolean running;

    static {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setColor(Color.TRANSPARENT);
    }

    public DrawTaskManager(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
        // capacity is read only here; changing the field afterwards does not resize the queue.
        this.taskQueue = new ArrayBlockingQueue<DrawTask>(capacity);
    }

    /**
     * 清空画布
     */
    private void clearCanvas(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        clearRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRect(clearRect, clearPaint);
    }

    /**
     * @description 绘制每一个 Task，并移除已完成的 Task
     */
    private void drawTasks(Canvas canvas) {
        // The ArrayBlockingQueue iterator is weakly consistent, so offers that arrive from the
        // draw thread during this loop do not throw ConcurrentModificationException and may or may
        // not be seen in this pass.
        for(Iterator<DrawTask> it = taskQueue.iterator(); it.hasNext();) {
            DrawTask task = it.next();
            if(null != task){
                // 实际执行绘制任务的地方
                task.drawFrame(canvas, SystemClock.uptimeMillis());
                if (task.isFinished()) {
                    if (null != callbackHandler && task instanceof OnFinishListener) {
                        callbackHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((OnFinishListener) task).onFinish();
                            }
                        });
                    }
                    // Removing the task in the same pass that posts onFinish means each finished
                    // task is reported once.
                    it.remove(); // 回收 DrawTask
                }
            }
        }
    }

    @Override
    public void clearTasks() {
        taskQueue.clear();
    }

    @Override
    public void draw(Canvas canvas) {
        clearCanvas(canvas);
        drawTasks(canvas);
    }

    @Override
    public void addTask(DrawTask task) {
        if (running && null != drawHandler) {
            drawHandler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Once 128 tasks are queued, offer returns false and the task is dropped
                        // without notice.
                        taskQueue.offer(task);
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void start() {
        if (running) {
            return;
        }

        if (null == drawThread) {
            drawThread = new HandlerThread("DrawTask HandlerThread");
            drawThread.start();
            drawHandler = new Handler(drawThread.getLooper());
        }

        if (null == drawHandler) {
            drawHandler = new Handler(drawThread.getLooper());
        }
        running = true;
    }

    @Override
    public void stop() {
        // Must follow start, since it relies on drawThread and drawHandler being set. Pending
        // offers and pending onFinish posts are discarded, but tasks already queued stay until
        // clearTasks is called.
        running = false;

        if (null != callbackHandler) {
            callbackHandler.removeCallbacksAndMessages(null);
        }
        drawHandler.removeCallbacksAndMessages(null);

        final HandlerThread tmp = drawThread;
        drawThread = null;
        tmp.quit();

        try{
            // Waits at most 10 ms for the looper to exit, then interrupts the thread either way.
            tmp.join(10);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        tmp.interrupt();
    }
}
