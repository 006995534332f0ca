/*
 * Drives the Today tab of the main screen and its daily Report. Fields are found by their label
 * text and filled, then saved, and the single DailyMeal row is read back. field expects each label
 * to be the first child of a ViewGroup whose second child is the input. saved asserts there is
 * exactly one row, so a second save on the same day must update it rather than add one. The report
 * test then checks the day's figures, this month's balances and days without data.
 */
package aldelix.android.com.smartmess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

public class TodayTest extends AppTest {

    // the input beside a label of the Today tab
    static View field(Activity main, String label) {
        // Takes the label's parent and returns its child at index 1, the input beside that label.
        return ((ViewGroup) find(root(main), label).getParent()).getChildAt(1);
    }

    static void enter(Activity main, String label, String value) {
        ((EditText) field(main, label)).setText(value);
    }

    String saved() {
        Cursor c = meals.viewData();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Joins the date, meals, cost and spender columns with spaces.
        return c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3);
    }

    // Today's cost, spender and meals saved (a blank meal, or a point alone, as 0), a later save updates the row, shown again
    @Test
    public void todaysMealsAreSavedAndShownAgain() {
        mess(1, "Rahim", "Karim", "Salam");
        MainActivity main = start(MainActivity.class);
        enter(main, "Total Cost: ", "450");
        Spinner spender = (Spinner) field(main, "Spent By: ");
        // The spinner holds one entry per member; index 2 is Salam and is saved as "2".
        assertEquals(3, spender.getCount());
        spender.setSelection(2);
        enter(main, "Rahim's meal: ", "2");
        enter(main, "Karim's meal: ", "1");
        // A lone point counts as a blank meal and is stored as 0.
        enter(main, "Salam's meal: ", ".");
        click(main, "Save");
        assertEquals("Successfully Saved !!", toast());
        String today = date(0, "yyyyMMdd");
        // Meals are stored comma-joined in member order, so Salam's "." becomes the trailing 0.
        assertEquals(today + " 2,1,0 450 2", saved());

        enter(main, "Karim's meal: ", "1.5");
        enter(main, "Total Cost: ", "500");
        click(main, "Save");
        assertEquals("Successfully Saved !!", toast());
        // The same row now holds the new cost and Karim's 1.5; there is still one row.
        assertEquals(today + " 2,1.5,0 500 2", saved());

        main = start(MainActivity.class);
        String shown = text(main);
        assertTrue(shown, shown.contains("Total Cost: 500\n"));
        assertEquals("Salam", ((Spinner) field(main, "Spent By: ")).getSelectedItem());
        // A meal stored as 0 comes back as an empty field, while the others show with one decimal.
        assertTrue(shown, shown.contains("Rahim's meal: 2.0\nKarim's meal: 1.5\nSalam's meal: \n"));
    }

    // Report from the Today tab: the day's cost, spender, meals, total, rate; this month's balances; a day without data
    @Test
    public void reportShowsTheDayAndTheMonthsBalances() {
        wifiOnly();
        mess(3, "Rahim", "Karim", "Salam");
        meals.addMeal(date(0, "yyyyMMdd"), "2,1,1", "400", "1");
        // The second day is 01, or 02 when today is the 1st, so the two rows never share a date.
        meals.addMeal(date(0, "yyyyMM") + (date(0, "dd").equals("01") ? "02" : "01"), "1,2", "200", "0");
        new Deposit(app).adddata("0", date(0, "yyyyMM"), "500");
        new Deposit(app).adddata("1", date(0, "yyyyMM"), "300");
        new Deposit(app).adddata("2", date(0, "yyyyMM"), "100");
        MainActivity main = start(MainActivity.class);
        click(main, "Report");
        Report report = follow(main, Report.class);
        assertEquals(date(0, "dd/MM/yyyy"), report.getTitle());
        String shown = text(report);
        // 400 / 4 = 100.0; spender index 1 is Karim.
        assertTrue(shown, shown.contains("Report of: " + date(0, "dd/MM/yyyy") + "\nTotal Cost: 400 taka\nSpent By: Karim\n"
                + "Rahim's meal: 2.0\nKarim's meal: 1.0\nSalam's meal: 1.0\nTotal Meal: 4.0\nMeal Rate: 100.0 taka\n"));
        // Month: cost 600, meals Rahim 3, Karim 3, Salam 1, rate 600 / 7 ≈ 85.71; Rahim 500 − 3 ×
        // 85.71 = 242.87, Karim 300 − 257.13 = 42.87, Salam 100 − 85.71 = 14.29.
        assertTrue(shown, shown.contains("Rahim's balance: 242.87 taka\nKarim's balance: 42.87 taka\n"
                + "Salam's balance: 14.29 taka\nManager has: 300.03 taka"));

        // A day in the middle of last month, for which nothing was seeded.
        Intent other = new Intent(app, Report.class).putExtra("Date", date(1, "yyyyMM") + "15");
        assertTrue(text(start(Report.class, other)).startsWith("No Data"));

        // no meals saved this month yet: each balance is the whole deposit
        meals.getWritableDatabase().delete("DailyMeal", null, null);
        // Today now has no row, yet the remaining balances still appear below "No Data"; Rahim
        // keeps his whole 500.
        has(text(start(Report.class, other.putExtra("Date", date(0, "yyyyMMdd")))), "No Data\nRemaining Balance\nRahim's balance: 500.0 taka");
    }
}
