package aldelix.android.com.smartmess;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Lists the purchases of one date, which is given by the "Date" extra.
 */
public class PurchasedList extends AppCompatActivity {

    Intent i; //getting date as key


    TextView t;
    BazarData bd;
    ListView list;
    ArrayList<String>pid,pname,price; //reference for data
    String item[], idno[],pp[]; //reference for listing
    String date; //date whose purchases are listed

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchased_list);
        super.setTitle("Purchased List");

        bd=new BazarData(this);
        t=(TextView) findViewById(R.id.textView43);
        price=new ArrayList<String>();
        pid=new ArrayList<String>();
        pname=new ArrayList<String>();
        list=(ListView) findViewById(R.id.listView4);

        i=getIntent();
        // The date is compared as an int with column 1, so it must be plain digits such as
        // yyyymmdd. A null extra or non-digit text throws.
        date=i.getStringExtra("Date");

        addnew();

        ad();//advertisement will show
    }

    void addnew(){ //listing method
        // Columns used below: 0 item id, 1 date, 2 item name, 3 price.
        Cursor cursor=bd.viewList(); //Get all info from database
        cursor.moveToFirst();

        //check any data stored or not
        if (!cursor.moveToFirst()){
            //if isn't then the empty-list message is shown
            t.setVisibility(TextView.VISIBLE);

        }
        else {
            cursor.moveToFirst();
            do{
                //find the information of certain date and take the information if it ok(if price is "0" ignore it)
                if (Integer.parseInt(cursor.getString(1))==Integer.parseInt(date)&&!cursor.getString(3).equals("0")){
                    // The three lists are always appended together, so index k refers to the same
                    // row in each.
                    price.add(cursor.getString(3));
                    pid.add(cursor.getString(0));
                    pname.add(cursor.getString(2));
                }

            }
            while (cursor.moveToNext());

            //check any information stored or not
            if (pid.size()==0){
                //if data isn't exist the empty-list message is shown
                t.setVisibility(TextView.VISIBLE);
            }
            else {
                // The message is hidden only when there is something to list.
                t.setVisibility(TextView.GONE);

                // Arrays sized from the lists let toArray fill them in place. The adapter gets
                // ids, names and prices as parallel arrays.
                item = new String[pname.size()];
                idno= new String[pid.size()];
                pp = new String[price.size()];

                BoughtList n=new BoughtList(this,pid.toArray(idno),pname.toArray(item),
                        price.toArray(pp),date);//convert array lists to arrays for the adapter

                list.setAdapter(n);//add adapter
            }
        }
        cursor.close();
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
