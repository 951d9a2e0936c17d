package tv.elvodex.common.baseapp;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * Base of the app's Application: keeps the running instance so that code without a Context can reach
 * the application context and resources.
 */
public class BaseApplication extends Application {

    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }

    public static Resources getAppResources() {
        return baseApplication.getResources();
    }
}
