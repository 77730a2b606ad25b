/*
 * Starts the game under Robolectric through a GameHost against a local HTTP content server, and
 * checks where start-up ends. The normal cases are the select screen with season 0 and its save,
 * the background download of seasons 11 and 12, and reuse of the saved catalogue. The failure
 * cases are the numbered error toasts 500, 600, 800 and 901. Each test gets a new host in setUp,
 * finishes it in tearDown, and waits on a condition with host.until.
 */
package com.meldeto.BBVR.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.meldeto.BBVR.SQLite.DBManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	GameHost host;

	@Before
	public void setUp() throws Exception {
		host = new GameHost();
	}

	@After
	public void tearDown() throws Exception {
		host.finish();
	}

	@Test
	public void startReachesSelectWithSeasonZeroAndTheSaveMade() throws Exception {
		BBVRgame game = host.launch();
		// The server gives season 0 eight songs, so eight song icons mean the whole first season
		// is on screen.
		assertTrue(host.until(() -> BBVRgame.EntityMode == BBVRgame.SELECT && game.songicons.size() == 8, 20000));
		assertEquals("100%", BBVRgame.baifenbi.getText());
		// Song m of season s is stored in folder s/m, so folder 7 is the eighth song and folder 0
		// the first.
		assertTrue(new File(host.files(), "folder0/7/icon.01P").isFile());
		assertTrue(new File(host.files(), "folder0/0/sample.01S").isFile());
		DBManager db = game.dbmanager;
		assertEquals(8, db.getseasoncount(0));
		// A season without songs still carries one catalogue entry named null, so season 5 counts
		// 1.
		assertEquals(1, db.getseasoncount(5));
		// The server names folder m "Song s-(m+1)", which makes the last song of season 0 "Song
		// 0-8".
		assertEquals("Song 0-8", db.getname(0, 8));
		assertEquals(24, db.getActivateCount());
		assertEquals(9, db.getExpCount());
		assertEquals(3, db.getSpecial1Count());
		assertEquals("a1b2c3d4e5f60718", db.getdataid());
		assertTrue(GameHost.screen(game.scene).contains("SEASON 1"));
	}

	@Test
	public void backgroundDownloadBringsTheOtherSeasons() throws Exception {
		BBVRgame game = host.launch();
		// isClose() turning true marks the end of the background download of the remaining
		// seasons.
		assertTrue(host.until(() -> game.datadownload != null && game.datadownload.isClose(), 30000));
		assertTrue(new File(host.files(), "folder11/0/icon.01P").isFile());
		assertTrue(new File(host.files(), "folder12/0/sample.01S").isFile());
		host.tick();
		// Seasons 11 and 12 are the only other seasons with songs on the server; the list is read
		// after one tick.
		assertEquals("[0, 11, 12]", game.seasons.toString());
		assertTrue(GameHost.screen(game.scene).contains("all seasons in"));
		// The last download thread closes its files as it unwinds, just after isClose() turns true.
		Thread.sleep(200);
		assertEquals("[]", GameHost.openFiles(host.files()).toString());
	}

	@Test
	public void secondStartUsesTheCachedCatalogueWhenTheVersionIsUnchanged() throws Exception {
		BBVRgame game = host.launch();
		assertTrue(host.until(() -> BBVRgame.EntityMode == BBVRgame.SELECT && game.songicons.size() == 8, 20000));
		host.controller.pause().stop().destroy();
		GameHost.fresh();
		// With the server's catalogue gone, the second start can reach the select screen only from
		// the copy the first start saved, since the version reply still says 1.
		File data = new File(host.server.root(), "BBVR/BBVR_data.json");
		assertTrue(data.delete());
		BBVRgame second = host.launch();
		assertEquals(1, BBVRgame.version);
		assertTrue(host.until(() -> BBVRgame.EntityMode == BBVRgame.SELECT && second.songicons.size() == 8, 20000));
	}

	@Test
	public void noNetworkShowsError600() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the start fails with code 600.
		shadowOf(manager).setActiveNetworkInfo(null);
		host.launch();
		assertTrue(host.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("600: "));
		assertTrue(BBVRgame.checking.getText().startsWith("600: "));
	}

	@Test
	public void storageNotMountedShowsError500() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		host.launch();
		assertTrue(host.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("500: "));
		assertTrue(BBVRgame.checking.getText().startsWith("500: "));
	}

	@Test
	public void aFailingVersionMirrorGivesWayToTheNext() throws Exception {
		// Changing the file name in the URL points it at a file the server does not have, which it
		// answers with 404.
		String missing = host.server.versionUrl().replace("BBVR_ver", "none");
		// The first mirror fails and the second answers; the version reply lists the same
		// catalogue URL six times, so the later mirror index still finds one.
		PublicData.versionurl = new String[] {missing, host.server.versionUrl()};
		BBVRgame game = host.launch();
		assertTrue(host.until(() -> BBVRgame.EntityMode == BBVRgame.SELECT && game.songicons.size() == 8, 20000));
	}

	@Test
	public void everyVersionUrlFailingShowsError800() throws Exception {
		String missing = host.server.versionUrl().replace("BBVR_ver", "none");
		PublicData.versionurl = new String[] {missing, missing, missing};
		host.launch();
		assertTrue(host.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("800: "));
	}

	@Test
	public void aVersionReplyWithoutDataShowsError800() throws Exception {
		File reply = new File(host.server.root(), "BBVR/nodata.json");
		Files.write(reply.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
		PublicData.versionurl = new String[] {host.server.versionUrl().replace("BBVR_ver", "nodata")};
		host.launch();
		assertTrue(host.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("800: "));
	}

	@Test
	public void aFileThatNoHostHasShowsError901() throws Exception {
		// The catalogue still lists this sample, but no host serves it.
		assertTrue(new File(host.server.root(), "BBVR/folder0/3/sample.01S").delete());
		host.launch();
		assertTrue(host.until(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("901: "));
	}

	@Test
	public void aStaleFileOnTheOnlyHostShowsError901() throws Exception {
		File sample = new File(host.server.root(), "BBVR/folder0/3/sample.01S");
		// The file keeps its length but is all zero bytes, so it no longer matches the MD5 the
		// catalogue was built with, and the only host has no other copy.
		Files.write(sample.toPath(), new byte[(int) sample.length()]);
		host.launch();
		assertTrue(host.until(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("901: "));
	}
}
