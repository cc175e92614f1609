/*
 * Thin wrapper over DatabaseHelper for one table with NO, CONTENT and DATE columns. open must run
 * before any other call, because it alone creates the helper and the writable database; close
 * releases the helper.
 */
package com.seldafen.surf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {

	private DatabaseHelper mDbHelper;
	
	private SQLiteDatabase mDb;
	
	private Context mContext;
	
	public DBManager(Context context){
		this.mContext = context;
	}
	
	/**
	 * Each call builds a new helper and database handle, replacing any earlier ones without
	 * closing them.
	 */
	public DBManager open() throws SQLException{
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Needs open to have run first, since mDbHelper is only assigned there.
	 */
	public void close(){
		mDbHelper.close();
	}
	
	/**
	 * 입력
	 * @param No
	 * @param content
	 * @param date
	 */
	public void insert(String No, String content , String date){
		ContentValues initialValues = new ContentValues();
		initialValues.put(DatabaseHelper.NO, No);
		initialValues.put(DatabaseHelper.CONTENT, content);
		initialValues.put(DatabaseHelper.DATE, date);
		
		// The row id returned by insert is dropped, so callers cannot tell whether the insert
		// succeeded.
		mDb.insert(DatabaseHelper.TABLE_NAME, null, initialValues);
	}
	
	/**
	 * 업데이트
	 * @param _id
	 * @param No
	 * @param content
	 * @param date
	 * @return
	 */
	public int update(long _id, String No, String content, String date){
		ContentValues args = new ContentValues();
		args.put(DatabaseHelper.NO,No);
		args.put(DatabaseHelper.CONTENT,content);
		args.put(DatabaseHelper.DATE, date);
		
		// The id is concatenated into the where clause; the return value is the number of rows
		// changed, 0 if no row has that id.
		return mDb.update(DatabaseHelper.TABLE_NAME, args, DatabaseHelper._ID + " = " + _id, null);
	}
	
	/**
	 * 삭제
	 * @param _id
	 */
	public void delete(long _id){
		mDb.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper._ID + " = " + _id, null);
	}
	
	/**
	 * 가져오기
	 * @return
	 */
	public Cursor fetch(){
		String[] columns = new String[]{DatabaseHelper._ID, DatabaseHelper.NO,DatabaseHelper.CONTENT,DatabaseHelper.DATE};
		
		Cursor cursor = mDb.query(DatabaseHelper.TABLE_NAME, columns, null, null, null, null, null);
		if(cursor != null){
			// Leaves the cursor on the first row; for an empty table moveToFirst returns false and
			// the cursor has no current row.
			cursor.moveToFirst();
		}
		
		return cursor;
	}
	
}
