/*
 * Keeps a game's saved progress in an SQLite file on external storage named after
 * PublicData.deviceUuid. The file holds per-season tables of song names with scores and completion
 * flags for easy, normal and hard, plus activate, data, exp, special1 and special2 tables.
 * sethelper must run before any other database method, because every query and update goes through
 * the shared db handle it opens; openDB reopens that handle after closeDB. Writers insert lists of
 * Database rows or update single columns, readers return counts or one column of the first
 * matching row, and fixedSQL trims tables back to fixed sizes. Several readers and the lock checks
 * key on PublicData.season, musicname, musicID and mode, and checklock writes its text report into
 * PublicData.information.
 */
package com.meldeto.BBVR.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.meldeto.BBVR.R;
import com.meldeto.BBVR.game.PublicData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends ContextWrapper so the context handed to DBHelper is this object, whose
 * openOrCreateDatabase overrides resolve database names to files under the BBVR directory on
 * external storage.
 */
public class DBManager extends ContextWrapper {
	/**
	 * Kept only for the Toast in openOrCreateDatabase.
	 */
	private Context context;
	/**
	 * helper and db are null until sethelper or openDB runs, and again after closeDB; every method
	 * except dbisOpen, openDB and closeDB uses db without a null check.
	 */
	private DBHelper helper;
	private SQLiteDatabase db;
	/**
	 * Set by sethelper and never cleared; openDB does nothing until it is true, so a
	 * closeDB/openDB pair only works after sethelper has run once.
	 */
	private boolean dbstart = false;

	public DBManager(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Needs PublicData.deviceUuid to be set, since the file name is that UUID plus ".db" with
	 * schema version 2. fixDatabasePath runs first so an extensionless file is moved into place
	 * before the helper opens it.
	 */
	public void sethelper() {
		dbstart = true;
		fixDatabasePath(PublicData.deviceUuid); // 纠正数据库路径
		helper = new DBHelper(DBManager.this, PublicData.deviceUuid + ".db",
				null, 2);
		// Opened right away so the create, insert and query methods can run without a further open
		// step.
		db = helper.getReadableDatabase();
	}

	/**
	 * Works under the external storage root in .01GAME_Data/.system/BBVR and creates that
	 * directory tree when missing. With uuid "abc", an existing file BBVR/abc is renamed to
	 * BBVR/abc.db; otherwise an empty abc.db is created if absent. When external storage is not
	 * mounted nothing is created and only a console message is printed.
	 */
	private void fixDatabasePath(String uuid) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String outdb = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.01GAME_Data/.system/BBVR";
			String uuiddb = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/.01GAME_Data/.system/BBVR"
					+ "/" + uuid;
			String indb = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/.01GAME_Data/.system/BBVR"
					+ "/" + uuid + ".db";
			File Dir = new File(outdb);
			if (!Dir.exists()) {
				Dir.mkdirs();
			}
			File uuid_linshi = new File(uuiddb);
			File uuid_date = new File(indb);
				// The extensionless file is handled first; creating an empty .db file is reached
				// only when it is absent.
				if (uuid_linshi.exists()){
					uuid_linshi.renameTo(uuid_date);
				}else if (!uuid_date.exists()){
					try {
						uuid_date.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
		} else {
			System.out.println("SD卡不存在，请加载SD卡");
		}
	}

	/**
	 * Resolves name under the same BBVR directory that fixDatabasePath prepares, so "<uuid>.db"
	 * maps to that file. The mode and factory arguments are not passed on; the file is opened with
	 * no cursor factory.
	 */
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory) {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/.01GAME_Data/.system/BBVR" + "/" + name;
		// database path
		if (path != null) {
			return SQLiteDatabase.openOrCreateDatabase(path, null);
		} else {
			Toast.makeText(context, "**** Error: 2131493089", Toast.LENGTH_LONG)
					.show();
			return null;
		}
	}

