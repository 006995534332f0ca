/*
 * Plays a timed reveal animation on the splash screen and then waits for a tap on the logo to move
 * on. onCreate binds every text view, then smart() and slogan() post delayed runnables that each
 * switch one view to VISIBLE. All delays count from the moment they are posted in onCreate, so the
 * schedule is absolute rather than chained. The runnables only ever set VISIBLE, so the reveal
 * works only if the layout starts these views hidden. The logo and its tap hint appear last, at
 * 2500 ms, and a tap on the logo calls click() to open MessSystem.
 */
package aldelix.android.com.smartmess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Splash extends AppCompatActivity {

    /**
     * Each field holds one text view from the layout that is revealed by a single scheduled
     * runnable, and no field is read anywhere else.
     */
    TextView smartA,sloganA,sloganA2,smartM,messM,smartR,messE,smartS,messS,sloganU,
            smartT,messS2,sloganS,sloganT, sloganI,sloganS2,sloganE2, sloganY,sloganN,sloganD,sloganF,
            sloganR,sloganE3,sloganE4,sloganT2,sloganO,sloganE5,sloganS3,space;

    /**
     * Bound in onCreate, shown by the 2500 ms runnable, and used as the click target that leaves
     * the splash screen.
     */
    ImageView logoButton;

    /**
     * setContentView has to run before the findViewById lookups, otherwise every lookup returns
     * null and the posted runnables would fail when they touch their view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("Welcome");
        setContentView(R.layout.activity_splash);

        logoButton=(ImageView)findViewById(R.id.imageButton4);

        smartS=(TextView)findViewById(R.id.s);
        smartM=(TextView)findViewById(R.id.m);
        smartA=(TextView)findViewById(R.id.a);
        smartR=(TextView)findViewById(R.id.r);
        smartT=(TextView)findViewById(R.id.t);
        space=(TextView)findViewById(R.id.space);
        messM=(TextView)findViewById(R.id.m2);
        messE=(TextView)findViewById(R.id.e);
        messS=(TextView)findViewById(R.id.s2);
        messS2=(TextView)findViewById(R.id.s3);
        sloganI=(TextView)findViewById(R.id.i);
        sloganT=(TextView)findViewById(R.id.t2);
        sloganS=(TextView)findViewById(R.id.s4);
        sloganE2=(TextView)findViewById(R.id.e2);
        sloganA=(TextView)findViewById(R.id.a2);
        sloganS2=(TextView)findViewById(R.id.s5);
        sloganY=(TextView)findViewById(R.id.y);
        sloganA2=(TextView)findViewById(R.id.a3);
        sloganN=(TextView)findViewById(R.id.n);
        sloganD=(TextView)findViewById(R.id.d);
        sloganF=(TextView)findViewById(R.id.f);
        sloganR=(TextView)findViewById(R.id.r2);
        sloganE3=(TextView)findViewById(R.id.e3);
        sloganE4=(TextView)findViewById(R.id.e4);
        sloganT2=(TextView)findViewById(R.id.t3);
        sloganO=(TextView)findViewById(R.id.o);
        sloganU=(TextView)findViewById(R.id.u);
        sloganS3=(TextView)findViewById(R.id.s6);
        sloganE5=(TextView)findViewById(R.id.e5);

        // 2500 ms is later than the last slogan step at 1920 ms, so the logo and the tap hint
        // appear only after the text animation has finished.
        logoButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                logoButton.setVisibility(View.VISIBLE);
                // The hint view is looked up by id at the moment the runnable fires and is not
                // kept in a field, because nothing else touches it.
                findViewById(R.id.tap).setVisibility(View.VISIBLE);
            }
        },2500);

        // The listener is attached right away, while the logo only becomes visible at 2500 ms.
        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });
        // Both calls only schedule work and return at once, so their delays overlap with the 2500
        // ms logo timer instead of being added to it.
        smart();
        slogan();
    }
    /**
     * finish() removes the splash from the back stack, so pressing back in MessSystem does not
     * return to this animation.
     */
    public void click()
    {
        startActivity(new Intent(Splash.this,MessSystem.class));
        finish();
    }
    /**
     * Reveals views in pairs, 100 ms apart, from 500 ms to 900 ms. At each step one smart* view
     * and one mess view (or the space) appear together, for example smartT with space at 500 ms
     * and smartR with messM at 600 ms.
     */
    public void smart()
    {
        smartT.postDelayed(new Runnable() {
            @Override
            public void run() {
                smartT.setVisibility(View.VISIBLE);
            }
        },500);
        space.postDelayed(new Runnable() {
            @Override
            public void run() {
                space.setVisibility(View.VISIBLE);
            }
        },500);
        smartR.postDelayed(new Runnable() {
            @Override
            public void run() {
                smartR.setVisibility(View.VISIBLE);
            }
        },600);
        messM.postDelayed(new Runnable() {
            @Override
            public void run() {
                messM.setVisibility(View.VISIBLE);
            }
        },600);
        smartA.postDelayed(new Runnable() {
            @Override
            public void run() {
                smartA.setVisibility(View.VISIBLE);
            }
        },700);
        messE.postDelayed(new Runnable() {
            @Override
            public void run() {
                messE.setVisibility(View.VISIBLE);
            }
        },700);
        smartM.postDelayed(new Runnable() {
            @Override
            public void run() {
                smartM.setVisibility(View.VISIBLE);
            }
        },800);
        messS.postDelayed(new Runnable() {
            @Override
            public void run() {
                messS.setVisibility(View.VISIBLE);
            }
        },800);
        // This last pair appears at 900 ms, 100 ms before slogan() shows its first view at 1000
        // ms, so the two groups never overlap.
        smartS.postDelayed(new Runnable() {
            @Override
            public void run() {
                smartS.setVisibility(View.VISIBLE);
            }
        },900);
        messS2.postDelayed(new Runnable() {
            @Override
            public void run() {
                messS2.setVisibility(View.VISIBLE);
            }
        },900);


    }
    /**
     * Reveals the slogan views one at a time. The first appears at 1000 ms and the second at 1070
     * ms, a 70 ms gap. After that each view follows 50 ms after the previous one, ending with
     * sloganE5 at 1920 ms.
     */
    public void slogan()
    {
        sloganI.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganI.setVisibility(View.VISIBLE);
            }
        },1000);
        // This is the only 70 ms step. Every later delay is the previous delay plus 50 ms.
        sloganT.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganT.setVisibility(View.VISIBLE);
            }
        },1070);
        sloganS.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganS.setVisibility(View.VISIBLE);
            }
        },1120);
        sloganE2.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganE2.setVisibility(View.VISIBLE);
            }
        },1170);
        sloganA.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganA.setVisibility(View.VISIBLE);
            }
        },1220);
        sloganS2.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganS2.setVisibility(View.VISIBLE);
            }
        },1270);
        sloganY.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganY.setVisibility(View.VISIBLE);
            }
        },1320);
        sloganA2.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganA2.setVisibility(View.VISIBLE);
            }
        },1370);
        sloganN.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganN.setVisibility(View.VISIBLE);
            }
        },1420);
        sloganD.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganD.setVisibility(View.VISIBLE);
            }
        },1470);
        sloganF.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganF.setVisibility(View.VISIBLE);
            }
        },1520);
        sloganR.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganR.setVisibility(View.VISIBLE);
            }
        },1570);
        sloganE3.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganE3.setVisibility(View.VISIBLE);
            }
        },1620);
        sloganE4.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganE4.setVisibility(View.VISIBLE);
            }
        },1670);
        sloganT2.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganT2.setVisibility(View.VISIBLE);
            }
        },1720);
        sloganO.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganO.setVisibility(View.VISIBLE);
            }
        },1770);
        sloganU.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganU.setVisibility(View.VISIBLE);
            }
        },1820);
        sloganS3.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganS3.setVisibility(View.VISIBLE);
            }
        },1870);
        // The final slogan view, shown 580 ms before the 2500 ms runnable brings up the logo.
        sloganE5.postDelayed(new Runnable() {
            @Override
            public void run() {
                sloganE5.setVisibility(View.VISIBLE);
            }
        },1920);

    }
}
