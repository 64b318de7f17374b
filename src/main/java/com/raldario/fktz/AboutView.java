/*
 * Shows the about screen, whose state and drawing belong to MyAbout. Each time the surface is
 * created, a new render thread starts and loops: it locks the canvas, advances MyAbout through
 * logic(), draws it and posts the frame. The volatile flag is the stop signal shared between the
 * UI thread, which sets it in the surface callbacks, and the render thread, which checks it before
 * every frame. Touch down and up events go straight to MyAbout on the UI thread.
 */
package com.raldario.fktz;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.fktz.utils.MyAbout;

public class AboutView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Volatile so the render thread sees surfaceDestroyed's write from the UI thread and leaves
     * its loop at the next check; false means keep rendering.
     */
    private volatile boolean flag = false;
    /**
     * Coordinates of the most recent finger release, written in onTouchEvent.
     */
    private float upX = 0;
    private float upY = 0;
    private Canvas canvas;
    private FktzActivity activity;
    private SurfaceHolder holder;
    private Thread thread;
    /**
     * Built once in the constructor rather than in surfaceCreated, so its state carries over when
     * the surface is destroyed and created again.
     */
    private MyAbout about = null;

    public AboutView(FktzActivity activity) {
        super(activity);
        this.activity = activity;
        this.holder = getHolder();
        this.holder.addCallback(this);
        about = new MyAbout();

    }

    public void logic() {
        about.logic();
    }

    @Override
    public void run() {
        while (!flag) {
            long startTime = System.currentTimeMillis();
            try {
                // Any exception from locking, logic or drawing is printed and the loop goes on to
                // the next frame.
                canvas = holder.lockCanvas();
                logic();
                draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releasing in finally posts the frame even when logic or draw threw, so the
                // surface is never left locked.
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
            long endTime = System.currentTimeMillis();
            // For example, a 12 ms frame sleeps 18 ms.
            int diffTime = (int) (endTime - startTime);
            // Sleeps out the rest of a 30 ms frame; a longer frame starts the next one at once.
            if (diffTime <= 30) {
                try {
                    Thread.sleep(30 - diffTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Reset before starting the thread, so after a destroy and create cycle the new thread's
        // loop runs.
        flag = false;
        thread = new Thread(this);
        thread.start();
        startMusic();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only signals the loop to stop; this method returns without waiting for the thread to
        // finish.
        flag = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                about.down(event);
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                about.up(event);
                break;
            case MotionEvent.ACTION_MOVE:
                break;

        }
        // Returning true consumes the press, which is what keeps the later up event of the same
        // gesture arriving here.
        return true;
    }

    public void draw(Canvas canvas) {
        about.drawAbout(canvas);
    }

    /**
     * Has no body, so the call in surfaceCreated has no effect.
     */
    public void startMusic() {
    }
}
