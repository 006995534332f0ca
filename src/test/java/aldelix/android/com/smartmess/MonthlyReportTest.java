/*
 * Drives the main screen's month list in Robolectric and checks the monthly report text against
 * hand-worked figures. months searches the window's view tree for the list. The test seeds this
 * month's meals and deposits, clicks the row for the current month and reads the report that
 * follows. A click on the next month's row must then show "No Data".
 */
package aldelix.android.com.smartmess;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;

public class MonthlyReportTest extends AppTest {

    /**
     * Depth-first search that returns the first ListView in child order, or null if the tree has
     * none; the loop condition checks instanceof before each cast, so a plain View ends the loop
     * at once. RulesTest reuses it.
     */
    static ListView months(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = months(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    // The month list opens that month's report: totals, meals, rate, and in system 3 balances
    @Test
    public void monthListOpensTheMonthsReport() {
        wifiOnly();
        mess(3, "Rahim", "Karim", "Salam");
        meals.addMeal(date(0, "yyyyMM") + "01", "2,1,1", "400", "0");
        meals.addMeal(date(0, "yyyyMM") + "02", "2,1", "200", "1");
        new Deposit(app).adddata("0", date(0, "yyyyMM"), "500");
        new Deposit(app).adddata("1", date(0, "yyyyMM"), "100");
        MainActivity main = start(MainActivity.class);
        ListView list = months(main.getWindow().getDecorView());
        // List rows start at 0, so month 5 is row 4, which the click below uses.
        int month = Integer.parseInt(date(0, "MM"));
        list.performItemClick(null, month - 1, month - 1);

        String report = text(follow(main, MonthlyReport.class));
        // 400 + 200 = 600; Rahim 2 + 2 = 4, Karim 1 + 1 = 2, and Salam 1 only, because the second
        // day lists two meals.
        assertTrue(report, report.contains("Total Cost: 600.0 taka\nRahim's meal: 4.0\nKarim's meal: 2.0\nSalam's meal: 1.0\n"));
        // 600 / 7 = 85.714…, shown to two places.
        assertTrue(report, report.contains("Total Meal: 7.0\nMeal Rate: 85.71 taka"));
        // 500 - 4 * 85.71, 100 - 2 * 85.71, no deposit: - 1 * 85.71
        assertTrue(report, report.contains("Rahim's balance: 157.16 taka\nKarim's balance: -71.42 taka\nSalam's balance: -85.71 taka\nManager has: 85.74 taka"));

        // month % 12 picks the row after the current month and wraps month 12 to row 0; nothing
        // was seeded for that month.
        list.performItemClick(null, month % 12, month % 12);
        assertTrue(text(follow(main, MonthlyReport.class)).contains("No Data"));
    }
}
