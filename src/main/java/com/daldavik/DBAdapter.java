/*
 * Wraps the SQLite database "fitDB" with Utility, Favorite and Image tables, which the nested
 * helper creates together the first time the database is opened. Open or OpenRead must be called
 * before any query, insert, delete or transaction method, since db stays null until then, and
 * Close releases it. Only the Image table is read or written here, each row pairing a local image
 * path with a server image id.
 */
package com.daldavik;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {

	private static final String DATABASE_CREATE_Utility =
		"create table Utility (UtilityName text, UtilityValue text);"
		;
	private static final String DATABASE_CREATE_Favorite =
		"create table Favorite (FavoriteImageID integer);"
		;
	private static final String DATABASE_CREATE_Image =
		"create table Image (ImageID integer primary key autoincrement, ImagePath text, ImageServerID integer);"
		;
	
	private static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "fitDB";
	
	private static final String DATABASE_TABLE_Image = "Image";
	
	public static final String KEY_ImageID = "ImageID";
	public static final String KEY_ImagePath = "ImagePath";
	public static final String KEY_ImageServerID = "ImageServerID";

	public static final String KEY_UtilityName = "UtilityName";
	public static final String KEY_UtilityValue = "UtilityValue";

	private final Context context; 
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;
        
    public DBAdapter(Context ctx) 
    {
    	this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }
        
    /**
     * The schema is built only in onCreate; with DATABASE_VERSION at 1 and an empty onUpgrade,
     * raising the version would leave existing tables as they are.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
        DatabaseHelper(Context context) 
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) 
        {
    		db.execSQL(DATABASE_CREATE_Utility);
    		db.execSQL(DATABASE_CREATE_Favorite);
    		db.execSQL(DATABASE_CREATE_Image);
        }

		@Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }    
    
    //---opens the database---
    public DBAdapter Open() throws SQLException 
    {
        // Returns this so calls can chain, as in new DBAdapter(ctx).Open().GetImageLocal().
        db = DBHelper.getWritableDatabase();
        return this;
    }
    
    public DBAdapter OpenRead() throws SQLException 
    {
        db = DBHelper.getReadableDatabase();
        return this;
    }
    
    public void Close() 
    {
        DBHelper.close();
    }

    public void UpdateDB()
    {
    }	
    
	public void BeginTransaction()
	{
		// Use as BeginTransaction, then SetTransactionSuccessful once the work succeeds, then
		// EndTransaction; ending without marking success rolls the changes back.
		db.beginTransaction();
	}
	
    public void EndTransaction()
	{
    	db.endTransaction();
	}
	
    public void SetTransactionSuccessful()
	{
    	db.setTransactionSuccessful();
	}
    

    
	public boolean DeleteFavoriteImage(int imgID) 
	{
		// True only when at least one row matched; the int id is concatenated straight into the
		// where clause.
		return db.delete(DATABASE_TABLE_Image, KEY_ImageID + "=" + imgID, null) > 0;
	}
	
	public boolean DeleteFavoriteImageByServerID(int imgID) 
	{
		// Matches on the server id, so every local row sharing that server id is deleted.
		return db.delete(DATABASE_TABLE_Image, KEY_ImageServerID + "=" + imgID, null) > 0;
	}
	
	public long InsertFavoriteImage(int ImageServerID, String ImagePath)
	{
		ContentValues args = new ContentValues();
        args.put(KEY_ImageServerID, ImageServerID);
        args.put(KEY_ImagePath, ImagePath);
        
        // Returns the new autoincrement ImageID, or -1 if the insert fails.
        return db.insert(DATABASE_TABLE_Image, null, args);
	}
	
	public Cursor GetImageLocal() {
        // Rows come back in ImageID order, i.e. insertion order; the caller owns the cursor and
        // must close it.
        return db.query(DATABASE_TABLE_Image, new String[] {
        										KEY_ImageID,
        										KEY_ImagePath,
        										KEY_ImageServerID
        										}, 
                null, 
                null, 
                null, 
                null,
                KEY_ImageID);
	}
}
