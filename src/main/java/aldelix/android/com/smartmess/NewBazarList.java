package aldelix.android.com.smartmess;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lists item names with a button to set each item's price. id runs parallel to itemname, and
 * id[position] is the key that is updated.
 */
public class NewBazarList extends ArrayAdapter<String> {
    private final Activity context; //context represents the current state of the application
    private final String[] itemname,id;
    Intent intent; //The intent class allows to go from one activity to another
    EditText priceInput;
    Mealinfo mealinfo;
    String spare;
    BazarData bdata;
    Button saveButton;
    AlertDialog alert;

    public NewBazarList(Activity context, String[] itemname, String[] id) {
        super(context, R.layout.newbazarlist, itemname);
        this.id=id;
        this.context=context;   //Initializing fields
        this.itemname=itemname;

    }
//using the override method we will create the view for each row by calling the layout files
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        /*this method based on views. Views are an individual component or part of the UI.
        * Each individual piece is considered a view. All of the views can be grouped together in a parent ViewGroup.
        * ViewGroups are the containers for the views. */
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call. The recycled view is not reused.
        View rowView= inflater.inflate(R.layout.newbazarlist, null,true);

        TextView item  = (TextView) rowView.findViewById(R.id.textView30);
        ImageButton imb = (ImageButton) rowView.findViewById(R.id.imageButton3);
         // These fields are replaced on each getView. saveprice uses whichever instances were set
         // last.
         bdata=new BazarData(getContext());
        mealinfo=new Mealinfo(getContext());
        item.setText(itemname[position]);

        imb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder ad=new AlertDialog.Builder(getContext());
                View v1=LayoutInflater.from(getContext()).inflate(R.layout.changeprice,null);
                // priceInput and alert hold the most recently opened dialog. saveprice reads these
                // fields, not the views of its own dialog.
                priceInput=(EditText)v1.findViewById(R.id.editText24);
                saveButton=(Button)v1.findViewById(R.id.button13);

                final int x =position;
                alert=ad.create();
                alert.setView(v1);
                alert.show();

                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveprice(x);
                    }
                });


            }
        });

        return rowView;
    }

    public void saveprice(int x){
        // Any input containing at least one digit is accepted here.
        if(!priceInput.getText().toString().matches(".*\\d.*")){ // a point alone is no price
            Toast.makeText(getContext(),"Please Enter Price !!",Toast.LENGTH_SHORT).show();
        }
        else {
            // The price is written to the item and also added to the meal cost before the list
            // reloads.
            bdata.update(id[x],priceInput.getText().toString());
            mealinfo.addcost(priceInput.getText().toString());
            Toast.makeText(getContext(),"Successfully Saved ",Toast.LENGTH_SHORT).show();
            alert.cancel();
            reload();
        }


    }

    /**
     * Restarts the hosting activity with its own intent so the list is rebuilt from fresh data.
     */
    public void reload(){
        Intent intent=context.getIntent();
        context.finish();
        context.startActivity(intent);
    }
}
