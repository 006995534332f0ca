/*
 * Runs the first start on empty storage. The launcher hands off to Splash, whose logo appears
 * after a delay and opens the system choice. The main screen then asks for a member count, the
 * member form saves the names, and Tutorial follows with StartUP cleared.
 */
package aldelix.android.com.smartmess;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.time.Duration;

import org.junit.Test;

public class FirstStartTest extends AppTest {

    // Launcher, Splash, MessSystem, mess name and count, members, Tutorial
    @Test
    public void firstStartSetsUpTheMess() {
        wifiOnly();
        MainActivity launcher = start(MainActivity.class);
        // With no saved setup the launcher finishes itself after starting Splash.
        assertTrue(launcher.isFinishing());
        Splash splash = follow(launcher, Splash.class);
        View logo = splash.findViewById(R.id.imageButton4);
        assertEquals(View.INVISIBLE, logo.getVisibility());
        // idleFor advances the looper clock by 2.5 seconds, running the delayed task that shows
        // the logo.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(text(splash).contains("[image]\nStart\nSMART MESS\nITS EASY AND FREE TO USE"));
        logo.performClick();

        MessSystem system = follow(splash, MessSystem.class);
        click(system, "Confirm");
        assertEquals("Please select your mess system", toast());
        ((RadioGroup) system.findViewById(R.id.rgroup)).check(R.id.radioButton3);
        click(system, "Confirm");
        assertTrue(text(dialog()).contains("You've selected Deposit System."));
        press(dialog(), BUTTON_POSITIVE);
        SharedPreferences prefs = app.getSharedPreferences("Mess Information", Context.MODE_PRIVATE);
        assertEquals(3, prefs.getInt("MessSystem", 0));

        MainActivity main = follow(system, MainActivity.class);
        assertEquals("No member !!!", ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().getItem(0).getTitle());
        type(dialog(), R.id.totalMember, "1");
        click(dialog(), "OK");
        // A count of 1 is refused while 3 is accepted, and the mess takes the default name.
        assertEquals("Please enter valid Messmate number", toast());
        type(dialog(), R.id.totalMember, "3");
        click(dialog(), "OK");
        assertEquals("Welcome to Smart Mess with 3 members", toast());
        assertEquals("Smart Mess", prefs.getString("Mess Name", null));

        Member_Information info = follow(main, Member_Information.class);
        assertTrue(text(dialog()).contains("unique nickname"));
        // The form's fields are made in code with ids 1 and 1000 among them; the mask keeps only
        // the input class, so only plain text entry is asserted.
        for (int id : new int[] {1, 1000}) assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) info.findViewById(id)).getInputType() & InputType.TYPE_MASK_CLASS);
        type(info, 1, "Rahim");
        type(info, 1000, "BUET");
        type(info, 2, "Karim");
        click(info, "Save");
        // Three places were asked for but only two names typed, so the blank one is not saved.
        assertEquals(2, members.getTotal());
        follow(info, Tutorial.class);
        assertFalse(prefs.getBoolean("StartUP", true));
    }
}
