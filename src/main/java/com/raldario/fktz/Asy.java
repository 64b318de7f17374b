/*
 * Swaps the bitmap sets held by activity.imageF when the game changes screens, while a LoadingView
 * covers the wait. onPreExecute runs on the UI thread, sets the LoadingView as content and stores
 * it in activity.load. doInBackground then picks by Util.STATE_VALUE which images to recycle and
 * which to load, writing progress straight to that view. onPostExecute dismisses the view, clears
 * activity.load and sends STATE_VALUE to activity.handler. Util.STATE_VALUE must therefore hold
 * the target state before execute is called, because both threads read it.
 */
package com.raldario.fktz;

import android.os.AsyncTask;
import android.util.Log;

import com.raldario.fktz.utils.Util;

public class Asy extends AsyncTask<Void, Void, Void> {
    private FktzActivity activity;
    private long startTime = 0;
    /**
     * Ends the two-second wait in the game branch; reset to false in both onPreExecute and
     * onPostExecute.
     */
    boolean flag = false;

    public Asy(FktzActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.i("H", "doInBackground");
        // Progress starts at 0; only the menu branch raises it afterward, reaching 100 at its end.
        activity.load.setProgress(0);
        if (Util.STATE_VALUE == Util.STATE_GAME) {//传来的需要改变的值

            // Game branch: menu-side images are recycled first, with a garbage-collection request
            // between them, and then every game image is loaded.
            activity.imageF.recycleMenu();
            activity.imageF.recycleMission();
            System.gc();
            activity.imageF.recycleLevel_B();
            activity.imageF.recycleGq();
            activity.imageF.recycleToBack();
            activity.imageF.initAway();
            activity.imageF.initR();
            activity.imageF.initEgg();
            activity.imageF.initToushi();
            activity.imageF.initThunder();
            activity.imageF.initWater();
            activity.imageF.initWaterTick();
            activity.imageF.initGun();
            activity.imageF.initPao();
            activity.imageF.initCoin();
            activity.imageF.initMainBmp();
            activity.imageF.initPause();
            // Polls the clock until 2000 ms have passed since loading finished, so the loading
            // screen stays up at least that long.
            startTime = System.currentTimeMillis();
            while (flag == false) {
                if ((System.currentTimeMillis() - startTime) >= (1000 * 2))
                    flag = true;
            }
        } else if (Util.STATE_VALUE == Util.STATE_MENU) {
            // Menu branch: frees the main game images, loads Gq, frees the remaining game images
            // and then loads Menu, Mission and ToBack.
            activity.imageF.recycleMainView();
            activity.load.setProgress(10);
            activity.imageF.initGq();
            activity.load.setProgress(20);
            activity.imageF.recycleR();
            activity.load.setProgress(30);
            activity.imageF.recycleThunder();
            activity.imageF.recycleEgg();
            activity.imageF.recycleWater();
            activity.imageF.recycleWaterTick();
            activity.imageF.recycleGun();
            activity.imageF.recycleToushi();
            activity.imageF.recyclePao();
            activity.load.setProgress(40);
            activity.load.setProgress(50);
            activity.imageF.recycleAway();
            activity.imageF.recycleCoin();
            activity.load.setProgress(60);
            activity.imageF.recycleMedal();
            activity.imageF.recyclePause();
            activity.load.setProgress(70);
            activity.imageF.initMenu();
            activity.load.setProgress(90);
            activity.imageF.initMission();
            activity.imageF.initToBack();
            activity.load.setProgress(100);
        } else if (Util.STATE_VALUE == Util.STATE_MEDAL) {
            // Medal branch: frees Gq, Menu and Mission, then loads Medal, with no progress
            // updates.
            activity.imageF.recycleGq();
            activity.imageF.recycleMenu();
            activity.imageF.recycleMission();
            activity.imageF.initMedal();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        flag = false;
        // Set to null after dismissal so code running later finds no loading view left.
        if (activity.load != null) {
            activity.load.dismiss();
            activity.load = null;
        }
        // The message's what field is the target state, which activity.handler uses to go on with
        // the switch.
        activity.handler.sendEmptyMessage(Util.STATE_VALUE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i("F", "preExecute");
        // Created on the UI thread before doInBackground starts, so the background thread has a
        // view to write progress to.
        activity.load = new LoadingView(activity);
        activity.setContentView(activity.load);
        startTime = System.currentTimeMillis();
        flag = false;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Only logs.
        Log.i("F", "progressUpdate");
    }
}
