/*
 * Shows the About screen: a text view that opens a web profile in an outside viewer when tapped,
 * and a banner ad that is loaded or hidden depending on network state. onCreate wires the tap and
 * then calls ad(), which needs the layout to be set already.
 */
package aldelix.android.com.smartmess;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class About extends AppCompatActivity {
TextView t;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        super.setTitle("About");
        setContentView(R.layout.activity_about);
        t=(TextView)findViewById(R.id.textView67);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap sends an ACTION_VIEW intent, so whichever installed app handles the link
                // opens it.
                Intent link=new Intent(Intent.ACTION_VIEW);
                link.setData(Uri.parse("http://social.example/profile"));
                startActivity(link);
            }
        });
        ad();
    }
    // Shows the banner ad only while mobile data or Wi-Fi is connected
    public void ad() {
        boolean status=false;
        AdView adview = (AdView) findViewById(R.id.adView);
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so this reads as (mobile present and connected) or (Wi-Fi
        // present and connected); the null checks skip network types the device lacks.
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
            // GONE, unlike INVISIBLE, frees the banner's space in the layout while offline.
            adview.setVisibility(View.GONE);
        }
    }
}
