/*
 * Starts the main screen on a saved mess and checks that the title comes from the mess name, along
 * with the weekday subtitle, both tabs, the bazar button, the drawer's members in order with one
 * opening its Profile, and the size of the options menu.
 */
package aldelix.android.com.smartmess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class MainScreenTest extends AppTest {

    // Title, weekday, tabs, the drawer's members opening their Profile, the options menu
    @Test
    public void mainScreenListsTheMess() {
        mess(1, "Rahim", "Karim");
        MainActivity main = start(MainActivity.class);
        assertEquals("Green Mess", main.getTitle());
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(new Date()), toolbar.getSubtitle());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals("Today", tabs.getTabAt(0).getText());
        assertEquals("Month", tabs.getTabAt(1).getText());
        // button11 is the button that BazarTest taps to open the bazar list.
        assertNotNull(main.findViewById(R.id.button11));

        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Rahim", drawer.getItem(0).getTitle());
        assertEquals("Karim", drawer.getItem(1).getTitle());
        // performIdentifierAction runs the item's selection as a tap would, which starts Profile
        // for that member.
        drawer.performIdentifierAction(drawer.getItem(1).getItemId(), 0);
        assertEquals("Karim", follow(main, Profile.class).getTitle());

        assertEquals(11, toolbar.getMenu().size());
    }
}
