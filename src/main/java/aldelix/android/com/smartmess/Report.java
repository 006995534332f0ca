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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Shows the meal report for one date. When MessSystem is 3 it also shows every member's remaining
 * balance for the current month.
 */
public class Report extends AppCompatActivity {

    //Variables

    LinearLayout data,lt,day; //day is fixed border of remaining balance
    TextView date,user,cost,meal,rate;//based on context of text view displays
    database userlist;
    Mealinfo mealinfo;
    Intent i;
    String d,s; //d = Date for intent
                //s = Formatted mealed date
    ArrayList<String> name; // list of monthly spender
    SharedPreferences sp;
    /**
     * x is the total meals on the date and t its meal rate. mealno and taka are the month's meals
     * and cost, and taka later becomes the month's rate. remaining is the sum of matched balances.
     */
    double x=0,mealno=0,t=0,taka=0,remaining=0; //different types of information
    int total; //total members
    Double usermeal [];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        super.setTitle("Report");

        ad();//advertisement will show

        userlist=new database(this);
        mealinfo=new Mealinfo(this);

        total=userlist.getTotal();
        sp=getSharedPreferences("Mess Information", Context.MODE_PRIVATE);

        data=(LinearLayout) findViewById(R.id.data);
        day=(LinearLayout) findViewById(R.id.second); //Remaining Balance border
        date=(TextView) findViewById(R.id.textView38);
        name = new ArrayList<String>();
        // One slot per member by position. Starting at 0.0 lets Calculation() add to each slot.
        usermeal=new Double[total];
        Arrays.fill(usermeal,0.0); //no meal yet this month counts as 0

        i=getIntent();
        s=i.getStringExtra("Date");

        d=s;
        // A "yyyymmdd" value becomes "dd/mm/yyyy". The extra must be non-null and at least six
        // characters long, or substring throws.
        s=s.substring(6)+"/"+s.substring(4,6)+"/"+s.substring(0,4);
        super.setTitle(s);//format date

        setName(); //getting all spender name
        data(); //getting data for certain date

