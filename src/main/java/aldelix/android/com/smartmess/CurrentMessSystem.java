/*
 * Shows which mess system is saved. It reads the integer "MessSystem" from the "Mess Information"
 * preferences and picks a title and a description for values 1 to 3, or a prompt to choose a
 * system when no valid value is stored. changesystem opens the MessSystem screen, and the text
 * here is set only in onCreate, so it reflects the value read when this screen was created.
 */
package aldelix.android.com.smartmess;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CurrentMessSystem extends AppCompatActivity {
TextView title,text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("Current Mess System");
        setContentView(R.layout.activity_current_mess_system);
        // ad() runs after setContentView because it looks up the ad view in this layout.
        ad();
        title=(TextView)findViewById(R.id.textView79);
        text=(TextView)findViewById(R.id.textView80);
        SharedPreferences sp=getSharedPreferences("Mess Information",MODE_PRIVATE);
        // A missing key yields 0, which falls to the default branch.
        int systemtype=sp.getInt("MessSystem",0);
        // Cases 1, 2 and 3 each set a fixed English title and a longer Bengali explanation; any
        // other number, including 0, shows "Not Saved".
        switch (systemtype){
            case 1:title.setText("Only Manager will Use");
                text.setText("সব সদস্য নিজের টাকা দিয়ে বাজার করবেন এবং শুধুমাত্র ম্যানেজারই সব ডাটা এপ এ সেভ করবেন");
                break;
            case 2:title.setText("Every Member will Use");
                text.setText("প্রত্যেক সদস্য এপ এ তাদের বাজারের ডাটা গুলো সেভ করবেন। মাস শেষ হলে ম্যানেজার সবার ডাটা নিজের ফোনের  এপ এ নিয়ে মাসিক হিসাব বের করবেন");
                break;
            case 3:title.setText("Deposit System");
                text.setText("মাসের শুরুতে সব সদস্য একটা নির্দিষ্ট পরিমান টাকা জমা দিবেন এবং  ম্যানেজার সব ডাটা এপ এ সেভ করবেন");
                break;
            default:title.setText("Not Saved");
                text.setText("Please select your mess system first");
        }
    }
    public void changesystem(View v)
    {
        startActivity(new Intent(this,MessSystem.class));
    }
    // Shows the banner ad only while mobile data or Wi-Fi is connected
    public void ad() {
        boolean status=false;
        AdView adview = (AdView) findViewById(R.id.adView);
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either network type counts; the null checks cover devices without that radio.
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
