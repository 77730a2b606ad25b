package com.meldeto.BBVR.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command, not a test (the default test run leaves it out): starts the content-server
 * stand-in and the game, ticks it in real time and prints what it shows until the select screen
 * or an error shows; then runs the taps of -Dtaps="tap X Y;wait S;screen" and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		GameHost host = new GameHost();
		BBVRgame game = host.launch();
		String shown = "";
		while (ShadowToast.getTextOfLatestToast() == null
				&& !(BBVRgame.EntityMode == BBVRgame.SELECT && game.songicons.size() > 0)) {
			String now = BBVRgame.checking.getText() + "  " + BBVRgame.baifenbi.getText();
			if (!now.equals(shown)) {
				System.out.println("[check] " + now);
				shown = now;
			}
			host.tick();
			Thread.sleep(16);
		}
		print(game, "start");
		for (String command : System.getProperty("taps", "").split(";")) {
			String[] words = command.trim().split("\\s+");
			if (words[0].equals("tap")) {
				host.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				host.tick();
			} else if (words[0].equals("wait")) {
				for (long end = System.currentTimeMillis() + (long) (Float.parseFloat(words[1]) * 1000); System.currentTimeMillis() < end; ) {
					host.tick();
					Thread.sleep(16);
				}
			}
			if (!words[0].isEmpty()) {
				print(game, command.trim());
			}
		}
		host.finish();
	}

	private static void print(BBVRgame game, String after) {
		String[] screens = {"check", "select", "wait for select", "play", "over"};
		System.out.println("==== after " + after + ": " + screens[BBVRgame.EntityMode] + " screen, mode " + PublicData.mode + " ====");
		for (String line : GameHost.screen(game.scene).split("\n")) {
			System.out.println("| " + line);
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("[error] " + ShadowToast.getTextOfLatestToast());
		}
	}
}
