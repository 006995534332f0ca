/*
 * Collects, for the member picked in the spinner, a total cost and a meal value for every member,
 * and stores them as one row through NonAndroidData. onCreate loads the member count and the
 * member cursor from database and builds a label for the previous month. When the launching intent
 * asks for it, onCreate also shows a tutorial and an explanation dialog, and then Add builds one
 * input row for the cost and one for each member, collecting the EditTexts in meal. save and
 * update check those fields, join the meal values with commas, write them under an ID taken from
 * the spinner position, and then restart the screen. The static counter j drives the tutorial
 * images shared by test, next and prev.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NonAndroid extends AppCompatActivity {
    TextView name,cost,user2,meal2;
    Cursor cursor;
    /**
     * Spinner entries: member names from column 1 of the member cursor, starting with the second
     * member.
     */
    ArrayList<String> list;
    Cursor r;
    LinearLayout vertical,repeat,lt;
    String date;
    AlertDialog alertDialog;
    Mealinfo mealinfo;
    Button next,prev;
    Spinner spinner;
    NonAndroidData nonAndroidData;
    EditText editText;
    /**
     * Index 0 is the total-cost field, and indices 1 to total are the member fields in
     * member-cursor order.
     */
    java.util.List<EditText> meal;
    database user;
    Intent i;
    boolean per=false;
    /**
     * Member count from database.getTotal. It sets how many member rows Add builds and where save
     * and update stop adding commas.
     */
    int total;
    int[]image = {R.drawable.t22,R.drawable.t23,R.drawable.t24,R.drawable.t25};
    String[] month = {"January","February","March","April","May","June","July","August","September","October","November","December"};
    /**
     * Static, so every instance shares it, and test resets it to 1. After each next or prev, the
     * image shown is image[max(j-1,0)].
     */
    static int j = 1;
    ImageView imb;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        super.setTitle("Calculation");
        setContentView(R.layout.activity_non_android);
        ad ();
        meal= new ArrayList<EditText>();
        list = new ArrayList<String>();
        user = new database(this);
        total = user.getTotal ();
        mealinfo= new Mealinfo (this);
        nonAndroidData = new NonAndroidData(this);
        spinner=(Spinner) findViewById(R.id.spinner3);
        r=user.viewMemberInfo ();
        r.moveToFirst ();
        repeat= (LinearLayout) findViewById(R.id.nonandroid);
        date= new SimpleDateFormat("MM").format(new Date());
        // Month "01" wraps to December of the previous year. Otherwise index MM-2 gives the prior
        // month, for example "05" gives month[3], April.
        if(Integer.parseInt (date)==1)
        {
            date=month[11]+", "+Integer.toString(Integer.parseInt (new SimpleDateFormat("yyyy").format(new Date()))-1);
        }
        else
        {
            date=month[Integer.parseInt (date)-2]+", "+Integer.toString(Integer.parseInt (new SimpleDateFormat("yyyy").format(new Date())));
        }
        i = getIntent ();
        // Only a launch that passes true shows the dialogs. save and update restart this screen
        // with a bare intent, so the dialogs do not come back.
        per = i.getBooleanExtra("Permission",false);
        if(per)
        {
            test();
            alert();
            per=false;
        }
        // Add expects r already moved to its first row, and needs repeat and spinner found above.
        Add();
    }
    public void Add()
    {
        // The total-cost row comes first, so its EditText becomes meal[0] and the member fields
        // start at index 1.
        vertical= new LinearLayout(this);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp2.setMargins(0,0,0,5);
        vertical.setLayoutParams (lp2);
        vertical.setPadding(8,0,8,0);
        vertical.setOrientation(LinearLayout.HORIZONTAL);
        vertical.setBackgroundColor(Color.WHITE);
        repeat.addView(vertical);
        name = new TextView (this);
        name.setText ("Total Cost: ");
        name.setTextSize(20);
        name.setTextColor(getResources ().getColor (R.color.colorPrimary));
        vertical.addView(name);
        editText = new EditText(this);
        editText.setInputType (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setLayoutParams (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        vertical.addView (editText);
        meal.add(editText);
        // Each pass reads the name in column 1 of the current member row and then advances, so r
        // must hold at least total rows. Because i==0 is not added to list, spinner position p
        // names member p+1: with members A, B and C the spinner shows B and C, and picking C gives
        // position 1, which is stored as ID "2".
        for (int i = 0; i < total; ++i)
        {
            if(i>0){
                list.add(r.getString(1));
            }
            vertical= new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0,0,0,5);
            vertical.setLayoutParams (lp);
            vertical.setPadding(8,0,8,0);
            vertical.setOrientation(LinearLayout.HORIZONTAL);
            vertical.setBackgroundColor(Color.WHITE);
            repeat.addView(vertical);
            name = new TextView (this);
            name.setText (r.getString(1)+"'s meal: ");
            name.setTextSize(20);
            name.setTextColor(getResources ().getColor (R.color.border));
            vertical.addView(name);
            editText = new EditText(this);
            editText.setInputType (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            editText.setLayoutParams (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            vertical.addView (editText);
            meal.add (editText);
            r.moveToNext ();
        }
        // The cursor is closed here, so a second call to Add would need a fresh cursor.
        r.close ();
        ArrayAdapter<String> name = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list);
        name.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(name);
    }
    public void save(View v)
    {
        StringBuffer stringBuffer = new StringBuffer ();
        // The cost must contain a digit before any member field is looked at. The first member
        // field without a digit stops the save with a toast, and nothing is written.
        if(meal.get(0).getText ().toString ().matches (".*\\d.*")) { // a sign or point alone is no number
            for (int i = 1; i < meal.size (); ++i) {
                String s = meal.get (i).getText ().toString ();
                if (s.matches (".*\\d.*")) {
                    stringBuffer.append(s);
                    // Leaves the comma off the last field. With total=3 and fields "2", "1.5" and
                    // "3", the result is "2,1.5,3".
                    if (i < total) stringBuffer.append(",");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService (this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow (repeat.getWindowToken (), 0);
                    Toast.makeText (this, "Please fillup all field", Toast.LENGTH_SHORT).show ();
                    return;
                }
            }
            // The ID is the spinner position plus one, the name is the spinner text, and the cost
            // is the raw text of meal[0]. addData returns false when the insert fails, for example
            // when a row with this ID already exists, since ID is the primary key.
            boolean b = nonAndroidData.addData (String.valueOf(spinner.getSelectedItemPosition() + 1), String.valueOf(spinner.getSelectedItem()), meal.get(0).getText().toString(), stringBuffer.toString());
            if (b){
                Toast.makeText (this, "Successfully Saved !!!", Toast.LENGTH_SHORT).show ();
            }
            else{
                // On an existing ID the repeated insert fails the same way, so updateData is what
                // overwrites that row's name, cost, meals and month stamp.
                nonAndroidData.addData (String.valueOf(spinner.getSelectedItemPosition() + 1), String.valueOf(spinner.getSelectedItem()), meal.get(0).getText().toString(), stringBuffer.toString());
                nonAndroidData.updateData (String.valueOf(spinner.getSelectedItemPosition() + 1), String.valueOf(spinner.getSelectedItem()), meal.get(0).getText().toString(), stringBuffer.toString());
                Toast.makeText (this, "Successfully Updated !!!", Toast.LENGTH_SHORT).show ();
            }
            // Finishing and then starting a new instance rebuilds an empty form. The new intent
            // has no "Permission" extra, so no dialogs appear.
            finish();
            InputMethodManager imm = (InputMethodManager) getSystemService (this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow (repeat.getWindowToken (), 0);
            startActivity (new Intent (this, NonAndroid.class));
        }
        else{
            InputMethodManager imm = (InputMethodManager) getSystemService (this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow (repeat.getWindowToken (), 0);
            Toast.makeText (this, "Please Enter Total Cost", Toast.LENGTH_SHORT).show ();
        }
    }
    /**
     * Same checks as save, except that it always tries the insert and then the update without
     * reading the insert's result. This writes the row whether or not its ID already exists.
     */
    public void update(View v)
    {
        StringBuffer stringBuffer = new StringBuffer ();
        if(meal.get(0).getText ().toString ().matches (".*\\d.*")) { // a sign or point alone is no number
            for (int i = 1; i < meal.size (); ++i) {
                String s = meal.get (i).getText ().toString ();
                if (s.matches (".*\\d.*")) {
                    stringBuffer.append(s);
                    if (i < total) stringBuffer.append(",");
                } else {
                    Toast.makeText (this, "Please fillup all field", Toast.LENGTH_SHORT).show ();
                    return;
                }
            }
            nonAndroidData.addData (String.valueOf(spinner.getSelectedItemPosition() + 1), String.valueOf(spinner.getSelectedItem()), meal.get(0).getText().toString(), stringBuffer.toString());
            nonAndroidData.updateData (String.valueOf(spinner.getSelectedItemPosition() + 1), String.valueOf(spinner.getSelectedItem()), meal.get(0).getText().toString(), stringBuffer.toString());
            Toast.makeText (this, "Successfully Updated !!!", Toast.LENGTH_SHORT).show ();
            finish();
            startActivity (new Intent (this, NonAndroid.class));
        }
        else{
            Toast.makeText (this, "Please Enter Total Cost", Toast.LENGTH_SHORT).show ();
        }
    }
    /**
     * previous, result and mydata only open other screens. They take a View so they can serve as
     * click handlers.
     */
    public void previous(View v)
    {
        startActivity (new Intent (this,NonAndroidSaved.class));
    }
    public void result(View v)
    {
        startActivity (new Intent(this,MonthlyCalculation.class));
    }
    public void mydata(View v)
    {
        startActivity (new Intent(this,MyData.class));
    }
    /**
     * Both the title and the message embed the previous-month label built in onCreate. The
     * positive button only shows a toast.
     */
    public void alert()
    {
        per=false;
        AlertDialog.Builder ad= new AlertDialog.Builder(this);
        ad.setTitle("Report of "+date);
        ad.setMessage("মেসের সব সদস্যের "+date+" এর ডাটা গুলো  এখানে সেভ করুন। আপনার ডাটা গুলো হিসাবের সময় অটোমেটিক  যুক্ত হবে। আপনি চাইলে \"My Data\" অপশন থেকে আপনার ডাটা গুলো চেক করে নিতে পারেন।ডাটা সেভ করার সময় কোন  সদস্যের ডাটা  ভুল হলে তার ডাটা গুলো  আবার সেভ করুন।আপনি চাইলে \"Saved Data\" অপশন থেকে আপনার সেভ করা অন্যান্য সদস্যের ডাটা গুলো চেক করে নিতে পারেন। সবার ডাটা সেভ করা শেষ হলে, \"Final Monthly Report\" অপশন থেকে মাসের সম্পুর্ণ হিসাব (যেমন মোট  কে কত মিল খেয়েছে, কে অতিরিক্ত কত টাকা দিবে বা পাবে ইত্যাদি) পেয়ে যাবেন।ধন্যবাদ।");
        ad.setPositiveButton ("বুঝেছি", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText (NonAndroid.this, "Good Luck", Toast.LENGTH_SHORT).show ();
            }
        });
        ad.create ();
        ad.show ();
    }
    /**
     * Keeps the inflated tutorial's image view and buttons in imb, next and prev, and the dialog
     * in alertDialog. next, prev and skip use these fields, which stay null until test has run.
     */
    public void test()
    {
        AlertDialog.Builder ad = new AlertDialog.Builder (this);
        View i = LayoutInflater.from (this).inflate (R.layout.activity_tutorial2, null);
        imb = (ImageView) i.findViewById (R.id.imageView7);
        next = (Button) i.findViewById (R.id.button24);
        prev = (Button) i.findViewById (R.id.button25);
        alertDialog = ad.create ();
        alertDialog.setView (i);
        alertDialog.show ();
        j = 1;
    }
    /**
     * Starting from j=1, presses show image[1], image[2] and image[3], and the label of the next
     * button becomes "Done" at j=3. The press made at j=4 closes the dialog and resets j to 1.
     */
    public void next(View v)
    {
        if(j==0)
        {
            prev.setText ("Done");
        }
        else if(j==3)
        {
            next.setText ("Done");
        }
        else
        {
            prev.setText ("Prev");
            next.setText ("Next");
        }
        if(j>3)
        {
            alertDialog.cancel ();
            j=1;
        }
        else {
            imb.setImageResource (image[j]);
            j++;
        }
    }
    public void skip(View v)
    {
        alertDialog.cancel ();
        j=1;
    }
    /**
     * From j=2 a press moves j to 1 and shows image[0]. At j=1 the label of the prev button
     * becomes "Done", j drops to 0 and image[0] stays shown. A press made at j=0 closes the dialog
     * and resets j.
     */
    public void prev(View v)
    {
        if(j==1)
        {
            prev.setText ("Done");
        }
        else if(j==3)
        {
            next.setText ("Done");
        }
        else
        {
            prev.setText ("Prev");
            next.setText ("Next");
        }
        if(j<1)
        {
            alertDialog.cancel ();
            j=1;
        }
        else {
            j--;
            imb.setImageResource (image[Math.max(j-1,0)]);
        }
    }
    /**
     * Loads a banner only when the mobile or Wi-Fi network info reports CONNECTED. Otherwise it
     * sets the view to GONE, so it takes no space. findViewById here needs setContentView to have
     * run first.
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
