/*
 * Application subclass whose onCreate only runs the framework's default.
 */
package com.raldario.fktz;

import android.app.Application;

public class CrashApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
