/*
 * Stores shopping entries in a SQLite table with an auto ID, a yyyyMMdd date stamp, an item name
 * and a price kept as text. add stamps each row with the current date, viewList returns the whole
 * table as a cursor, update reprices a row by ID, and removebazar walks that cursor and deletes
 * rows from months before the current one.
 */
package aldelix.android.com.smartmess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BazarData extends SQLiteOpenHelper {
public BazarData(Context context) {
    super(context,DATABASE_NAME,null,1);
    this.context=context;
}

private  static String DATABASE_NAME="BazarList.db";
private  static  String TABLE_NAME="DailyList";
private  static  String DATE="DATE";
private  static  String PRICE="PRICE";
private  static  String ITEM="ITEM";
private  static  String ID="ID";

Context context;
@Override
public void onCreate(SQLiteDatabase db) {
    // The column order ID, DATE, ITEM, PRICE gives the cursor indexes 0 to 3 that removebazar and
    // the list screens read by position.
    db.execSQL(" CREATE TABLE " + TABLE_NAME + " ( " + ID + " INTEGER PRIMARY KEY, " +   DATE + " TEXT, " + ITEM + " TEXT, " + PRICE + " TEXT  ) ");
}

@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any version change discards all stored rows before the table is recreated.
    db.execSQL(" DROP TABLE IF EXISTS "+TABLE_NAME);
    onCreate(db);
}


public boolean add( String item,String price)
{
    SQLiteDatabase sqLiteDatabase=getWritableDatabase();
    ContentValues contentValues=new ContentValues();
    String date=new SimpleDateFormat("yyyyMMdd").format(new Date());
    contentValues.put(DATE,date);
    contentValues.put(ITEM,item);
    contentValues.put(PRICE,price);
    // No ID is supplied, so SQLite picks the INTEGER PRIMARY KEY value; insert returns -1 on
    // failure, which becomes false.
    long result=sqLiteDatabase.insert(TABLE_NAME,null,contentValues);
    if(result!=-1)
        return true;
    else
        return false;
}

public Cursor viewList()
{
    SQLiteDatabase sqLiteDatabase=getReadableDatabase();
    Cursor cursor=sqLiteDatabase.rawQuery(" SELECT * FROM "+TABLE_NAME,null);
    return cursor;
}

public void update(String add,String price)
{
    SQLiteDatabase sqLiteDatabase=getWritableDatabase();
    ContentValues contentValues=new ContentValues();
    contentValues.put(ID,add);
    contentValues.put(PRICE,price);
    // The ID is written back with its own value, so only PRICE actually changes for the matched
    // row.
    sqLiteDatabase.update(TABLE_NAME,contentValues," ID = ? ",new String[]{add});
}
// Deletes the leading entries dated before this month, stopping at the first newer one
public void removebazar()
{
    BazarData bazarData=new BazarData(context);
    Cursor cursor=bazarData.viewList();
    if(cursor.moveToFirst())
    {
        cursor.moveToFirst();
        do {
            String month=new SimpleDateFormat("MM").format(new Date());
            String year=new SimpleDateFormat("yyyy").format(new Date());
            String date=cursor.getString(1);
            String datem=date.substring(4,6);
            String datey=date.substring(0,4);
            // The first six characters of DATE form a yyyyMM number, so a row from last December
            // checked in January gives a smaller value even though its month digits are larger.
            if(Integer.parseInt(datey+datem)<Integer.parseInt(year+month))
                bazarData.remove(cursor.getString(0));
            else
                break;
        }while (cursor.moveToNext());
    }
    cursor.close();
    bazarData.close();
}
public void remove(String id)
{
    SQLiteDatabase sqLiteDatabase=getWritableDatabase();
    sqLiteDatabase.delete(TABLE_NAME," ID = ? ",new String[]{id});
}
}
