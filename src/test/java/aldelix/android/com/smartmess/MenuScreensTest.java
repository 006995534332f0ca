/*
 * Covers the options menu screens: the Tutorial's picture paging and exits, the mess system screen
 * with its change warning, About, and Exit. Screens that open links are checked through the VIEW
 * intent they start, so nothing outside the app is opened.
 */
package aldelix.android.com.smartmess;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioGroup;

import org.junit.Test;

public class MenuScreensTest extends AppTest {

    static int picture(Tutorial tutorial) {
        // The picture is identified by the drawable resource it was created from, read through
        // Robolectric's drawable shadow.
        return shadowOf(((ImageView) tutorial.findViewById(R.id.imageView7)).getDrawable()).getCreatedFromResId();
    }

    static void opens(Activity screen, String url) {
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(url, link.getDataString());
    }

    static void backToMain(Tutorial tutorial) {
        // Leaving the tutorial starts the main screen and finishes the tutorial itself.
        follow(tutorial, MainActivity.class);
        assertTrue(tutorial.isFinishing());
    }

    // Prev on the first picture turns to Done, Next through the pictures to Done, Prev back a picture, Skip, the video link
    @Test
    public void tutorialPagesBackToMain() {
        mess(1, "Rahim", "Karim");
        MainActivity main = start(MainActivity.class);
        Tutorial tutorial = menu(main, R.id.tutorial, Tutorial.class);
        assertEquals(R.drawable.t11, picture(tutorial));
        // On the first picture Prev stays put, and a Done button is then shown that leaves.
        click(tutorial, "Prev");
        assertEquals(R.drawable.t11, picture(tutorial));
        click(tutorial, "Done");
        backToMain(tutorial);

        tutorial = menu(main, R.id.tutorial, Tutorial.class);
        // Next steps through eight pictures in this fixed order, not the order of the resource
        // names; after the last one a Done button leaves.
        for (int p : new int[] {R.drawable.t2, R.drawable.t3, R.drawable.t8, R.drawable.t9, R.drawable.t5, R.drawable.t6, R.drawable.t4, R.drawable.t7}) {
            click(tutorial, "Next");
            assertEquals(p, picture(tutorial));
        }
        click(tutorial, "Done");
        backToMain(tutorial);

        tutorial = menu(main, R.id.tutorial, Tutorial.class);
        click(tutorial, "Video Tutorial");
        opens(tutorial, "https://www.youtube.com/watch?v=I5sFlj59d5U");
        // Two Next taps then Prev land on the second picture.
        click(tutorial, "Next");
        click(tutorial, "Next");
        click(tutorial, "Prev");
        assertEquals(R.drawable.t2, picture(tutorial));
        click(tutorial, "Skip");
        backToMain(tutorial);
        tutorial = menu(main, R.id.tutorial, Tutorial.class);
        // A reopened tutorial starts over at the first picture, so one Next shows the second.
        click(tutorial, "Next");
        assertEquals(R.drawable.t2, picture(tutorial));
    }

    // No system saved shows "Not Saved"; Change warns, No keeps it, Yes saves the new system
    @Test
    public void messSystemShownAndChanged() {
        wifiOnly();
        mess(0, "Rahim", "Karim");
        MainActivity main = start(MainActivity.class);
        CurrentMessSystem current = menu(main, R.id.currentmessystem, CurrentMessSystem.class);
        // With system 0 saved, the screen shows Not Saved and asks for a choice.
        assertTrue(text(current).contains("Not Saved\nPlease select your mess system first\n"));
        click(current, "Change");
        MessSystem system = follow(current, MessSystem.class);
        ((RadioGroup) system.findViewById(R.id.rgroup)).check(R.id.radioButton3);
        click(system, "Confirm");
        assertTrue(text(dialog()).contains("Changing mess system may remove your all saved previous data."));
        // No keeps the saved value at 0, so cancelling changes no preference.
        press(dialog(), BUTTON_NEGATIVE);
        assertEquals("Good Choice !!", toast());
        assertEquals(0, app.getSharedPreferences("Mess Information", Context.MODE_PRIVATE).getInt("MessSystem", 0));

        click(system, "Confirm");
        // Yes stores 3, and the restarted main screen's current system then reads Deposit System.
        press(dialog(), BUTTON_POSITIVE);
        assertEquals("Mess system changed successfully", toast());
        assertEquals(3, app.getSharedPreferences("Mess Information", Context.MODE_PRIVATE).getInt("MessSystem", 0));
        main = follow(system, MainActivity.class);
        assertTrue(text(menu(main, R.id.currentmessystem, CurrentMessSystem.class)).contains("Deposit System\n"));
    }

    // About's text and link; Exit asks first, No stays, Yes finishes
    @Test
    public void aboutAndExit() {
        wifiOnly();
        mess(1, "Rahim", "Karim");
        MainActivity main = start(MainActivity.class);
        About about = menu(main, R.id.about, About.class);
        assertTrue(text(about).contains("Smart Mess keeps your mess's meals, bazar, deposits and monthly reports."));
        click(about, "Developers' profile");
        opens(about, "http://social.example/profile");

        shadowOf(main).clickMenuItem(R.id.exit);
        assertTrue(text(dialog()).contains("Are you sure to exit ??"));
        press(dialog(), BUTTON_NEGATIVE);
        // No only toasts and the activity keeps running; Yes finishes it.
        assertEquals("Great !!!", toast());
        assertFalse(main.isFinishing());
        shadowOf(main).clickMenuItem(R.id.exit);
        press(dialog(), BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
