/*
 * SQLite helper for Nonandroid.db, which holds one table, Data, with one row per ID. Each row
 * stores a name, a cost, a comma-separated meal list as text, and a yyyyMM stamp of the month it
 * was last written. addData and updateData both stamp the current month, viewData returns all
 * rows, viewMeal parses one row's meal list, and removeAll uses the stamp to delete rows from
 * earlier months.
 */
package aldelix.android.com.smartmess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NonAndroidData extends SQLiteOpenHelper {
    private static String DATABASE = "Nonandroid.db";
    private static String TABLE = "Data", ID = "ID", DATE="DATE", Name = "NAME",COST="COST",MEAL="MEAL";
    private Context context;
    public NonAndroidData(Context context)
    {
        super(context, DATABASE, null, 1);
        this.context=context;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order fixes the indices that SELECT * readers use: 0 is ID, 1 is NAME, 2 is
        // COST, 3 is MEAL and 4 is DATE.
        db.execSQL(" CREATE TABLE " + TABLE + " ( " + ID + " INTEGER PRIMARY KEY, " + Name + " TEXT, " + COST + " TEXT, "  + MEAL + " TEXT, " + DATE + " TEXT  ) ");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Any version change discards every saved row.
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
    public boolean addData(String id, String name, String cost, String meal)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase ();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID,id);
        contentValues.put(Name,name);
        contentValues.put(COST,cost);
        contentValues.put(MEAL,meal);
        contentValues.put(DATE, new SimpleDateFormat("yyyyMM").format(new Date()));
        // insert returns -1 instead of throwing when it fails, for example on a duplicate ID, and
        // addData turns that into false.
        long rowId = sqLiteDatabase.insert (TABLE, null, contentValues);
        if(rowId != -1)
            return true;
        else
            return false;
    }
    public void updateData(String id, String name, String cost, String meal)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase ();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID,id);
        contentValues.put(Name,name);
        contentValues.put(COST,cost);
        contentValues.put(MEAL,meal);
        contentValues.put(DATE, new SimpleDateFormat("yyyyMM").format(new Date()));
        // If no row has this ID, nothing is written.
        sqLiteDatabase.update(TABLE, contentValues, " ID = ?", new String[]{id});
    }
    public Cursor viewData()
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(" SELECT * FROM " + TABLE,null);
        return cursor;
    }
    /**
     * Reads column 3 of the cursor's current row, so the caller must position the cursor first.
     * "2,1.5,3" becomes {2.0, 1.5, 3.0}. An empty or non-numeric piece throws
     * NumberFormatException.
     */
    public Double[] viewMeal(Cursor cursor)
    {
        String[]sx = cursor.getString (3).split (",");
        Double[] meal= new Double[sx.length];
        for(int i =0; i<sx.length; ++i)
        {
            meal[i]=Double.parseDouble (sx[i]);
        }
        return meal;

    }
    /**
     * Reads through a second helper instance and deletes through this one. Comparing yyyyMM values
     * as integers orders months in time, so a December stamp is below the next year's January
     * stamp, and every row stamped before the current month is removed.
     */
    public void removeAll()
    {
        NonAndroidData nad  = new NonAndroidData (context);
        Cursor cursor = nad.viewData ();
        if(cursor.moveToFirst ())
        {
            cursor.moveToFirst ();
            do{
                if(Integer.parseInt (new SimpleDateFormat("yyyyMM").format(new Date())) > Integer.parseInt (cursor.getString (4))) remove (cursor.getString (0));
            }while(cursor.moveToNext ());
        }
        cursor.close ();
        nad.close ();
    }
    public void remove(String id)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase ();
        sqLiteDatabase.delete (TABLE, " ID = ? ", new String[]{id});
    }
}
