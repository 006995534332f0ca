/*
 * Steps through nine tutorial images, either in the activity's own layout or in a dialog, and
 * returns to MainActivity when the user moves past either end or presses skip. next and prev share
 * the static counter i. It is reset to 1 in onCreate and on every exit path.
 */
package aldelix.android.com.smartmess;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class Tutorial extends AppCompatActivity {
    /**
     * Holds one more than the index of the image on screen: after next shows image[k], i is k+1,
     * so prev decrements first and then shows image[i-1].
     */
    static int i = 1;
    ImageView imb;
    Button next,prev;
int [] image = new int[]{R.drawable.t11,R.drawable.t2,R.drawable.t3,
                            R.drawable.t8,R.drawable.t9,R.drawable.t5,
                        R.drawable.t6,R.drawable.t4,R.drawable.t7};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("Tutorial");
        setContentView(R.layout.activity_tutorial);
        imb = (ImageView)findViewById(R.id.imageView7);
        next = (Button)findViewById(R.id.button24);
        prev = (Button)findViewById(R.id.button25);
        i = 1;
    }
    public void test(View view){
        final AlertDialog.Builder ad =new AlertDialog.Builder(Tutorial.this);
        // The inflated layout's views replace imb, next and prev, so later next and prev presses
        // change the dialog instead of the activity layout; this local i hides the static counter.
        View i = LayoutInflater.from(Tutorial.this).inflate(R.layout.activity_tutorial2,null);
        imb = (ImageView)i.findViewById(R.id.imageView7);
        next = (Button)i.findViewById(R.id.button24);
        prev = (Button)i.findViewById(R.id.button25);
        ad.create();
        ad.setView(i);
        ad.show();
    }
    public void next(View view){
        // Button labels are set from i before it moves, so at i == 8 the Next button reads Done
        // while image[8] is being shown.
        if(i == 0)
            prev.setText("Done");
        else if(i == 8)
            next.setText("Done");
        else {
            prev.setText("Prev");
            next.setText("Next");
        }
        // Example: showing image[8] leaves i at 9, so the following press leaves the tutorial.
        if(i>8){
            startActivity(new Intent(Tutorial.this,MainActivity.class));
            finish();
            i=1;
        }
        else {
            imb.setImageResource(image[i]);
            i++;
        }
    }
    public void skip(View view){
            startActivity(new Intent(Tutorial.this,MainActivity.class));
            finish();
            i=1;
    }
    public void prev(View view){
        if(i == 1)
            prev.setText("Done");
        else if(i == 8)
            next.setText("Done");
        else {
            prev.setText("Prev");
            next.setText("Next");
        }
        if(i<1){
            startActivity(new Intent(Tutorial.this,MainActivity.class));
            finish();
            i=1;
        }
        else {
            i--;
            // Math.max keeps the index at 0 when i falls from 1 to 0; the following press finds i
            // < 1 and exits.
            imb.setImageResource(image[Math.max(i-1,0)]);
        }
    }

    public void video(View view){
        Intent link = new Intent(Intent.ACTION_VIEW);
        // Opens a fixed web address in whichever app handles ACTION_VIEW for it.
        link.setData(Uri.parse("https://www.youtube.com/watch?v=I5sFlj59d5U"));
        startActivity(link);
    }
}
