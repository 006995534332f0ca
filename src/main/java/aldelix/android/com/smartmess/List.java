/*
 * Adapter for rows that pair a text label with an icon. getView inflates R.layout.list for each
 * position and uses name[position] for the text and icon[position] for the image. icon must
 * therefore hold at least as many entries as name.
 */
package aldelix.android.com.smartmess;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class List extends ArrayAdapter<String>{

    Activity context;
    String[] name;
    int[] icon;
    TextView month;
    ImageView serial;

    public List(Activity context, String[] name, int[] icon) {
        super(context, R.layout.list, name);

        this.name = name;
        this.icon = icon;
        this.context = context;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row view is inflated on every call. The month and serial fields hold the views of
        // the row built most recently.
        View v = context.getLayoutInflater().inflate(R.layout.list, null, true);

        month = (TextView) v.findViewById(R.id.textView3);
        serial = (ImageView) v.findViewById(R.id.imageView3);

        month.setText(name[position]);
        serial.setImageResource(icon[position]);

        return v;
    }
}
