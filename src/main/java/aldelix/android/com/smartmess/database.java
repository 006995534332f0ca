/*
 * Keeps mess member records in one SQLite table, managed through SQLiteOpenHelper at schema
 * version 1. A row is first created with only a name and institution, then overwritten field by
 * field through editProfile, listed as a raw cursor, deleted by id and counted. Each method opens
 * the database on demand through getWritableDatabase or getReadableDatabase, and none of them
 * closes it.
 */
package aldelix.android.com.smartmess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class database extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "SmartMess.db";
    private static String TABLE_NAME = "MemberInfo";
    private static String COL_ID = "ID";
    private static String COL_NAME = "MemberName";
    private static String COL_FULLNAME = "FullName";
    private static String COL_DOB = "DOB";
    private static String COL_ADDRESS = "Address";
    private static String COL_OCCUPATION = "Occupation";
    private static String COL_INSTITUTION = "Institution";
    private static String COL_PHONE = "PhoneNumber";
    private static String COL_EMAIL = "EMail";
    private static String COL_FACEBOOK = "Facebook";
    private static String COL_BG = "BLOODGROUP";

    public database(Context context){
        super(context,DATABASE_NAME,null,1);

    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID is INTEGER PRIMARY KEY, so SQLite fills it from the rowid when an insert leaves it
        // out, as addPrimaryMember does. Column order here is the order SELECT * returns: ID,
        // MemberName, Institution, FullName, DOB, Address, Occupation, PhoneNumber, EMail,
        // Facebook, BLOODGROUP.
        db.execSQL(" CREATE TABLE "+ TABLE_NAME + " ( "+ COL_ID +
                " INTEGER PRIMARY KEY, "+ COL_NAME +" TEXT, "+COL_INSTITUTION+" TEXT, "+COL_FULLNAME+" TEXT, "+COL_DOB+
                " TEXT, "+COL_ADDRESS+" TEXT, "+COL_OCCUPATION+" TEXT, "+COL_PHONE+" TEXT, "
                +COL_EMAIL+" TEXT, "+COL_FACEBOOK+" TEXT, "+COL_BG+" TEXT  ) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, discarding every stored member before onCreate
        // builds it again empty.
        db.execSQL(" DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db);
    }
    public boolean addPrimaryMember(String name, String instution){
        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_NAME,name);
        contentValues.put(COL_INSTITUTION,instution);
        // Columns not put stay NULL; insert returns -1 on failure, which becomes false.
        long result = sqLiteDatabase.insert(TABLE_NAME,null,contentValues);
        if(result == -1)return false;
        else return true;
    }
    public Cursor viewMemberInfo(){
        SQLiteDatabase sqLiteDatabase =this.getReadableDatabase();
        // The caller owns the returned cursor and must close it; columns arrive in table order,
        // not in editProfile's parameter order.
        Cursor r = sqLiteDatabase.rawQuery(" SELECT * FROM "+ TABLE_NAME,null);
        return r;
    }
    public int editProfile(String id,String nickname,String name,String dob,String bg,String address,String occupation
            ,String institution,String mobile
            ,String email,String facebook)
    {

        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_NAME,nickname);
        contentValues.put(COL_FULLNAME,name);
        contentValues.put(COL_DOB,dob);
        contentValues.put(COL_ADDRESS,address);
        contentValues.put(COL_BG,bg);
        contentValues.put(COL_OCCUPATION,occupation);
        contentValues.put(COL_INSTITUTION,institution);
        contentValues.put(COL_PHONE,mobile);
        contentValues.put(COL_EMAIL,email);
        contentValues.put(COL_FACEBOOK,facebook);
        // All ten non-key columns are overwritten, so a null argument stores NULL over the old
        // value; the result is the number of rows matched, 0 for an unknown id.
        return sqLiteDatabase.update(TABLE_NAME,contentValues,COL_ID+" = ?",new String[] {id});

    }
    public int remove(String id){
        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        // ID is the primary key, so this returns 1 when the member existed and 0 otherwise.
        return sqLiteDatabase.delete(TABLE_NAME,COL_ID+" = ?",new String[] {id});
    }
    public int getTotal(){
        SQLiteDatabase sqLiteDatabase =this.getReadableDatabase();
        // queryNumEntries returns a long, which the cast narrows to int.
        return (int) DatabaseUtils.queryNumEntries(sqLiteDatabase,TABLE_NAME);
    }
}
