/*
 * Gives the main screen's pager a Today fragment at position 0 and a MonthList at any other
 * position, with titles to match.
 */
package aldelix.android.com.smartmess;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

//The two tabs of the main screen: today's meals and the month list
public class TabAdapter extends FragmentPagerAdapter {

    public TabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new Today();
        return new MonthList();
    }

    @Override
    public int getCount() {
        // This count is fixed at two, so getItem and getPageTitle only see positions 0 and 1;
        // adding a tab means changing all three methods.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return "Today";
        return "Month";
    }
}
