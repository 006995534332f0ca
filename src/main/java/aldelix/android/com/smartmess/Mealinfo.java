/*
 * Keeps daily meal records in one SQLite table, one row per day keyed by the date as an
 * eight-digit yyyyMMdd number, with meal, cost and member values held as text. Callers insert or
 * overwrite rows by date, read every row through viewData and turn a row's meal text into numbers
 * with viewMeal. addcost first makes sure today's row exists and then adds to its cost. removemeal
 * deletes leading rows dated in the previous year.
 */
package aldelix.android.com.smartmess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Mealinfo extends SQLiteOpenHelper{

    private static final String DATABASE_NAME="MealInfo.db";
    private static final String TABLE_NAME="DailyMeal";


    private static final String DATE="DATE";
    private static final String MEAL="MealNumber";
    private static final String COST="COST";

    private static final String MEMBERID="MEMBERID";

    Context context;


    public Mealinfo(Context context){
        // Schema version 1; raising it makes SQLite call onUpgrade, which drops every stored row.
        super(context,DATABASE_NAME,null,1);
        this.context=context;

    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // DATE is an INTEGER PRIMARY KEY, so a second row for the same day is rejected on insert.
        db.execSQL( " CREATE TABLE "+TABLE_NAME+" ( "+DATE+" INTEGER PRIMARY KEY, "+MEAL+" TEXT, " +COST+" TEXT, "+MEMBERID+" TEXT  ) "  );


    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL( " DROP TABLE IF EXISTS "+TABLE_NAME );
        onCreate(db);


    }

    public boolean addMeal(String date, String meal,String cost ,String id){

        SQLiteDatabase sqLiteDatabase=getWritableDatabase();

        ContentValues contentValues=new ContentValues();

        contentValues.put(DATE,date);
        contentValues.put(MEAL,meal);
        contentValues.put(COST,cost);
        contentValues.put(MEMBERID,id);

        long result=sqLiteDatabase.insert(TABLE_NAME,null,contentValues);

        // insert returns -1 when the row is rejected, for example when a row with the same DATE
        // already exists.
        if ( result == -1){

            return false;
        }
        else {

            return true;
        }


    }

    public Cursor viewData(){

        SQLiteDatabase sqLiteDatabase=getReadableDatabase();

        // The cursor starts before the first row and must be closed by the caller.
        Cursor result=sqLiteDatabase.rawQuery( " SELECT * FROM "+TABLE_NAME,null );

        return result;


    }


    public int updateData(String date, String meal, String cost , String id){


        SQLiteDatabase sqLiteDatabase=getWritableDatabase();

        ContentValues contentValues=new ContentValues();

        contentValues.put(DATE,date);
        contentValues.put(MEAL,meal);
        contentValues.put(COST,cost);
        contentValues.put(MEMBERID,id);

        // Returns how many rows matched the date, so 0 means no row exists for that day and
        // nothing was written.
        return sqLiteDatabase.update(TABLE_NAME,contentValues," DATE = ?", new String[]{date});

    }


    public Double[] viewMeal(Cursor cursor){

        String meal;

        // The cursor must already sit on a row; column 1 holds comma-separated numbers, so
        // "1,0.5,2" yields {1.0, 0.5, 2.0}, while a null value or a non-numeric part throws.
        meal=cursor.getString(1);
        String[] string = meal.split(",");
        Double[] retmeal = new Double[string.length];

        for (int i=0;i<string.length;i++){
            retmeal[i]=Double.parseDouble(string[i]);
        }

        return retmeal;


    }


    public void addPrimaryData(){

        SQLiteDatabase  sd = getWritableDatabase();

        ContentValues  contentValues = new ContentValues();

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        contentValues.put(DATE,df.format(new Date()));
        contentValues.put(MEAL,"0");
        contentValues.put(COST,"0");
        contentValues.put(MEMBERID,"0");

        // The insert result is ignored: when today's row already exists the insert is rejected and
        // the stored row keeps its values.
        sd.insert(TABLE_NAME,null,contentValues);


    }


    public void addcost(String cost){

        String date;
        double x;

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        date = df.format(new Date());

        addPrimaryData();
        Cursor r=viewData();
        // The running cost comes from the last row the cursor returns and counts as 0 when null or
        // blank; a stored "12.5" plus cost "10" gives 22.5.
        r.moveToLast();

        if (r.getString(2)==null || r.getString(2).length()==0){
            x=0;
            x+=Double.parseDouble(cost);
        }

        else {

            x = Double.parseDouble(r.getString(2));
            x+=Double.parseDouble(cost);

        }
        r.close();


        SQLiteDatabase  sd = getWritableDatabase();
        ContentValues cv =new ContentValues();
        cv.put( COST , Double.toString(x) );
        // Writes the new total only to the row whose DATE is today's yyyyMMdd value.
        sd.update(TABLE_NAME,cv, " DATE = ? ",new String[]{date});


    }



    public void removemeal(){

        Mealinfo  mealinfo = new Mealinfo(context);

        Cursor c = mealinfo.viewData();

        if (c.moveToFirst()){
            c.moveToFirst();

            SimpleDateFormat df1 = new SimpleDateFormat("MM");
            String m = df1.format(new Date());

            SimpleDateFormat df = new SimpleDateFormat("yyyy");
            String year=df.format(new Date());

            // Removes leading rows from last year; stops at the first row that does not qualify
            do {

                // Stops at the first row whose first four DATE digits are not last year, and
                // removes nothing in January, since "01" parses to 1.
                if (Integer.parseInt( c.getString(0).substring(0,4)) != Integer.parseInt(year) - 1 || Integer.parseInt(m)<=1){

                    break;

                }

                mealinfo.remove(c.getString(0));
            }
            while (c.moveToNext());
        }
        c.close();
        mealinfo.close();

    }


    public void remove(String id){

        SQLiteDatabase  sqLiteDatabase = getWritableDatabase();
        // Deletes the row whose DATE equals the given value; the parameter holds a date.
        sqLiteDatabase.delete(TABLE_NAME," DATE = ? ", new String[]{id});

    }




}
