/*
 * Builds last month's meal rows and compares the three end-of-month reports, one per mess system,
 * against totals worked out by hand. Each meal string holds one count per member in the order the
 * members were added. The expected figures show that addMeal's last argument is the index of the
 * member credited with that cost. Rows two months back and in this month carry 999 so that
 * counting the wrong month would change every total.
 */
package aldelix.android.com.smartmess;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EndOfMonthTest extends AppTest {

    void seed(String day, String meal, String cost, String by) {
        meals.addMeal(date(1, "yyyyMM") + day, meal, cost, by);
    }

    void notCounted() {
        meals.addMeal(date(2, "yyyyMM") + "15", "5,5,5", "999", "2");
        meals.addMeal(date(0, "yyyyMM") + "01", "5,5,5", "999", "2");
    }

    // System 1's end-of-month report: last month's totals, each member's spending, bill and balance
    @Test
    public void managerReportSettlesLastMonth() {
        wifiOnly();
        mess(1, "Rahim", "Karim", "Salam");
        MainActivity main = start(MainActivity.class);
        ManagerReport empty = menu(main, R.id.nonandroid, ManagerReport.class);
        TextView header = (TextView) empty.findViewById(R.id.textView69);
        // The header starts in Bengali script and switches to the English text after the English
        // button, on the same TextView.
        assertTrue(header.getText().toString().startsWith("এখানে আপনি গত মাসের হিসাব"));
        click(empty, "English");
        assertTrue(header.getText().toString().startsWith("You'll find the final monthly calculation of previous month"));

        seed("03", "2,1,1", "300", "0");
        seed("12", "1,2,1", "200", "1");
        seed("20", "1,1,0", "100", "0");
        notCounted();
        // Worked numbers: costs 300 + 200 + 100 = 600 and meals 4 + 4 + 2 = 10 give a rate of 60.
        // The first member paid 400 against a bill of 4 × 60 = 240 and gets 160. The second paid
        // 200 against 240 and pays 40, and the third paid nothing, shown as Not Saved, against
        // 120.
        has(text(menu(main, R.id.nonandroid, ManagerReport.class)), "Report of: " + date(1, "MMMM, yyyy") + "\nGeneral Information\n"
                + " Monthly Cost: 600.0 taka\n Total Meal: 10.0\n Meal Rate: 60.0 taka\n"
                + "Rahim\n Total Cost: 400.0 taka\n Total Meal: 4.0\n Meal Bill: 240.0 taka\n Will Get: 160.0 taka\n"
                + "Karim\n Total Cost: 200.0 taka\n Total Meal: 4.0\n Meal Bill: 240.0 taka\n Will Pay: 40.0 taka\n"
                + "Salam\n Total Cost: Not Saved\n Total Meal: 2.0\n Meal Bill: 120.0 taka\n Will Pay: 120.0 taka\n");
    }

    // System 3's end-of-month report: last month's deposits against cost and meals
    @Test
    public void depositReportSettlesLastMonth() {
        wifiOnly();
        mess(3, "Rahim", "Karim", "Salam");
        seed("02", "2,1,1", "300", "0");
        seed("15", "2,2,2", "500", "1");
        notCounted();
        Deposit deposit = new Deposit(app);
        deposit.adddata("0", date(2, "yyyyMM"), "999");
        deposit.adddata("0", date(1, "yyyyMM"), "500");
        deposit.adddata("1", date(1, "yyyyMM"), "100");
        deposit.adddata("2", date(1, "yyyyMM"), "300");
        deposit.adddata("0", date(0, "yyyyMM"), "999");
        // Worked numbers: deposits 500 + 100 + 300 = 900 less costs 300 + 500 = 800 leave 100.
        // Meals 4 + 3 + 3 = 10 give a rate of 80, so bills of 320, 240 and 240 are set against
        // each member's deposit; the 999 deposits outside last month stay out.
        has(text(menu(start(MainActivity.class), R.id.nonandroid, DepositReport.class)), "General Information\n Total Deposit: 900.0 taka\n"
                + " Monthly Cost: 800.0 taka\n Remaining Balance: 100.0 taka\n Total Meal: 10.0\n Meal Rate: 80.0 taka\n"
                + "Rahim\n Deposit: 500.0 taka\n Total Meal: 4.0\n Meal Bill: 320.0 taka\n Will Get: 180.0 taka\n"
                + "Karim\n Deposit: 100.0 taka\n Total Meal: 3.0\n Meal Bill: 240.0 taka\n Will Pay: 140.0 taka\n"
                + "Salam\n Deposit: 300.0 taka\n Total Meal: 3.0\n Meal Bill: 240.0 taka\n Will Get: 60.0 taka\n");
    }

    // System 2: the manager saves the others' last-month figures and the final report adds his own
    @Test
    public void nonAndroidDataJoinsTheFinalReport() {
        wifiOnly();
        mess(2, "Rahim", "Karim", "Salam");
        seed("03", "2,1,1", "300", "0");
        seed("18", "1,1,0", "200", "0");
        MainActivity main = start(MainActivity.class);
        NonAndroid entry = menu(main, R.id.nonandroid, NonAndroid.class);
        assertEquals("Report of " + date(1, "MMMM, yyyy"), text(dialog()).split("\n")[0]);
        // The picture dialog is shown just before the report dialog, so it is second from the end
        // of the shown dialogs.
        Dialog pictures = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        has(text(pictures), "[image]\nPrevNextSkip");
        press(dialog(), BUTTON_POSITIVE);
        assertEquals("Good Luck", toast());
        click(pictures, "Skip");
        assertFalse(pictures.isShowing());

        click(entry, "Save");
        assertEquals("Please Enter Total Cost", toast());
        // The inputs are the total cost, then one meal count per member. With three values the
        // last member's count is still blank and the save is refused; a lone point is refused the
        // same way.
        fill(entry, R.id.nonandroid, "300", "0", "2");
        click(entry, "Save");
        assertEquals("Please fillup all field", toast());
        fill(entry, R.id.nonandroid, "300", "0", "2", ".");
        click(entry, "Save");
        assertEquals("Please fillup all field", toast());
        fill(entry, R.id.nonandroid, "300", "0", "2", "0");
        click(entry, "Save");
        assertEquals("Successfully Saved !!!", toast());
        entry = follow(entry, NonAndroid.class);
        ((Spinner) entry.findViewById(R.id.spinner3)).setSelection(1);
        fill(entry, R.id.nonandroid, "150", "0", "0", "1");
        click(entry, "Save");
        entry = follow(entry, NonAndroid.class);
        ((Spinner) entry.findViewById(R.id.spinner3)).setSelection(1);
        fill(entry, R.id.nonandroid, "200", "0", "0", "2");
        click(entry, "Update");
        assertEquals("Successfully Updated !!!", toast());
        entry = follow(entry, NonAndroid.class);

        click(entry, "Saved Data");
        has(text(follow(entry, NonAndroidSaved.class)), "Member Name: Karim\nTotal Cost: 300 taka\nRahim's meal: 0.0\n"
                + "Karim's meal: 2.0\nSalam's meal: 0.0\n\nMember Name: Salam\nTotal Cost: 200 taka\nRahim's meal: 0.0\n"
                + "Karim's meal: 0.0\nSalam's meal: 2.0\n");
        click(entry, "My Data");
        String mine = text(follow(entry, MyData.class));
        // Only the seeded rows count here: costs 300 + 200 = 500 over meals 3 + 2 + 1 = 6, so 500
        // / 6 shows as 83.33.
        has(mine, "Total Cost: 500.0 taka\nRahim's meal: 3.0\nKarim's meal: 2.0\nSalam's meal: 1.0\n");
        has(mine, "Meal Rate: 83.33 taka");
        click(entry, "Final Monthly Report");
        // Worked numbers: 500 + 300 + 200 = 1000 over meals 3, 2 + 2 = 4 and 1 + 2 = 3 gives a
        // rate of 100. Bills of 300, 400 and 300 are set against costs of 500, 300 and 200.
        has(text(follow(entry, MonthlyCalculation.class)), "Report of: " + date(1, "MMMM, yyyy") + "\nGeneral Information\n"
                + " Monthly Cost: 1000.0 taka\n Total Meal: 10.0\n Meal Rate: 100.0 taka\n"
                + "Rahim\n Total Cost: 500.0 taka\n Total Meal: 3.0\n Meal Bill: 300.0 taka\n Will Get: 200.0 taka\n"
                + "Karim\n Total Cost: 300.0 taka\n Total Meal: 4.0\n Meal Bill: 400.0 taka\n Will Pay: 100.0 taka\n"
                + "Salam\n Total Cost: 200.0 taka\n Total Meal: 3.0\n Meal Bill: 300.0 taka\n Will Pay: 100.0 taka\n");

        // a member who joined after the figures were saved has no meals in them
        members.addPrimaryMember("Babul", "DU");
        click(entry, "Saved Data");
        has(text(follow(entry, NonAndroidSaved.class)), "Salam's meal: 2.0\nBabul's meal: 0.0\n");
    }
}
