/*
 * Shows the meal report for the previous calendar month, always taken from the current date rather
 * than passed in. onCreate derives a display label and a six-digit year-month key for that month.
 * mydata() then walks the meal rows from newest to oldest, sums the matching rows through
 * calculatemyinfo into taka, mealno and tmeal, and sets check. Add draws the totals only when
 * check is set, converting taka from total cost to a per-meal rate after the cost row is drawn;
 * otherwise the status text reports the missing data.
 */
package aldelix.android.com.smartmess;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyData extends AppCompatActivity {
    database db;
    Mealinfo mealInfo;
    /**
     * taka starts as summed cost and becomes the per-meal rate in Add; tmeal holds meals per
     * member index.
     */
    Double taka=0.0,mealno=0.0,tmeal[];
    String date,year,month;
    int total;
    Cursor cursor;
    /**
     * Set by mydata only when some row falls in the target month; it gates Add, which unboxes
     * every tmeal slot.
     */
    boolean check;
    TextView label,status;
    LinearLayout row,repeat;
    String date2;
    /**
     * Index 0 is January, so calendar month m sits at index m-1.
     */
    String[]monthname={"January","February","March","April","May","June","July","August","September","October","November","December"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        super.setTitle("My Data");
        setContentView(R.layout.activity_my_data);
        ad();
        mealInfo=new Mealinfo(this);
        db=new database(this);
        total=db.getTotal();

        date2= new SimpleDateFormat("MM").format(new Date());
        // Label for the previous month: January gives December of the previous year; otherwise
        // month m maps to monthname[m-2], so "05" gives April.
        if(Integer.parseInt(date2)==1)
            date2=monthname[11]+","+Integer.toString((Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())))-1);

        else
            date2=monthname[Integer.parseInt(date2)-2]+","+Integer.toString(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())));

        tmeal=new Double[total];
        status=(TextView)findViewById(R.id.textView70);
        repeat=(LinearLayout)findViewById(R.id.repeatagain);

        month=new SimpleDateFormat("MM").format(new Date());
        year=new SimpleDateFormat("yyyy").format(new Date());
        // Builds the zero-padded previous month to match the key format: "05" becomes "04", "11"
        // becomes "10", and January becomes "12" of the previous year.
        if(Integer.parseInt(month)>1) {
            if(Integer.parseInt(month)-1<10)
                month="0"+Integer.toString((Integer.parseInt(month)-1));
            else
                month = Integer.toString(Integer.parseInt(month)-1);
        }
        else
        {
            year=Integer.toString(Integer.parseInt(year)-1);
            month=Integer.toString(12);
        }
        // The six-digit key, year then month, compared with the first six characters of each meal
        // row.
        date=year+month;
        mydata();
        // Add runs only when a row matched, so calculatemyinfo has set every tmeal slot; otherwise
        // this message replaces the status set in mydata.
        if(check)
            Add();
        else
            status.setText("Sorry !! You haven't added previous month's data here.");

    }

    /**
     * Appends to repeatagain, in order: total cost, each member's meals, total meals and meal
     * rate.
     */
    public void Add(){

            row=new LinearLayout(this);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0,0,0,5);
            row.setLayoutParams(lp);
            row.setPadding(8,8,8,8);
            row.setBackgroundColor(Color.WHITE);
            row.setOrientation(LinearLayout.HORIZONTAL);

            repeat.addView(row);

            label=new TextView(this);
            label.setText("Total Cost: ");
            label.setTextSize(20);
            label.setTextColor(getResources().getColor(R.color.border));
            row.addView(label);

            label=new TextView(this);
            label.setText(taka+" taka");
            label.setTextSize(20);
            label.setTextColor(Color.BLACK);
            row.addView(label);

            // Member rows are matched to tmeal by position, so the cursor is read for total rows
            // in member-index order.
            Cursor c=db.viewMemberInfo();
            c.moveToFirst();
            for(int i=0;i<total;i++) {

                row=new LinearLayout(this);
                row.setLayoutParams(lp);
                row.setBackgroundColor(Color.WHITE);
                row.setPadding(8,8,8,8);
                row.setOrientation(LinearLayout.HORIZONTAL);

                repeat.addView(row);

                label=new TextView(this);
                label.setText(c.getString(1)+"'s meal: ");
                label.setTextSize(20);
                label.setTextColor(Color.GRAY);
                row.addView(label);

                label=new TextView(this);
                label.setText(Double.toString(tmeal[i]));
                label.setTextSize(20);
                label.setTextColor(Color.BLACK);
                row.addView(label);

                c.moveToNext();
            }
            c.close();

            // Zero meals give a rate of 0.0 instead of a division by zero; otherwise the rate is
            // cost over meals, so 900 over 40 gives 22.5.
            taka=mealno==0 ? 0.0 : taka/mealno; //cost per meal

            // Truncates down to two decimals, so 22.229 shows as 22.22.
            taka=Math.floor(taka*100)/100;


            row=new LinearLayout(this);
            row.setLayoutParams(lp);
            row.setPadding(8,8,8,8);
            row.setBackgroundColor(Color.WHITE);
            row.setOrientation(LinearLayout.HORIZONTAL);

            repeat.addView(row);

            label=new TextView(this);
            label.setText("Tota Meal: ");
            label.setTextSize(20);
            label.setTextColor(getResources().getColor(R.color.border));
            row.addView(label);

            label=new TextView(this);
            label.setText(Double.toString(mealno));
            label.setTextSize(20);
            label.setTextColor(Color.BLACK);
            row.addView(label);

            row=new LinearLayout(this);
            row.setLayoutParams(lp);
            row.setPadding(8,8,8,8);
            row.setBackgroundColor(Color.WHITE);
            row.setOrientation(LinearLayout.HORIZONTAL);

            repeat.addView(row);

            label=new TextView(this);
            label.setText("Meal Rate: ");
            label.setTextSize(20);
            label.setTextColor(getResources().getColor(R.color.border));
            row.addView(label);

            label=new TextView(this);
            label.setText(Double.toString(taka)+" taka");
            label.setTextSize(20);
            label.setTextColor(Color.BLACK);
            row.addView(label);

    }

    /**
     * Scans from the last row backwards, skipping newer rows, accumulating rows of the target
     * month and stopping at the first older row. This relies on rows being ordered by key. The
     * "Data of" status is set whenever the table is non-empty.
     */
    public void mydata() {
        cursor = mealInfo.viewData();
        if (cursor.moveToFirst()) {
            status.setText("Data of: "+ date2);
            cursor.moveToLast();
            do{
                if(Integer.parseInt(date)==Integer.parseInt((cursor.getString(0)).substring(0, 6))) {
                    check=true;

                    calculatemyinfo(cursor);
                }
                else if(Integer.parseInt(date)>Integer.parseInt((cursor.getString(0)).substring(0, 6)))
                    break;
            }while (cursor.moveToPrevious());
        }
        cursor.close();
    }

    /**
     * Adds this row's meals into tmeal by member index up to total and into mealno. Indexes past
     * the viewMeal result become 0.0 only if still unset, and column 2 is summed into taka as
     * cost.
     */
    public void calculatemyinfo(Cursor cur){
        Double[] m=mealInfo.viewMeal(cur);
        for(int i=0;i<total;i++){
            if(i<(m.length)){
                if(tmeal[i]==null)
                    tmeal[i]=m[i];
                else
                    tmeal[i]+=m[i];
                mealno+=m[i];
            }
            else{
                if(tmeal[i]==null)
                    tmeal[i]=0.0;
            }
        }
        taka+=Double.parseDouble(cur.getString(2));

    }

    /**
     * Shows and loads the banner only while mobile data or Wi-Fi is connected; otherwise it hides
     * the banner with GONE.
     */
    public void ad() {
        boolean status = false;

        AdView adview;
        adview = (AdView) findViewById(R.id.adView);
        //check mobile data or wifi connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
        {
            status = true;
        }

        if (status) {
            //show ad
            adview.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adview.loadAd(adRequest);
        } else {
            //hide ad
            adview.setVisibility(View.GONE);
        }
    }
}
