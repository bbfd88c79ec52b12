/*
 * Application that, after FrameApp's own onCreate, builds the Dagger AppComponent from an
 * AppModule holding itself. It also gives the framework the app's dialog manager.
 */
package com.zalviren.carbon.core;

import android.content.Context;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.manager.DialogManager;
import com.google.gson.Gson;
import com.zalviren.carbon.dagger.AppComponent;
import com.zalviren.carbon.dagger.AppModule;
import com.zalviren.carbon.dagger.DaggerAppComponent;
import com.zalviren.carbon.provider.manager.dialog.CarbonDialogManager;

/**
 * The app: creates the Dagger graph the screens inject from.
 */
public class CarbonApp extends FrameApp {

    private AppComponent appComponent;

    public static CarbonApp getInstance() {
        // The cast holds only when the running application is a CarbonApp.
        return (CarbonApp) FrameApp.getInstance();
    }

    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    @Override
    protected DialogManager createDialogManager() {
        return new CarbonDialogManager();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public Gson getGson() {
        // appComponent stays null until onCreate runs, so calling this earlier throws
        // NullPointerException.
        return appComponent.gson();
    }
}
