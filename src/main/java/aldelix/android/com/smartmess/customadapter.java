/*
 * Builds list rows for mess members from three parallel arrays indexed by position: ids, names and
 * subtitles, with the names also setting the adapter's count. Each row's delete button asks for
 * confirmation, then removes the member through database.remove, lowers the stored member count
 * and starts RemoveMember in place of the host activity. getView also creates the database helper
 * and preferences that del reads, so del needs at least one row to have been drawn first.
 */
package aldelix.android.com.smartmess;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class customadapter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;
    private final String[] sub;
    private final String[] id;
    database user;
    SharedPreferences sb;
    Intent i;
    String s;
    /**
     * id and sub must be at least as long as itemname, because getView indexes them with positions
     * counted from itemname.
     */
    public customadapter(Activity context, String[] id,String[] itemname,String[] sub) {
        super(context, R.layout.customlayout, itemname);
        this.id=id;
        this.context=context;
        this.itemname=itemname;
        this.sub=sub;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.customlayout, null,true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.item);
        ImageView Number = (ImageView)rowView.findViewById(R.id.imageView2);
        TextView Extratxt =(TextView) rowView.findViewById(R.id.textView1);
        ImageButton imb = (ImageButton)rowView.findViewById(R.id.imageButton2);

        // These fields are assigned again for every row drawn; the confirm handler in del reads
        // them when the user answers Yes.
        user = new database(getContext());
        sb = context.getSharedPreferences("Mess Information", Context.MODE_PRIVATE);

        txtTitle.setText(itemname[position]);

        Number.setImageResource(R.drawable.user2);
        Extratxt.setText(sub[position]);
        imb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is final so each listener keeps the row it was built for and passes
                // that row's id and name.
                del(id[position],itemname[position]);
            }
        });
        return rowView;

    };


public void del(final String id, final String name){
    AlertDialog.Builder at = new AlertDialog.Builder(getContext());
    at.setTitle("Remove Member");
    at.setMessage("Are you sure to remove "+name+" from your mess ?");
    at.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            user.remove(id);
            Toast.makeText(getContext(),"Succesfully Removed "+name,Toast.LENGTH_LONG).show();

            SharedPreferences.Editor editor= sb.edit();
            // Decrements the shared member count with a default of 0, so a missing key becomes -1;
            // commit writes synchronously before the activity is replaced.
            editor.putInt("Total Member",sb.getInt("Total Member",0)-1);
            editor.commit();
            // Finishing the host and starting a new RemoveMember replaces the screen that showed
            // the deleted row.
            context.finish();
            context.startActivity(new Intent(getContext(),RemoveMember.class));

        }
    });
    at.setNegativeButton("No", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            Toast.makeText(getContext(),"Good Choice !!!",Toast.LENGTH_LONG).show();
        }
    });
    at.create();
    at.show();
}
public void reload(){
    // Restarts the host activity with the same intent it was launched with.
    Intent intent = context.getIntent();
    context.finish();
    context.startActivity(intent);
}
}
