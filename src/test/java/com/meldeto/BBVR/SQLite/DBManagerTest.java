/*
 * Tests DBManager on a Robolectric application context, using the static PublicData fields as
 * shared input that setUp resets before each test. setUp builds a 24-season catalogue and opens
 * the helper, which creates the tables. The tests that need data call rows() first to insert the
 * rows every table needs. The tests then check table creation, completion and lock checks with the
 * information string they build, trimming of oversized tables by fixedSQL, and the fallback values
 * on an empty database.
 */
package com.meldeto.BBVR.SQLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.meldeto.BBVR.game.PublicData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
	DBManager db;

	@Before
	public void setUp() {
		// External storage is reported as mounted before the DBManager is built below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PublicData.deviceUuid = "device";
		PublicData.season = 0;
		PublicData.musicID = 0;
		PublicData.mode = "normal";
		PublicData.musicname.clear();
		for (int i = 0; i < 24; i++) {
			ArrayList<String> names = new ArrayList<String>();
			// Season 0 gets eight songs named s0-0 to s0-7 and season 11 gets two, s11-0 and
			// s11-1. Every other season gets one song named "null".
			int count = i == 0 ? 8 : i == 11 ? 2 : 1;
			for (int t = 0; t < count; t++) {
				names.add(i == 0 || i == 11 ? "s" + i + "-" + t : "null");
			}
			PublicData.musicname.add(names);
		}
		db = new DBManager(RuntimeEnvironment.getApplication());
		// After this call every season table and the activate, data, special1 and special2 tables
		// exist, but exp does not, as firstOpenMakesEveryTableButExp shows.
		db.sethelper();
	}

	private void rows() {
		// execexp comes first because setUp alone leaves no exp table, and db.exp below writes
		// into it.
		db.execexp();
		for (int i = 0; i < 24; i++) {
			ArrayList<Database> songs = new ArrayList<Database>();
			for (String name : PublicData.musicname.get(i)) {
				songs.add(new Database(name, 0, 0, 0, 0, 0, 0));
			}
			// One all-zero row goes in for each name in season i, so season 0 gets 8 rows and
			// season 11 gets 2.
			db.add(songs, i);
		}
		ArrayList<Database> activates = new ArrayList<Database>();
		for (int i = 0; i < 24; i++) {
			activates.add(new Database("season" + i, 0));
		}
		// The activate table gets one row per season, 24 in all, which is the count fixedSQL trims
		// back to.
		db.activate(activates);
		for (String mode : new String[] {"easy", "normal", "hard"}) {
			db.special1(Arrays.asList(new Database(mode, 0, 0, 0, 0, 0, 0, 0)));
			db.special2(Arrays.asList(new Database(mode, 0, 0, 0, 0, 0, 0, 0)));
		}
		// This writes nine exp rows, and fixedSQLTrimsEveryTableBackToItsSize expects exactly nine
		// after trimming.
		for (String name : new String[] {"miku", "luka", "kaito", "len", "rin", "gumi", "ia", "teto", "null"}) {
			db.exp(Arrays.asList(new Database(name, Integer.valueOf(0))));
		}
		// The single data row holds the same id that setUp puts in PublicData.deviceUuid.
		db.data_id(Arrays.asList(new Database("device")));
	}

	/**
	 * The mode number picks the flag: complete(0, 1, 2) marks song 1 of season 0 as complete in
	 * normal mode, as the information string in completeAndLockChecks shows.
	 */
	private void complete(int season, int id, int mode) {
		db.updatecomplete(new Database("season" + season, id, mode));
	}

	@Test
	public void firstOpenMakesEveryTableButExp() {
		for (int i = 0; i < 24; i++) {
			assertTrue(db.getresult("season" + i));
		}
		for (String table : new String[] {"activate", "data", "special1", "special2"}) {
			assertTrue(table, db.getresult(table));
		}
		assertFalse(db.getresult("exp"));
		// A null table name reports false instead of failing.
		assertFalse(db.getresult(null));
	}

	@Test
	public void updatecompleteWritesOneFlagOneScoreTheSpecialCellAndTheExp() {
		rows();
		Database result = new Database();
		result.season = "season0";
		result._id = 1;
		result.easycomplete = 1;
		result.hardcomplete = 1;
		result.easyscore = 100;
		result.hardscore = 300;
		result.sp_data = "special1";
		result.sp_num = 2;
		result.sp_mode = "hard";
		result.sp = 1;
		result.exp = 500;
		result.skin = "luka";
		result.name = "miku";
		// Easy and hard are both set here, but only the easy flag and easy score are written. The
		// exp goes to the skin "luka", not to the name "miku".
		db.updatecomplete(result);
		assertEquals(1, db.getEasyComplete(0, 0));
		assertEquals(0, db.getHardComplete(0, 0));
		// getScore takes no arguments. After switching the mode to easy, it returns the easy score
		// written above.
		PublicData.mode = "easy";
		assertEquals(100, db.getScore());
		assertEquals(0, db.getHardScore());
		assertEquals(1, db.getSPECIAL1("hard", 2));
		assertEquals(0, db.getSPECIAL1("easy", 2));
		assertEquals(500, db.getExp("luka"));
		assertEquals(0, db.getExp("miku"));
	}

	@Test
	public void completeAndLockChecks() {
		rows();
		assertTrue(db.checkcomplete(0));
		for (int id = 2; id <= 8; id++) {
			complete(0, id, 2);
		}
		assertFalse(db.checkcomplete(0));
		assertTrue(db.checkcomplete(1));
		assertTrue(db.checkalllock(7));
		assertTrue(db.checklock(7));
		// Each song adds six "||"-separated fields: its name, three mode lines and two empty
		// fields. Song 1 shows NORMAL complete from the loop above.
		assertTrue(PublicData.information.startsWith("s0-0||EASY MODE  (Incomplete)||NORMAL MODE  (Incomplete)||HARD MODE  (Incomplete)||||||"
				+ "s0-1||EASY MODE  (Incomplete)||NORMAL MODE  (Complete)||"));
		for (int id = 1; id <= 7; id++) {
			complete(0, id, 1);
			complete(0, id, 2);
			complete(0, id, 3);
		}
		assertFalse(db.checkalllock(7));
		assertFalse(db.checklock(7));
		assertFalse(db.checkalllock(3));

		// When season 11 is shown, checkalllock(0) stays true until its three special1 cells, one
		// per mode, are set.
		PublicData.season = 11;
		assertTrue(db.checkalllock(0));
		for (String mode : new String[] {"easy", "normal", "hard"}) {
			Database cell = new Database();
			cell.sp_data = "special1";
			cell.sp_mode = mode;
			cell.sp = 1;
			db.updatecomplete(cell);
		}
		assertFalse(db.checkalllock(0));
		assertFalse(db.checklock(0));
		assertEquals("SEASON 1||All EASY Mode\n(Complete)||All NORMAL Mode\n(Complete)||All HARD Mode\n(Complete)||", PublicData.information);
		PublicData.season = 23;
		assertTrue(db.checklock(1));
		assertTrue(PublicData.information.startsWith("SEASON 9||All EASY Mode\n(Incomplete)||"));
	}

	@Test
	public void fixedSQLTrimsEveryTableBackToItsSize() {
		rows();
		// These two extra rows give season 0 ten rows, and exectable(30) adds a season30 table.
		// fixedSQL must then cut season 0 back to 8 rows and drop season30.
		db.add(Arrays.asList(new Database("extra", 0, 0, 0, 0, 0, 0), new Database("extra", 0, 0, 0, 0, 0, 0)), 0);
		db.exectable(30);
		db.activate(Arrays.asList(new Database("season24", 0), new Database("season25", 0)));
		db.data_id(Arrays.asList(new Database("other")));
		db.exp(Arrays.asList(new Database("other", Integer.valueOf(5))));
		db.special1(Arrays.asList(new Database("other", 0, 0, 0, 0, 0, 0, 0)));
		db.special2(Arrays.asList(new Database("other", 0, 0, 0, 0, 0, 0, 0)));
		db.fixedSQL();
		assertEquals(8, db.getseasoncount(0));
		assertFalse(db.getresult("season30"));
		assertEquals(24, db.getActivateCount());
		assertEquals(1, db.getdata());
		assertEquals(9, db.getExpCount());
		assertEquals(3, db.getSpecial1Count());
		assertEquals(3, db.getSpecial2Count());
		// Trimming leaves 24 as the activate id, and setActivateID overwrites it.
		assertEquals(24, db.getActivateID());
		db.setActivateID(30);
		assertEquals(30, db.getActivateID());
	}

	@Test
	public void queryListsEverySongOfTheShownSeason() {
		rows();
		PublicData.season = 11;
		List<Database> songs = db.query();
		// query reads the season from PublicData.season. Season 11 holds two songs, and their _id
		// values start at 1, so the second song has _id 2.
		assertEquals(2, songs.size());
		assertEquals("s11-0", songs.get(0).name);
		assertEquals(2, songs.get(1)._id);
	}

	@Test
	public void gettersFallBackOnAMissingRow() {
		// rows() is not called here, so every getter runs on empty tables and returns 0 or "".
		assertEquals(0, db.getActivateID());
		assertEquals(0, db.getExp("nobody"));
		assertEquals("", db.getname(0, 99));
		assertEquals("", db.getdataid());
		assertEquals(0, db.getSPECIAL2("none", 0));
	}
}
