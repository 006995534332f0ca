/*
 * Shows every row stored by NonAndroidData under a previous-month heading. For each row it shows
 * the member name, the total cost, and one meal value per member, labelled with names from
 * database.viewMemberInfo. onCreate opens both cursors, and count walks the saved rows and calls
 * viewData for each, rewinding the member cursor c before the next row. Both cursors are closed
 * once the views are built. When the table is empty, only "Not saved yet" is shown.
 */
package aldelix.android.com.smartmess;

import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NonAndroidSaved extends AppCompatActivity {
    Cursor c,cursor;
    String date;
    database user;
    TextView name,cost,user2,meal2,text;
    NonAndroidData nonAndroidData;
    LinearLayout data,rowLayout;
    int total;
    String[] month = {"January","February","March","April","May","June","July","August","September","October","November","December"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        super.setTitle("Roommate's Data");
        setContentView(R.layout.activity_non_android_saved);
        ad ();
        nonAndroidData = new NonAndroidData(this);
        user= new database(this);
        total = user.getTotal ();
        c=user.viewMemberInfo ();
        c.moveToFirst ();
        cursor = nonAndroidData.viewData ();
        // The label is built the same way as in NonAndroid: month "01" gives December of the
        // previous year, and any other month gives month[MM-2].
        date =new SimpleDateFormat("MM").format(new Date());
        if(Integer.parseInt (date)==1)
        {
            date=month[11]+", "+Integer.toString(Integer.parseInt (new SimpleDateFormat("yyyy").format(new Date()))-1);
        }

        else
        {
            date=month[Integer.parseInt (date)-2]+", "+Integer.toString(Integer.parseInt (new SimpleDateFormat("yyyy").format(new Date())));
        }
        text= (TextView) findViewById(R.id.textView57);
        data = (LinearLayout) findViewById(R.id.adddata);
        // count reads both cursors, so it must run before they are closed below.
        count();
        c.close ();
        cursor.close ();
    }
    public void count()
    {
        // moveToFirst returns false on an empty table, which chooses the "Not saved yet" text.
        if(cursor.moveToFirst ()){
            text.setText ("Data of: "+date);
            cursor.moveToFirst ();
            do {
                viewData (cursor);
                // viewData advances c once per member, so c is rewound here. Without this, the
                // next record would read past the last member row.
                c.moveToFirst ();
            }while(cursor.moveToNext ());}
        else{
            text.setText ("Not saved yet");
        }
    }
    public void viewData(Cursor cursor)
    {
        // Parses the MEAL column of the current saved row. A blank or non-numeric piece throws
        // here and stops the screen from building.
        Double[] meal= nonAndroidData.viewMeal (cursor);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0,0,0,5);
        rowLayout= new LinearLayout(this);
        rowLayout.setLayoutParams (lp);
        rowLayout.setPadding(8,8,8,8);
        rowLayout.setBackgroundColor(Color.WHITE);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        data.addView(rowLayout);
        name = new TextView (this);
        name.setText ("Member Name: ");
        name.setTextSize(20);
        name.setTextColor(getResources ().getColor (R.color.border));
        rowLayout.addView(name);
        cost = new TextView (this);
        cost.setText (cursor.getString (1));
        cost.setTextSize(20);
        cost.setTextColor(Color.BLACK);
        rowLayout.addView (cost);
        rowLayout= new LinearLayout(this);
        rowLayout.setLayoutParams (lp);
        rowLayout.setPadding(8,8,8,8);
        rowLayout.setBackgroundColor(Color.WHITE);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        data.addView(rowLayout);
        cost = new TextView (this);
        cost.setText ("Total Cost: ");
        cost.setTextSize(20);
        cost.setTextColor(getResources ().getColor (R.color.border));
        rowLayout.addView(cost);
        cost = new TextView (this);
        cost.setText (cursor.getString (2)+" taka");
        cost.setTextSize(20);
        cost.setTextColor(Color.BLACK);
        rowLayout.addView (cost);
        // meal[i] is paired with the i-th member row. Missing values show as 0.0: with total=3 and
        // a stored "2,1.5", the third member shows 0.0. Values beyond total are not shown.
        for (int i = 0; i < total; ++i)
        {
            rowLayout= new LinearLayout(this);
            rowLayout.setLayoutParams (lp);
            rowLayout.setBackgroundColor(Color.WHITE);
            rowLayout.setPadding(8,8,8,8);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            data.addView(rowLayout);
            user2 = new TextView (this);
            user2.setText (c.getString (1)+"'s meal: ");
            user2.setTextSize(20);
            user2.setTextColor(Color.GRAY);
            rowLayout.addView(user2);
            meal2 = new TextView (this);
            // Falls back to 0.0 when the stored list is shorter than the member count.
            meal2.setText (Double.toString (i < meal.length ? meal[i] : 0.0));
            meal2.setTextSize(20);
            meal2.setTextColor(Color.BLACK);
            rowLayout.addView (meal2);
            c.moveToNext ();
        }
        // This row gets no child views and closes each record.
        rowLayout = new LinearLayout(this);
        rowLayout.setLayoutParams (lp);
        rowLayout.setPadding(8,8,8,8);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        data.addView(rowLayout);
    }
    /**
     * Loads a banner only when the mobile or Wi-Fi network info reports CONNECTED. Otherwise it
     * sets the view to GONE. It must run after setContentView so that findViewById can find the
     * view.
     */
    public void ad ()
    {
        boolean status=false;
        AdView adview = (AdView) findViewById (R.id.adView);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService (CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo (ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo (ConnectivityManager.TYPE_WIFI);
        if((mobileInfo != null && mobileInfo.getState () == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState () == NetworkInfo.State.CONNECTED))
        {
            status=true;
        }
        if (status) {
            adview.setVisibility (View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder ().setRequestAgent ("android_studio:ad_template").build ();
            adview.loadAd (adRequest);
        } else {
            adview.setVisibility (View.GONE);
        }
    }
}
