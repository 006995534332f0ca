/*
 * Builds a plain ListView of the month names, with the same month icon on every row. On a tap it
 * starts MonthlyReport, passing the chosen month's two-digit number and its name as extras.
 */
package aldelix.android.com.smartmess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Arrays;

//The month tab: the twelve months of this year, each opening its MonthlyReport
public class MonthList extends Fragment {
    String[] month = {"January","February","March","April","May","June","July","August","September","October","November","December"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        // The icon array is sized from month, so the adapter gets exactly one icon for each name.
        int[] icon = new int[month.length];
        Arrays.fill(icon, R.drawable.month);
        list.setAdapter(new List(getActivity(), month, icon));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getContext(), MonthlyReport.class);
                // Position is zero-based, so tapping March (position 2) sends "03"; %02d pads
                // single digits to two.
                i.putExtra("MonthNo", String.format("%02d", position + 1));
                i.putExtra("Month", month[position]);
                startActivity(i);
            }
        });
        return list;
    }
}
