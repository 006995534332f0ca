package aldelix.android.com.smartmess;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

//Service that RunBackground starts: posts the bazar reminder without opening the main screen
public class BackgroundRun extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MainActivity.notificationcheck(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
