/*
 * Lists each member's deposit for the current month and a total below them. onCreate loads the
 * member names, then scans every deposit row and keeps the rows whose month column matches the
 * current yyyyMM value. Add() draws each kept row and adds its amount to depositSum, and total()
 * then prints the rounded sum. If no row matches the month, the title says the deposit is not
 * saved and no total row is drawn.
 */
package aldelix.android.com.smartmess;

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
import java.util.ArrayList;
import java.util.Date;

public class TotalDeposit extends AppCompatActivity {
    database userlist;
    Deposit deposit;
    Cursor depositCursor,cursor;
    TextView date,user,taka,titleText;
    LinearLayout rowLayout,data;
    ArrayList<String> name;
    int total;

    /**
     * Starts at zero for each activity instance and is increased only in Add(), so total() must
     * run after all Add() calls.
     */
    Double depositSum = 0.0,savedDeposit=0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("Total Deposit");
        setContentView(R.layout.totaldeposit);
        // Runs first and finds the banner by id; the content view has already been set above.
        ad();
        deposit=new Deposit(this);
        userlist=new database(this);
        depositCursor=deposit.viewData();
        cursor=userlist.viewMemberInfo();
        total=userlist.getTotal();
        name=new ArrayList<>();
        titleText=(TextView)findViewById(R.id.textView33);
        data=(LinearLayout)findViewById(R.id.deposittedmoney);
        // name() reads before it advances, so it may only run once moveToFirst has succeeded.
        // Member indices in deposit rows then map to positions in name.
        if(cursor.moveToFirst())
        {
            cursor.moveToFirst();
            name();
        }
        if(depositCursor.moveToFirst())
        {
            depositCursor.moveToFirst();
            boolean bool=true;
            String date=new SimpleDateFormat("yyyyMM").format(new Date());
            do{
                // Both values are compared as integers, so the month column must be a numeric
                // yyyyMM string.
                if(Integer.parseInt(date)==Integer.parseInt(depositCursor.getString(1)))
                {
                    // Column 2 is a member index. Rows at or beyond the member count are skipped,
                    // so name.get() stays in range.
                    if(Integer.parseInt(depositCursor.getString(2))<total)
                    {
                        Add(depositCursor);
                    }
                    // Any row for this month marks the month as saved, even one skipped above, so
                    // the total row still appears.
                    bool=false;
                    titleText.setText("Deposit of "+new SimpleDateFormat("MMMM, yyyy").format(new Date()));
                }

            }while(depositCursor.moveToNext());
            if(bool)
                titleText.setText("Deposit not saved");
            else
                total();
        }
        else
        {
            titleText.setText("Deposit not saved");
        }
        cursor.close();
        depositCursor.close();
    }
    public void name()
    {
        do{

            name.add(cursor.getString(1));    }
        while(cursor.moveToNext());
    }
    /**
     * Adds one row showing the name at the index in column 2 and the amount in column 3, then adds
     * that amount to depositSum.
     */
    public void Add(Cursor c)

    {
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0,0,0,5);

        rowLayout=new LinearLayout(this);
        rowLayout.setLayoutParams(lp);
        rowLayout.setBackgroundColor(Color.WHITE);
        rowLayout.setPadding(8,8,8,8);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        data.addView(rowLayout);

        user=new TextView(this);
        user.setText(name.get(Integer.parseInt(c.getString(2)))+"'s Deposit: ");
        user.setTextSize(20);
        user.setTextColor(getResources().getColor(R.color.colorPrimary));
        rowLayout.addView(user);

        taka=new TextView(this);
        taka.setText(c.getString(3)+" taka");
        taka.setTextSize(20);
        taka.setTextColor(Color.BLACK);
        rowLayout.addView(taka);
        Double amount=Double.parseDouble(c.getString(3));
        depositSum=depositSum+amount;
    }
    public void total()
    {
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0,0,0,5);

        rowLayout=new LinearLayout(this);
        rowLayout.setLayoutParams(lp);
        rowLayout.setBackgroundColor(Color.WHITE);
        rowLayout.setPadding(8,8,8,8);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        data.addView(rowLayout);

        user=new TextView(this);
        user.setText("Total Deposit: ");
        user.setTextSize(20);
        user.setTextColor(Color.RED);
        rowLayout.addView(user);

        taka=new TextView(this);
        // Truncates toward negative infinity at two decimals rather than rounding. For example,
        // 1234.567 becomes 123456.7, is floored to 123456, and is shown as 1234.56.
        taka.setText((Math.floor(depositSum * 100.0) / 100.0)+" taka");
        taka.setTextSize(20);
        taka.setTextColor(Color.BLACK);
        rowLayout.addView(taka);
    }
    /**
     * Loads the banner only when mobile data or wifi reports CONNECTED. A null NetworkInfo counts
     * as not connected.
     */
    public void ad()
    {
        boolean status=false;
        AdView adview;
        adview=(AdView)findViewById(R.id.adView);
        ConnectivityManager connectivityManager=(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // devices without a mobile radio (or wifi) report no network info for that type
        NetworkInfo mobile=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if((mobile!=null && mobile.getState()== NetworkInfo.State.CONNECTED) || (wifi!=null && wifi.getState()== NetworkInfo.State.CONNECTED))
            status=true;
        else
            status=false;
        if(status==true)
        {

            adview.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template").build();
            adview.loadAd(adRequest);

        }
        else
        {
            adview.setVisibility(View.GONE);

        }
    }
}
