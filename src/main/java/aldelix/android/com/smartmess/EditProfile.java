/*
 * Edit screen for one member's profile. onCreate reads the member number from the "UserID" extra,
 * binds the form fields and fills them by scanning the member table in view. The update button
 * handler collects the fields, writes them back with editProfile and reopens Profile for the same
 * member. ad shows a banner only while a mobile or Wi‑Fi network is connected.
 */
package aldelix.android.com.smartmess;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EditProfile extends AppCompatActivity {
    database user;
    TextView nickname;
    EditText name;
    EditText fullname;
    EditText day;
    EditText month;
    EditText year;
    EditText institution;
    EditText occupation;
    EditText address;
    EditText phone;
    EditText email;
    EditText facebook;
    EditText bg;
    Intent i;
    /**
     * Member number from the launching intent, or 0 when the extra is absent. It selects the row
     * in view and is the key passed to editProfile.
     */
    int x;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("Edit Profile");
        setContentView(R.layout.activity_edit_profile);
        ad();
        user = new database(this);
        i = getIntent();
        x = i.getIntExtra("UserID", 0);
        nickname = (TextView) findViewById(R.id.textView2);
        name = (EditText) findViewById(R.id.editText);
        fullname = (EditText) findViewById(R.id.editText3);
        day = (EditText) findViewById(R.id.editText4);
        month = (EditText) findViewById(R.id.editText11);
        year = (EditText) findViewById(R.id.editText12);
        institution = (EditText) findViewById(R.id.editText7);
        occupation = (EditText) findViewById(R.id.editText6);
        address = (EditText) findViewById(R.id.editText5);
        phone = (EditText) findViewById(R.id.editText8);
        email = (EditText) findViewById(R.id.editText9);
        facebook = (EditText) findViewById(R.id.editText10);
        bg = (EditText) findViewById(R.id.editTextbg);

        view(x);
    }

    /**
     * Walks every row of viewMemberInfo and fills the form from the row whose column 0, parsed as
     * an int, equals x. Columns read are 0 id, 1 name, 2 institution, 3 full name, 4 birth date, 5
     * address, 6 occupation, 7 phone, 8 email, 9 facebook and 10 bg. Column 1 feeds both the
     * nickname label and the name field.
     */
    public void view(int x) {
        Cursor cursor = user.viewMemberInfo();
        cursor.moveToFirst();
        do {
            if (x== Integer.parseInt(cursor.getString(0))) {
                nickname.setText(cursor.getString(1));
                name.setText(cursor.getString(1));
                fullname.setText(cursor.getString(3));
                institution.setText(cursor.getString(2));
                occupation.setText(cursor.getString(6));
                address.setText(cursor.getString(5));
                phone.setText(cursor.getString(7));
                email.setText(cursor.getString(8));
                email.setHint("@");
                facebook.setText(cursor.getString(9));
                facebook.setHint("http://facebook.com/");
                bg.setText(cursor.getString(10));
                if (cursor.getString(4) != null) { //saved as day/month/year
                    // The limit -1 keeps trailing empty parts, so "5//" splits into "5", "" and
                    // "", and month and year are set to empty text.
                    String[] dob = cursor.getString(4).split("/", -1);
                    day.setText(dob[0]);
                    month.setText(dob[1]);
                    year.setText(dob[2]);
                }
            }
        }while (cursor.moveToNext());
        cursor.close();
    }

    public void update(View v) {
        // Rebuilds the day/month/year text that view splits. Fields "5", "3" and empty give
        // "5/3/".
        String dob = day.getText().toString()+"/"+month.getText().toString()+"/"+year.getText().toString();
        String[] s = {fullname.getText().toString(), dob, bg.getText().toString(), address.getText().toString(),
                        occupation.getText().toString(), institution.getText().toString(), phone.getText().toString(),
                        email.getText().toString(), facebook.getText().toString(), name.getText().toString()};

        for (int i=0; i<s.length; i++) {
            if (s[i]==null){
                s[i] = "  ";
            }
        }
        // The argument order differs from the array: member key, then name (s[9]), full name
        // (s[0]), birth text, bg, address, occupation, institution, phone, email and facebook.
        user.editProfile(Integer.toString(x), s[9], s[0],
                s[1],s[2], s[3], s[4],s[5],s[6],s[7],s[8]);
        i = new Intent(this, Profile.class);
        i.putExtra("UserID", x);
        // Profile is started fresh with the same UserID so it shows the saved values. Finishing
        // first also keeps this editor off the back stack.
        finish();
        startActivity(i);
    }

    public void ad() {
        AdView adview = (AdView) findViewById(R.id.adView);
        boolean status = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so the test is true when either the mobile or the Wi‑Fi
        // network exists and is CONNECTED.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            status = true;
        }
        if (status) {
            adview.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template").build();
            adview.loadAd(adRequest);
        }else{
            // GONE releases the banner's space when no ad is requested.
            adview.setVisibility(View.GONE);
        }
    }
}
