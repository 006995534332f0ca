/*
 * Builds the final report for the previous calendar month. It derives that month's yyyyMM key,
 * adds up the meal entries whose date starts with the key, and totals the deposits recorded under
 * it. It then builds the summary and per-member rows as views in code. onCreate must call name,
 * calculation and deposit before Add, because they fill the shared fields (name, usermeal, taka,
 * mealno, cost, depo, check) that Add reads. When no meal entry matched, a notice with
 * language-toggle buttons replaces the report. The ad banner loads only on a connected mobile or
 * Wi-Fi network.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DepositReport extends AppCompatActivity {
    NonAndroidData na;
    Mealinfo mf;
    database db;
    Cursor cursor;
    /**
     * name holds member names in cursor order, and index i is assumed to match usermeal[i] and
     * cost[i]; Add calls name.get(i) for every i below total.
     */
    ArrayList<String> name, meal;
    /**
     * Member count from db.getTotal(); it sizes usermeal and cost and bounds every per-member
     * loop.
     */
    int total;
    String date,date2;
    /**
     * Per-member meal sums for the month; a slot stays null until calculatemyinfo first reaches
     * it.
     */
    Double[] usermeal;
    /**
     * Per-member deposit for the month, indexed by the member number stored in the deposit row;
     * null means no deposit, which Add shows as 0.0 and bills in full.
     */
    Double[] cost;
    LinearLayout lt, lt2, repeat;
    TextView t, t2;
    String month, year;
    Button bangla, english;
    EditText e;
    /**
     * taka is the month's summed cost, mealno its summed meals and depo its summed deposits; all
     * start at zero and only grow.
     */
    Double taka = 0.0;
    Double mealno = 0.0;
    Double mealrate = 0.0;
    Double mealbill = 0.0;
    Double depo=0.0;
    /**
     * Becomes true once any meal entry matches the month key, which decides between the report and
     * the notice.
     */
    boolean check=false;
    String monthname[]={"January","February","March","April","May","June","July","August","September","October","November","December"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_report);
        ad();
        super.setTitle("Final Report");
        repeat = (LinearLayout) findViewById(R.id.calculate);
        t2 = (TextView) findViewById(R.id.textView69);
        // label of the previous month, e.g. "December, 2017"
        date2 = new SimpleDateFormat("MM").format(new Date());
        // January rolls back to December of the previous year, hence index 11; otherwise month
        // minus 2 maps to the zero-based previous month, e.g. "03" gives monthname[1], February.
        if(Integer.parseInt(date2)==1)
        {
            date2=monthname[11]+", "+Integer.toString((Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()))-1));
        }
        else{
            date2=monthname[Integer.parseInt(date2)-2]+", "+Integer.toString((Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()))));
        }
        // previous month as yyyyMM
        month = new SimpleDateFormat("MM").format(new Date());
        year = new SimpleDateFormat("yyyy").format(new Date());
        // A January run yields year minus one and "12"; July yields "06"; November yields "10", so
        // the key stays six digits, e.g. "201712", and compares directly against the first six
        // characters of stored dates.
        if (Integer.parseInt(month) > 1)
            if (Integer.parseInt(month) - 1 < 10)
                month = "0" + Integer.toString(Integer.parseInt(month) - 1);
            else
                month = Integer.toString(Integer.parseInt(month) - 1);
        else {
            year = Integer.toString(Integer.parseInt(year) - 1);
            month = Integer.toString(12);
        }
        date = year + month;
        bangla = (Button) findViewById(R.id.button22);
        english = (Button) findViewById(R.id.button21);
        db = new database(this);
        mf = new Mealinfo(this);
        na = new NonAndroidData(this);
        name = new ArrayList<String>();
        meal = new ArrayList<String>();
        // total must be read before the arrays are allocated, since both are sized by it.
        total = db.getTotal();
        usermeal = new Double[total];
        cost=new Double[total];
        // Order matters: calculation sets check and the sums, and deposit fills cost and depo, all
        // before Add or the notice runs.
        name();
        calculation();
        deposit();
        if (check) {
            english.setVisibility(View.GONE);
            bangla.setVisibility(View.GONE);
            Add();
        }
        else {
            english.setVisibility(View.VISIBLE);
            // This text also overwrites the "Report of" header that calculation sets whenever any
            // meal entry exists, so the header shows only when check is true.
            t2.setText("এখানে আপনি গত মাসের হিসাব (যেমন, কে কত টাকা ডিপোজিট  রেখেছে, কে কত মিল খেয়েছে, কে কত টাকা অতিরিক্ত দিবে বা পাবে ইত্যাদি) পাবেন। যেহেতু আপনি গত মাসের বাজার ডাটা সেভ করেন নি, তাই আপাতত কোন হিসাব দেখানো যাচ্ছে না। দয়া করে এই মাসের সম্পূর্ণ বাজার ডাটা সেভ করুন। তারপর আগামি মাসেই আপনি এই মাসের সব হিসাব পেয়ে যাবেন। ধন্যবাদ। ");
            alert();

        }

    }

    public void name() {
        // Column 1 of each member row is taken as the name; an empty cursor leaves name empty.
        cursor = db.viewMemberInfo();
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            do {
                name.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    public void calculation() {
        cursor = mf.viewData();

        // With no entries at all, nothing is set and check stays false.
        if (cursor.moveToFirst()) {
            cursor.moveToLast();
            t2.setText("Report of: "+ date2);
            // walk back from the newest entry until the previous month is passed
            do {
                // Column 0 is expected to begin with yyyyMM, e.g. "20171215..." gives 201712; rows
                // newer than the key fall through and are skipped.
                if (Integer.parseInt(date) == Integer.parseInt(cursor.getString(0).substring(0, 6))) {
                    check=true;
                    calculatemyinfo(cursor);
                }
                else if (Integer.parseInt(date)>Integer.parseInt(cursor.getString(0).substring(0, 6)))
                {
                    // The early stop assumes rows are stored in ascending date order, so the first
                    // older key ends the scan.
                    break;
                }
            } while (cursor.moveToPrevious());

        }
        cursor.close();

    }

    /**
     * Adds one entry's per-member meal counts into usermeal and mealno, and its cost into taka.
     * Example: total 3 and m = {2.0, 1.5} add 2.0 and 1.5 to members 0 and 1, set member 2 to 0.0
     * if still null, and raise mealno by 3.5; values of m beyond total are ignored.
     */
    public void calculatemyinfo(Cursor cur) {
        Double[] m = mf.viewMeal(cur);
        for (int i = 0; i < total; i++) {
            if (i < m.length) {
                if (usermeal[i] == null)
                    usermeal[i] = m[i];
                else
                    usermeal[i] = usermeal[i] + m[i];
                mealno = mealno + m[i];
            }
            else if(usermeal[i]==null)
                usermeal[i]=0.0;
        }
        // Column 2 holds the entry's cost as a numeric string; a non-numeric value throws here.
        taka = taka + Double.parseDouble(cur.getString(2));
    }

    public void Add() {

        // The zero guard covers a month with no meals; e.g. taka 3000 and mealno 120 give a rate
        // of 25.0.
        mealrate = mealno == 0 ? 0.0 : taka / mealno;
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        lp.setMargins(5, 0, 5, 5);
        lt = new LinearLayout(this);
        lt.setOrientation(LinearLayout.VERTICAL);
        lt.setBackgroundColor(getResources().getColor(R.color.border));
        lt.setPadding(0, 2, 0, 2);
        lt.setLayoutParams(lp2);
        repeat.addView(lt);
        t = new TextView(this);
        t.setText("General Information");
        t.setTextAlignment(LinearLayout.TEXT_ALIGNMENT_CENTER);
        t.setTextSize(20);
        t.setTextColor(Color.BLACK);
        lt.addView(t);
        lt2 = new LinearLayout(this);
        lt2.setOrientation(LinearLayout.VERTICAL);
        lt2.setBackground(getResources().getDrawable(R.drawable.border));
        lt2.setLayoutParams(lp2);
        repeat.addView(lt2);
        lt = new LinearLayout(this);
        lt.setOrientation(LinearLayout.HORIZONTAL);
        lt.setBackgroundColor(Color.WHITE);
        lt.setLayoutParams(lp);
        lt2.addView(lt);
        t = new TextView(this);
        t.setText(" Total Deposit: ");
        t.setTextColor(getResources().getColor(R.color.border));
        t.setTextSize(20);
        lt.addView(t);
        t = new TextView(this);
        // floor(x*100)/100 truncates to two decimals, e.g. 1234.567 shows as 1234.56; a negative
        // value moves down, so -2.345 shows as -2.35.
        t.setText((Math.floor(depo*100)/100)+" taka");
        t.setTextSize(20);
        t.setTextColor(Color.BLACK);
        lt.addView(t);
        lt = new LinearLayout(this);
        lt.setOrientation(LinearLayout.HORIZONTAL);
        lt.setBackgroundColor(Color.WHITE);
        lt.setLayoutParams(lp);
        lt2.addView(lt);
        t = new TextView(this);
        t.setText(" Monthly Cost: ");
        t.setTextColor(getResources().getColor(R.color.border));
        t.setTextSize(20);
        lt.addView(t);
        t = new TextView(this);
        t.setText((Math.floor(taka*100)/100)+" taka");
        t.setTextSize(20);
        t.setTextColor(Color.BLACK);
        lt.addView(t);
        lt = new LinearLayout(this);
        lt.setOrientation(LinearLayout.HORIZONTAL);
        lt.setBackgroundColor(Color.WHITE);
        lt.setLayoutParams(lp);
        lt2.addView(lt);
        t = new TextView(this);
        t.setText(" Remaining Balance: ");
        t.setTextColor(getResources().getColor(R.color.border));
        t.setTextSize(20);
        lt.addView(t);
        t = new TextView(this);
        // Deposits minus cost; a negative result means the deposits fell short.
        t.setText((Math.floor((depo-taka)*100)/100)+" taka");
        t.setTextSize(20);
        t.setTextColor(Color.BLACK);
        lt.addView(t);
        lt = new LinearLayout(this);
        lt.setOrientation(LinearLayout.HORIZONTAL);
        lt.setBackgroundColor(Color.WHITE);
        lt.setLayoutParams(lp);
        lt2.addView(lt);
        t = new TextView(this);
        t.setText(" Total Meal:");
        t.setTextColor(getResources().getColor(R.color.border));
        t.setTextSize(20);
        lt.addView(t);
        t = new TextView(this);
        t.setText(" " + mealno);
        t.setTextSize(20);
        t.setTextColor(Color.BLACK);
        lt.addView(t);
        lt = new LinearLayout(this);
        lt.setOrientation(LinearLayout.HORIZONTAL);
        lt.setBackgroundColor(Color.WHITE);
        lt.setLayoutParams(lp);
        lt2.addView(lt);
        t = new TextView(this);
        t.setText(" Meal Rate: ");
        t.setTextColor(getResources().getColor(R.color.border));
        t.setTextSize(20);
        lt.addView(t);
        t = new TextView(this);
        t.setText((Math.floor(mealrate*100)/100)+" taka");
        t.setTextSize(20);
        t.setTextColor(Color.BLACK);
        lt.addView(t);

        // Each member gets a 60-pixel spacer, a centred name header, and a bordered box of rows.
        for (int i = 0; i < total; i++) {

            // E.g. 30 meals at a rate of 25.0 give a bill of 750.0.
            mealbill = usermeal[i] * mealrate;
            lt2 = new LinearLayout(this);
            lt2.setOrientation(LinearLayout.VERTICAL);
            lt2.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60));
            repeat.addView(lt2);
            lt = new LinearLayout(this);
            lt.setOrientation(LinearLayout.VERTICAL);
            lt.setBackgroundColor(getResources().getColor(R.color.border));
            lt.setPadding(0, 2, 0, 2);
            lt.setLayoutParams(lp2);
            repeat.addView(lt);
            t = new TextView(this);
            t.setText(name.get(i));
            t.setTextAlignment(LinearLayout.TEXT_ALIGNMENT_CENTER);
            t.setTextSize(20);
            t.setTextColor(Color.BLACK);
            lt.addView(t);
            lt2 = new LinearLayout(this);
            lt2.setOrientation(LinearLayout.VERTICAL);
            lt2.setBackground(getResources().getDrawable(R.drawable.border));
            lt2.setLayoutParams(lp2);
            repeat.addView(lt2);
            lt = new LinearLayout(this);
            lt.setOrientation(LinearLayout.HORIZONTAL);
            lt.setBackgroundColor(Color.WHITE);
            lt.setLayoutParams(lp);
            lt2.addView(lt);
            t = new TextView(this);
            t.setText(" Deposit: ");
            t.setTextColor(getResources().getColor(R.color.border));
            t.setTextSize(20);
            lt.addView(t);
            t = new TextView(this);
            // The deposit is printed untruncated, unlike the other amounts.
            t.setText((cost[i] == null ? 0.0 : cost[i]) + " taka");
            t.setTextSize(20);
            t.setTextColor(Color.BLACK);
            lt.addView(t);
            lt = new LinearLayout(this);
            lt.setOrientation(LinearLayout.HORIZONTAL);
            lt.setBackgroundColor(Color.WHITE);
            lt.setLayoutParams(lp);
            lt2.addView(lt);
            t = new TextView(this);
            t.setText(" Total Meal:");
            t.setTextColor(getResources().getColor(R.color.border));
            t.setTextSize(20);
            lt.addView(t);
            t = new TextView(this);
            t.setText(" " + usermeal[i]);
            t.setTextSize(20);
            t.setTextColor(Color.BLACK);
            lt.addView(t);
            lt = new LinearLayout(this);
            lt.setOrientation(LinearLayout.HORIZONTAL);
            lt.setBackgroundColor(Color.WHITE);
            lt.setLayoutParams(lp);
            lt2.addView(lt);
            t = new TextView(this);
            t.setText(" Meal Bill: ");
            t.setTextColor(getResources().getColor(R.color.border));
            t.setTextSize(20);
            lt.addView(t);
            t = new TextView(this);
            t.setText((Math.floor(mealbill*100)/100)+" taka");
            t.setTextSize(20);
            t.setTextColor(Color.BLACK);
            lt.addView(t);
            if(cost[i]!=null)
            {
                // E.g. bill 750 with deposit 600 shows Will Pay 150; with deposit 800 it shows
                // Will Get 50; an exact match shows Will Get 0.0.
                if(mealbill-cost[i]>0)
                {
                    lt = new LinearLayout(this);
                    lt.setOrientation(LinearLayout.HORIZONTAL);
                    lt.setBackgroundColor(Color.WHITE);
                    lt.setLayoutParams(lp);
                    lt2.addView(lt);
                    t = new TextView(this);
                    t.setText(" Will Pay: ");
                    t.setTextColor(getResources().getColor(R.color.border));
                    t.setTextSize(20);
                    lt.addView(t);
                    t = new TextView(this);
                    t.setText((Math.floor((mealbill-cost[i])*100)/100)+" taka");
                    t.setTextSize(20);
                    t.setTextColor(Color.BLACK);
                    lt.addView(t);
                }
                else
                {
                    lt = new LinearLayout(this);
                    lt.setOrientation(LinearLayout.HORIZONTAL);
                    lt.setBackgroundColor(Color.WHITE);
                    lt.setLayoutParams(lp);
                    lt2.addView(lt);
                    t = new TextView(this);
                    t.setText(" Will Get: ");
                    t.setTextColor(getResources().getColor(R.color.border));
                    t.setTextSize(20);
                    lt.addView(t);
                    t = new TextView(this);
                    t.setText((Math.floor((cost[i]-mealbill)*100)/100)+" taka");
                    t.setTextSize(20);
                    t.setTextColor(Color.BLACK);
                    lt.addView(t);
                }


            }
            else
            {
                // With no deposit row, the whole bill is owed.
                lt = new LinearLayout(this);
                lt.setOrientation(LinearLayout.HORIZONTAL);
                lt.setBackgroundColor(Color.WHITE);
                lt.setLayoutParams(lp);
                lt2.addView(lt);
                t = new TextView(this);
                t.setText(" Will Pay: ");
                t.setTextColor(getResources().getColor(R.color.border));
                t.setTextSize(20);
                lt.addView(t);
                t = new TextView(this);
                t.setText((Math.floor(mealbill*100)/100)+" taka");
                t.setTextSize(20);
                t.setTextColor(Color.BLACK);
                lt.addView(t);
            }
        }
        // Trailing 40-pixel spacer after the last member.
        lt2 = new LinearLayout(this);
        lt2.setOrientation(LinearLayout.VERTICAL);
        lt2.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40));
        repeat.addView(lt2);

    }
    /**
     * Reads deposit rows whose column 1 equals the month key, using column 2 as the member index
     * into cost and column 3 as the amount. A second row for the same index replaces cost[i] but
     * still adds to depo, so depo can exceed the sum of cost. An index at or above total throws.
     */
    public void deposit()
    {
        Deposit deposit = new Deposit(this);
        Cursor cursor=deposit.viewData();
        if(cursor.moveToFirst())
        {
            do{
                if(date.equals(cursor.getString(1))) {
                    cost[Integer.parseInt(cursor.getString(2))] = Double.parseDouble(cursor.getString(3));
                    depo=depo+Double.parseDouble(cursor.getString(3));
                }
            }while(cursor.moveToNext());
        }
        cursor.close();
    }
    /**
     * Each button hides itself and shows the other, so only the button for the language not on
     * screen is visible.
     */
    public void alert() {
        bangla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bangla.setVisibility(View.GONE);
                english.setVisibility(View.VISIBLE);
                t2.setText("এখানে আপনি গত মাসের হিসাব (যেমন, কে কত টাকা ডিপোজিট  রেখেছে, কে কত মিল খেয়েছে, কে কত টাকা অতিরিক্ত দিবে বা পাবে ইত্যাদি) পাবেন। যেহেতু আপনি গত মাসের বাজার ডাটা সেভ করেন নি, তাই আপাতত কোন হিসাব দেখানো যাচ্ছে না। দয়া করে এই মাসের সম্পূর্ণ বাজার ডাটা সেভ করুন। তারপর আগামি মাসেই আপনি এই মাসের সব হিসাব পেয়ে যাবেন। ধন্যবাদ। ");
            }
        });
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                english.setVisibility(View.GONE);
                bangla.setVisibility(View.VISIBLE);
                t2.setText("You'll find the final monthly calculation of previous month of your mess here. Please complete current month's data and come here in the next month. Then you'll find current month's final calculation. Thanks.");
            }
        });
    }

    public void ad() {
        AdView adview = (AdView) findViewById(R.id.adView);
        boolean status = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so each network type is null-checked before its state is read;
        // getNetworkInfo returns null for a type the device lacks.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            //we are connected to a network
            status = true;
        }
        if (status) {
            adview.setVisibility(View.VISIBLE);
            // The ad request is built only when connected, and the banner is hidden otherwise.
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adview.loadAd(adRequest);
        } else {
            adview.setVisibility(View.GONE);
        }

    }
}
