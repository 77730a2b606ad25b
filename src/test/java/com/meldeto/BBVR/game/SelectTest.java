/*
 * Drives the select screen through GameHost, whose setUp launches the game and waits for song
 * icons. The tests tap season arrows, the mode button, a character, a locked song and songs to
 * download. They then check PublicData, the screen text, the files saved under the app's external
 * directory and the content server's request log. Tap coordinates assume an 854-pixel-wide screen.
 */
package com.meldeto.BBVR.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.meldeto.BBVR.R;
import com.meldeto.BBVR.SQLite.Database;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {
	GameHost host;
	BBVRgame game;

	@Before
	public void setUp() throws Exception {
		host = new GameHost();
		game = host.select();
	}

	@After
	public void tearDown() throws Exception {
		host.finish();
	}

	@Test
	public void seasonArrowsShowTheOtherSeasonsSongs() throws Exception {
		// The arrows are tapped only after the seasons list holds three entries.
		assertTrue(host.until(() -> game.seasons.size() == 3, 30000));
		// From season 0, the right arrow at x 774 moves to season 11, which has one song icon.
		host.tap(854 - 80, 210);
		assertEquals(11, PublicData.season);
		assertEquals(1, game.songicons.size());
		assertTrue(GameHost.screen(game.scene).contains("Song 11-1"));
		host.tap(10, 210);
		assertEquals(0, PublicData.season);
		assertEquals(8, game.songicons.size());
	}

	@Test
	public void modeButtonCyclesTheThreeModes() {
		assertSame("normal", PublicData.mode);
		host.tap(750, 20);
		assertSame("hard", PublicData.mode);
		host.tap(750, 20);
		assertSame("easy", PublicData.mode);
		host.tap(750, 20);
		assertSame("normal", PublicData.mode);
	}

	@Test
	public void characterPickTakesItsAbilityAndLevelFromTheSavedExp() {
		// 25 * 20 * 21 = 10500 is the exp at which level 20 begins, so luka's level reads as 20.
		game.dbmanager.updateexp(new Database("luka", Integer.valueOf(25 * 20 * 21)));
		// This tap selects luka, and skin index 1 is saved in mapsinformation.
		host.tap(20 + 90 + 5, 415);
		assertEquals("luka", PublicData.name);
		assertEquals(20, PublicData.lv);
		assertEquals(10, PublicData.per);
		assertTrue(GameHost.screen(game.scene).contains(game.getString(R.string.luka)));
		assertEquals(1, BBVRgame.mapsinformation.getInt("skin", 0));
	}

	@Test
	public void lockedSongSevenShowsTheInformationOfItsSeasonsSongs() {
		host.tapsong(7);
		// Seven songs with six fields each give 42 marquee parts.
		assertEquals(7 * 6, game.marquee.Size());
		assertEquals("Song 0-1", game.marquee.getText(0));
		assertEquals("EASY MODE  (Incomplete)", game.marquee.getText(1));
		assertTrue(GameHost.screen(game.scene).contains("Song 0-1"));
		// After 1.1 s the marquee shows the next field.
		host.play(1.1f);
		assertTrue(GameHost.screen(game.scene).contains("EASY MODE  (Incomplete)"));
	}

	@Test
	public void songChartsAndMvDownloadWithProgressAboveSeasonElevenFromBbvpn() throws Exception {
		host.download(0);
		for (String file : new String[] {"easy.btm", "normal.btm", "hard.btm", "mv.01M"}) {
			assertTrue(file, new File(host.files(), "folder0/0/" + file).isFile());
		}
		assertEquals(1f, game.mvcheck.getjindu(), 0);
		// openFiles reads /proc/self/fd, so this checks that no file under the song folder is
		// still open after the download.
		assertEquals("[]", GameHost.openFiles(new File(host.files(), "folder0/0")).toString());
		assertTrue(host.until(() -> game.seasons.size() == 3, 30000));
		host.tap(854 - 80, 210);
		host.tap(854 - 80, 210);
		// Two right taps reach season 12. Its MV must match the BBVPN copy byte for byte.
		assertEquals(12, PublicData.season);
		host.download(0);
		assertArrayEquals(Files.readAllBytes(new File(host.server.root(), "BBVPN/mv1/mv.km").toPath()),
				Files.readAllBytes(new File(host.files(), "folder12/0/mv.01M").toPath()));
	}

	@Test
	public void partialMvResumesThroughARangeRequest() throws Exception {
		File mv = new File(host.files(), "folder0/1/mv.01M");
		mv.getParentFile().mkdirs();
		byte[] whole = Files.readAllBytes(new File(host.server.root(), "BBVR/folder0/1/mv.01M").toPath());
		try (RandomAccessFile out = new RandomAccessFile(mv, "rw")) {
			// The first 500000 bytes stand as an unfinished MV. The download must then send a
			// range request starting at byte 500000, as the server log shows.
			out.write(whole, 0, 500000);
		}
		host.download(1);
		assertArrayEquals(whole, Files.readAllBytes(mv.toPath()));
		assertTrue(host.server.requests.contains("/BBVR/folder0/1/mv.01M bytes=500000-" + whole.length));
	}

	@Test
	public void songThatCannotBeFetchedEndsInCodeThree() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, song 0-3 cannot be fetched.
		shadowOf(manager).setActiveNetworkInfo(null);
		host.tapsong(2);
		assertTrue(host.until(() -> GameHost.screen(game.scene).contains("Song 0-3 FAILED"), 10000));
		// The MV checker is left sleeping after the failure.
		assertTrue(game.mvcheck.issleep());
		// With the three charts in but no MV, the song fails the same way.
		for (String chart : new String[] {"easy.btm", "normal.btm", "hard.btm"}) {
			File file = new File(host.files(), "folder0/3/" + chart);
			file.getParentFile().mkdirs();
			Files.copy(new File(host.server.root(), "BBVR/folder0/3/" + chart).toPath(), file.toPath());
		}
		host.tapsong(3);
		assertTrue(host.until(() -> GameHost.screen(game.scene).contains("Song 0-4 FAILED"), 10000));
		assertTrue(game.mvcheck.issleep());
	}

	@Test
	public void aStaleMvOnTheFirstMvHostIsFetchedFromTheNext() throws Exception {
		byte[] whole = Files.readAllBytes(new File(host.server.root(), "BBVR/folder0/4/mv.01M").toPath());
		byte[] stale = whole.clone();
		// The stale copy differs only in its first byte. It is served by the host put first in
		// mvhost, yet the saved MV must equal the real one from the next host.
		stale[0]++;
		File stalemv = new File(host.server.root(), "stale/folder0/4/mv.01M");
		stalemv.getParentFile().mkdirs();
		Files.write(stalemv.toPath(), stale);
		BBVRgame.mvhost.add(0, host.server.versionUrl().replace("BBVR/BBVR_ver.json", "stale/"));
		host.download(4);
		assertArrayEquals(whole, Files.readAllBytes(new File(host.files(), "folder0/4/mv.01M").toPath()));
	}
}
