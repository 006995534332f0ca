/*
 * Lists the stored members and, when asked by the caller, warns before removal. onCreate sizes
 * three parallel arrays by the member total from the database. Copy fills them from the member
 * cursor and hands them to customadapter. ad then shows or hides the banner according to
 * connectivity. The warning dialog opens last, only when the launching intent sets Permission to
 * true.
 */
package aldelix.android.com.smartmess;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RemoveMember extends AppCompatActivity {
    TextView t;
    SharedPreferences sharedPreferences;
    database user;
    int total;
    ListView list;
    String id[],name[],ins[]; //id used as reference to delete
    Intent i;
    boolean b=false;  //display alert based on intent extra
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_member);
        super.setTitle("Remove Member");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        i=getIntent();
        // The extra defaults to false when absent, so only a caller that passes Permission true
        // gets the warning.
        b=i.getBooleanExtra("Permission",false);

        sharedPreferences=getSharedPreferences("Mess Information", Context.MODE_PRIVATE);

        user=new database(this);
        total=user.getTotal();  //stored total user number
        t= (TextView) findViewById(R.id.textView24);
        // Index k of id, name and ins all come from the same cursor row; with a fixed length of
        // total, rows beyond total are not copied and unfilled slots stay null.
        id=new String[total];
        name=new String[total];
        ins=new String[total];

        Copy();
        ad();

        if (b){ //valid meaning show alert
            AlertofRemoveMember();
        }
    }

    public void Copy(){//copy all data to array and add user listing
        Cursor cursor=user.viewMemberInfo();
        int i=0;
        // An empty cursor makes moveToFirst return false; that branch returns early, so no adapter
        // is set and list stays unassigned.
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            // moveToNext runs before the i<total test, so copying ends when rows run out or after
            // total rows; e.g. total 3 with 5 rows copies rows one to three.
            do {
                id[i]=cursor.getString(0);
                name[i] = cursor.getString(1);
                ins[i] = cursor.getString(2);
                i++;
            }
            while (cursor.moveToNext()&&i<total);
        } else {
            t.setText("No Member Saved !!");
            cursor.close();
            return;
        }
        cursor.close();

        t.setText("Press the \"X\" button");
        // The full arrays are passed, including null slots when the cursor held fewer rows than
        // total.
        customadapter customadapter=new customadapter(this,id,name,ins);
        list= (ListView) findViewById(R.id.listView);
        list.setAdapter(customadapter);
    }

    public void AlertofRemoveMember(){  //alert
        // Clearing the flag first leaves b false once the dialog has been requested.
        b=false;
        AlertDialog.Builder ab=new AlertDialog.Builder(this);
        ab.setTitle("Warning !!");
        ab.setMessage("মাসের মধ্যখানে কোন  সদস্যকে বাদ দেয়া উচিৎ না। " +
                "এতে মাসের হিসাবে ভুল হতে পারে। তাই সদস্য বাদ দিতে চাইলে আগামি মাসের শুরুতেই বাদ দিন।ধন্যবাদ।");
        ab.setPositiveButton("বুঝেছি", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(RemoveMember.this,"Good Luck !!!",Toast.LENGTH_SHORT).show();
            }
        });
        ab.create();
        ab.show();
    }

    public void ad(){ //advertisement

        //variable declaration
        AdView adview;
        boolean status=false;

        //getting adview reference from resource
        adview=(AdView) findViewById(R.id.adView);

        // checking internet connection
        final ConnectivityManager manager=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so this reads as mobile present and connected, or Wi-Fi
        // present and connected; each null check keeps getState off a network type the device
        // lacks.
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
            // loadAd fetches asynchronously, so the view is already visible before the ad arrives.
            adview.loadAd(adRequest);
        }

        else {//if internet connection does not exist
            //the advertisement will be disappeared
            adview.setVisibility(adview.GONE);
        }
    }

}
