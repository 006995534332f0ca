package aldelix.android.com.smartmess;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android would, in Robolectric: the manifest's MAIN/LAUNCHER activity under the
// Application RunBackground, on to the screen it hands over to, and prints what that first screen shows.
// Not a test (surefire skips the name): run it with  mvn -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Stops CloseGuard from reporting resources left unclosed while the screens run.
        dalvik.system.CloseGuard.setEnabled(false);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // A screen that finishes during setup has handed over. Launch what it started until one
        // screen stays. If a finishing screen starts none, the next intent is null.
        while (activity.isFinishing()) {
            activity = launch(shadowOf(activity).getNextStartedActivity());
        }
        // Runs delayed posts due within 3 seconds, so the printed text includes them.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Application " + app.getClass().getSimpleName() + ", screen " + activity.getClass().getSimpleName() + ":");
        System.out.print(AppTest.text(activity));
    }

    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked; a component that is not an Activity fails only when buildActivity
        // uses it.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }
}
