/*
 * Drives member management from the main screen's menus and drawer: adding and removing members,
 * renaming the mess, and a member's Profile with its edit, dial and web links. Each change
 * restarts the screen that made it, so the test follows the new instance before checking titles,
 * drawer items or lists. The member database is also checked directly.
 */
package aldelix.android.com.smartmess;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.ListView;

import org.junit.Test;

public class MembersTest extends AppTest {

    static Menu drawer(MainActivity main) {
        // The navigation drawer's items are the members, in the order they were added.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    // Add a member (empty name refused), remove one with X and confirm, change the mess name (empty refused)
    @Test
    public void membersAndMessNameChange() {
        wifiOnly();
        mess(1, "Rahim", "Karim");
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.addmember);
        click(dialog(), "Add");
        assertEquals("Please enter member name", toast());
        type(dialog(), R.id.personname, "Salam");
        type(dialog(), R.id.Institution, "DU");
        click(dialog(), "Add");
        assertEquals("Member added successfully !!", toast());
        main = follow(main, MainActivity.class);
        // The new member lands after the two already saved, at position 2.
        assertEquals("Salam", drawer(main).getItem(2).getTitle());

        RemoveMember remove = menu(main, R.id.removemember, RemoveMember.class);
        // The screen opens with a warning that must be confirmed before the list is used.
        assertEquals("Warning !!", text(dialog()).split("\n")[0]);
        press(dialog(), BUTTON_POSITIVE);
        ListView list = (ListView) remove.findViewById(R.id.listView);
        assertEquals(3, list.getCount());
        // getView builds a fresh row for position 1, the second member; its remove button is
        // clicked directly, so the looper is idled by hand.
        list.getAdapter().getView(1, null, null).findViewById(R.id.imageButton2).performClick();
        idle();
        assertTrue(text(dialog()).contains("Are you sure to remove Karim from your mess ?"));
        press(dialog(), BUTTON_POSITIVE);
        assertEquals("Succesfully Removed Karim", toast());
        remove = follow(remove, RemoveMember.class);
        // After the removal the third member moves up to position 1, and the store holds two.
        assertEquals("Salam", ((ListView) remove.findViewById(R.id.listView)).getAdapter().getItem(1));
        assertEquals(2, members.getTotal());

        shadowOf(main).clickMenuItem(R.id.changename);
        click(dialog(), "Save");
        assertEquals("Please enter valid mess name", toast());
        type(dialog(), R.id.messName, "Blue Mess");
        click(dialog(), "Save");
        assertEquals("Mess name changed successfully", toast());
        main = follow(main, MainActivity.class);
        assertEquals("Blue Mess", main.getTitle());
        // The rename leaves the members alone: the drawer still shows the remaining ones in their
        // order.
        assertEquals("Rahim", drawer(main).getItem(0).getTitle());
        assertEquals("Salam", drawer(main).getItem(1).getTitle());
    }

    // A member's Profile from the drawer; no number or address yet; Edit Profile saved and shown; Call and Facebook
    @Test
    public void profileEditedCallsAndOpensFacebook() {
        wifiOnly();
        mess(1, "Rahim", "Karim");
        MainActivity main = start(MainActivity.class);
        drawer(main).performIdentifierAction(drawer(main).getItem(1).getItemId(), 0);
        Profile profile = follow(main, Profile.class);
        assertEquals("Karim", profile.getTitle());
        click(profile, "Call");
        assertEquals("No number found !!!", toast());
        click(profile, "Facebook");
        assertEquals("No address found !!!", toast());
        // Without a number or address both buttons only toast, and no activity is started.
        assertNull(shadowOf(profile).getNextStartedActivity());

        click(profile, "Edit Profile");
        EditProfile edit = follow(profile, EditProfile.class);
        type(edit, R.id.editText3, "Karim Uddin");
        // Day, month and year go into separate fields and are shown joined as 5/6/1999.
        type(edit, R.id.editText4, "5");
        type(edit, R.id.editText11, "6");
        type(edit, R.id.editText12, "1999");
        type(edit, R.id.editText6, "Student");
        type(edit, R.id.editText8, "01711000000");
        type(edit, R.id.editText10, "facebook.com/karim");
        type(edit, R.id.editTextbg, "O+");
        click(edit, "Update");
        profile = follow(edit, Profile.class);
        String shown = text(profile);
        assertTrue(shown, shown.contains("Karim\nBUET\nFull Name: \nKarim Uddin\nDate of Birth: \n5/6/1999\nInstitution: \nBUET\n"
                + "Occupation: \nStudent\n"));
        assertTrue(shown, shown.contains("Phone: \n01711000000\n"));
        assertTrue(shown, shown.contains("Facebook: \nfacebook.com/karim\nBlood Group: \nO+\n"));
        click(profile, "Edit Profile"); // saved again without retyping the birth date
        edit = follow(profile, EditProfile.class);
        // Updating with untouched fields must keep the date saved before.
        click(edit, "Update");
        profile = follow(edit, Profile.class);
        assertTrue(text(profile).contains("Date of Birth: \n5/6/1999\n"));

        click(profile, "Call");
        Intent dial = shadowOf(profile).getNextStartedActivity();
        // The dial intent carries the saved number as a tel: URI, and the Facebook one adds an
        // http scheme to the saved address.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01711000000", dial.getDataString());
        click(profile, "Facebook");
        Intent view = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://facebook.com/karim", view.getDataString());
    }
}
