/*
 * Checks that deposits are refused under system 1. Under system 3, a deposit dated last month
 * leaves this month's prompt showing, and two rounds of amounts are entered per member before the
 * month's totals are compared.
 */
package aldelix.android.com.smartmess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;

public class DepositTest extends AppTest {

    static DepositMoney deposit(MainActivity main, String... amounts) {
        DepositMoney money = menu(main, R.id.deposit, DepositMoney.class);
        fill(money, R.id.depositted, amounts);
        return money;
    }

    // Each member's deposit, a second one adding to the first, this month's total; the Today tab asks for it
    @Test
    public void depositsAddUpForTheMonth() {
        wifiOnly();
        mess(1, "Rahim", "Karim", "Salam");
        shadowOf(start(MainActivity.class)).clickMenuItem(R.id.deposit);
        assertEquals("Your mess system doesn't support deposit system.", toast());

        app.getSharedPreferences("Mess Information", Context.MODE_PRIVATE).edit().putInt("MessSystem", 3).commit();
        // A deposit dated last month leaves this month empty, so the main screen still opens its
        // "Set Deposit Money" dialog.
        new Deposit(app).adddata("0", date(1, "yyyyMM"), "700");
        MainActivity main = start(MainActivity.class);
        assertEquals("Set Deposit Money", text(dialog()).split("\n")[0]);
        DepositMoney money = deposit(main, "500", "300", "");
        click(money, "Add");
        assertEquals("Successfully Saved", toast());
        main = follow(money, MainActivity.class);
        assertFalse(text(dialog()).contains("Set Deposit Money"));

        // Worked totals: the first member keeps 500, the second gets 300 + 200 = 500 and the third
        // stays 0, giving 1000; last month's 700 is not counted.
        money = deposit(main, "-", "200", "."); // a sign or point alone adds nothing
        click(money, "Add");
        money = deposit(follow(money, MainActivity.class));
        click(money, "View");
        has(text(follow(money, TotalDeposit.class)), "Deposit of " + date(0, "MMMM, yyyy")
                + "\nRahim's Deposit: 500 taka\nKarim's Deposit: 500.0 taka\nSalam's Deposit: 0 taka\nTotal Deposit: 1000.0 taka\n");
    }
}
