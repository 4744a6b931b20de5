package com.torbenia.makeup;

import android.app.Application;
import android.content.Context;

import com.torbenia.makeup.utils.DPs;

/**
 * The application named in the manifest. It hands its context to the utils, and fills DPs once
 * that context is there.
 */
public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        DPs.init();
    }
}
