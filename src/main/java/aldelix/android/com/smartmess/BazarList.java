/*
 * Runs the daily shopping screen, with one list of items added today that still carry the price
 * "0" and a second list of today's items that already have a price. onCreate creates the BazarData
 * helper and the result lists, fills both lists from separate full-table cursors, sets up the ad,
 * and shows a tips dialog controlled by a flag in shared preferences. Adding an item restarts the
 * activity, so both lists are rebuilt from the database.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BazarList extends AppCompatActivity {
ListView list,list2;
String item[],idno[];
EditText e;
BazarData bd;
AlertDialog alert;
SharedPreferences sp;
SharedPreferences.Editor se;
LinearLayout repeat;
ArrayList<String> name;
ArrayList<String> id;
ArrayList<String> price;
ArrayList<String> pname;
ArrayList<String> pid;
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazar_list);
        super.setTitle("Bazar List");
        repeat=(LinearLayout)findViewById(R.id.unknown);
        name=new ArrayList<String>();
        id=new ArrayList<String>();
        price=new ArrayList<String>();
        pname=new ArrayList<String>();
        pid=new ArrayList<String>();
        list=(ListView)findViewById(R.id.listView3);
        list2=(ListView)findViewById(R.id.listView5);
        bd=new BazarData(this);
        // The "Permission" flag in this preference file defaults to true, so the tips appear until
        // the user presses Got It.
        sp=this.getSharedPreferences("Mess Information",MODE_PRIVATE);
        se=sp.edit();
        addNew();
        bought();
        ad();
        if(sp.getBoolean("Permission",true))
            alertofbazar();
    }
    public void newitem(View v)
    {
        // The EditText and the dialog are kept in fields because save reads and closes them, so
        // save only works after newitem has opened the dialog.
        AlertDialog.Builder ad=new AlertDialog.Builder(this);
        View inflate= LayoutInflater.from(this).inflate(R.layout.newitem,null,false);
        e=(EditText)inflate.findViewById(R.id.editText23);
        alert=ad.create();
        alert.setView(inflate);
        alert.show();
    }
    public void save(View v)
    {
        if(e.getText().toString().length()==0)
            Toast.makeText(this,"Please enter item name.",Toast.LENGTH_SHORT).show();
        else
        {
            // A price of "0" marks the item as not yet bought; addNew and bought split today's
            // rows on that value.
            bd.add(e.getText().toString(),"0");
            alert.cancel();
            // Finishing and starting a fresh instance rebuilds both lists, since they are filled
            // only in onCreate.
            finish();
            startActivity(new Intent(this,BazarList.class));
        }
    }
    // Lists today's items that have no price yet
    public void addNew()
    {

        Cursor cursor=bd.viewList();
        cursor.moveToFirst();
        if(cursor.moveToFirst()) {
            cursor.moveToFirst();
            do {
                String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
                // Both sides are parsed from yyyyMMdd into integers, so only rows stamped with
                // today's date pass.
                if(Integer.parseInt(cursor.getString(1))==Integer.parseInt(date))
                {
                    if(cursor.getString(3).equals("0"))
                    {
                        id.add(cursor.getString(0));
                        name.add(cursor.getString(2));
                    }
                    else
                    {
                        price.add(cursor.getString(3));
                        pid.add(cursor.getString(0));
                        pname.add(cursor.getString(1));
                    }
                }
            }while (cursor.moveToNext());
            // The adapter is set only when at least one unpriced item exists; name and id are
            // filled together, so they stay index-aligned.
            if(id.size()>0) {

                item = new String[name.size()];
                idno=new String[id.size()];
                NewBazarList n = new NewBazarList(this, name.toArray(item),id.toArray(idno));
                list.setAdapter(n);
            }
        }
        cursor.close();
    }

    public void Purchased(View v)
    {
        Intent i=new Intent(this,PurchasedList.class);
        // Today's yyyyMMdd stamp is passed under the "Date" extra for PurchasedList.
        i.putExtra("Date",new SimpleDateFormat("yyyyMMdd").format(new Date()));
        startActivity(i);
    }
    public void reload()
    {
        // Reuses the launching intent, so the restarted screen gets the same extras.
        Intent i = getIntent();
        finish();
        startActivity(i);
    }
void bought()
    {

        Cursor cursor=bd.viewList();
        cursor.moveToFirst();
        if(cursor.moveToFirst()) {
            // Today's stamp is computed once and also handed to BoughtList, which compares it with
            // the current date to decide whether prices can still be edited.
            String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
            cursor.moveToFirst();
            ArrayList<String> price2 = new ArrayList<String>();
            ArrayList<String> pname2 = new ArrayList<String>();
            ArrayList<String> pid2 = new ArrayList<String>();
            do {
                if (Integer.parseInt(cursor.getString(1)) == Integer.parseInt(date)) {
                    if (!cursor.getString(3).equals("0")) {
                        price2.add(cursor.getString(3));
                        pid2.add(cursor.getString(0));
                        pname2.add(cursor.getString(2));
                    }
                }
            } while (cursor.moveToNext());
            if (pid2.size() > 0) {
                String[] item1 = new String[pname2.size()];
                String[] idno1 = new String[pid2.size()];
                String[] pp=new String[price2.size()];
                // Ids, names and prices go in as parallel arrays, so index i of each describes the
                // same row.
                BoughtList n = new BoughtList(this, pid2.toArray(idno1), pname2.toArray(item1),price2.toArray(pp),date);
                list2.setAdapter(n);
            }
        }
        cursor.close();
    }
    public void alertofbazar()
    {
        AlertDialog.Builder ad=new AlertDialog.Builder(this);
        ad.setTitle("TIPS");
        ad.setMessage("Add all items that you need to buy today. After buying, add the cost to the items. This cost will automatically be added to your today's cost. You can change the price if you make any mistake. But you can't change prices of previously bought items. If you find it boring to add all items and their prices, please add only one item with any name and add your total cost there.");
        ad.setPositiveButton("Got It", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // commit writes the flag synchronously; closing the dialog any other way leaves
                // the flag true, so the tips come back next time.
                se.putBoolean("Permission",false);
                se.commit();
                Toast.makeText(BazarList.this,"Good Luck",Toast.LENGTH_SHORT).show();
            }
        });
        ad.create();
        ad.show();
    }
    // Shows the banner ad only while mobile data or Wi-Fi is connected
    public void ad() {
        boolean status=false;
        AdView adview = (AdView) findViewById(R.id.adView);
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either mobile or Wi-Fi must be present and connected; the null checks skip network types
        // the device lacks.
        if(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()== NetworkInfo.State.CONNECTED|| cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()== NetworkInfo.State.CONNECTED)
        {
            status=true;
        }
        if(status) {
            adview.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adview.loadAd(adRequest);
        }
        else
        {
            adview.setVisibility(View.GONE);
        }
    }
}
