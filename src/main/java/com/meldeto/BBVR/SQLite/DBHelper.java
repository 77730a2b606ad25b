/*
 * SQLite helper that builds the game's schema when the database is first created. The schema is a
 * data table of ids, 24 per-season score tables, an activate table of season flags, and two
 * identically shaped special tables with seven integer columns. Every statement uses IF NOT
 * EXISTS, an SQLException is printed rather than thrown, and onUpgrade changes nothing.
 */
package com.meldeto.BBVR.SQLite;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{

	//constructor
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version){
		super(context,name,factory,version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		try{
			db.execSQL("CREATE TABLE IF NOT EXISTS data("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "data_id varchar(20))");
			// i runs 0 to 23, producing tables season0 through season23, each with per-difficulty
			// scores and completion flags.
			for(int i=0;i<24;i++) {
			    db.execSQL("CREATE TABLE IF NOT EXISTS season"+String.valueOf(i)+"("
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
		    			+ "name varchar(20), "  
						+ "easyscore INTEGER, "
						+ "normalscore INTEGER, "
						+ "hardscore INTEGER, "
						+ "easycomplete INTEGER, "
						+ "normalcomplete INTEGER, "
						+ "hardcomplete INTEGER)");
			}
			db.execSQL("CREATE TABLE IF NOT EXISTS activate("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "season varchar(20), "
					+ "activate INTEGER)");
		    
			//data table
			db.execSQL("CREATE TABLE IF NOT EXISTS data("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "data_id varchar(20))");

			db.execSQL("CREATE TABLE IF NOT EXISTS special1("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "mode varchar(20), "
					+ "sp0 INTEGER, "
					+ "sp1 INTEGER, "
					+ "sp2 INTEGER, "
					+ "sp3 INTEGER, "
					+ "sp4 INTEGER, "
					+ "sp5 INTEGER, "
					+ "sp6 INTEGER)");

			db.execSQL("CREATE TABLE IF NOT EXISTS special2("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "mode varchar(20), "
					+ "sp0 INTEGER, "
					+ "sp1 INTEGER, "
					+ "sp2 INTEGER, "
					+ "sp3 INTEGER, "
					+ "sp4 INTEGER, "
					+ "sp5 INTEGER, "
					+ "sp6 INTEGER)");
		}catch(SQLException e){
			// A failing statement skips all later ones, so tables created before it remain while
			// the rest are absent.
			e.printStackTrace();
		}
	}

	/**
	 * A version change leaves existing tables and rows untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
