/*
 * Reads a start and end date and meal from four fields. When save is called, it checks that no
 * field is empty and that both dates have the d/m/yyyy shape. It then writes all four values to
 * the "Reminder" preferences and closes the screen.
 */
package aldelix.android.com.smartmess;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

//Bazar reminder: saves the start and end date and meal that MainActivity.notificationcheck reads
public class Reminder extends AppCompatActivity {
    EditText startDate,startMeal,endDate,endMeal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("Bazar Reminder");
        setContentView(R.layout.activity_reminder);
        startDate=(EditText)findViewById(R.id.startDate);
        startMeal=(EditText)findViewById(R.id.startMeal);
        endDate=(EditText)findViewById(R.id.endDate);
        endMeal=(EditText)findViewById(R.id.endMeal);
    }

    public void save(View v){
        String start=startDate.getText().toString(), end=endDate.getText().toString();
        String smeal=startMeal.getText().toString(), emeal=endMeal.getText().toString();
        // The empty check runs first, so a blank date gets the fill-up message rather than the
        // format one; the meal fields are only checked for being non-empty.
        if(start.length()==0||end.length()==0||smeal.length()==0||emeal.length()==0){
            Toast.makeText(this,"Please fillup all field",Toast.LENGTH_SHORT).show();
        }
        else if(!start.matches("\\d{1,2}/\\d{1,2}/\\d{4}")||!end.matches("\\d{1,2}/\\d{1,2}/\\d{4}")){
            Toast.makeText(this,"Please enter date as d/m/yyyy",Toast.LENGTH_SHORT).show();
        }
        else {
            // commit writes synchronously before finish runs, so the four values are stored by the
            // time the screen closes.
            getSharedPreferences("Reminder",MODE_PRIVATE).edit().putString("StartDate",start).putString("StartMeal",smeal)
                    .putString("EndDate",end).putString("EndMeal",emeal).commit();
            Toast.makeText(this,"Reminder saved",Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
