/*
 * Gives every app test a Robolectric application with the member and meal stores on it, a helper
 * that writes a mess's saved state, and helpers that act as a user. These helpers start screens,
 * follow the intent a screen just fired, tap labelled views, type, and read a screen back as plain
 * text. The action helpers idle the main looper afterwards, so dialogs and toasts posted by a tap
 * exist before the test checks them. Navigation always yields a fresh activity built from the
 * started intent, so tests keep reassigning their screen variables.
 */
package aldelix.android.com.smartmess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// What the job tests share: a mess set up as the app saves it, and a user's taps, texts and dialogs.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    final database members = new database(app);
    final Mealinfo meals = new Mealinfo(app);

    // a mess past its first start, as MessSystem and MainActivity leave it
    void mess(int system, String... names) {
        // Setting SplashStart and StartUP to false makes MainActivity skip the first-start screens
        // that FirstStartTest walks through. Members are added in argument order, and that order
        // is each one's position in meal strings such as "2,1,1" and in the drawer.
        app.getSharedPreferences("Mess Information", Context.MODE_PRIVATE).edit().putBoolean("SplashStart", false).putBoolean("StartUP", false)
                .putInt("MessSystem", system).putString("Mess Name", "Green Mess").commit();
        for (String name : names) members.addPrimaryMember(name, "BUET");
    }

    // a Wi-Fi-only tablet: it has no mobile network info at all
    static void wifiOnly() {
        // Robolectric's connectivity shadow then returns null for the mobile network type.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the idle after it
        // lets dialogs the screen posts on opening appear.
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return activity;
    }

    // the screen that the activity started next, opened as Android would
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed once; if nothing was started it is null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return start(c, next);
    }

    // the screen that an options menu item of the main screen opens
    static <T extends Activity> T menu(Activity main, int item, Class<T> screen) {
        shadowOf(main).clickMenuItem(item);
        return follow(main, screen);
    }

    // fills the input of each row that a screen adds in code
    static void fill(Activity a, int container, String... values) {
        ViewGroup rows = (ViewGroup) a.findViewById(container);
        // Each row must hold its input as its second child; more values than rows fails on a null
        // row, and fewer values leave the later inputs untouched.
        for (int i = 0; i < values.length; i++) ((EditText) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).setText(values[i]);
    }

    static void has(String screen, String part) {
        // The whole screen text is the failure message, so a mismatch shows what was actually
        // displayed.
        assertTrue(screen, screen.contains(part));
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    static View root(Object screen) {
        // Anything that is neither an activity nor a dialog must already be a View, such as a row
        // built by an adapter, or the cast fails.
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : (View) screen;
    }

    // taps the visible view showing this text
    static void click(Object screen, String label) {
        View v = find(root(screen), label);
        if (v == null) throw new AssertionError("no \"" + label + "\" in\n" + text(root(screen)));
        v.performClick();
        idle();
    }

    static View find(View v, String label) {
        // An invisible or gone view hides its whole subtree, so hidden buttons are never tapped.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Buttons are TextViews, so their labels match too; the text must be equal in full, and
        // the first match in depth-first child order wins.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    static void type(Object screen, int id, String s) {
        ((EditText) root(screen).findViewById(id)).setText(s);
    }

    // what the screen shows, a line a row
    static String text(Object screen) {
        View v = root(screen);
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        if (v instanceof ImageView) return "[image]\n";
        if (!(v instanceof ViewGroup)) return "";
        ViewGroup g = (ViewGroup) v;
        // Only horizontal LinearLayouts count as rows; other groups give one line per child.
        boolean row = g instanceof LinearLayout && ((LinearLayout) g).getOrientation() == LinearLayout.HORIZONTAL;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            View child = g.getChildAt(i);
            // A child with a left margin gets a leading space, so a row of "A" and a margined "B"
            // reads "A B".
            if (row && child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    && ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).leftMargin > 0) s.append(' ');
            s.append(text(child));
        }
        // Newlines from all children, nested rows included, are removed so a horizontal row
        // becomes a single line.
        return row ? s.toString().replace("\n", "") + "\n" : s.toString();
    }

    // a date this month (months 0) or months back, in the app's format
    static String date(int months, String pattern) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the year over, so one month back from January is December of the year
        // before.
        c.add(Calendar.MONTH, -months);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }
}
