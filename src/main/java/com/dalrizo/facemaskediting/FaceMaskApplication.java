package com.dalrizo.facemaskediting;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.dalrizo.facemaskediting.until.AppOpenManager;

/**
 * Starts the app-open ad manager with the app and registers it on the process lifecycle.
 */
public class FaceMaskApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Observing the process lifecycle gives one ON_START per return to the foreground, not one
        // per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppOpenManager(this));
    }
}
