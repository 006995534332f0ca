/*
 * Walks a bazar list through its tips dialog and two added items. One item is priced, which moves
 * it to the purchased list and adds its price to today's cost in the meal table. The test then
 * changes that price and opens the purchased list.
 */
package aldelix.android.com.smartmess;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;

public class BazarTest extends AppTest {

    double todaysCost() {
        Cursor c = meals.viewData();
        // Takes the meal table's last row as today's and its third column as the cost; on an empty
        // table this throws.
        c.moveToLast();
        return Double.parseDouble(c.getString(2));
    }

    static ListAdapter list(BazarList bazar, int id) {
        return ((ListView) bazar.findViewById(id)).getAdapter();
    }

    BazarList addItem(BazarList bazar, String name) {
        // Each added item restarts BazarList, so the fresh screen is returned and calls chain.
        click(bazar, "Add Item");
        type(dialog(), R.id.editText23, name);
        click(dialog(), "Add");
        return follow(bazar, BazarList.class);
    }

    // Tips, items added, one priced (its price joins today's cost), its price changed, the purchased list
    @Test
    public void pricedItemsMoveAndAddToTodaysCost() {
        wifiOnly();
        mess(1, "Rahim", "Karim");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.button11).performClick();
        BazarList bazar = follow(main, BazarList.class);
        assertEquals("TIPS", text(dialog()).split("\n")[0]);
        press(dialog(), BUTTON_POSITIVE);
        // Confirming the tips dialog stores Permission as false in the mess preferences.
        assertFalse(app.getSharedPreferences("Mess Information", Context.MODE_PRIVATE).getBoolean("Permission", true));

        click(bazar, "Add Item");
        click(dialog(), "Add");
        assertEquals("Please enter item name.", toast());
        bazar = addItem(addItem(bazar, "Rice"), "Oil");
        assertEquals(2, list(bazar, R.id.listView3).getCount());

        double cost = todaysCost();
        // With today's row removed, the later cost check holds only if saving a price writes that
        // row anew.
        meals.remove(date(0, "yyyyMMdd")); // no row for today yet, as when the list stays open past midnight
        list(bazar, R.id.listView3).getView(0, null, null).findViewById(R.id.imageButton3).performClick();
        click(dialog(), "Save");
        assertEquals("Please Enter Price !!", toast());
        type(dialog(), R.id.editText24, ".");
        click(dialog(), "Save");
        assertEquals("Please Enter Price !!", toast());
        type(dialog(), R.id.editText24, "300");
        click(dialog(), "Save");
        assertEquals(cost + 300, todaysCost(), 0.001);

        bazar = follow(bazar, BazarList.class);
        // The priced item leaves the open list, so the remaining item moves to position 0.
        assertEquals("Oil", list(bazar, R.id.listView3).getItem(0));
        assertEquals(1, list(bazar, R.id.listView3).getCount());
        ListAdapter bought = list(bazar, R.id.listView5);
        assertEquals("Rice", bought.getItem(0));
        assertTrue(text(bought.getView(0, null, null)).contains("Price: 300"));
        bought.getView(0, null, null).findViewById(R.id.imageView5).performClick();
        type(dialog(), R.id.editText24, ".");
        click(dialog(), "Save");
        assertEquals("Please Enter Price !!", toast());
        type(dialog(), R.id.editText24, "250");
        click(dialog(), "Save");
        // The new price replaces the old one rather than adding to it: today's cost reads cost +
        // 250, not cost + 550.
        assertEquals(cost + 250, todaysCost(), 0.001);

        click(follow(bazar, BazarList.class), "Purchased List");
        PurchasedList purchased = follow(bazar, PurchasedList.class);
        assertEquals("Rice", ((ListView) purchased.findViewById(R.id.listView4)).getAdapter().getItem(0));
    }
}
