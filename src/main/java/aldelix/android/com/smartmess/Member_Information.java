/*
 * Builds a form at runtime for the number of members passed in the "MemberNumber" intent extra,
 * one white card per member holding a label, a nickname field and an institution field. The two
 * fields of each card go into parallel lists at the same index, and the Save button reads them
 * back by that index. Members with an empty nickname are skipped; the rest are passed to the
 * database helper, after which the screen closes and opens Tutorial. A warning dialog about unique
 * nicknames is shown as soon as the form is built.
 */
package aldelix.android.com.smartmess;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

//Activity for taking Member Information from User
public class Member_Information extends AppCompatActivity {


    /**
     * Parallel to institutions: index i in both lists belongs to the card for member i+1.
     */
    List<EditText> name;
    List<EditText> institutions;

    LinearLayout repeat;
    int total;
    Intent intent;
    database user;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setTitle("New Members");
        setContentView(R.layout.activity_member__information);

        intent = getIntent();

        // Defaults to 0 when the extra is missing, in which case no cards are built and Save
        // stores nothing.
        total = intent.getIntExtra("MemberNumber",0);
        repeat = (LinearLayout) findViewById(R.id.MainLayout);

        user = new database(this);

        name = new ArrayList<>();
        institutions = new ArrayList<>();


        for (int i=0; i<total;i++) {

            LinearLayout lt = new LinearLayout(Member_Information.this);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,0,0,10);
            lt.setLayoutParams(lp);
            lt.setOrientation(LinearLayout.VERTICAL);
            lt.setBackgroundColor(Color.WHITE);

            // Cards are appended in loop order, so member 1 is at the top and the Save button
            // added after the loop sits below every card.
            repeat.addView(lt);


            TextView t1 = new TextView(Member_Information.this);
            // The first card is labelled as the device user, the rest are numbered from 2.
            if (i==0)
            {
                t1.setText("Member 1 (You) :");
            }
            else{
                t1.setText("Member "+ (i+1) +" :");
            }

            t1.setTextColor(getResources().getColor(R.color.border));

            ViewGroup.LayoutParams l1 = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            t1.setLayoutParams(l1);
            t1.setTextSize(20);
            lt.addView(t1);


            EditText e1 = new EditText(Member_Information.this);
            e1.setHint("Nickname");
            e1.setId(i+1);            //Id is being assigned to identify the specific EditText
            e1.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME );

            ViewGroup.LayoutParams l2 = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            e1.setLayoutParams(l2);
            lt.addView(e1);


            EditText e2 = new EditText(Member_Information.this);
            // Nickname ids run from 1 to total and institution ids from 1000 upward, so they stay
            // distinct while total is below 1000; member 3 gets ids 3 and 1002.
            e2.setId(i+1000);
            e2.setHint("Institution (Optional)");
            e2.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME );

            ViewGroup.LayoutParams l3 = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            e2.setLayoutParams(l3);

            lt.addView(e2);

            name.add(e1);
            institutions.add(e2);


        }


        Button save = new Button(Member_Information.this);
        save.setText("Save");
        save.setBackgroundColor(getResources().getColor(R.color.border));
        save.setTextColor(Color.WHITE);
        save.setOnClickListener(new View.OnClickListener() {

            //Saving the entered members and opening the Tutorial
            @Override
            public void onClick(View v) {

                //Adding new member to the database
                for (int i=0;i<name.size();i++){
                    // A member is stored only when the nickname is non-empty; the institution may
                    // be empty and is passed as it is.
                    if (name.get(i).getText().toString().length() > 0)
                        user.addPrimaryMember(name.get(i).getText().toString(), institutions.get(i).getText().toString());

                }
                Toast.makeText(Member_Information.this,"Data  Saved Successfully !!",Toast.LENGTH_SHORT).show();
                // Finishing before starting Tutorial drops this screen from the back stack, so
                // Back from Tutorial does not return to the form.
                Member_Information.this.finish();
                startActivity(new Intent(Member_Information.this,Tutorial.class));
            }
        });
        LinearLayout.LayoutParams lastparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        lastparam.setMargins(0,0,0,30);
        save.setLayoutParams(lastparam);
        repeat.addView(save);
        // The warning is shown over the built form each time onCreate runs.
        Alert();
    }


    //Dialog box For Alert
    public void Alert(){

        AlertDialog.Builder ab = new AlertDialog.Builder(Member_Information.this);
        ab.setTitle("Warning !!");
        ab.setMessage("Every member of your mess should add unique nickname for other member. Otherwise, it'll make wrong calculation and You can't change the nickname in future. So discuss with other roommate about nickname while adding member.");
        ab.setPositiveButton("Got It", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing with the button only shows a toast; nothing is stored.
                Toast.makeText(Member_Information.this,"Good Luck !!!",Toast.LENGTH_SHORT).show();

            }
        });

        AlertDialog ad = ab.create();
        ad.show();
    }

}
