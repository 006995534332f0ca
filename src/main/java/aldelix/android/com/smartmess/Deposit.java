/*
 * Keeps members' deposits per period in a SQLite table keyed by DATEID, which is the date text
 * followed by the member id. adddata inserts a row, update rewrites the row found by the same key,
 * viewData returns every row, and remove prunes rows dated two months back or older. remove reads
 * through a second helper while deleting through this one.
 */
package aldelix.android.com.smartmess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Deposit extends SQLiteOpenHelper {

    private static  String DATABASE="DEPOSITE";
    private static  String TABLE="MonthlyDEPOSITE";
    private static  String DATE="DATE";
    private static  String DEPOSITE="DEPOSITE";
    private static  String ID="ID";
    private static  String DUE="DUE";
    private static  String DATEID="DATEID";

    Context context;

    public Deposit(Context context) {
        super(context,DATABASE,null,1);
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // DUE is created, but neither adddata nor update writes it, so it stays null in rows from
        // these methods.
        db.execSQL(" CREATE TABLE " + TABLE + " ( " + DATEID + " INTEGER PRIMARY KEY, " +  DATE + " TEXT, " + ID + " TEXT, " + DEPOSITE + " TEXT, " + DUE + " TEXT  ) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE);
        onCreate(db);
    }


    public boolean adddata( String id,String date,String deposite)
    {
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        // Date "D" and id "12" give the key "D12", so a second insert for the same date and member
        // collides on the primary key and returns false.
        String dateid=date+id;
        contentValues.put(DATEID,dateid);
        contentValues.put(ID,id);
        contentValues.put(DATE,date);
        contentValues.put(DEPOSITE,deposite);
        long result=sqLiteDatabase.insert(TABLE,null,contentValues);
        if(result!=-1)
            return true;
        else
            return false;
    }

    public Cursor viewData()
    {
        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery(" SELECT * FROM "+TABLE,null);
        return cursor;
    }

    public void update(String id,String date,String deposit)
    {
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        String dateid=date+id;
        contentValues.put(DATEID,dateid);
        contentValues.put(ID,id);
        contentValues.put(DATE,date);
        contentValues.put(DEPOSITE,deposit);
        // The row is found by the rebuilt key, so passing a different date or id targets a
        // different row rather than moving this one.
        sqLiteDatabase.update(TABLE,contentValues," DATEID = ? ",new String[]{dateid});
    }
    // Deletes the leading rows dated no later than two months ago, stopping at the first newer one
    public void remove()
    {
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        Deposit deposit=new Deposit(context);
        Cursor cursor=deposit.viewData();
        int year=Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        int month=Integer.parseInt(new SimpleDateFormat("MM").format(new Date()));
        String date;
        if(month==1)
            date=(year-1)+"11";
        else
        {
            if(month==2)
                date=(year-1)+"12";
            else {
                if (month == 12)
                    date = (year) + "10";
                else {
                    // For months 3 to 11 the result month is 1 to 9, so the literal "0" pads it to
                    // two digits; month 5 gives year + "03". Month 12 is handled separately
                    // because 10 would become "010", and months 1 and 2 roll back into the
                    // previous year.
                    date = year + "0" + (month - 2);
                }
            }
        }
        if(cursor.moveToFirst()) {
            cursor.moveToFirst();
            do {

                if(Integer.parseInt(date)<Integer.parseInt(cursor.getString(1)))
                    break;
                // Deletes every row that shares this DATE, not only the current one.
                sqLiteDatabase.delete(TABLE, " DATE = ? ", new String[]{cursor.getString(1)});
            } while (cursor.moveToNext());
        }
        cursor.close();
        deposit.close();
    }
}
