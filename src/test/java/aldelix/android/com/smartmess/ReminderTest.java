/*
 * Exercises the Reminder screen: rejecting a badly written date, keeping the start date in the
 * "Reminder" preferences, and posting a notification when a saved start or end falls tomorrow.
 * save fills both dates and meals and presses Save. posted reads the text of the first
 * notification the shadow recorded, then clears them all. The start reminder comes from opening
 * MainActivity. The end reminder comes from the BackgroundRun service that saving starts.
 */
package aldelix.android.com.smartmess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReminderTest extends AppTest {

    final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    String posted() {
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        // Clearing here means the next get(0) returns the newer notification rather than the one
        // already checked.
        notifications.cancelAll();
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    void save(Reminder reminder, String start, String end) {
        type(reminder, R.id.startDate, start);
        type(reminder, R.id.startMeal, "Lunch");
        type(reminder, R.id.endDate, end);
        type(reminder, R.id.endMeal, "Dinner");
        click(reminder, "Save");
    }

    // The Reminder screen saves the dates; the day before, the main screen and BackgroundRun remind
    @Test
    public void reminderNotifiesTheDayBefore() {
        mess(1, "Rahim", "Karim");
        MainActivity main = start(MainActivity.class);
        Reminder reminder = menu(main, R.id.reminder, Reminder.class);
        // Dashes and day 32 both break the d/m/yyyy form, so the screen answers with the format
        // toast and nothing is kept.
        save(reminder, "32-12-2026", "1/1/2030");
        assertEquals("Please enter date as d/m/yyyy", toast());

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        // d/M/yyyy drops leading zeros, matching the form the toast asks for.
        String tomorrow = new SimpleDateFormat("d/M/yyyy").format(c.getTime());
        save(reminder, tomorrow, "1/1/2030");
        assertEquals("Reminder saved", toast());
        // The start date is kept as the exact text typed.
        assertEquals(tomorrow, app.getSharedPreferences("Reminder", Context.MODE_PRIVATE).getString("StartDate", null));
        start(MainActivity.class);
        assertEquals("Your Bazar will Start from Tomorrow Lunch !!", posted());

        // Start is set far off and end to tomorrow, so only the end reminder can fire.
        save(start(Reminder.class), "1/1/2030", tomorrow);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundRun.class.getName(), service.getComponent().getClassName());
        // The service is created, then given the recorded intent with flags 0 and start id 1.
        Robolectric.buildService(BackgroundRun.class, service).create().startCommand(0, 1);
        assertEquals("Your Bazar will End in Tomorrow Dinner !!", posted());
    }
}
