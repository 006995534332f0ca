package aldelix.android.com.smartmess;

import android.app.Application;
import android.content.Intent;

/**
 * Runs when the app process is created, before any activity, so BackgroundRun is started every
 * time the process starts.
 */
public class RunBackground extends Application {
//Application is the main class that first run.Intent is needed for running service....
    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, BackgroundRun.class));// start the background service
    }

}