        // Only MessSystem 3 has the monthly balance section. Modes 1 and 3 also show who spent.
        if (getSharedPreferences("Mess Information", Context.MODE_PRIVATE).getInt("MessSystem",0)==3) {
            addData(); //getting all data>>>>>>for monthly remaining balance calculate
            remaining(); //remaining balance displaying
        }
    }


    public void data(){//calculate data and add to method
        Cursor cursor=mealinfo.viewData();
        if(cursor.moveToFirst()){
            cursor.moveToFirst();//checking any data exist or not
            do{
                // Only the first row whose date matches is shown. Any later row for the same date
                // is ignored.
                if (Integer.parseInt(d)==Integer.parseInt(cursor.getString(0)))//find information
                    //on specific date...date format is yyyymmdd
                    //for processing information...converted dd/mm/yy to here
                {
                    addData(cursor);
                    cursor.close();
                    return;
                }
            }while (cursor.moveToNext());

            date.setText("No Data");//if data isn't exist
        }
        else {
            date.setText("No Data");
        }
        cursor.close();
    }

    /**
     * c must be positioned on the date's row. Column 0 is the date, 2 the total cost and 3 the
     * spender.
     */
    public void addData(Cursor c){//display data
        Cursor cursor=userlist.viewMemberInfo();//fetch mess member information
        cursor.moveToFirst();

        // One meal count per member, in member order. If the array is shorter than total, the
        // remaining members are shown 0.
        Double[] mealdata=mealinfo.viewMeal(c);//user mealed and price information stored in this array as serialized

        date.setText("Report of: "+s);
//new layout has been added
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        lp.setMargins(0,0,0,5);

        lt=new LinearLayout(this);
        lt.setLayoutParams(lp);
        lt.setPadding(8,8,8,8);
        lt.setBackgroundColor(Color.WHITE);
        lt.setOrientation(LinearLayout.HORIZONTAL);

        data.addView(lt);
//New text view has been added

        cost=new TextView(this);
        cost.setText("Total Cost: ");
        cost.setTextSize(20);
        cost.setTextColor(getResources().getColor(R.color.border));
        lt.addView(cost);

        cost=new TextView(this);
        cost.setText(c.getString(2)+ " taka");//column 0: date column 2: meal cost column 3: spender id
        cost.setTextSize(20);
        cost.setTextColor(Color.BLACK);
        lt.addView(cost);//add total meal cost

        if ((sp.getInt("MessSystem",0)==1)||(sp.getInt("MessSystem",0)==3)) {
//New layout added
            lt = new LinearLayout(this);
            lt.setLayoutParams(lp);
            lt.setPadding(8, 8, 8, 8);
            lt.setBackgroundColor(Color.WHITE);
            lt.setOrientation(LinearLayout.HORIZONTAL);

            data.addView(lt);
//new text view added
            cost = new TextView(this);
            cost.setText("Spent By: ");
            cost.setTextSize(20);
            cost.setTextColor(getResources().getColor(R.color.border));
            lt.addView(cost);

            cost = new TextView(this);
            if (c.getString(3) != null) {
                // Column 3 is used as an index into name, which is in member-table order. It is
                // not an id.
                cost.setText(name.get(Integer.parseInt(c.getString(3))));//add monthly spender info from data
            }
            cost.setTextSize(20);
            cost.setTextColor(Color.BLACK);
            lt.addView(cost);
        }

        // The member cursor and mealdata are walked in step, so meal slot i belongs to the i-th
        // member row.
        for (int i = 0; i < total; i++) {

            //new layout added
            lt = new LinearLayout(this);
            lt.setLayoutParams(lp);
            lt.setBackgroundColor(Color.WHITE);
            lt.setPadding(8, 8, 8, 8);

            lt.setOrientation(LinearLayout.HORIZONTAL);

            data.addView(lt);

            //new text view added
            user = new TextView(this);
            user.setText(cursor.getString(1) + "'s meal: ");
            user.setTextSize(20);
            user.setTextColor(Color.GRAY);
            lt.addView(user);

            meal = new TextView(this);
            if (i<mealdata.length) {
                meal.setText(Double.toString(mealdata[i]));
                x +=mealdata[i];//increase total meal number
            }
            else {
                meal.setText("0");
                x +=0;
            }
            meal.setTextSize(20);
            meal.setTextColor(Color.BLACK);
            lt.addView(meal);
            cursor.moveToNext();
        }
        cursor.close();
        // Rate is cost divided by meals, floored to two decimals: 250 taka over 7 meals gives
        // 35.714…, shown as 35.71.
        t=Double.parseDouble(c.getString(2));

        // With no meals the rate is set to 0 so the division never runs.
        if(x==0.0) t=0; //if divide by zero occurs
        else t=Math.floor((t/x)*100)/100;// calculating meal rate and upto two decimal places

        //text view for total meal
        lt = new LinearLayout(this);
        lt.setLayoutParams(lp);
        lt.setPadding(8, 8, 8, 8);
        lt.setBackgroundColor(Color.WHITE);
        lt.setOrientation(LinearLayout.HORIZONTAL);
        data.addView(lt);

        rate = new TextView(this);
        rate.setText("Total Meal: ");
        rate.setTextSize(20);
        rate.setTextColor(getResources().getColor(R.color.border));
        lt.addView(rate);

        rate = new TextView(this);
        rate.setText(Double.toString(x));
        rate.setTextSize(20);
        rate.setTextColor(Color.BLACK);
        lt.addView(rate);

        //text view for total meal rate
        lt = new LinearLayout(this);
        lt.setLayoutParams(lp);
        lt.setPadding(8, 8, 8, 8);
        lt.setBackgroundColor(Color.WHITE);
        lt.setOrientation(LinearLayout.HORIZONTAL);
        data.addView(lt);

        rate = new TextView(this);
        rate.setText("Meal Rate: ");
        rate.setTextSize(20);
        rate.setTextColor(getResources().getColor(R.color.border));
        lt.addView(rate);

        rate = new TextView(this);
        rate.setText(Double.toString(t) + " taka");
        rate.setTextSize(20);
        rate.setTextColor(Color.BLACK);
        lt.addView(rate);
    }

    public void setName() { //get spender full name
        database u = new database(this);
        Cursor cursor = u.viewMemberInfo();

        if (cursor.moveToFirst()) {
            do {
                name.add(cursor.getString(1));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Walks backwards from the last row. This relies on rows being in ascending date order, so the
     * walk can stop at the first row from an earlier month.
     */
    public void addData(){//get all data for calculating remaining balance
        Cursor cursor=mealinfo.viewData();//fetch all data from database
        if(cursor.moveToFirst()){
            cursor.moveToLast(); //walk backwards from the newest entry
            do{
                if (new SimpleDateFormat("yyyyMM")
                        .format(new Date()).equals(cursor.getString(0).substring(0, 6)))
                    //find current month info that this activity must obtain...so that remaining balance for
                    //current month will be available to a calculation which is allowed.
                {
                     // Only rows of the current month are added. Rows with a later month are
                     // passed over without stopping the walk.
                     Calculation(cursor);
                }
            }
            // The test uses the row just processed, so the walk ends right after the first row
            // older than the current month.
            while (Integer.parseInt(new SimpleDateFormat("yyyyMM")
                    .format(new Date()))<=Integer.parseInt(cursor.getString(0).substring(0, 6))&&
                    cursor.moveToPrevious());
        }
        cursor.close();
    }

    /**
     * Adds one day's meals to each member's monthly total and adds the day's cost to taka. If m is
     * shorter than total, later members get no meals added.
     */
    public void Calculation(Cursor cur){ //calculation method
        Double[] m=mealinfo.viewMeal(cur);
        for (int i=0;i<total;i++){
            if (i<m.length) { //if mealed then obtain meal data
                if (usermeal[i] == null) {
                    usermeal[i]=m[i];
                }
                else  usermeal[i]+=m[i];
                mealno +=m[i];
            }
            else {
                if (usermeal[i]==null) usermeal[i]=0.0; //if miss meal then obtain 0
            }
        }
        taka+=Double.parseDouble(cur.getString(2));
    }

    public void remaining(){ //remaining balance calculation
        //new text view added with alert border
        TextView t=new TextView(this);
        t.setText("Remaining Balance");
        t.setGravity(Gravity.CENTER_HORIZONTAL);
        t.setTextSize(20);
        t.setTextColor(Color.RED);
        day.addView(t);

        Cursor c=userlist.viewMemberInfo();//get user info
        Deposit deposit=new Deposit(this);
        Cursor cursor=deposit.viewData();// also monthly deposit Data

        boolean bool=false;

        // Monthly rate is cost divided by meals, floored to two decimals: 3000 taka over 120 meals
        // gives 25.0. No meals gives a rate of 0.
        if (mealno<=0.0) taka=0.0;
        else  taka=Math.floor((taka/mealno)*100)/100;

        c.moveToFirst();

        if (cursor.moveToFirst()){
            cursor.moveToFirst();
            do {
                // Deposit columns used: 1 month as yyyyMM, 2 member index, 3 amount. The cursor is
                // left on the first deposit of the current month.
                if (Integer.parseInt(new SimpleDateFormat("yyyyMM").format(new Date()))==Integer.parseInt(cursor.getString(1))
                ) {
                    bool=true; //if current month info is available
                    break;
                }
            }while (cursor.moveToNext());
        }

        for (int i=0;i<total;i++){
            //new layout has been added..text view for info has been added above layout
            lt=new LinearLayout(this);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT

            );
            lp.setMargins(0,0,0,5);
            lt.setLayoutParams(lp);
            lt.setPadding(8,8,8,8);
            lt.setBackgroundColor(Color.WHITE);
            lt.setOrientation(LinearLayout.HORIZONTAL);
            day.addView(lt);

            cost=new TextView(this);
            cost.setText(c.getString(1)+"'s balance: ");
            cost.setTextSize(20);
            cost.setTextColor(getResources().getColor(R.color.colorPrimary));
            lt.addView(cost);

            cost=new TextView(this);
            cost.setTextSize(20);
            cost.setTextColor(Color.BLACK);
            lt.addView(cost);

            // A deposit row is used only when its member index equals i, and the cursor moves on
            // only after a match. So this month's rows must be in ascending member order. Gaps are
            // fine, but a row out of order blocks every row after it.
            if (bool){ //if available then obtain from this part
                if (new SimpleDateFormat("yyyyMM").format(new Date()).equals(cursor.getString(1))
                        &&i==Integer.parseInt(cursor.getString(2))) { // if month is same and id is continuing
                    //if id skips then some who deposit money at that month will not restart mess
                    String depo=cursor.getString(3); //deposit amount
                    // An empty amount counts as a deposit of 0.
                    if (depo.length()<=0) depo="0";
                    // Balance is deposit minus meals times rate, floored to two decimals: 1000
                    // deposited, with 30 meals at 25.0, gives 250.0.
                    double d=Math.floor(
                            (Double.parseDouble(depo)-(usermeal[i]*taka))*100)/100;//balance calculation
                    cost.setText( d+" taka");
                    remaining+=d; //remaining add
                    // After the last deposit row, every remaining member is shown only their cost.
                    if(!cursor.moveToNext()) bool=false;//move to next id of deposit cursor
                }
                else {
                    //if monthly data was out.....out of order
                    cost.setText("-"+Math.floor(usermeal[i]*taka*100)/100+ " taka");
                }
            }
            else {
                //if current month info is not available
                cost.setText("-"+Math.floor(usermeal[i]*taka*100)/100+ " taka");
            }
            c.moveToNext();
        }
        c.close();
        cursor.close();

        lt=new LinearLayout(this);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT

        );
        lp.setMargins(0,0,0,5);
        lt.setLayoutParams(lp);
        lt.setPadding(8,8,8,8);
        lt.setBackgroundColor(Color.WHITE);
        lt.setOrientation(LinearLayout.HORIZONTAL);
        day.addView(lt);
        //layout added again
        //text view added

        cost=new TextView(this);
        cost.setText("Manager has: ");
        cost.setTextSize(20);
        cost.setTextColor(Color.RED);
        lt.addView(cost);

        cost=new TextView(this);
        // Total of the balances of members with a matched deposit only.
        cost.setText(Math.floor(remaining*100)/100+" taka"); //total remaining up to decimal 2 places
        cost.setTextSize(20);
        cost.setTextColor(Color.BLACK);
        lt.addView(cost);
    }

    public void ad(){ //advertisement

        //variable declaration
        AdView adview;
        boolean status=false;

        //getting adview reference from resource
        adview=(AdView) findViewById(R.id.adView);

        // checking internet connection
        final ConnectivityManager manager=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null && manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()==NetworkInfo.State.CONNECTED||
                manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null && manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()==NetworkInfo.State.CONNECTED){
            status=true;
        }
        else {
            status=false;
        }

        if (status){

            //if internet connection exist
            //the advertisement will be visible
            adview.setVisibility(adview.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template").build();
            adview.loadAd(adRequest);
        }

        else {//if internet connection does not exist
            //the advertisement will be disappeared
            adview.setVisibility(adview.GONE);
        }
    }
}
