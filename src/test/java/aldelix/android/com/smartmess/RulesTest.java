/*
 * Checks the rules that run when screens open: pruning old rows and choosing a date window. column
 * drains one cursor column into a list. Each test seeds rows, moves some of their dates with
 * direct SQL or date offsets, opens a screen, and compares what survives or what a report prints.
 */
package aldelix.android.com.smartmess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class RulesTest extends AppTest {

    /**
     * Reads from the cursor's current position, so a fresh cursor yields every row in query order
     * and an empty one yields an empty list; it closes the cursor itself.
     */
    static List<String> column(Cursor c, int col) {
        List<String> values = new ArrayList<>();
        while (c.moveToNext()) values.add(c.getString(col));
        c.close();
        return values;
    }

    // Cleanup: opening the main screen drops old bazar items, last year's meals and older system-2 figures
    @Test
    public void mainScreenDropsOldRows() {
        mess(1, "Rahim", "Karim");
        // Meal days are set 13 months back, 12 months back and one month back.
        String lastYear = date(13, "yyyyMM") + "05", yearAgo = date(12, "yyyyMM") + "10", lastMonth = date(1, "yyyyMM") + "03";
        for (String day : new String[] {lastYear, yearAgo, lastMonth}) meals.addMeal(day, "2,1", "300", "0");
        BazarData bazar = new BazarData(app);
        for (String item : new String[] {"Rice", "Oil", "Fish", "Egg"}) bazar.add(item, "100");
        // The date is spliced in unquoted as a yyyyMMdd number; only row 1, Rice, moves to a year
        // ago.
        bazar.getWritableDatabase().execSQL("UPDATE DailyList SET DATE = " + yearAgo + " WHERE ID = 1");
        // Oil and Egg move to last month, while Fish keeps the date that add gave it.
        bazar.getWritableDatabase().execSQL("UPDATE DailyList SET DATE = " + lastMonth + " WHERE ID IN (2, 4)");
        NonAndroidData figures = new NonAndroidData(app);
        figures.addData("1", "Karim", "300", "20");
        figures.addData("2", "Salam", "200", "15");
        figures.addData("3", "Babul", "100", "10");
        // Karim's row moves to last month and Babul's, below, to 12 months back; Salam keeps the
        // date that addData gave it.
        figures.getWritableDatabase().execSQL("UPDATE Data SET DATE = " + date(1, "yyyyMM") + " WHERE ID = 1");
        figures.getWritableDatabase().execSQL("UPDATE Data SET DATE = " + date(12, "yyyyMM") + " WHERE ID = 3");

        start(MainActivity.class);
        String today = date(0, "yyyyMMdd");
        // in January last year's rows hold December, so they stay
        List<String> kept = Calendar.getInstance().get(Calendar.MONTH) == Calendar.JANUARY
                ? Arrays.asList(lastYear, yearAgo, lastMonth, today) : Arrays.asList(lastMonth, today);
        // today is expected although no meal was added for it here, so a row for today exists
        // after the main screen opens.
        assertEquals(kept, column(meals.viewData(), 0));
        // the leading old items go; last month's Egg after today's Fish stays
        assertEquals(Arrays.asList("Fish", "Egg"), column(bazar.viewList(), 2));
        // Only Salam's row survives, the one whose date was left alone.
        assertEquals(Arrays.asList("Salam"), column(figures.viewData(), 1));
    }

    // Cleanup: opening Deposit Money drops deposits of two months ago and older, keeps last month's
    @Test
    public void depositMoneyDropsOldDeposits() {
        mess(3, "Rahim", "Karim");
        Deposit deposit = new Deposit(app);
        deposit.adddata("1", date(3, "yyyyMM"), "100");
        deposit.adddata("0", date(2, "yyyyMM"), "300");
        deposit.adddata("0", date(1, "yyyyMM"), "200");
        deposit.adddata("0", date(0, "yyyyMM"), "500");
        deposit.adddata("1", date(0, "yyyyMM"), "400");
        MainActivity main = start(MainActivity.class);
        // All five remain after the main screen opens, so deposits are pruned only by Deposit
        // Money.
        assertEquals(5, column(deposit.viewData(), 1).size());

        menu(main, R.id.deposit, DepositMoney.class);
        // Column 1 holds the month and column 3 the amount; the rows from three and two months
        // back are gone.
        assertEquals(Arrays.asList(date(1, "yyyyMM"), date(0, "yyyyMM"), date(0, "yyyyMM")), column(deposit.viewData(), 1));
        assertEquals(Arrays.asList("200", "500", "400"), column(deposit.viewData(), 3));
    }

    // End-of-month window: My Data counts only last month, not the same month a year earlier nor this month
    @Test
    public void myDataCountsOnlyLastMonth() {
        mess(2, "Rahim", "Karim");
        MainActivity main = start(MainActivity.class);
        // The meals are added after MainActivity has opened, so the 13-month-old row escapes the
        // main screen's cleanup and My Data must leave it out by its own window.
        meals.addMeal(date(13, "yyyyMM") + "05", "3,3", "900", "0");
        meals.addMeal(date(1, "yyyyMM") + "03", "2,1", "300", "0");
        meals.addMeal(date(1, "yyyyMM") + "20", "1,2", "150", "0");
        meals.addMeal(date(0, "yyyyMM") + "01", "4,4", "800", "0");

        NonAndroid nonAndroid = menu(main, R.id.nonandroid, NonAndroid.class);
        click(nonAndroid, "My Data");
        String report = text(follow(nonAndroid, MyData.class));
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Locale.US fixes the English month name the heading is matched against.
        String heading = "Data of: " + new SimpleDateFormat("MMMM,yyyy", Locale.US).format(last.getTime());
        // Last month only: 300 + 150 = 450; Rahim 2 + 1 = 3 and Karim 1 + 2 = 3.
        assertTrue(report, report.contains(heading + "\nTotal Cost: 450.0 taka\nRahim's meal: 3.0\nKarim's meal: 3.0\n"));
        // 450 / 6 = 75.0.
        assertTrue(report, report.contains("6.0\nMeal Rate: 75.0 taka"));
    }

    // Meal rate guard: a day and a month with a cost but no meals give rate 0.0, balances the full deposit
    @Test
    public void noMealsGiveRateZero() {
        mess(3, "Rahim", "Karim");
        // Zero meals against a cost of 250, spent by member 1, Karim.
        meals.addMeal(date(0, "yyyyMMdd"), "0,0", "250", "1");
        new Deposit(app).adddata("0", date(0, "yyyyMM"), "300");
        MainActivity main = start(MainActivity.class);

        click(main, "Report");
        String day = text(follow(main, Report.class));
        // The daily report prints the cost as typed, "250", while the monthly one prints "250.0".
        assertTrue(day, day.contains("Total Cost: 250 taka\nSpent By: Karim\nRahim's meal: 0.0\nKarim's meal: 0.0\n"));
        assertTrue(day, day.contains("Total Meal: 0.0\nMeal Rate: 0.0 taka"));
        // With rate 0, the balance is the whole 300 deposit.
        assertTrue(day, day.contains("Rahim's balance: 300.0 taka"));

        ListView list = MonthlyReportTest.months(main.getWindow().getDecorView());
        // Calendar.MONTH already counts from 0, so this is the current month's row with no
        // subtraction.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        list.performItemClick(null, month, month);
        String monthly = text(follow(main, MonthlyReport.class));
        assertTrue(monthly, monthly.contains("Total Cost: 250.0 taka\nRahim's meal: 0.0\nKarim's meal: 0.0\n"));
        assertTrue(monthly, monthly.contains("Total Meal: 0.0\nMeal Rate: 0.0 taka"));
        assertTrue(monthly, monthly.contains("Rahim's balance: 300.0 taka"));
    }
}