	/**
	 * Four-argument form with the same path rule as above; it also prints the requested name, and
	 * the error handler is not passed on.
	 */
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		System.out.println(name);
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/.01GAME_Data/.system/BBVR" + "/" + name;
		// database path
		if (path != null) {
			return SQLiteDatabase.openOrCreateDatabase(path, null);
		} else {
			Toast.makeText(context, "**** Error: 2131493089", Toast.LENGTH_LONG)
					.show();
			return null;
		}
	}

	// 事物开始
	public void beginTransaction() {
		// Lets callers batch several of the calls below into one commit. Each begin must be paired
		// with endTransaction, and changes are kept only if setTransactionSuccessful was called in
		// between; methods that open their own transaction then nest inside the caller's.
		db.beginTransaction();
	}

	// 事物成功
	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	// 事物结束
	public void endTransaction() {
		db.endTransaction();
	}

	// 创建表
	public void exectable(int i) {
		// The table name is "season" plus i, so i = 3 gives season3, and IF NOT EXISTS makes
		// repeat calls harmless. The positional INSERT in add relies on this column order.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "season" + String.valueOf(i)
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(20),"
				+ " easyscore INTEGER, normalscore INTEGER, hardscore INTEGER,"
				+ " easycomplete INTEGER, normalcomplete INTEGER, hardcomplete INTEGER)");
	}

	public void execactivate() {
		// One flag per season; getActivate looks rows up by season values of the form "season<i>".
		db.execSQL("CREATE TABLE IF NOT EXISTS activate"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, season varchar(20),"
				+ " activate INTEGER)");
	}

	public void execdata() {
		// fixedSQL later keeps only the row with _id 1 here, and getdataid reads the first row.
		db.execSQL("CREATE TABLE IF NOT EXISTS data"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, data_id varchar(20))");
	}

	public void execspecial() {
		// special1 and special2 share this layout: one row per mode, with columns sp0 to sp6 read
		// by getSPECIAL1 and getSPECIAL2, which pick the column by number.
		db.execSQL("CREATE TABLE IF NOT EXISTS special1"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, mode varchar(20), sp0 INTEGER,"
				+ " sp1 INTEGER, sp2 INTEGER, sp3 INTEGER, sp4 INTEGER, sp5 INTEGER, sp6 INTEGER)");
	}

	public void execplusspecial() {
		db.execSQL("CREATE TABLE IF NOT EXISTS special2"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, mode varchar(20), sp0 INTEGER,"
				+ " sp1 INTEGER, sp2 INTEGER, sp3 INTEGER, sp4 INTEGER, sp5 INTEGER, sp6 INTEGER)");
	}

	public void execexp() {
		// One exp value per name; updateexp and getExp match rows on that name.
		db.execSQL("CREATE TABLE IF NOT EXISTS exp"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(20),"
				+ " exp INTEGER)");
	}

	// 增加数据
	public void add(List<Database> databases, int i) {
		for (Database database : databases) {
			// Passing null for _id lets AUTOINCREMENT assign it, and values are bound
			// positionally, so they must follow the CREATE TABLE column order. There is no
			// transaction here, so each row commits on its own unless the caller wrapped the call
			// with beginTransaction.
			db.execSQL("INSERT INTO season" + String.valueOf(i)
					+ " VALUES(null, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
					database.name, database.easyscore, database.normalscore,
					database.hardscore, database.easycomplete,
					database.normalcomplete, database.hardcomplete });
		}
	}

	public void activate(List<Database> databases) {
		for (Database database : databases) {
			// Inserts run without a transaction of their own, like add.
			db.execSQL("INSERT INTO activate" + " VALUES(null, ?, ?)",
					new Object[] { database.season, database.activate });
		}
	}

	public void data_id(List<Database> databases) {
		// 开启事务
		db.beginTransaction();
		// All rows go in one transaction, so an exception on any row rolls back the whole list;
		// special1, special2 and exp use the same pattern.
		try {
			for (Database database : databases) {
				db.execSQL("INSERT INTO data" + " VALUES(null, ?)",
						new Object[] { database.dataID });
			}
			db.setTransactionSuccessful();
		} finally {
			// 结束事务
			db.endTransaction();
		}
	}

	public void special1(List<Database> databases) {
		// 开启事务
		db.beginTransaction();
		try {
			for (Database database : databases) {
				db.execSQL("INSERT INTO special1"
						+ " VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
						database.sp_mode, database.sp0, database.sp1,
						database.sp2, database.sp3, database.sp4, database.sp5,
						database.sp6 });
			}
			db.setTransactionSuccessful();
		} finally {
			// 结束事务
			db.endTransaction();
		}
	}

	public void special2(List<Database> databases) {
		// 开启事务
		db.beginTransaction();
		try {
			for (Database database : databases) {
				db.execSQL("INSERT INTO special2"
						+ " VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
						database.sp_mode, database.sp0, database.sp1,
						database.sp2, database.sp3, database.sp4, database.sp5,
						database.sp6 });
			}
			db.setTransactionSuccessful();
		} finally {
			// 结束事务
			db.endTransaction();
		}
	}

	public void exp(List<Database> databases) {
		// 开启事务
		db.beginTransaction();
		try {
			for (Database database : databases) {
				db.execSQL("INSERT INTO exp" + " VALUES(null, ?, ?)",
						new Object[] { database.name, database.exp });
			}
			db.setTransactionSuccessful();
		} finally {
			// 结束事务
			db.endTransaction();
		}
	}

	// 更新数据
	public void updateuuuid(Database database, int i) {
		// Rewrites data_id on the data row whose _id is i; other rows are untouched, and nothing
		// is inserted when no such row exists.
		ContentValues values = new ContentValues();
		values.put("data_id", database.dataID);
		// 开启事务
		db.beginTransaction();
		try {
			// 参数1 表名 参数2 要更改的内容 参数3 条件 参数4 条件值
			db.update("data", values, "_id = ?", new String[] { String.valueOf(i) });
			db.setTransactionSuccessful();
		} finally {
			// 结束事务
			db.endTransaction();
		}
		values.clear();
	}

	/**
	 * The table is "season" followed by the name string, so name must be the season number as
	 * text, e.g. "3" for season3; the new value comes from database.name and the row is _id i.
	 */
	public void updatename(String name, Database database, int i) {
		ContentValues values = new ContentValues();
		values.put("name", database.name);
		// 开启事务
		db.beginTransaction();
		try {
			// 参数1 表名 参数2 要更改的内容 参数3 条件 参数4 条件值
			db.update("season" + name, values, "_id = ?",
					new String[] { String.valueOf(i) });
			db.setTransactionSuccessful();
		} finally {
			// 结束事务
			db.endTransaction();
		}
		values.clear();
	}

	/**
	 * Has no transaction of its own; every row whose season column equals the argument gets the
	 * new flag.
	 */
	public void updateactivate(Integer activate, String season) {
		ContentValues values = new ContentValues();
		values.put("activate", activate);
		db.update("activate", values, "season = ?", new String[] { season });
		values.clear();
	}

	/**
	 * Matches exp rows on database.name and writes database.exp.
	 */
	public void updateexp(Database database) {
		ContentValues values = new ContentValues();
		values.put("exp", database.exp);
		// 开启事务
		db.beginTransaction();
		try {
			// 参数1 表名 参数2 要更改的内容 参数3 条件 参数4 条件值
			db.update("exp", values, "name = ?", new String[] { database.name });
			db.setTransactionSuccessful();
		} finally {
			// 结束事务
			db.endTransaction();
		}
		values.clear();
	}

	/**
	 * Writes up to three tables in one transaction. In each else-if chain only the first positive
	 * field is stored: with easycomplete 0, normalcomplete 1 and hardcomplete 1, only
	 * normalcomplete is written, and scores work the same way. database.season is used as the full
	 * table name, e.g. "season3", and database._id picks the row.
	 */
	public void updatecomplete(Database database) {
		ContentValues values = new ContentValues();
		ContentValues values1 = new ContentValues();
		ContentValues values2 = new ContentValues();
		try {
			// 开启事务
			db.beginTransaction();
			if (database.easycomplete > 0) {
				values.put("easycomplete", database.easycomplete);
			} else if (database.normalcomplete > 0) {
				values.put("normalcomplete", database.normalcomplete);
			} else if (database.hardcomplete > 0) {
				values.put("hardcomplete", database.hardcomplete);
			}

			if (database.easyscore > 0) {
				values.put("easyscore", database.easyscore);
			} else if (database.normalscore > 0) {
				values.put("normalscore", database.normalscore);
			} else if (database.hardscore > 0) {
				values.put("hardscore", database.hardscore);
			}

			// sp_data is used as the table name, matched on the mode column, and sp_num picks the
			// column: sp_num 4 writes database.sp into sp4.
			if (database.sp_data != "") {
				values1.put("sp" + String.valueOf(database.sp_num),
						database.sp);
			}

			// The exp row is matched on database.skin rather than database.name.
			if (database.exp > 0) {
				values2.put("exp", database.exp);
			}

			// 参数1 表名 参数2 要更改的内容 参数3 条件 参数4 条件值
			if (values.size() > 0) {
				db.update(database.season, values, "_id = ?",
						new String[] { String.valueOf(database._id) });
			}
			if (values1.size() > 0) {
				db.update(database.sp_data, values1, "mode = ?",
						new String[] { database.sp_mode });
			}
			if (values2.size() > 0) {
				db.update("exp", values2, "name = ?",
						new String[] { database.skin });
			}
			// 设置事务成功
			db.setTransactionSuccessful();
		} finally {
			// 结束事物
			db.endTransaction();
			// 清除缓存数据
			values.clear();
			values1.clear();
			values2.clear();
		}
	}

	// 查询数据
	public List<Database> query() {
		// Reads every row of the table for the current PublicData.season. On an error the rows
		// read so far are returned, which is an empty list when the table is missing.
		ArrayList<Database> databases = new ArrayList<Database>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM season" + String.valueOf(PublicData.season), null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Database database = new Database();
					database._id = cursor.getInt(cursor.getColumnIndex("_id"));
					database.name = cursor.getString(cursor.getColumnIndex("name"));
					database.easyscore = cursor.getInt(cursor.getColumnIndex("easyscore"));
					database.normalscore = cursor.getInt(cursor.getColumnIndex("normalscore"));
					database.hardscore = cursor.getInt(cursor.getColumnIndex("hardscore"));
					database.easycomplete = cursor.getInt(cursor.getColumnIndex("easycomplete"));
					database.normalcomplete = cursor.getInt(cursor.getColumnIndex("normalcomplete"));
					database.hardcomplete = cursor.getInt(cursor.getColumnIndex("hardcomplete"));
					databases.add(database);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return databases;
	}

	/**
	 * sqlite_sequence holds the largest _id ever handed out for each AUTOINCREMENT table, so this
	 * returns activate's highest issued id, not its row count. When activate has no sequence row
	 * yet, getInt on the unpositioned cursor throws, the exception is caught, and 0 is returned.
	 */
	public int getActivateID() {
		int ID = 0;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT seq FROM sqlite_sequence where name='activate'", null);
			if (cursor != null) {
				cursor.moveToFirst();
				ID = cursor.getInt(0);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ID;
	}

	/**
	 * After this, the next activate insert gets one more than the larger of ID and the highest _id
	 * still present. It only updates an existing sequence row, so nothing changes if activate
	 * never had an insert.
	 */
	public void setActivateID(int ID) {
		ContentValues values = new ContentValues();
		values.put("seq", ID);
		db.update("sqlite_sequence", values, "name = ?",
				new String[] { "activate" });
		values.clear();
	}

	/**
	 * Trims the database back to fixed sizes inside one transaction, so any failure rolls all of
	 * it back. Tables season0 to season23 keep _id 1 up to the number of names
	 * PublicData.musicname holds for that season: with 7 names, ids 8 to 49 are deleted. Tables
	 * season24 to season49 are dropped when getresult finds them.
	 */
	public void fixedSQL() {
		try {
			db.beginTransaction();
			for (int i = 0; i < 50; i++) {
				if (i < 24) {
					for (int k = 0; k < 50; k++) {
						// k only runs to 49, so rows with _id 50 or higher are not touched.
						if (k > PublicData.musicname.get(i).size()) {
							db.delete("season" + String.valueOf(i),
									"_id = " + String.valueOf(k), null);
						}
					}
				} else {
					if (getresult("season" + String.valueOf(i))) {
						db.execSQL("DROP TABLE " + "season" + String.valueOf(i));
					}
				}
			}
			int temp;
			// Deletes by _id counting down from the row count, so it removes _id values 25 up to
			// that count; 26 rows deletes _id 26 and 25. This hits the extra rows only while the
			// _ids run 1 to count without gaps.
			Cursor cur = db.rawQuery("Select * from activate", null);
			temp = cur.getCount();
			cur.close();
			for (int i = temp; i > 24; i--) {
				db.delete("activate", "_id = " + String.valueOf(i), null);
			}
			ContentValues values = new ContentValues();
			// Resetting seq to 24 makes the next insert reuse _id 25 instead of continuing past
			// the deleted ids.
			values.put("seq", "24");
			db.update("sqlite_sequence", values, "name = ?",
					new String[] { "activate" });

			// data, exp, special1 and special2 get the same trim, keeping 1, 9, 3 and 3 rows, each
			// followed by a matching seq reset.
			cur = db.rawQuery("Select * from data", null);
			temp = cur.getCount();
			cur.close();
			for (int i = temp; i > 1; i--) {
				db.delete("data", "_id = " + String.valueOf(i), null);
			}
			values = new ContentValues();
			values.put("seq", "1");
			db.update("sqlite_sequence", values, "name = ?",
					new String[] { "data" });

			cur = db.rawQuery("Select * from exp", null);
			temp = cur.getCount();
			cur.close();
			for (int i = temp; i > 9; i--) {
				db.delete("exp", "_id = " + String.valueOf(i), null);
			}
			values = new ContentValues();
			values.put("seq", "9");
			db.update("sqlite_sequence", values, "name = ?",
					new String[] { "exp" });

			cur = db.rawQuery("Select * from special1", null);
			temp = cur.getCount();
			cur.close();
			for (int i = temp; i > 3; i--) {
				db.delete("special1", "_id = " + String.valueOf(i), null);
			}
			values = new ContentValues();
			values.put("seq", "3");
			db.update("sqlite_sequence", values, "name = ?",
					new String[] { "special1" });

			cur = db.rawQuery("Select * from special2", null);
			temp = cur.getCount();
			cur.close();
			for (int i = temp; i > 3; i--) {
				db.delete("special2", "_id = " + String.valueOf(i), null);
			}
			values = new ContentValues();
			values.put("seq", "3");
			db.update("sqlite_sequence", values, "name = ?",
					new String[] { "special2" });

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Counts rows by loading the whole table into a cursor; a missing table or any other error
	 * gives 0. The other count methods below work the same way.
	 */
	public int getActivateCount() {
		int count = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("Select * from activate", null);
			if (cur != null) {
				count = cur.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return count;
	}

	public int getExpCount() {
		int count = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("Select * from exp", null);
			if (cur != null) {
				count = cur.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return count;
	}

	public int getSpecial1Count() {
		int count = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("Select * from special1", null);
			if (cur != null) {
				count = cur.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return count;
	}

	public int getSpecial2Count() {
		int count = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("Select * from special2", null);
			if (cur != null) {
				count = cur.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return count;
	}

	/**
	 * Looks the name up in sqlite_master after trimming spaces, so " season3 " finds season3; null
	 * or any query error returns false.
	 */
	public boolean getresult(String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		Log.d("BBVR", tableName);
		Cursor cursor = null;
		try {
			// 查询表是否存在数据库中
			String sql = "select count(*) as c from sqlite_master where type='table' and name = ?";
			cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor != null && cursor.moveToFirst()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {
			Log.d("BBVR", e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Returns 0 when season<i> does not exist, since the exception is caught.
	 */
	public int getseasoncount(int i) {
		int seasoncount = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM season" + String.valueOf(i), null);
			if (cur != null) {
				seasoncount = cur.getCount();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return seasoncount;
	}

	public int getdata() {
		int count = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM data", null);
			if (cur != null) {
				count = cur.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return count;
	}

	/**
	 * Returns data_id from the first row, or "" when the table is empty or missing, because the
	 * failed read is caught.
	 */
	public String getdataid() {
		String text = "";
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT data_id FROM data", null);
			if (cur != null) {
				cur.moveToFirst();
				text = cur.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return text;
	}

	/**
	 * Reads the name in row t of season i, or "" when no such row exists; i and t are ints, so
	 * concatenating them keeps the SQL well formed.
	 */
	public String getname(int i, int t) {
		String name = "";
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT name FROM season" + String.valueOf(i)
					+ " where _id='" + String.valueOf(t) + "'", null);
			if (cur != null) {
				cur.moveToFirst();
				name = cur.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return name;
	}

	/**
	 * Looks up the row whose season text is "season" plus i, e.g. season5, and returns 0 when
	 * there is none.
	 */
	public int getActivate(int i) {
		int activate = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT activate FROM activate where"
					+ " season='season" + String.valueOf(i) + "'", null);
			if (cur != null) {
				cur.moveToFirst();
				activate = cur.getInt(0);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return activate;
	}

	/**
	 * The name is bound as a parameter; 0 comes back when no row matches.
	 */
	public int getExp(String name) {
		int exp = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT exp FROM exp where name=?",
					new String[] { name });
			if (cur != null) {
				cur.moveToFirst();
				exp = cur.getInt(0);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return exp;
	}

	/**
	 * The song is the name at index PublicData.musicID in the current season's list. That lookup
	 * runs inside the try, so an index out of range is caught like a missing row and gives 0; the
	 * normal and hard versions work the same way.
	 */
	public int getEasyScore() {
		int easyscore = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT easyscore FROM season"
					+ String.valueOf(PublicData.season) + " where name=?",
					new String[] { PublicData.musicname.get(PublicData.season)
							.get(PublicData.musicID) });
			if (cur != null) {
				cur.moveToFirst();
				easyscore = cur.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return easyscore;
	}

	public int getNormalScore() {
		int normalscore = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT normalscore FROM season"
					+ String.valueOf(PublicData.season) + " where name=?",
					new String[] { PublicData.musicname.get(PublicData.season)
							.get(PublicData.musicID) });
			if (cur != null) {
				cur.moveToFirst();
				normalscore = cur.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return normalscore;
	}

	public int getHardScore() {
		int hardscore = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT hardscore FROM season"
					+ String.valueOf(PublicData.season) + " where name=?",
					new String[] { PublicData.musicname.get(PublicData.season)
							.get(PublicData.musicID) });
			if (cur != null) {
				cur.moveToFirst();
				hardscore = cur.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return hardscore;
	}

	/**
	 * Looks the song up by the t-th name in the current PublicData.season list, taking the table
	 * from PublicData whatever i holds. A 0 from a missing row is treated by callers as
	 * incomplete.
	 */
	public int getEasyComplete(int i, int t) {
		int easycomplete = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT easycomplete FROM season"
					+ String.valueOf(PublicData.season) + " where name=?",
					new String[] { PublicData.musicname.get(PublicData.season).get(t) });
			if (cur != null) {
				cur.moveToFirst();
				easycomplete = cur.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return easycomplete;
	}

	public int getNormalComplete(int i, int t) {
		int normalcomplete = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT normalcomplete FROM season"
					+ String.valueOf(PublicData.season) + " where name=?",
					new String[] { PublicData.musicname.get(PublicData.season).get(t) });
			if (cur != null) {
				cur.moveToFirst();
				normalcomplete = cur.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return normalcomplete;
	}

	public int getHardComplete(int i, int t) {
		int hardcomplete = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT hardcomplete FROM season"
					+ String.valueOf(PublicData.season) + " where name=?",
					new String[] { PublicData.musicname.get(PublicData.season).get(t) });
			if (cur != null) {
				cur.moveToFirst();
				hardcomplete = cur.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return hardcomplete;
	}

	/**
	 * Reads column sp<i> from the special1 row for mode sp, so ("hard", 2) reads sp2 of the hard
	 * row; i above 6 or a missing row gives 0.
	 */
	public int getSPECIAL1(String sp, int i) {
		int k = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT sp" + String.valueOf(i)
					+ " FROM special1 where mode=?", new String[] { sp });
			if (cur != null) {
				cur.moveToFirst();
				k = cur.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return k;
	}

	/**
	 * Same lookup as getSPECIAL1, against special2.
	 */
	public int getSPECIAL2(String sp, int i) {
		int k = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT sp" + String.valueOf(i)
					+ " FROM special2 where mode=?", new String[] { sp });
			if (cur != null) {
				cur.moveToFirst();
				k = cur.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return k;
	}

	/**
	 * Picks the score column from PublicData.mode; any mode other than the three gives 0.
	 */
	public int getScore() {
		if (PublicData.mode == "easy") {
			return getEasyScore();
		} else if (PublicData.mode == "normal") {
			return getNormalScore();
		} else if (PublicData.mode == "hard") {
			return getHardScore();
		}
		return 0;
	}

	/**
	 * Seasons with fewer than 7 names always return true. For the others the result starts false
	 * and becomes true when any song other than musicid has a 0 completion flag in the current
	 * mode. With 8 songs, musicid 3 and the other seven completed, it returns false; if one of
	 * them is at 0, it returns true.
	 */
	public Boolean checkcomplete(int musicid) {
		boolean complete = true;
		if (PublicData.musicname.get(PublicData.season).size() >= 7) {
			complete = false;
			for (int t = 0; t < PublicData.musicname.get(PublicData.season)
					.size(); t++) {
				if (PublicData.mode == "easy") {
					if (musicid != t && getEasyComplete(PublicData.season, t) == 0) {
						System.out.println(getEasyComplete(PublicData.season, t));
						System.out.println(musicid + "|" + t);
						complete = true;
					}
				}
				if (PublicData.mode == "normal") {
					if (musicid != t && getNormalComplete(PublicData.season, t) == 0) {
						complete = true;
					}
				}
				if (PublicData.mode == "hard") {
					if (musicid != t && getHardComplete(PublicData.season, t) == 0) {
						complete = true;
					}
				}
			}
		}
		return complete;
	}

	/**
	 * Builds PublicData.information as a "||"-separated report and returns true when anything
	 * listed is incomplete. With i = 7 it lists each song except the last, then its easy, normal
	 * and hard status; in seasons 11 and 23 a song whose checkalllock(t) is true is shown as
	 * "????". For other i in season 11 or 23 it reports the three all-mode flags from column
	 * sp<i>; any other season leaves information unchanged and returns false.
	 */
	public Boolean checklock(int i) {
		boolean check = false;
		if (i == 7) {
			PublicData.information = "";
			// size() - 1 leaves the last name of the list out of the report.
			for (int t = 0; t < PublicData.musicname.get(PublicData.season).size() - 1; t++) {
				if (PublicData.season == 11 || PublicData.season == 23) {
					if (checkalllock(t)) {
						PublicData.information = PublicData.information
								+ "????||";
					} else {
						PublicData.information = PublicData.information
								+ PublicData.musicname.get(PublicData.season)
										.get(t) + "||";
					}
				} else {
					PublicData.information = PublicData.information
							+ PublicData.musicname.get(PublicData.season).get(t)
							+ "||";
				}
				if (getEasyComplete(PublicData.season, t) == 0) {
					if (PublicData.season == 11 || PublicData.season == 23) {
						if (checkalllock(t)) {
							PublicData.information = PublicData.information
									+ "EASY MODE  " + "(" + getResources().getString(R.string.incomplete) + ")||";
						} else {
							PublicData.information = PublicData.information
									+ "EASY MODE  " + "(" + getResources().getString(R.string.incomplete) + ")||";
						}
					} else {
						PublicData.information = PublicData.information
								+ "EASY MODE  " + "(" + getResources().getString(R.string.incomplete) + ")||";
					}
					check = true;
				} else {
					PublicData.information = PublicData.information
							+ "EASY MODE  " + "("+ getResources().getString(R.string.complete) + ")||";
				}
				if (getNormalComplete(PublicData.season, t) == 0) {
					if (PublicData.season == 11 || PublicData.season == 23) {
						if (checkalllock(t)) {
							PublicData.information = PublicData.information
									+ "NORMAL MODE  "+ "(" + getResources().getString(R.string.incomplete) + ")||";
						} else {
							PublicData.information = PublicData.information
									+ "NORMAL MODE  "+ "(" + getResources().getString(R.string.incomplete) + ")||";
						}
					} else {
						PublicData.information = PublicData.information
								+ "NORMAL MODE  "+"(" + getResources().getString(R.string.incomplete) + ")||";
					}
					check = true;
				} else {
					PublicData.information = PublicData.information
							+ "NORMAL MODE  " + "("+ getResources().getString(R.string.complete) + ")||";
				}
				if (getHardComplete(PublicData.season, t) == 0) {
					if (PublicData.season == 11 || PublicData.season == 23) {
						if (checkalllock(t)) {
							PublicData.information = PublicData.information
									+ "HARD MODE  "+ "(" + getResources().getString(R.string.incomplete) + ")||||||";
						} else {
							PublicData.information = PublicData.information
									+ "HARD MODE  " + "(" + getResources().getString(R.string.incomplete) + ")||||||";
						}
					} else {
						// Closes the song's block with "||" plus "||||", the same six bars as the
						// other branches.
						PublicData.information = PublicData.information
								+ "HARD MODE  " + "("+ getResources().getString(R.string.incomplete) + ")" + "||"
								+ "||||";
					}
					check = true;
				} else {
					PublicData.information = PublicData.information
							+ "HARD MODE  "+"("+ getResources().getString(R.string.complete) + ")" + "||"+ "||||";
				}
			}
		} else if (PublicData.season == 11) {
			// Season 11 numbers its entries from i + 1, so i = 0 shows SEASON 1; season 23 below
			// uses i + 8.
			PublicData.information = "SEASON " + (i + 1) + "||";
			if (getSPECIAL1("easy", i) == 0) {
				check = true;
				PublicData.information = PublicData.information
						+ "All EASY Mode\n"+"(" + getResources().getString(R.string.incomplete) + ")||";
			} else {
				PublicData.information = PublicData.information
						+ "All EASY Mode\n"+"(" + getResources().getString(R.string.complete) + ")||";
			}
			if (getSPECIAL1("normal", i) == 0) {
				check = true;
				PublicData.information = PublicData.information
						+ "All NORMAL Mode\n"+"(" + getResources().getString(R.string.incomplete) + ")||";
			} else {
				PublicData.information = PublicData.information
						+ "All NORMAL Mode\n"+"(" + getResources().getString(R.string.complete) + ")||";
			}
			if (getSPECIAL1("hard", i) == 0) {
				check = true;
				PublicData.information = PublicData.information
						+ "All HARD Mode\n"+"(" + getResources().getString(R.string.incomplete) + ")||";
			} else {
				PublicData.information = PublicData.information
						+ "All HARD Mode\n"+"(" + getResources().getString(R.string.complete) + ")||";
			}

		} else if (PublicData.season == 23) {
			PublicData.information = "SEASON " + (i + 8) + "||";
			if (getSPECIAL2("easy", i) == 0) {
				check = true;
				PublicData.information = PublicData.information
						+ "All EASY Mode\n"+"(" + getResources().getString(R.string.incomplete) + ")||";
			} else {
				PublicData.information = PublicData.information
						+ "All EASY Mode\n"+"(" + getResources().getString(R.string.complete) + ")||";
			}
			if (getSPECIAL2("normal", i) == 0) {
				check = true;
				PublicData.information = PublicData.information
						+ "All NORMAL Mode\n"+"(" + getResources().getString(R.string.incomplete) + ")||";
			} else {
				PublicData.information = PublicData.information
						+ "All NORMAL Mode\n"+"(" + getResources().getString(R.string.complete) + ")||";
			}
			if (getSPECIAL2("hard", i) == 0) {
				check = true;
				PublicData.information = PublicData.information
						+ "All HARD Mode\n"+"(" + getResources().getString(R.string.incomplete) + ")||";
			} else {
				PublicData.information = PublicData.information
						+ "All HARD Mode\n"+"(" + getResources().getString(R.string.complete) + ")||";
			}
		}
		return check;
	}

	/**
	 * Returns true when any difficulty is still open. For i = 7 it scans every song but the last
	 * in the current season; otherwise, in season 11 or 23, it checks column sp<i> of the easy,
	 * normal and hard rows of special1 or special2. Any other season returns false.
	 */
	public Boolean checkalllock(int i) {
		boolean check = false;
		boolean easy = false;
		boolean normal = false;
		boolean hard = false;
		if (i == 7) {
			for (int j = 0; j < PublicData.musicname.get(PublicData.season)
					.size() - 1; j++) {
				if (getEasyComplete(PublicData.season, j) == 0) {
					easy = true;
				}
			}
			for (int j = 0; j < PublicData.musicname.get(PublicData.season)
					.size() - 1; j++) {
				if (getNormalComplete(PublicData.season, j) == 0) {
					normal = true;
				}
			}
			for (int j = 0; j < PublicData.musicname.get(PublicData.season)
					.size() - 1; j++) {
				if (getHardComplete(PublicData.season, j) == 0) {
					hard = true;
				}
			}
		} else if (PublicData.season == 11) {
			if (getSPECIAL1("easy", i) == 0) {
				easy = true;
			}
			if (getSPECIAL1("normal", i) == 0) {
				normal = true;
			}
			if (getSPECIAL1("hard", i) == 0) {
				hard = true;
			}
		} else if (PublicData.season == 23) {
			if (getSPECIAL2("easy", i) == 0) {
				easy = true;
			}
			if (getSPECIAL2("normal", i) == 0) {
				normal = true;
			}
			if (getSPECIAL2("hard", i) == 0) {
				hard = true;
			}
		}
		if (easy || normal || hard) {
			check = true;
		}
		return check;
	}

	/**
	 * db is nulled by closeDB, so this is false after closing and before sethelper first runs.
	 */
	public boolean dbisOpen() {
		if (db != null) {
			return db.isOpen();
		} else {
			return false;
		}
	}

	/**
	 * Recreates only what closeDB released, reusing the file name and version from sethelper;
	 * before sethelper has run it does nothing and db stays null.
	 */
	public void openDB() {
		if(dbstart) {
			fixDatabasePath(PublicData.deviceUuid); // 纠正数据库路径
			if (helper == null) {
				helper = new DBHelper(DBManager.this, PublicData.deviceUuid + ".db", null, 2);
			}
			if (db == null) {
				db = helper.getReadableDatabase();
			}
		}
	}

	/**
	 * Closes the database before the helper and nulls both, so dbisOpen reports false and openDB
	 * builds fresh ones.
	 */
	public void closeDB() {
		if (db != null && db.isOpen()) {
			db.close();
			db = null;
		}
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}
}
