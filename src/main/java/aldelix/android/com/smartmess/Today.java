/*
 * Shows a form for the current day where the user enters a total cost and one meal value per
 * member, then saves them through Mealinfo. onCreateView loads the member count and cursors, fills
 * the roommate list, and builds the rows in Add(). Add() prefills fields from the last Mealinfo
 * row, and when MessSystem is 1 or 3 it also adds a "Spent By" spinner. save() reads the fields
 * back in the same order Add() created them: the cost input at list index 0, then one member per
 * index. It inserts a row for the day or updates the existing one. A banner ad is loaded only when
 * mobile data or wifi reports connected.
 */
package aldelix.android.com.smartmess;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Today extends Fragment {
    LinearLayout repeat,vertical,mealinf,cost;
    Spinner spinner;
    ScrollView scrollView;
    EditText costInput;
    TextView name,total,empty;
    /**
     * Index 0 is the cost input and indices 1 to total1 are the member meal inputs, in
     * memberCursor order. save() relies on this layout.
     */
    List<EditText> meal;
    List<String> roommate;
    SharedPreferences prefs;
    Mealinfo mealinfo;
    database user;
    /**
     * cursor is a Mealinfo row set and memberCursor a member row set. Both must stay open until
     * Add() has finished reading them.
     */
    Cursor cursor,memberCursor;
    /**
     * Fixed once when the view is created, so a form left open past midnight still saves under the
     * day it was opened.
     */
    String date;
    ConnectivityManager connectivityManager;
    Button save,report,bazar;
    AdView adview;
    EditText inputs;
    /**
     * The member count. It decides how many meal rows Add() builds and how many entries save()
     * writes.
     */
    int total1;

    public Today() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       View v= inflater.inflate(R.layout.fragment_today, container, false);

        repeat=(LinearLayout)v.findViewById(R.id.Repeat);
        mealinf=(LinearLayout)v.findViewById(R.id.MealInfo);
        user=new database(getContext());
        total1=user.getTotal();
        mealinfo=new Mealinfo(getContext());
        memberCursor=user.viewMemberInfo();
        // Add() reads the member name from the current row and advances once per loop, so the
        // cursor must start on the first member.
        memberCursor.moveToFirst();
        cursor=mealinfo.viewData();
        adview=(AdView)v.findViewById(R.id.adView);
        connectivityManager=(ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        scrollView=(ScrollView)v.findViewById(R.id.scrollView4);
        prefs= getContext().getSharedPreferences("Mess Information", Context.MODE_PRIVATE);

        roommate=new ArrayList<>();

        bazar=(Button)v.findViewById(R.id.button11);
        report=(Button)v.findViewById(R.id.button4);
        save=(Button)v.findViewById(R.id.button3);
        cost=(LinearLayout)v.findViewById(R.id.cost);
        meal=new ArrayList<>();

        total=(TextView)v.findViewById(R.id.textView25);
        empty=(TextView)v.findViewById(R.id.textView45);

        date=new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The bazar button and the cost area below both open BazarList with the same Permission
        // extra.
        bazar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),BazarList.class).putExtra("Permission",true));
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getContext(),Report.class);
                // Unlike the date field, the report date is recomputed on each tap.
                i.putExtra("Date",new SimpleDateFormat("yyyyMMdd").format(new Date()));
                startActivity(i);
            }
        });
        cost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),BazarList.class).putExtra("Permission",true));
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // The total label shows column 2 of the last Mealinfo row. Add() later reads the same row
        // for its prefill, because nothing moves the cursor in between.
        mealinfo.addPrimaryData();
        cursor.moveToLast();
        total.setText(cursor.getString(2));
        BazarData bazarData=new BazarData(getContext());
        bazarData.removebazar();
        // This local mealinfo shadows the field for the rest of the method, so the field used by
        // Add() and save() is not this instance.
        Mealinfo mealinfo=new Mealinfo(getContext());
        mealinfo.removemeal();
        NonAndroidData data=new NonAndroidData(getContext());
        data.removeAll();
        // Must run before Add(), because the spinner adapter is built from the roommate list.
        roommate();
        Add();
        // Closed only after Add() has read both cursors.
        cursor.close();
        memberCursor.close();
        ad();

        return v;
    }
    /**
     * Builds one cost row, an optional spinner row, and one meal row per member, and registers
     * each input in meal. With no members, it shows the empty message and hides the meal section.
     */
    public void Add()
    {
        Double[] mealdata=mealinfo.viewMeal(cursor);
        if(total1>0)
        {
            empty.setVisibility(View.GONE);
            // Runs before the rows are built, and may open a dialog asking for this month's
            // deposit.
            depositPermission();
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0,0,0,5);
            vertical=new LinearLayout(getContext());
            vertical.setLayoutParams(lp);
            vertical.setPadding(8,0,8,0);
            vertical.setOrientation(LinearLayout.HORIZONTAL);
            vertical.setBackgroundColor(Color.WHITE);
            repeat.addView(vertical);

            name=new TextView(getContext());
            name.setText("Total Cost: ");
            name.setTextSize(20);
            name.setTextColor(getResources().getColor(R.color.colorPrimary));
            vertical.addView(name);

           costInput=new EditText(getContext());
           // The cost field is left blank when the stored cost is zero or below, so only positive
           // amounts are prefilled. Column 2 must hold a numeric string here.
           if(Double.parseDouble(cursor.getString(2))>0)
           costInput.setText(cursor.getString(2));
            costInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            costInput.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            vertical.addView(costInput);
            meal.add(costInput);
            // The spinner row exists only for MessSystem 1 or 3. save() checks the same condition
            // before it reads spinner.
            if(prefs.getInt("MessSystem",0)==1||prefs.getInt("MessSystem",0)==3)
            {
                vertical=new LinearLayout(getContext());
                vertical.setLayoutParams(lp);
                vertical.setPadding(8,8,8,8);
                vertical.setOrientation(LinearLayout.HORIZONTAL);
                vertical.setBackgroundColor(Color.WHITE);
                repeat.addView(vertical);

                name=new TextView(getContext());
                name.setText("Spent By: ");
                name.setTextSize(20);
                name.setTextColor(getResources().getColor(R.color.colorPrimary));
                vertical.addView(name);

                spinner = new Spinner(getContext(), Spinner.MODE_DIALOG);
                spinner.getSolidColor();
                spinner.setBackground(getResources().getDrawable(R.drawable.border));
                spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // This adapter is named name and shadows the TextView field inside this block.
                ArrayAdapter<String> name=new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item,roommate);
                name.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                spinner.setAdapter(name);
                // Column 3 stores the chosen position as text. It is restored as an index into
                // roommate, so it must be below roommate's size.
                spinner.setSelection(Integer.parseInt(cursor.getString(3)));
                vertical.addView(spinner);
            }

            for(int i=0;i<total1;i++)
            {
                vertical=new LinearLayout(getContext());
                vertical.setLayoutParams(lp);
                vertical.setPadding(8,0,8,0);
                vertical.setOrientation(LinearLayout.HORIZONTAL);
                vertical.setBackgroundColor(Color.WHITE);
                repeat.addView(vertical);

                name=new TextView(getContext());
                name.setText(memberCursor.getString(1)+"'s meal: ");
                name.setTextSize(20);
                name.setTextColor(getResources().getColor(R.color.border));
                vertical.addView(name);
                inputs=new EditText(getContext());
                // Members beyond the stored values, or with a value of zero or less, get an empty
                // field. For example, with mealdata {2.0, 0.0} and three members, only the first
                // field shows 2.0.
                if(i<mealdata.length)
                 if(mealdata[i]>0)
                    inputs.setText(Double.toString(mealdata[i]));
                inputs.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                inputs.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                vertical.addView(inputs);
                meal.add(inputs);
                // Advances to the next member, so the name at loop step i matches meal index i+1.
                memberCursor.moveToNext();
            }


        }
        else
        {
            empty.setVisibility(View.VISIBLE);
            mealinf.setVisibility(View.GONE);
        }
    }
    public void save()
    {
        StringBuffer stringBuffer=new StringBuffer();
        // Starts at 1 to skip the cost input at index 0. Any entry with no digit becomes 0, so
        // inputs "2", "" and "1.5" produce "2,0,1.5" with no trailing comma.
        for(int i=1;i<=total1;i++)
        {
            String s=meal.get(i).getText().toString();
            if(s.matches(".*\\d.*")) // a sign or point alone is no number
            {
                stringBuffer.append(s);
            }
            else
                stringBuffer.append("0");
            if(i<total1)
            {
                stringBuffer.append(",");
            }
        }
        // The cost follows the same digit rule and falls back to "0".
        String s=meal.get(0).getText().toString();
        if(s.matches(".*\\d.*"))
        {

           s=meal.get(0).getText().toString();
        }
        else
            s="0";
        boolean b;
        // The spinner exists only in these modes, so the other branch stores "0" as the spender
        // instead of reading it.
        if(prefs.getInt("MessSystem",0)==1||prefs.getInt("MessSystem",0)==3)
        {
           // When addMeal returns false, the same values go through updateData. Both paths show a
           // success toast.
           b=mealinfo.addMeal(date,stringBuffer.toString(),s,String.valueOf(spinner.getSelectedItemPosition()));
            if(b==true)
            {
                Toast.makeText(getContext(),"Successfully Saved",Toast.LENGTH_SHORT).show();
            }
            else
            {
                mealinfo.updateData(date,stringBuffer.toString(),s,String.valueOf(spinner.getSelectedItemPosition()));
                Toast.makeText(getContext(),"Successfully Saved !!",Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            b= mealinfo.addMeal(date,stringBuffer.toString(),s,"0");
            if(b==true)
            {

                Toast.makeText(getContext(),"Successfully Saved",Toast.LENGTH_SHORT).show();
            }
            else
            {
                mealinfo.updateData(date,stringBuffer.toString(),s,"0");
                Toast.makeText(getContext(),"Successfully Saved !!",Toast.LENGTH_SHORT).show();
            }
        }
        // Hides the soft keyboard after saving, using the window token of the form container.
        InputMethodManager imm=(InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(repeat.getWindowToken(),0);
    }
    /**
     * Collects column 1 of each member row, in query order, to serve as spinner labels. A member
     * table with no rows leaves the list empty.
     */
    public void roommate()
    {
        database db=new database(getContext());
        Cursor cursor=db.viewMemberInfo();
        if (cursor.moveToFirst()) {
            do {
                    roommate.add(cursor.getString(1));
                }

            while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Used only for MessSystem 3. It prompts when no deposit row exists, or when the last row's
     * month string (column 1) differs from the current month in yyyyMM form.
     */
    public void depositPermission()
    {
        if(prefs.getInt("MessSystem",0)==3)
        {
            Deposit deposit=new Deposit(getContext());
            Cursor cursor1 =deposit.viewData();
            if (cursor1.moveToLast()) {
                String date=cursor1.getString(1);
                String date1=new SimpleDateFormat("yyyyMM").format(new Date());
                if(!date.equals(date1))
                   setDeposit();
            }
            else
            {
                setDeposit();
            }
            cursor1.close();
        }
    }
    /**
     * Choosing "No" only closes the dialog. "Yes" opens DepositMoney with PermissionforAlert set.
     */
    public void setDeposit()
    {
        final AlertDialog.Builder ad=new AlertDialog.Builder(getContext());
        ad.setTitle("Set Deposit Money");
        ad.setMessage("You didn't set the deposit of "+new SimpleDateFormat("MMMM, yyyy").format(new Date())+" \nDo you want to set it now?");
        ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getContext(), DepositMoney.class).putExtra("PermissionforAlert",true));
            }
        });
        ad.setNegativeButton("No",null);
        ad.create();
        ad.show();

    }
    /**
     * Shows and loads the banner when either network type reports CONNECTED. Otherwise it hides
     * the banner and adds 80 pixels of bottom padding to the scroll view.
     */
    public void ad()
    {
        // devices without a mobile radio (or wifi) report no network info for that type
        NetworkInfo mobile=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean status=(mobile!=null && mobile.getState()== NetworkInfo.State.CONNECTED) || (wifi!=null && wifi.getState()== NetworkInfo.State.CONNECTED) ;
        if(status==true)
        {
            adview.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template").build();
            adview.loadAd(adRequest);

        }
        else
        {
            adview.setVisibility(View.GONE);
            scrollView.setPadding(0,0,0,80);
        }
    }
}
