/*
 * Adapts a day's priced items into rows that show name and price, with an edit icon that opens a
 * price dialog. The constructor takes parallel arrays of ids, names and prices plus that day's
 * date stamp, and getView hides the icon when the stamp is not today. Saving a new price writes it
 * to BazarData, passes the change to Mealinfo's addcost, and restarts the host activity so the
 * list reloads.
 */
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BoughtList extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;
    private final String[] cost;
    private final String[] id;
    String date,s;

    int x;
    public BoughtList(Activity context, String[] id,String[] itemname, String[] price,String date) {
        super(context,R.layout.boughtlist,itemname);
        this.id=id;
        this.context=context;
        this.itemname=itemname;
        this.date=date;
        this.cost=price;
    }
    EditText e;
    BazarData bdata;
    Mealinfo mealinfo;
    double updatecost;
    AlertDialog alert;
    Intent i;
    Button b;
    @Override
    public View getView(final int position, View r, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing r, so each row gets its own
        // listeners bound to its position.
        final View rowView=context.getLayoutInflater().inflate(R.layout.boughtlist,null,true);
        TextView item=(TextView)rowView.findViewById(R.id.textView40);
        ImageView imb=(ImageView)rowView.findViewById(R.id.imageView5);
        TextView price=(TextView)rowView.findViewById(R.id.textView41);
        bdata=new BazarData(getContext());
        mealinfo=new Mealinfo(getContext());
        item.setText(itemname[position]);
        price.setText("Price: "+cost[position]);
        String date1 = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Only today's items can have their price changed
        if(Integer.parseInt(date)!=Integer.parseInt(date1))
        {
            imb.setVisibility(View.INVISIBLE);
        }
        imb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                View i = LayoutInflater.from(getContext()).inflate(R.layout.changeprice, null, false);
                e = (EditText) i.findViewById(R.id.editText24);
                b = (Button) i.findViewById(R.id.button13);
                x=position;
                // The fields e, alert and updatecost are shared by all rows; opening a dialog
                // overwrites them, and saveprice reads whatever the last opened dialog stored.
                updatecost=Double.parseDouble(cost[position]);
                alert = ad.create();
                alert.setView(i);
                alert.show();
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveprice(position);
                    }
                });
            }
        });
        return rowView;
    }
    public void saveprice(int x)
    {
        if(!e.getText().toString().matches(".*\\d.*")) // a point alone is no price
        {
            Toast.makeText(getContext(),"Please Enter Price !!",Toast.LENGTH_SHORT).show();
        }
        else {
            bdata.update(id[x],e.getText().toString());
            // Only the difference is sent: a price changed from 50 to 80 adds "30.0", and 50 to 40
            // adds "-10.0", so the day's total stays in step with the stored price.
            mealinfo.addcost(Double.toString(Double.parseDouble(e.getText().toString())-updatecost));
            Toast.makeText(getContext(), "Successfully Saved ", Toast.LENGTH_SHORT).show();
            alert.cancel();
            reload();
        }
    }
    public void reload()
    {
        // Restarts the activity with its own intent so the rebuilt adapter shows the saved price.
        Intent i = context.getIntent();
        context.finish();
        context.startActivity(i);
    }
}
