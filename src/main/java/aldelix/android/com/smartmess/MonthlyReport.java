/*
 * Builds a cost and meal report for one month of the current year, chosen by the "MonthNo" and
 * "Month" intent extras. onCreate opens the meal and member stores and calls data(). data() scans
 * every meal row, keeps those whose key starts with the year-plus-month string, and sums their
 * cost and per-member meals into taka, mealno and usermeal through Calculation. addData then draws
 * the totals and turns taka from a sum of costs into a per-meal rate. Only after that, and only
 * when the saved mess system is 3, remaining() uses that rate with the month's deposits to draw
 * each member's balance.
 */
package aldelix.android.com.smartmess;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MonthlyReport extends AppCompatActivity {
   Mealinfo mealInfo;
    /**
     * taka first holds the month's summed cost and, after addData, the per-meal rate; mealno is
     * the month's total meal count; remaining sums the balances of members who have a deposit row.
     */
    double taka=0,mealno=0,remaining=0;
    String monthno,month;
    Cursor cursor;
    /**
     * One slot per member index, starting as null. Calculation sets every slot on its first call,
     * so once any row has matched, none is left null for display.
     */
    Double[] usermeal;
    int total;
    TextView user,meal,rate,date,cost;
    LinearLayout data,row,day;
    ArrayList<String>serial;
    Intent intent;
    database db;
    String spare;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_report);
        ad();
        mealInfo=new Mealinfo(this);
        db=new database(this);
        cursor=mealInfo.viewData();
        // total is the member count that sizes usermeal and bounds every per-member loop; the
        // member cursor in addData and remaining is read for this many rows.
        total=db.getTotal();
        data=(LinearLayout)findViewById(R.id.Report);
        day=(LinearLayout)findViewById(R.id.Day);
        date=(TextView)findViewById(R.id.textView26);
        serial=new ArrayList<String>();
        usermeal=new Double[total];
        intent=getIntent();
        monthno=intent.getStringExtra("MonthNo");
        month=intent.getStringExtra("Month");
        super.setTitle(month+", "+new SimpleDateFormat("yyyy").format(new Date()));
        // Prefixes the current four-digit year so monthno has the same six-character form as the
        // meal key prefix read in data(); a MonthNo of "03" becomes the year followed by 03.
        monthno= new SimpleDateFormat("yyyy").format(new Date())+monthno;
        data();

    }


    public void data(){
        // An empty meal table shows No Data and skips the report.
        if(!cursor.moveToFirst()){
            date.setText("No Data");
        }
        else{
            cursor.moveToFirst();
            do{
                String s = cursor.getString(0);
               // Only the first six characters, year then month, are kept and compared with
               // monthno as integers.
               s= s.substring(0,6);

                if(Integer.parseInt(monthno)==Integer.parseInt(s)){
                    serial.add(cursor.getString(0));
                    Calculation(cursor);
                }
            }while (cursor.moveToNext());
            // Rows existed, but none fell in the requested month.
            if(serial.size()==0){
                date.setText("No Data");
            }
            else {
                addData();
                SharedPreferences sh=getSharedPreferences("Mess Information",MODE_PRIVATE);
                int msys=sh.getInt("MessSystem",0);
                // remaining() must run after addData, because it reads taka as the per-meal rate
                // that addData computes.
                if(msys==3){
                    remaining();
                }
            }
                   }
        cursor.close();


    }

    /**
     * Adds one meal row into the running totals. viewMeal gives that row's meals by member index;
     * indexes past its end get 0.0 only if still unset, and entries past total are ignored. With
     * total 3 and m = [1.0, 2.0], slots 0 and 1 grow by 1 and 2, slot 2 keeps its value or becomes
     * 0.0, and mealno grows by 3.
     */
    public void Calculation(Cursor cur){
            Double[] m=mealInfo.viewMeal(cur);
        for(int i=0;i<total;i++){
            if(i<(m.length)){
                if(usermeal[i]==null)
                    usermeal[i]=m[i];
                else
                usermeal[i]+=m[i];
                mealno+=m[i];
            }
            else{
                if(usermeal[i]==null)
                    usermeal[i]=0.0;
            }
        }
        // Column 2 holds the row's cost as text, which is summed into taka.
        taka+=Double.parseDouble(cur.getString(2));

    }

    /**
     * Draws the total cost, each member's meals, the total meal count and the meal rate into the
     * Report layout, in that order. The cost row must be drawn before taka is divided below,
     * because the same field is reused for the rate.
     */
    public void addData(){

        date.setText("Report of: "+month+", "+new SimpleDateFormat("yyyy").format(new Date()));
        row=new LinearLayout(this);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0,0,0,5);
        row.setLayoutParams(lp);
        row.setPadding(8,8,8,8);
        row.setBackgroundColor(Color.WHITE);
        row.setOrientation(LinearLayout.HORIZONTAL);

        data.addView(row);

        cost=new TextView(this);
        cost.setText("Total Cost: ");
        cost.setTextSize(20);
        cost.setTextColor(getResources().getColor(R.color.border));
       row.addView(cost);

        cost=new TextView(this);
        cost.setText(taka+" taka");
        cost.setTextSize(20);
        cost.setTextColor(Color.BLACK);
        row.addView(cost);

        // Member rows are read in cursor order and matched to usermeal by position, so the cursor
        // is expected to hold at least total rows in member-index order.
        Cursor c=db.viewMemberInfo();
        c.moveToFirst();
        for(int i=0;i<total;i++) {

            row=new LinearLayout(this);
            row.setLayoutParams(lp);
            row.setBackgroundColor(Color.WHITE);
            row.setPadding(8,8,8,8);
            row.setOrientation(LinearLayout.HORIZONTAL);

            data.addView(row);

            user=new TextView(this);
            user.setText(c.getString(1)+"'s meal: ");
            user.setTextSize(20);
            user.setTextColor(Color.GRAY);
            row.addView(user);

            meal=new TextView(this);
            meal.setText(Double.toString(usermeal[i]));
            meal.setTextSize(20);
            meal.setTextColor(Color.BLACK);
            row.addView(meal);

            c.moveToNext();
        }
        c.close();

        // With no meals the rate is set to 0 instead of dividing by zero, which for doubles would
        // give NaN or Infinity rather than an exception.
        if(mealno==0){
            taka=0;
        }
        else
        taka=taka/mealno; //cost per meal

        // Truncates down to two decimals: 1000 taka over 45 meals gives 22.222..., shown as 22.22.
        taka=Math.floor(taka*100)/100;


        row=new LinearLayout(this);
        row.setLayoutParams(lp);
        row.setPadding(8,8,8,8);
        row.setBackgroundColor(Color.WHITE);
        row.setOrientation(LinearLayout.HORIZONTAL);

        data.addView(row);

        rate=new TextView(this);
        rate.setText("Total Meal: ");
        rate.setTextSize(20);
        rate.setTextColor(getResources().getColor(R.color.border));
        row.addView(rate);

        rate=new TextView(this);
        rate.setText(Double.toString(mealno));
        rate.setTextSize(20);
        rate.setTextColor(Color.BLACK);
        row.addView(rate);

        row=new LinearLayout(this);
        row.setLayoutParams(lp);
        row.setPadding(8,8,8,8);
        row.setBackgroundColor(Color.WHITE);
        row.setOrientation(LinearLayout.HORIZONTAL);

        data.addView(row);

        rate=new TextView(this);
        rate.setText("Meal Rate: ");
        rate.setTextSize(20);
        rate.setTextColor(getResources().getColor(R.color.border));
        row.addView(rate);

        rate=new TextView(this);
        rate.setText(Double.toString(taka)+" taka");
        rate.setTextSize(20);
        rate.setTextColor(Color.BLACK);
        row.addView(rate);

    }

    /**
     * Draws each member's balance for the month. A member with a deposit row gets the deposit
     * minus meals times the rate; any other member gets only the negated meal cost. Deposit rows
     * are walked in step with member indexes, so the month's rows are expected to be contiguous
     * and sorted by the member index in column 2.
     */
    public void remaining(){
        TextView t=new TextView(this);
        t.setText("Remaining Balance");
        t.setGravity(Gravity.CENTER_HORIZONTAL);
        t.setTextSize(20);
        t.setTextColor(Color.RED);

        day.addView(t);

        Cursor c=db.viewMemberInfo();
        Deposit deposit=new Deposit(this);
        // This local cursor hides the field of the same name, which data() has already closed.
        Cursor cursor=deposit.viewData();
        boolean next = false;
        // Leaves the deposit cursor on the first row whose month column equals monthno; next stays
        // false if no row does.
        if (cursor.moveToFirst()) {

            cursor.moveToFirst();
            do {
                if (Integer.parseInt(monthno) == Integer.parseInt(cursor.getString(1))) {
                    next=true;
                    break;
                }
            } while (cursor.moveToNext());
        }
        c.moveToFirst();
        for(int i=0;i<total;i++) {

            row=new LinearLayout(this);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0,0,0,5);
            row.setLayoutParams(lp);
            row.setPadding(8,8,8,8);
            row.setBackgroundColor(Color.WHITE);
            row.setOrientation(LinearLayout.HORIZONTAL);

            day.addView(row);

            cost=new TextView(this);
            cost.setText(c.getString(1)+"'s balance: ");
            cost.setTextSize(20);
            cost.setTextColor(getResources().getColor(R.color.colorPrimary));
            row.addView(cost);

            cost=new TextView(this);
            cost.setTextSize(20);
            cost.setTextColor(Color.BLACK);

            row.addView(cost);
            // Once the deposit cursor moves past the month's rows, this test fails, and every
            // remaining member falls to the no-deposit branch.
            if((next) && (monthno.equals(cursor.getString(1))) ) {
                if(i==Integer.parseInt(cursor.getString(2))){
                    spare=cursor.getString(3);
                    // An empty deposit counts as 0.
                    if(spare.length()<=0)
                        spare="0";
                    // A deposit of 500 with 10 meals at a rate of 22.22 gives 500 - 222.2 = 277.8.
                    // Math.floor rounds negatives away from zero, so -12.345 becomes -12.35.
                    double d=Double.parseDouble(spare)-(usermeal[i]*taka);
                    d=Math.floor(d *100)/100;
                    cost.setText(d+" taka");
                    // Only members with a deposit row add to the manager's total; the negated
                    // costs shown in the other branches are not summed.
                    remaining+=d;
                    // The deposit cursor advances only on a match. At the end of the table next is
                    // cleared, so the short-circuit above keeps getString from being called past
                    // the last row.
                    if(!cursor.moveToNext())
                        next=false;
                }
                else{
                    double d=usermeal[i]*taka;
                    d=Math.floor(d *100)/100;
                    cost.setText("-"+d+" taka");

                }
            }
            else {
                double d=usermeal[i]*taka;
                d=Math.floor(d *100)/100;
                cost.setText("-" +d+ " taka");
            }

            c.moveToNext();
        }
        c.close();
        cursor.close();

        row=new LinearLayout(this);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0,0,0,5);
        row.setLayoutParams(lp);
        row.setPadding(8,8,8,8);
        row.setBackgroundColor(Color.WHITE);
        row.setOrientation(LinearLayout.HORIZONTAL);

        day.addView(row);

        cost=new TextView(this);
        cost.setText("Manager has: ");
        cost.setTextSize(20);
        cost.setTextColor(Color.RED);
        row.addView(cost);

        cost=new TextView(this);
        // Shows the summed balances, again truncated to two decimals.
        cost.setText(Math.floor(remaining*100)/100+" taka");
        cost.setTextSize(20);
        cost.setTextColor(Color.BLACK);
        row.addView(cost);

    }

    /**
     * Shows and loads the banner only when mobile data or Wi-Fi reports CONNECTED; otherwise it
     * hides the banner with GONE, so it takes no layout space.
     */
    public void ad() {
        boolean status = false;

        AdView adview;
        adview = (AdView) findViewById(R.id.adView);
        //check mobile data or wifi connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each getNetworkInfo result is null-checked before getState, since it is null for a
        // network type the device lacks.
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
