/*
 * Shows the settings screen, drawn and updated by MySet, in the same lock, update, draw and post
 * loop that AboutView uses. Unlike AboutView, a new MySet is built on every surface creation, so
 * settings-screen state starts over each time the view reappears. The UI thread starts the render
 * thread and later stops it through the volatile flag. Touch presses and drags both reach MySet as
 * down events, and releases reach it as up events.
 */
package com.raldario.fktz;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.fktz.utils.MySet;

public class AdjustView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private FktzActivity activity;
    /**
     * Null until the first surfaceCreated, then replaced by a new instance on each one.
     */
    private MySet set = null;
    private Thread thread;
    private volatile boolean flag;
    private Canvas canvas;
    private SurfaceHolder sur;

    public AdjustView(FktzActivity activity) {
        super(activity);
        this.activity = activity;
        sur = getHolder();
        sur.addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        flag = false;
        // Assigned before the thread starts, so the new render loop always finds a MySet.
        set = new MySet();
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        flag = true;
    }

    @Override
    public void run() {
        while (!flag) {
            long startTime = System.currentTimeMillis();
            try {
                // An exception in locking, logic or drawing is printed and the next frame is
                // tried.
                canvas = sur.lockCanvas();
                logic();
                draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Done in finally so the canvas is posted and released even when logic or draw
                // throws.
                if (canvas != null) {
                    sur.unlockCanvasAndPost(canvas);
                }
            }
            long endTime = System.currentTimeMillis();
            // For example, a 4 ms frame sleeps 6 ms, while a 15 ms frame goes straight on.
            int diffTime = (int) (endTime - startTime);
            // Sleeps out the rest of a 10 ms frame, a shorter pacing than the 30 ms in AboutView.
            if (diffTime <= 10) {
                try {
                    Thread.sleep(10 - diffTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void logic() {
        set.logic();
    }

    public void draw(Canvas canvas) {
        set.drawSet(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                set.down(event);
                break;
            case MotionEvent.ACTION_UP:
                set.up(event);
                break;
            // Moves are sent to set.down, so a drag is treated as a series of presses at the
            // finger's current position.
            case MotionEvent.ACTION_MOVE:
                set.down(event);
                break;
        }
        // Consuming every event keeps the move and up events of a gesture coming to this view.
        return true;
    }
}
