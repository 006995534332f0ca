/*
 * Builds a settlement report for the previous calendar month from locally stored member, expense
 * and meal records. onCreate works out that month as a six-digit yyyyMM key and loads member names
 * with name(). Cost() then scans expense rows newest-first, and for each row in that month calls
 * calculatemyinfo(), which adds to shared fields: total spend, total meals, and meals and spending
 * per member. If at least one row matched (check), Add() turns these totals into a meal rate and
 * draws one card per member showing their bill and whether they owe money or are owed it;
 * otherwise the header shows a notice and alert() lets the two buttons swap its text. ad()
 * separately shows or hides a banner ad depending on network connectivity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ManagerReport extends AppCompatActivity {
    /**
     * row, block and textView are reused while Add builds the layout: each new view overwrites
     * them, so they only ever point at the most recently created row, block or label.
     */
    LinearLayout calculateLayout,row,block;
    TextView textView,headerText;
    Cursor cursor;
    EditText editText;
    database db;
    Mealinfo mealInfo;
    NonAndroidData nonAndroidData;
    Button bangla,english;
    String date,month,year,date2;
    /**
     * taka and mealno are running totals that calculatemyinfo fills for matching rows. They start
     * at 0.0 so Add can divide safely; mealrate and mealbill are set only in Add.
     */
    Double taka=0.0, mealno=0.0, mealrate, mealbill;
    ArrayList<String> name,meal;
    /**
     * Indexed by member position 0 to total-1, the same index as the name list and as column 3 of
     * expense rows. Every usermeal entry is filled once calculatemyinfo has run, but a cost entry
     * stays null for a member with no expense row in the month.
     */
    Double[] usermeal,cost;
    int total;
    /**
     * Set true by Cost when any row falls in the target month; it decides between drawing the
     * report and showing the notice.
     */
    boolean check=false;
    /**
     * Zero-based, so calendar month m is monthname[m-1] and its previous month is monthname[m-2].
     */
    String []monthname={"January","February","March","April","May","June","July","August","September","October","November","December"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_report);

        // ad() looks up the AdView itself, so it must run after setContentView.
        ad();
        super.setTitle("Final Report");

        calculateLayout=(LinearLayout) findViewById(R.id.calculate);
        headerText=(TextView)findViewById(R.id.textView69);

        // label of the previous month, e.g. "December, 2016"
        date2=new SimpleDateFormat("MM").format(new Date());

        // January has no earlier month in the same year, so it wraps to December (index 11) of the
        // year before; otherwise, e.g. MM "05" gives index 3, "April", with the current year.
        if(Integer.parseInt(date2)==1){
            date2=monthname[11]+", "+Integer.toString(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()))-1);
        }
        else {
            date2=monthname[Integer.parseInt(date2)-2]+", "+Integer.toString(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())));
        }

        // previous month as yyyy and MM
        month=new SimpleDateFormat("MM").format(new Date());
        year=new SimpleDateFormat("yyyy").format(new Date());

        // Keeps the month two digits wide so date joins to six digits: "05" becomes "04" with the
        // zero added back, "11" becomes "10" with no padding, and "01" wraps to "12" with the year
        // reduced by one.
        if(Integer.parseInt(month)>1){
            if((Integer.parseInt(month)-1)<10){
                month="0"+Integer.toString(Integer.parseInt(month)-1);
            }
            else {
                month=Integer.toString(Integer.parseInt(month)-1);
            }

        }
        else {
            year=Integer.toString(Integer.parseInt(year)-1);
            month=Integer.toString(12);
        }

        bangla=(Button)findViewById(R.id.button22);
        english=(Button)findViewById(R.id.button21);

        // Six-digit yyyyMM key, compared as a number with the first six characters of each expense
        // row's column 0 in Cost.
        date=year+month;

        db=new database(this);
        mealInfo=new Mealinfo(this);
        nonAndroidData=new NonAndroidData(this);

        name=new ArrayList<>();
        meal=new ArrayList<>();

        // total fixes the array sizes and the number of member cards Add draws; name must end up
        // with at least total entries, or name.get(i) in Add throws.
        total=db.getTotal();

        usermeal=new Double[total];
        cost=new Double[total];
        // Order matters: Cost needs the arrays already sized from total, and check only means
        // something after Cost has run.
        name();
        Cost();

        // With matching data the language buttons are hidden and the report is drawn. Otherwise
        // the header gets the escaped-Unicode message (the same one the bangla listener sets),
        // replacing any "Report of" text Cost set, and alert wires up the buttons.
        if (check){
            english.setVisibility(View.GONE);
            bangla.setVisibility(View.GONE);
            Add();
        }
        else
        {
            english.setVisibility(View.VISIBLE);
            headerText.setText("\u098f\u0996\u09be\u09a8\u09c7 \u0986\u09aa\u09a8\u09bf \u0997\u09a4 \u09ae\u09be\u09b8\u09c7\u09b0 \u09b9\u09bf\u09b8\u09be\u09ac (\u09af\u09c7\u09ae\u09a8, \u0995\u09c7 \u0995\u09a4 \u099f\u09be\u0995\u09be \u09ac\u09be\u099c\u09be\u09b0 \u0995\u09b0\u09c7\u099b\u09c7, \u0995\u09c7 \u0995\u09a4 \u09ae\u09bf\u09b2 \u0996\u09c7\u09df\u09c7\u099b\u09c7, \u0995\u09c7 \u0995\u09a4 \u099f\u09be\u0995\u09be \u0985\u09a4\u09bf\u09b0\u09bf\u0995\u09cd\u09a4 \u09a6\u09bf\u09ac\u09c7 \u09ac\u09be \u09aa\u09be\u09ac\u09c7 \u0987\u09a4\u09cd\u09af\u09be\u09a6\u09bf) \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u09af\u09c7\u09b9\u09c7\u09a4\u09c1 \u0986\u09aa\u09a8\u09bf \u0997\u09a4 \u09ae\u09be\u09b8\u09c7\u09b0 \u09ac\u09be\u099c\u09be\u09b0 \u09a1\u09be\u099f\u09be \u09b8\u09c7\u09ad \u0995\u09b0\u09c7\u09a8 \u09a8\u09bf, \u09a4\u09be\u0987 \u0986\u09aa\u09be\u09a4\u09a4 \u0995\u09cb\u09a8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a6\u09c7\u0996\u09be\u09a8\u09cb \u09af\u09be\u099a\u09cd\u099b\u09c7 \u09a8\u09be\u0964 \u09a6\u09df\u09be \u0995\u09b0\u09c7 \u098f\u0987 \u09ae\u09be\u09b8\u09c7\u09b0 \u09b8\u09ae\u09cd\u09aa\u09c2\u09b0\u09cd\u09a3 \u09ac\u09be\u099c\u09be\u09b0 \u09a1\u09be\u099f\u09be \u09b8\u09c7\u09ad \u0995\u09b0\u09c1\u09a8\u0964 \u09a4\u09be\u09b0\u09aa\u09b0 \u0986\u0997\u09be\u09ae\u09bf \u09ae\u09be\u09b8\u09c7\u0987 \u0986\u09aa\u09a8\u09bf \u098f\u0987 \u09ae\u09be\u09b8\u09c7\u09b0 \u09b8\u09ac \u09b9\u09bf\u09b8\u09be\u09ac \u09aa\u09c7\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u09a8\u0964 \u09a7\u09a8\u09cd\u09af\u09ac\u09be\u09a6\u0964 ");
            alert();
        }
    }

    /**
     * Appends column 1 of every member row in cursor order, so name.get(i) matches member index i
     * only if that order matches the indexes stored in expense rows. An empty cursor leaves the
     * list empty.
     */
    public void name()
    {
        cursor=db.viewMemberInfo();
        if (cursor.moveToFirst())
        {
            cursor.moveToFirst();
            do {
                name.add(cursor.getString(1));
            }while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Walks expense rows from last to first and assumes they are stored in ascending date order:
     * newer rows are skipped, rows in the target month are added up, and the first older row ends
     * the scan. The header is set to the month label whenever any row exists, even if none match.
     */
    public void Cost()
    {
        cursor=mealInfo.viewData();
        if(cursor.moveToFirst())
        {
            cursor.moveToLast();
            headerText.setText("Report of: "+date2);
            do{
                // Column 0 must begin with six digits; parseInt throws on a shorter or non-numeric
                // prefix.
                if (Integer.parseInt(date)==Integer.parseInt(cursor.getString(0).substring(0,6)))
                {
                    check=true;
                    // Adds to the shared totals before the per-member cost, so taka and
                    // cost[index] both include this row's column 2 amount.
                    calculatemyinfo(cursor);
                    // Column 3 is the index of the member who spent this amount and must be in
                    // 0..total-1, or the array access throws. A member's first amount replaces
                    // null and later ones add to it, e.g. 200 then 150 gives 350.
                    if(cost[Integer.parseInt(cursor.getString(3))]!=null)
                        cost[Integer.parseInt(cursor.getString(3))]=cost[Integer.parseInt(cursor.getString(3))]+ Double.parseDouble(cursor.getString(2));
                    else cost[Integer.parseInt(cursor.getString(3))]= Double.parseDouble(cursor.getString(2));
                }

                else if(Integer.parseInt(date)>Integer.parseInt(cursor.getString(0).substring(0,6)))
                    break;

            }while (cursor.moveToPrevious());
        }
        cursor.close();
    }

    /**
     * Adds one expense row into the shared totals: per-member meals from viewMeal, the overall
     * meal count, and the row's column 2 amount into taka.
     */
    public void calculatemyinfo(Cursor cur)
    {
        Double meal[]=mealInfo.viewMeal(cur);
        // Loops up to total, not meal.length, so a shorter meal array still leaves every member
        // with a non-null count (0.0) and a longer one has its extra entries ignored. This is why
        // Add never unboxes a null usermeal.
        for (int i=0;i<total;i++)
        {
            if(i<meal.length)
            {
                if (usermeal[i]==null)
                    usermeal[i]=meal[i];
                else
                    usermeal[i]=usermeal[i]+meal[i];

                mealno=mealno+meal[i];
            }
            else
            {
                if(usermeal[i]==null)
                    usermeal[i]= 0.0;
            }
        }
        taka=taka+ Double.parseDouble(cur.getString(2));
    }

    /**
     * Draws the report into calculateLayout: a General Information card with monthly cost, total
     * meals and meal rate, then one card per member, then a bottom spacer. Calling it before
     * calculatemyinfo has run at least once would unbox null usermeal entries.
     */
    public void Add()
    {
        int i;
        // The rate is cost per meal, e.g. 3000 taka over 120 meals gives 25.0; zero meals gives
        // 0.0 instead of the NaN or infinity the division would produce.
        mealrate=mealno==0 ? 0.0 : taka/mealno;
        LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // The side and bottom margins let the block's border drawable show around each white row.
        lp.setMargins(5,0,5,5);

        // Title strip: a border-coloured background with 2-pixel vertical padding around a centred
        // heading.
        row=new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setBackgroundColor(getResources().getColor(R.color.border));
        row.setPadding(0,2,0,2);
        row.setLayoutParams(lp2);
        calculateLayout.addView(row);

        textView=new TextView(this);
        textView.setText("General Information");
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        row.addView(textView);

        block=new LinearLayout(this);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setBackground(getResources().getDrawable(R.drawable.border));
        block.setLayoutParams(lp2);
        calculateLayout.addView(block);

        row=new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(lp);
        block.addView(row);

        textView=new TextView(this);
        textView.setText(" Monthly Cost: ");
        textView.setTextColor(getResources().getColor(R.color.border));
        textView.setTextSize(20);
        row.addView(textView);

        textView=new TextView(this);
        textView.setText(taka+" taka");
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        row.addView(textView);

        row=new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(lp);
        block.addView(row);

        textView=new TextView(this);
        textView.setText(" Total Meal:");
        textView.setTextColor(getResources().getColor(R.color.border));
        textView.setTextSize(20);
        row.addView(textView);

        textView=new TextView(this);
        textView.setText(" "+mealno);
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        row.addView(textView);

        row=new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(lp);
        block.addView(row);

        textView=new TextView(this);
        textView.setText(" Meal Rate: ");
        textView.setTextColor(getResources().getColor(R.color.border));
        textView.setTextSize(20);
        row.addView(textView);

        textView=new TextView(this);
        double mealr=mealrate;
        // floor(x*100)/100 cuts to two decimals instead of rounding, e.g. 12.3456 and 12.349 both
        // show as 12.34.
        textView.setText(Math.floor(mealr*100)/100+" taka");
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        row.addView(textView);

        for (i=0;i<total;i++)
        {
            // The member's share at the month's rate, e.g. 30 meals at 25.0 gives 750.0.
            mealbill=usermeal[i]*mealrate;
            block=new LinearLayout(this);
            block.setOrientation(LinearLayout.VERTICAL);
            // An empty 60-pixel block that adds vertical space before each member card.
            block.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,60));
            calculateLayout.addView(block);

            row=new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setBackgroundColor(getResources().getColor(R.color.border));
            row.setPadding(0,2,0,2);
            row.setLayoutParams(lp2);
            calculateLayout.addView(row);

            textView=new TextView(this);
            textView.setText(name.get(i));
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setTextSize(20);
            textView.setTextColor(Color.BLACK);
            row.addView(textView);

            block=new LinearLayout(this);
            block.setOrientation(LinearLayout.VERTICAL);
            block.setBackground(getResources().getDrawable(R.drawable.border));
            block.setLayoutParams(lp2);
            calculateLayout.addView(block);

            row=new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setBackgroundColor(Color.WHITE);
            row.setLayoutParams(lp);
            block.addView(row);

            // A null cost means no expense row in the month carried this member's index, so the
            // amount shows as Not Saved.
            if (cost[i]!=null)
            {
                textView=new TextView(this);
                textView.setText(" Total Cost: ");
                textView.setTextColor(getResources().getColor(R.color.border));
                textView.setTextSize(20);
                row.addView(textView);

                textView=new TextView(this);
                textView.setText(cost[i]+" taka");
                textView.setTextSize(20);
                textView.setTextColor(Color.BLACK);
                row.addView(textView);
            }
            else
            {
                textView=new TextView(this);
                textView.setText(" Total Cost: ");
                textView.setTextColor(getResources().getColor(R.color.border));
                textView.setTextSize(20);
                row.addView(textView);

                textView=new TextView(this);
                textView.setText("Not Saved");
                textView.setTextSize(20);
                textView.setTextColor(Color.BLACK);
                row.addView(textView);
            }

            row=new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setBackgroundColor(Color.WHITE);
            row.setLayoutParams(lp);
            block.addView(row);

            textView=new TextView(this);
            textView.setText(" Total Meal:");
            textView.setTextColor(getResources().getColor(R.color.border));
            textView.setTextSize(20);
            row.addView(textView);

            textView=new TextView(this);
            textView.setText(" "+usermeal[i]);
            textView.setTextSize(20);
            textView.setTextColor(Color.BLACK);
            row.addView(textView);

            row=new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setBackgroundColor(Color.WHITE);
            row.setLayoutParams(lp);
            block.addView(row);

            textView=new TextView(this);
            textView.setText(" Meal Bill: ");
            textView.setTextColor(getResources().getColor(R.color.border));
            textView.setTextSize(20);
            row.addView(textView);

            textView=new TextView(this);
            textView.setText(Math.floor(mealbill*100)/100+" taka");
            textView.setTextSize(20);
            textView.setTextColor(Color.BLACK);
            row.addView(textView);

            if (cost[i]!=null)
            {
                // A positive difference means the bill is more than the member spent, so they pay
                // the gap: bill 750, spent 600 gives Will Pay 150. A difference of exactly zero
                // goes to the else branch and shows Will Get 0.0.
                if ((mealbill-cost[i])>0)
                {
                    row=new LinearLayout(this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setBackgroundColor(Color.WHITE);
                    row.setLayoutParams(lp);
                    block.addView(row);

                    textView=new TextView(this);
                    textView.setText(" Will Pay: ");
                    textView.setTextColor(getResources().getColor(R.color.border));
                    textView.setTextSize(20);
                    row.addView(textView);

                    textView=new TextView(this);
                    textView.setText(Math.floor((mealbill-cost[i])*100)/100+" taka");
                    textView.setTextSize(20);
                    textView.setTextColor(Color.BLACK);
                    row.addView(textView);
                }
                else
                {
                    row=new LinearLayout(this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setBackgroundColor(Color.WHITE);
                    row.setLayoutParams(lp);
                    block.addView(row);

                    textView=new TextView(this);
                    textView.setText(" Will Get: ");
                    textView.setTextColor(getResources().getColor(R.color.border));
                    textView.setTextSize(20);
                    row.addView(textView);

                    textView=new TextView(this);
                    // Subtracting the other way round keeps the shown amount non-negative: bill
                    // 750, spent 900 gives Will Get 150.
                    textView.setText(Math.floor((cost[i]-mealbill)*100)/100+" taka");
                    textView.setTextSize(20);
                    textView.setTextColor(Color.BLACK);
                    row.addView(textView);
                }
            }
            else
            {
                // With no recorded spending, the member pays the whole meal bill.
                row=new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setBackgroundColor(Color.WHITE);
                row.setLayoutParams(lp);
                block.addView(row);

                textView=new TextView(this);
                textView.setText(" Will Pay: ");
                textView.setTextColor(getResources().getColor(R.color.border));
                textView.setTextSize(20);
                row.addView(textView);

                textView=new TextView(this);
                textView.setText(Math.floor(mealbill*100)/100+" taka");
                textView.setTextSize(20);
                textView.setTextColor(Color.BLACK);
                row.addView(textView);
            }
        }
        // Closing 40-pixel spacer after the last card.
        block=new LinearLayout(this);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,40));
        calculateLayout.addView(block);
    }

    /**
     * Each listener hides its own button, shows the other and swaps the header text, so after any
     * click exactly one button is visible and the header toggles between the escaped-Unicode
     * message and the English one.
     */
    public void alert()
    {
        bangla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bangla.setVisibility(View.GONE);
                english.setVisibility(View.VISIBLE);
                headerText.setText("\u098f\u0996\u09be\u09a8\u09c7 \u0986\u09aa\u09a8\u09bf \u0997\u09a4 \u09ae\u09be\u09b8\u09c7\u09b0 \u09b9\u09bf\u09b8\u09be\u09ac (\u09af\u09c7\u09ae\u09a8, \u0995\u09c7 \u0995\u09a4 \u099f\u09be\u0995\u09be \u09ac\u09be\u099c\u09be\u09b0 \u0995\u09b0\u09c7\u099b\u09c7, \u0995\u09c7 \u0995\u09a4 \u09ae\u09bf\u09b2 \u0996\u09c7\u09df\u09c7\u099b\u09c7, \u0995\u09c7 \u0995\u09a4 \u099f\u09be\u0995\u09be \u0985\u09a4\u09bf\u09b0\u09bf\u0995\u09cd\u09a4 \u09a6\u09bf\u09ac\u09c7 \u09ac\u09be \u09aa\u09be\u09ac\u09c7 \u0987\u09a4\u09cd\u09af\u09be\u09a6\u09bf) \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u09af\u09c7\u09b9\u09c7\u09a4\u09c1 \u0986\u09aa\u09a8\u09bf \u0997\u09a4 \u09ae\u09be\u09b8\u09c7\u09b0 \u09ac\u09be\u099c\u09be\u09b0 \u09a1\u09be\u099f\u09be \u09b8\u09c7\u09ad \u0995\u09b0\u09c7\u09a8 \u09a8\u09bf, \u09a4\u09be\u0987 \u0986\u09aa\u09be\u09a4\u09a4 \u0995\u09cb\u09a8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a6\u09c7\u0996\u09be\u09a8\u09cb \u09af\u09be\u099a\u09cd\u099b\u09c7 \u09a8\u09be\u0964 \u09a6\u09df\u09be \u0995\u09b0\u09c7 \u098f\u0987 \u09ae\u09be\u09b8\u09c7\u09b0 \u09b8\u09ae\u09cd\u09aa\u09c2\u09b0\u09cd\u09a3 \u09ac\u09be\u099c\u09be\u09b0 \u09a1\u09be\u099f\u09be \u09b8\u09c7\u09ad \u0995\u09b0\u09c1\u09a8\u0964 \u09a4\u09be\u09b0\u09aa\u09b0 \u0986\u0997\u09be\u09ae\u09bf \u09ae\u09be\u09b8\u09c7\u0987 \u0986\u09aa\u09a8\u09bf \u098f\u0987 \u09ae\u09be\u09b8\u09c7\u09b0 \u09b8\u09ac \u09b9\u09bf\u09b8\u09be\u09ac \u09aa\u09c7\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u09a8\u0964 \u09a7\u09a8\u09cd\u09af\u09ac\u09be\u09a6\u0964 ");
            }
        });
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                english.setVisibility(View.GONE);
                bangla.setVisibility(View.VISIBLE);
                headerText.setText("You'll find the final monthly calculation of previous month of your mess here. Please complete current month's data and come here in the next month. Then you'll find current month's final calculation. Thanks.");
            }
        });
    }

    /**
     * If the mobile or Wi-Fi network is connected, the banner is shown and an ad request is
     * loaded; otherwise the banner is hidden.
     */
    public void ad() {
        boolean status = false;
        AdView adview = (AdView) findViewById(R.id.adView);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so this reads as (mobile present and connected) or (Wi-Fi
        // present and connected); each null check guards the getState call next to it.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            status = true;
        }

        if (status) {
            adview.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adview.loadAd(adRequest);
        } else {
            adview.setVisibility(View.GONE);
        }
    }
}
