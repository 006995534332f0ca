/*
 * Screen for entering each member's deposit for the current month and saving it into the deposit
 * store. onCreate reads the member count and member rows from the database, builds one labelled
 * number field per member, and optionally shows a help dialog. Save turns each field into an
 * amount, then either updates that member's row for the current month or inserts a new one. The
 * field list and the member count must stay in step, because Save indexes the fields by member
 * position.
 */
package aldelix.android.com.smartmess;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DepositMoney extends AppCompatActivity {

    database db;
    Deposit deposit;
    Cursor cursor;
    TextView name;
    EditText amountField;
    /**
     * Member count from the database; it sets both how many rows add() builds and how many fields
     * Save reads.
     */
    int total;
    LinearLayout vertical, repeat;
    boolean showAlert = false;

    /**
     * One field per member, in cursor order, so index j is the j-th member.
     */
    ArrayList<EditText> money;

    ArrayList<String> roommate;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("Deposit Money");
        setContentView(R.layout.activity_deposit_money);
        ad();


        roommate = new ArrayList<String>();
        money = new ArrayList<EditText>();

        deposit = new Deposit(this);

        // Runs on the deposit store before any rows are built or saved.
        deposit.remove();

        // Only callers that pass this extra as true get the help dialog; it defaults to false.
        showAlert = getIntent().getBooleanExtra("PermissionforAlert", false);

        db = new database(this);
        cursor = db.viewMemberInfo();
        total= db.getTotal();

        repeat = (LinearLayout) findViewById(R.id.depositted);

        // An empty member table builds no rows, so Save then has no fields to read.
        if (cursor.moveToFirst()) {

            cursor.moveToFirst();
            add();

        }
        cursor.close();

        if (showAlert) {
            alert();
        }
    }

    /**
     * Builds one horizontal row per member. The label comes from column 1 of the current cursor
     * row. The cursor moves forward once per row, so it must hold at least total rows.
     */
    public void add() {

        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout_params.setMargins(0, 0, 0, 5);

        for (int i = 0; i < total; i++) {

            vertical = new LinearLayout(this);
            vertical.setLayoutParams(layout_params);
            vertical.setPadding(8, 0, 8, 0);
            vertical.setOrientation(LinearLayout.HORIZONTAL);
            vertical.setBackgroundColor(Color.WHITE);
            repeat.addView(vertical);

            name = new TextView(this);
            name.setText(cursor.getString(1) + "'s Deposit: ");
            name.setTextSize(20);
            name.setTextColor(getResources().getColor(R.color.border));
            vertical.addView(name);

            amountField = new EditText(this);
            // Signed and decimal flags let a lone "-" or "." be typed, which Save treats as zero.
            amountField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amountField.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            vertical.addView(amountField);

            money.add(amountField);

            cursor.moveToNext();

        }


    }

    public void Save(View v) {

        String deposit_money;

        boolean canInsert = true;



       // Year and month as six digits, so comparing them as integers matches calendar order.
       String current_date = new SimpleDateFormat("yyyyMM").format(new Date());

        // This local cursor hides the field of the same name. The field was already closed in
        // onCreate.
        Cursor cursor = deposit.viewData();
        // The member index j is stored as the row's member id, so reordering members would attach
        // deposits to other people.
        for(int j=total-1; j>=0; j--) {
            // Reset for each member so one member's match cannot block another member's insert.
            canInsert = true;

            if(money.get(j).getText().toString().matches(".*\\d.*")) // a sign or point alone is no amount
                deposit_money = money.get(j).getText().toString();
            else
                deposit_money = "0";


            if (cursor.moveToFirst()) {
                // Scanning backward from the last row. The loop stops at the first row from an
                // earlier month, which assumes rows are stored in month order.
                cursor.moveToLast();
                // walk back through this month's entries looking for this member's row
                do {
                    // Column 1 holds the month, column 2 the member index, and column 3 the
                    // amount.
                    if((Integer.parseInt(current_date)==Integer.parseInt(cursor.getString(1))) && (j==Integer.parseInt(cursor.getString(2)))) {
                        if(deposit_money.equals("0")) {
                            // An empty or zero entry leaves an existing row untouched and adds
                            // nothing.
                            canInsert = false;
                        }
                        else if(cursor.getString(3).equals("0")) {
                            canInsert=false;
                            deposit.update(cursor.getString(2),current_date,deposit_money);
                        }
                        else {
                            // A new amount is added to the stored one. For example, 500 stored
                            // plus 300 entered gives 800.0, written back as a decimal string.
                            double total1 = Double.parseDouble(deposit_money) + Double.parseDouble(cursor.getString(3));
                            deposit_money=Double.toString(total1);
                            canInsert=false;
                            deposit.update(cursor.getString(2),current_date,deposit_money);
                        }
                        break;
                    }
                } while( (Integer.parseInt(current_date)<=Integer.parseInt(cursor.getString(1))) && cursor.moveToPrevious() );


            }

            // Reached when no row for this member and month was found before the scan stopped, or
            // when the store is empty.
            if (canInsert) {
                deposit.adddata(Integer.toString(j), current_date, deposit_money);
            }
        }
        cursor.close();

        Toast.makeText(this, "Successfully Saved", Toast.LENGTH_SHORT).show();
        // Returns to the main screen and closes this one, so back does not reopen the form.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void view(View v) {

        startActivity(new Intent(this, TotalDeposit.class));
    }

    public void ad() {
        AdView mAdView = (AdView) findViewById(R.id.adView);

        ConnectivityManager cm = (ConnectivityManager) getSystemService (this.CONNECTIVITY_SERVICE);

        boolean isConnected = false;
        // && binds tighter than ||, so this is true when either the mobile or the Wi-Fi network is
        // connected.
        if( cm.getNetworkInfo(cm.TYPE_MOBILE)!=null && cm.getNetworkInfo(cm.TYPE_MOBILE).getState() ==  NetworkInfo.State.CONNECTED || cm.getNetworkInfo(cm.TYPE_WIFI)!=null && cm.getNetworkInfo(cm.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
            isConnected = true;

        if(isConnected) {
            mAdView.setVisibility( View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            mAdView.loadAd(adRequest);
        }
        else
            mAdView.setVisibility( View.GONE);
    }

    public void alert() {
        // Cleared so the dialog counts as shown once.
        showAlert = false;

        AlertDialog.Builder thebuilder = new AlertDialog.Builder(this);

        thebuilder.setTitle("যেভাবে ডিপোজিট সেট করবেন");
        thebuilder.setMessage("সবার ডিপোজিট প্রথমে \"Add\" করুন। অন্যদিন কেউ  জমা দিতে চাইলে, শুধু তার ডিপোজিট \"Add\" করলেই হবে। যেমনঃ মাসের শুরুতে সবাই যদি ৫০০ টাকা করে জমা দেন এবং মাসের মধ্যখানে যদি কোন সদস্য আবার ৩০০ টাকা জমা দিতে চান, তখন শুধুমাত্র ঐ সদস্যের ৩০০ টাকা \"Add\" করলেই হবে। তার ডিপোজিটের সাথে আরো ৩০০ টাকা যুক্ত হবে। অর্থাৎ, তার মোট ডিপোজিট হবে ৮০০ টাকা। বুঝতে সমস্যা হলে ভিডিও টিউটোরিয়ালটি দেখতে পারেন। ");

        thebuilder.setPositiveButton("বুঝেছি", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(DepositMoney.this, "Good Luck !!!", Toast.LENGTH_SHORT).show();
            }
        });

        thebuilder.create();

        // show() builds and displays the dialog itself.
        thebuilder.show();
    }

}
