/*
 * Opens a SQLite database file through Android's SQLiteOpenHelper and, when the file is first
 * made, creates two tables that each have the same three text columns. The helper is given version
 * 1, and onUpgrade runs when a higher version is passed: it drops the table named by TABLE_NAME
 * and then runs the creation step again.
 */
package com.seldafen.surf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	// Database Version
    private static final int DB_VERSION = 1;
    
    // Database Name
    static final String DATABASE_GOURMET_LIST_NAME = "gourmet_info.db";
    static final String DATABASE_MENU_LIST_NAME = "menu_list.db";
    
    // Table Name
    static final String TABLE_NAME = "surf";
    
    // Table columns
    static final String _ID = "_id";
    
    static final String NO = "no";
    static final String CONTENT = "content";
    static final String DATE = "date";
    
    static final String TYPE = "type";
    
    // Database creation sql statement
    private static final String CREATE_GOURMET_INFO_TABLE = "CREATE TABLE IF NOT EXISTS "
    		+ "\"" + DATABASE_GOURMET_LIST_NAME + "\"" + "("
            + "no" + " TEXT NOT NULL, "
            + "content" + " TEXT NOT NULL, "
            + "date" + " TEXT NOT NULL"
            + ");";

    
    private static final String CREATE_MENU_LIST_TABLE = "CREATE TABLE IF NOT EXISTS "
    		+ "\"" + DATABASE_MENU_LIST_NAME + "\"" + "("
            + "no" + " TEXT NOT NULL, "
            + "content" + " TEXT NOT NULL, "
            + "date" + " TEXT NOT NULL"
            + ");";

    
    DatabaseHelper(Context context) {
        // The database file takes the gourmet name, and both tables are created inside this one
        // file.
        super(context, DATABASE_GOURMET_LIST_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_GOURMET_INFO_TABLE);
        
        // IF NOT EXISTS lets onUpgrade call this again without an error for tables that already
        // exist.
        db.execSQL(CREATE_MENU_LIST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
