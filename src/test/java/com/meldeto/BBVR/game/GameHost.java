package com.meldeto.BBVR.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Hosts the game under Robolectric as a phone would: network connected, storage mounted, free
 * space on external storage, a device id, and the version URL setting pointed at the
 * content-server stand-in. It ticks the engine and the main looper, which a device does by itself.
 */
class GameHost {
	static final float FRAME = 1 / 60f;
	ContentServer server;
	ActivityController<BBVRgame> controller;
	BBVRgame game;

	GameHost() throws Exception {
		server = new ContentServer(Files.createTempDirectory("content").toFile());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 4000000, 2000000, 2000000);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		fresh();
		PublicData.versionurl = new String[] {server.versionUrl()};
	}

	/** Process state as a new process has it; the saved data on disk stays. */
	static void fresh() {
		PublicData.redownload();
		PublicData.newsoundcode.clear();
		PublicData.season = 0;
		PublicData.setskin(0);
		BBVRgame.host.clear();
		BBVRgame.mvhost.clear();
		BBVRgame.version = 0;
		BBVRgame.EntityMode = BBVRgame.CHECK;
		BBVRgame.stop = false;
	}

	BBVRgame launch() {
		controller = Robolectric.buildActivity(BBVRgame.class).setup();
		game = controller.get();
		return game;
	}

	void tick() {
		shadowOf(Looper.getMainLooper()).idle();
		game.mEngine.onUpdate(FRAME);
	}

	void play(float seconds) {
		for (int i = 0; i < Math.round(seconds / FRAME); i++) {
			tick();
		}
	}

	/** Ticks until the condition holds or the real time runs out; tells which. */
	boolean until(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			tick();
			Thread.sleep(5);
		}
		tick();
		return true;
	}

	/** Starts the game and waits for the select screen. */
	BBVRgame select() throws InterruptedException {
		launch();
		if (!until(() -> BBVRgame.EntityMode == BBVRgame.SELECT && game.songicons.size() > 0, 20000)) {
			throw new AssertionError("no select screen");
		}
		return game;
	}

	/** Taps the k-th song shown. */
	void tapsong(int k) {
		tap(game.songicons.get(k).getX() + 5, game.songicons.get(k).getY() + 5);
	}

	/** Taps the k-th song shown and waits until its charts and MV are in. */
	void download(int k) throws InterruptedException {
		tapsong(k);
		if (!until(() -> GameHost.screen(game.scene).contains(" READY"), 20000)) {
			throw new AssertionError("no download");
		}
	}

	void tap(float x, float y) {
		game.scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_DOWN, x, y));
	}

	File files() {
		return game.getExternalFilesDir(null);
	}

	/** The texts that the screen shows, one a line. */
	static String screen(IEntity entity) {
		StringBuilder out = new StringBuilder();
		if (!entity.isVisible()) {
			return "";
		}
		if (entity instanceof ChangeableText) {
			out.append(((ChangeableText) entity).getText()).append('\n');
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			out.append(screen(entity.getChild(i)));
		}
		return out.toString();
	}

	/** The files under dir that this process holds open. */
	static List<String> openFiles(File dir) {
		List<String> open = new ArrayList<String>();
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path fd : fds) {
				try {
					String target = Files.readSymbolicLink(fd).toString();
					if (target.startsWith(dir.getPath())) {
						open.add(target);
					}
				} catch (IOException gone) {
					// closed while listed
				}
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return open;
	}

	/** Ends the activity and lets its download threads see the stop. */
	void finish() throws InterruptedException {
		controller.pause().stop().destroy();
		Thread.sleep(300);
		server.stop();
	}
}
