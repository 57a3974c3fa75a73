/*
 * Application subclass whose onCreate only runs the platform's default startup.
 */
package com.lorrevan.www;

import android.app.Application;

public class LorrevanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
