package aldelix.android.com.smartmess;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows one member's details. The member is chosen by the "UserID" extra, which is matched against
 * column 0 of the member table.
 */
public class Profile extends AppCompatActivity {

    TextView nickname,fullname,address,phone,dob,email,institution,bg,occupation,inst,facebook;//Get Reference for Different type of details

    database user;//Reference of database class

    Intent i;
    int x;//View Database information using this variable
    String number;// for number use
    String fb;//for facebook

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ad(); //Advertisement method called

        user=new database(this);
        i=getIntent();
        // A missing extra gives 0, so view() then looks for a member whose id is 0.
        x=i.getIntExtra("UserID",0); //Getting id from the intent

        //View
        nickname= (TextView) findViewById(R.id.textView2);
        fullname= (TextView) findViewById(R.id.textView7);
        dob= (TextView) findViewById(R.id.textView9);
        institution= (TextView) findViewById(R.id.textView23);
        inst= (TextView) findViewById(R.id.textView5);
        occupation= (TextView) findViewById(R.id.textView19);
        address= (TextView) findViewById(R.id.textView11);
        phone= (TextView) findViewById(R.id.textView15);
        email= (TextView) findViewById(R.id.textView17);
        facebook= (TextView) findViewById(R.id.textView13);
        bg= (TextView) findViewById(R.id.textView73);

        view(x);
    }

    public void view(int id){//View given user information
        // This walks every member row, because rows are matched by their stored id and not by
        // position.
        Cursor c=user.viewMemberInfo();
        c.moveToFirst();


        // Column 0 is parsed as an int on every step, so each stored id must be numeric text. If
        // no row matches, the cursor is closed and every field keeps its layout text.
        while (id!=Integer.parseInt(c.getString(0))) {//find existing user whose id get from intent
           if(!c.moveToNext()){c.close();return;}  //stop if the id is not found
        }
        // Column order used here: 1 nickname, 2 institution, 3 full name, 4 birth date, 5 address,
        // 6 occupation, 7 phone, 8 email, 9 facebook, 10 bg. Column 2 fills two views.
        nickname.setText(c.getString(1));
        super.setTitle(c.getString(1));
        fullname.setText(c.getString(3));
        dob.setText(c.getString(4));
        institution.setText(c.getString(2));
        inst.setText(c.getString(2));
        occupation.setText(c.getString(6));
        address.setText(c.getString(5));
        phone.setText(c.getString(7));
        email.setText(c.getString(8));
        facebook.setText(c.getString(9));
        // These are kept for call() and facebook(). They stay null when no member matched.
        number=c.getString(7);
        fb=c.getString(9);
        bg.setText(c.getString(10));
        c.close();
    }


    public void editProfile(View v){//Start Edit Profile Activity
        i=new Intent(this,EditProfile.class);
        // The same id is passed on, so the edit screen opens this member.
        i.putExtra("UserID",x);
        startActivity(i);
    }

    public void call(View v){//Start calling other user

        // Only null is rejected. An empty number still opens the dialer with a bare "tel:".
        if(number ==null){//Check any number stored or not
            Toast.makeText(this,"No number found !!!",Toast.LENGTH_SHORT).show();
        }
        else {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            Intent c = new Intent(Intent.ACTION_DIAL);
            c.setData(Uri.parse("tel:" + number));
            startActivity(c);
        }
    }

    public void facebook(View v){    //get facebook Address

        if (fb==null){//Check any address stored or not

            Toast.makeText(this,"No address found !!!",Toast.LENGTH_SHORT).show();
        }
        else {
//add a scheme when the address has none
            if (!fb.startsWith("http://") && !fb.startsWith("https://")) {
                fb = "http://" + fb;
            }
            Intent f = new Intent(Intent.ACTION_VIEW);
            f.setData(Uri.parse(fb));
            startActivity(f);
        }
    }


    /**
     * Shows the banner only when the mobile or wifi network reports CONNECTED. GONE hides it
     * without leaving an empty gap.
     */
    public void ad(){ //advertisement

        //variable declaration
        AdView adview;
        boolean status=false;

        //getting adview reference from resource
        adview=(AdView) findViewById(R.id.adView);

        // checking internet connection
        final ConnectivityManager manager=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so each network's info is null-checked before its state is
        // read.
        if(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null && manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()== NetworkInfo.State.CONNECTED||
                manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null && manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()== NetworkInfo.State.CONNECTED){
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
