/*
 * Lets the user pick one of three mess systems and stores the choice as 1, 2 or 3 under
 * "MessSystem" in the "Mess Information" preferences. The "SplashStart" flag, true when absent,
 * separates first setup from a later change. On first setup the value is written at once and
 * confirming clears the flag and opens MainActivity. Afterwards alert asks first and writes only
 * on Yes. ad shows a banner only once setup is done and a mobile or Wi-Fi network is connected.
 */
package aldelix.android.com.smartmess;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MessSystem extends AppCompatActivity {

    RadioButton selectedButton;  //Selected mess system button
    RadioGroup radioGroup;

    AdView mAdView; //Advertisement View

    /**
     * Both dialogs and ad read and write through these shared fields, which onCreate sets before
     * any handler can run.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    //Choosing the mess system
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        super.setTitle("Mess System");
        setContentView(R.layout.activity_mess_system);

        prefs = getSharedPreferences("Mess Information", Context.MODE_PRIVATE);

        prefsEditor = prefs.edit();

        radioGroup = (RadioGroup) findViewById(R.id.rgroup);
        // ad runs once here, so the banner's visibility is not updated if connectivity or
        // SplashStart change while this screen is open.
        ad();

    }


    /**
     * Ignores its View argument and acts on whichever radio button in the group is checked,
     * showing a toast when none of the three is.
     */
    public void rbutton (View v) {

        if ( radioGroup.getCheckedRadioButtonId() == R.id.radioButton || radioGroup.getCheckedRadioButtonId() == R.id.radioButton2 || radioGroup.getCheckedRadioButtonId() == R.id.radioButton3 ){
            if ( prefs.getBoolean("SplashStart",true) ) {


                int id= radioGroup.getCheckedRadioButtonId();
                selectedButton =(RadioButton) findViewById(id);

                // The choice is committed before the dialog opens, so pressing No still leaves the
                // new value stored; only SplashStart stays true.
                if (id == R.id.radioButton){
                    prefsEditor.putInt("MessSystem",1);
                    prefsEditor.commit();
                }

                else if ( id == R.id.radioButton2 ){
                    prefsEditor.putInt("MessSystem",2);
                    prefsEditor.commit();

                }

                else if ( id == R.id.radioButton3 ){
                    prefsEditor.putInt("MessSystem",3);
                    prefsEditor.commit();

                }


                AlertDialog.Builder ad = new AlertDialog.Builder(this);
                ad.setTitle("Mess System");
                ad.setMessage( "You've selected " + selectedButton.getText() + ".\nDo you want to contunue ?");

                ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Clearing SplashStart sends later selections through alert and lets ad
                        // show the banner.
                        prefsEditor.putBoolean("SplashStart", false).commit();
                        startActivity( new Intent(MessSystem.this, MainActivity.class));
                        MessSystem.this.finish();

                    }
                });

                // A null listener just dismisses the dialog.
                ad.setNegativeButton("No",null);
                ad.create();
                ad.show();

            }
            else{
                alert();
            }

        }

        else {

            Toast.makeText(this,"Please select your mess system",Toast.LENGTH_SHORT).show();
        }

    }


    public void alert(){

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Warning !!");
        ad.setMessage("Changing mess system may remove your all saved previous data. Do you want to continue ??");
        ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Reads the checked button again when Yes is pressed, not when the dialog opened.
                int id= radioGroup.getCheckedRadioButtonId();

                    if (id == R.id.radioButton){
                        prefsEditor.putInt("MessSystem",1);
                        prefsEditor.commit();
                    }

                    else if ( id == R.id.radioButton2 ){
                        prefsEditor.putInt("MessSystem",2);
                        prefsEditor.commit();

                    }

                    else if ( id == R.id.radioButton3 ){
                        prefsEditor.putInt("MessSystem",3);
                        prefsEditor.commit();

                    }



                // Only the stored number changes in this handler; no other saved data is touched
                // here.
                Toast.makeText(MessSystem.this,"Mess system changed successfully",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(MessSystem.this, MainActivity.class));
                MessSystem.this.finish();

            }
        });
        ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(MessSystem.this,"Good Choice !!",Toast.LENGTH_SHORT).show();
            }
        });

        ad.create();
        ad.show();



    }




    public void ad() {

        boolean retval=false;

        AdView mAdView = (AdView) findViewById(R.id.adView);

        ConnectivityManager connectivityManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // && binds tighter than ||, so this is true when either the mobile or the Wi-Fi network is
        // non-null and connected.
        if(connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()== NetworkInfo.State.CONNECTED || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()== NetworkInfo.State.CONNECTED)
        {
            retval=true;
        }

        // The banner stays hidden during first setup, while SplashStart is still true, even with a
        // connection.
        if ( retval && !prefs.getBoolean("SplashStart",true) ) {

            mAdView.setVisibility(View.VISIBLE);

            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template").build();

            mAdView.loadAd(adRequest);
        }
        else {
            // GONE also removes the banner's space from the layout.
            mAdView.setVisibility(View.GONE);
        }


    }

}
