/*
 * Runs the rhythm game as one AndEngine activity that switches screens through the static
 * EntityMode: a progress screen while a background thread fetches the version map, a song select
 * screen, play, and a results screen. onLoadScene registers one full-screen touch rectangle whose
 * presses go to touch, which dispatches on EntityMode. startgame turns a parsed chart into Note
 * objects and one press sprite per lane, and playupdate then shows, expires and judges the notes
 * each frame. over writes the result through DBManager, and backtoselect reattaches the kept
 * select entity. Callbacks from download threads (downloadcomplete, updateproess, cutscene) post
 * their scene changes to the engine's update thread.
 */
package com.meldeto.BBVR.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import com.meldeto.BBVR.SQLite.DBManager;
import com.meldeto.BBVR.SQLite.Database;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher activity: the check screen and the first download, the select screen, the play and
 * the over screen. The engine has no thread of its own here, so whoever hosts the activity ticks
 * mEngine; changes to the scene from download threads go through runOnUpdateThread.
 */
public class BBVRgame extends BaseGameActivity {
	/**
	 * touch reacts only in SELECT, PLAY and OVER, so touches during CHECK or WAIT_FOR_SELECT do
	 * nothing; onResume turns WAIT_FOR_SELECT into SELECT and then starts the downloads and the
	 * switch to the select screen.
	 */
	public static final int CHECK = 0;
	public static final int SELECT = 1;
	public static final int WAIT_FOR_SELECT = 2;
	public static final int PLAY = 3;
	public static final int OVER = 4;
	//镜头
	private static final int CAMERA_WIDTH = 854;
	/**
	 * 427, used throughout for centring, is half of CAMERA_WIDTH: an element of width w is placed
	 * at x = 427 - w / 2.
	 */
	private static final int CAMERA_HEIGHT = 480;
	//角色名, 与PublicData.setskin同序
	private static final String[] SKINS = {"miku", "luka", "kaito", "len", "rin", "gumi", "ia", "teto", "null"};
	//音符提前出现的秒数, 连打的限时
	private static final float APPEAR = 1f;
	/**
	 * Multi-hit notes time out HITSTIME seconds after their time, and startgame ends play HITSTIME
	 * + 1 seconds after the last note.
	 */
	private static final float HITSTIME = 1f;

	/**
	 * Set in onLoadEngine; checkNetWorkStatus dereferences it, so it may only be called after
	 * that.
	 */
	public static BBVRgame gameactivity;
	public static SharedPreferences mapsinformation;
	/**
	 * Filled in onLoadComplete from the preference keys host0, host1, ... and mvhost0, mvhost1,
	 * ...
	 */
	public static ArrayList<String> host = new ArrayList<String>();
	public static ArrayList<String> mvhost = new ArrayList<String>();
	public static int version = 0;
	public static String detailmd5 = "";
	/**
	 * checkstop is cleared in onLoadEngine and set in onDestroy; stop follows onPause and
	 * onResume.
	 */
	public static boolean checkstop = false;
	public static boolean stop = false;
	public static int EntityMode = CHECK;
	//检测画面
	public static Sprite jindubackground, jindu;
	public static ChangeableText baifenbi, checking;

	boolean lockscene = false;
	boolean gamepaus = false;
	/**
	 * One press sprite per lane, indexed by the lane number; touch passes the index of a hit
	 * sprite to press, and notes find their lane sprite with cube.get(note.line).
	 */
	ArrayList<Sprite> cube = new ArrayList<Sprite>();
	TextureContrel loadtexture;
	Entity playentity;
	Scene scene;

	private Font font;
	DBManager dbmanager;
	CheckAndDownload checkdownload;
	DataDownload datadownload;
	MvCheck mvcheck;
	private Entity checkentity, selectentity, overentity;
	//已下载的季节
	ArrayList<Integer> seasons = new ArrayList<Integer>();
	//选择画面
	private AnimatedSprite modebutton, leftbutton, rightbutton;
	private ChangeableText seasontext, skintext, infotext;
	private ArrayList<Sprite> skinicons = new ArrayList<Sprite>();
	ArrayList<Sprite> songicons = new ArrayList<Sprite>();
	/**
	 * Parallel to songicons and songstates: entry k holds the chart index t of the k-th shown
	 * song, because names "null" are skipped; names [a, null, b] give songids [0, 2].
	 */
	ArrayList<Integer> songids = new ArrayList<Integer>();
	ArrayList<ChangeableText> songstates = new ArrayList<ChangeableText>();
	SetMarqueeText marquee = new SetMarqueeText();
	/**
	 * Index of the marquee line on screen and the seconds since it was shown; tapsong resets both.
	 */
	private int marqueeline = 0;
	private float marqueetime = 0;
	//游戏画面
	ArrayList<Note> notes = new ArrayList<Note>();
	/**
	 * Seconds of play since startgame, compared directly with Note.time; it does not advance while
	 * gamepaus is set.
	 */
	float playtime = 0;
	/**
	 * The latest note time plus HITSTIME + 1; playupdate calls over once playtime passes it.
	 */
	private float endtime = 0;
	private ChangeableText scoretext, combotext, hptext;
	private Sprite overbutton;

	/**
	 * One note of the chart: a tap note (hits <= 1) or a multi-hit note with its touch area.
	 */
	static class Note {
		/**
		 * time is the hit moment in seconds with the delay offset already added; line is the lane
		 * and the index into cube.
		 */
		float time;
		int line;
		int hits;
		AnimatedSpriteR sprite;
		HitTouchArea area;
		/**
		 * shown is set when the note appears and done once it has been judged, so playupdate and
		 * press skip it afterwards.
		 */
		boolean shown, done;
	}

	public static boolean checkNetWorkStatus() {
		ConnectivityManager manager = (ConnectivityManager) gameactivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False when there is no active network at all.
		return info != null && info.isConnected();
	}

	public Engine onLoadEngine() {
		gameactivity = this;
		checkstop = false;
		return new Engine(new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT));
	}

	public void onLoadResources() {
		// The base path has to be set before TextureContrel loads any asset.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		loadtexture = new TextureContrel(mEngine, this);
		loadtexture.loadTitleTexture();
		font = new Font(Typeface.DEFAULT_BOLD, 22);
	}

	public Scene onLoadScene() {
		scene = new Scene();
		//全屏触摸层, 之后注册的连打区域优先
		scene.registerTouchArea(new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_DOWN reaches touch, so moves and releases never trigger a button or
				// a lane.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					touch(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}
				// Returning true consumes every touch on the screen.
				return true;
			}
		});
		checkentity = new Entity();
		scene.attachChild(checkentity);
		checkentity.attachChild(new Sprite(0, 0, loadtexture.getTitleTextureRegion(0)));
		jindubackground = new Sprite(0, 380, loadtexture.getTitleTextureRegion(36));
		// Centres the bar horizontally at the bottom of the title screen.
		jindubackground.setPosition(427 - jindubackground.getWidth() / 2, 380);
		jindubackground.setColor(0.3f, 0.3f, 0.3f);
		jindu = new Sprite(jindubackground.getX(), 380, loadtexture.getTitleTextureRegion(36));
		// With the scale centre at the left edge and an X scale of 0, the bar starts empty and
		// grows rightward from the same x as its grey background as its X scale is raised.
		jindu.setScaleCenter(0, 0);
		jindu.setScaleX(0);
		baifenbi = new ChangeableText(0, 400, font, "0%");
		// Texts are placed at x 0 first because their width is only known after creation; then
		// they are centred.
		baifenbi.setPosition(427 - baifenbi.getWidth() / 2, 400);
		checking = new ChangeableText(0, 340, font, "Checking");
		checking.setPosition(427 - checking.getWidth() / 2, 340);
		checkentity.attachChild(jindubackground);
		checkentity.attachChild(jindu);
		checkentity.attachChild(baifenbi);
		checkentity.attachChild(checking);
		return scene;
	}

	public void onLoadComplete() {
		// CheckSQL stores this id in the data table or updates it there.
		PublicData.deviceUuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		dbmanager = new DBManager(this);
		dbmanager.sethelper();
		mapsinformation = getSharedPreferences("mapsinformation", Context.MODE_PRIVATE);
		version = mapsinformation.getInt("version", 0);
		detailmd5 = mapsinformation.getString("detailmd5", "");
		// Cleared before refilling so that a second load does not duplicate entries.
		host.clear();
		mvhost.clear();
		// Reads host0, host1, ... until the first missing index; a gap ends the list, so keys
		// host0, host1 and host3 give two hosts.
		for (int i = 0; mapsinformation.contains("host" + i); i++) {
			host.add(mapsinformation.getString("host" + i, ""));
		}
		for (int i = 0; mapsinformation.contains("mvhost" + i); i++) {
			mvhost.add(mapsinformation.getString("mvhost" + i, ""));
		}
		// The skin comes back from the preferences (0 when unset) before its ability is computed
		// from that skin's stored exp.
		PublicData.setskin(mapsinformation.getInt("skin", 0));
		PublicData.setability(dbmanager.getExp(PublicData.name), this);
		checkdownload = new CheckAndDownload();
		// The version map is fetched off the UI thread.
		new Thread() {
			public void run() {
				checkdownload.getVersionMap(PublicData.versionurl[PublicData.versionnum]);
				// versionnum is raised only after getVersionMap returns, so a later fetch uses the
				// next entry of versionurl.
				PublicData.versionnum++;
			}
		}.start();
	}

	/**
	 * Shows the code and the message on the status line and as a toast; callable from any thread.
	 */
	public void error(final int code, final String message) {
		// The status text is changed on the UI thread, so download threads can report errors
		// directly.
		runOnUiThread(new Runnable() {
			public void run() {
				checking.setText(code + ": " + message);
				// Recentred because the new text changes the width.
				checking.setPosition(427 - checking.getWidth() / 2, checking.getY());
				Toast.makeText(BBVRgame.this, code + ": " + message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Makes the save match the catalogue in one transaction: the exp table, a row per song in
	 * each season table, the activate, special, exp and data rows; then fixedSQL trims the rest.
	 */
	public void CheckSQL() {
		// setTransactionSuccessful is reached only when no step throws; endTransaction runs in the
		// finally either way.
		dbmanager.beginTransaction();
		try {
			dbmanager.execexp();
			// For each of the 24 season tables, catalogue names beyond the stored row count get
			// new zero rows, and stored rows whose name differs are renamed in place by their
			// 1-based _id. With 3 stored rows and 5 names, rows for t = 3 and 4 are added and t =
			// 0..2 are compared with ids 1..3.
			for (int i = 0; i < 24; i++) {
				ArrayList<Database> rows = new ArrayList<Database>();
				int count = dbmanager.getseasoncount(i);
				for (int t = 0; t < PublicData.musicname.get(i).size(); t++) {
					String name = PublicData.musicname.get(i).get(t);
					if (t >= count) {
						rows.add(new Database(name, 0, 0, 0, 0, 0, 0));
					} else if (!name.equals(dbmanager.getname(i, t + 1))) {
						dbmanager.updatename(String.valueOf(i), new Database(name, Integer.valueOf(0)), t + 1);
					}
				}
				dbmanager.add(rows, i);
			}
			ArrayList<Database> activates = new ArrayList<Database>();
			// Like the loops below, it starts at the stored count, so only the missing rows are
			// appended: a count of 20 adds season20 to season23, and a count of 24 or more passes
			// an empty list.
			for (int i = dbmanager.getActivateCount(); i < 24; i++) {
				activates.add(new Database("season" + i, 0));
			}
			dbmanager.activate(activates);
			String[] modes = {"easy", "normal", "hard"};
			ArrayList<Database> special1 = new ArrayList<Database>();
			for (int i = dbmanager.getSpecial1Count(); i < 3; i++) {
				special1.add(new Database(modes[i], 0, 0, 0, 0, 0, 0, 0));
			}
			dbmanager.special1(special1);
			ArrayList<Database> special2 = new ArrayList<Database>();
			for (int i = dbmanager.getSpecial2Count(); i < 3; i++) {
				special2.add(new Database(modes[i], 0, 0, 0, 0, 0, 0, 0));
			}
			dbmanager.special2(special2);
			ArrayList<Database> exps = new ArrayList<Database>();
			// One exp row per SKINS entry, in SKINS order.
			for (int i = dbmanager.getExpCount(); i < SKINS.length; i++) {
				exps.add(new Database(SKINS[i], Integer.valueOf(0)));
			}
			dbmanager.exp(exps);
			ArrayList<Database> data = new ArrayList<Database>();
			// With no data row the device id is inserted; otherwise row 1 is updated only when the
			// stored id differs from the current one.
			if (dbmanager.getdata() == 0) {
				data.add(new Database(PublicData.deviceUuid));
				dbmanager.data_id(data);
			} else if (!PublicData.deviceUuid.equals(dbmanager.getdataid())) {
				dbmanager.updateuuuid(new Database(PublicData.deviceUuid), 1);
			}
			dbmanager.setTransactionSuccessful();
		} finally {
			dbmanager.endTransaction();
		}
		// Runs after the transaction has ended, so it is not rolled back with it.
		dbmanager.fixedSQL();
	}

	/**
	 * Starts the background download of the other seasons.
	 */
	public void check() {
		datadownload = new DataDownload();
		// Uses the current downloadseason, then raises it so the next call starts from the
		// following season.
		datadownload.onset(0, PublicData.downloadseason);
		PublicData.downloadseason += 1;
		new Thread() {
			public void run() {
				datadownload.downloaddata(0);
			}
		}.start();
	}

	/**
	 * From the check screen to the select screen, on the update thread.
	 */
	public void cutscene() {
		// Detaching an entity and unloading textures are done on the update thread, because
		// callers may be download threads.
		mEngine.runOnUpdateThread(new Runnable() {
			public void run() {
				scene.detachChild(checkentity);
				loadtexture.unloadTitleTexture();
				// Makes sure season 0 is in the list before the select screen reads it.
				if (!seasons.contains(0)) {
					seasons.add(0);
				}
				showselect();
			}
		});
	}

	/**
	 * DataDownload: 0 a season's files are in, 1 all seasons done. MvCheck: 5 a song started, 2 a
	 * song complete, 3 a song failed.
	 */
	public void downloadcomplete(final int code, final int season, final int musicID) {
		mEngine.runOnUpdateThread(new Runnable() {
			public void run() {
				if (code == 0) {
					// Duplicates are ignored and the list is kept ascending, so the arrows always
					// step to the neighbouring downloaded season.
					if (!seasons.contains(season)) {
						seasons.add(season);
						Collections.sort(seasons);
					}
					// selectentity is null until showselect has run, so arrows and texts are only
					// touched once the select screen exists.
					if (selectentity != null) {
						updatearrows();
					}
				} else if (code == 1) {
					if (selectentity != null) {
						seasontext.setText(seasontext.getText() + "  (all seasons in)");
					}
				} else if (season == PublicData.season && selectentity != null) {
					// 2 becomes READY, 3 becomes FAILED, and any other code, such as 5, resets the
					// row to 0%.
					setsongstate(musicID, code == 2 ? "READY" : code == 3 ? "FAILED" : "0%");
				}
			}
		});
	}

	public void updateproess(final int musicID, final float percent) {
		// The season is captured at call time; if the player switches season before the posted
		// task runs, the percent is dropped instead of landing on another song's row.
		final int season = PublicData.season;
		mEngine.runOnUpdateThread(new Runnable() {
			public void run() {
				if (season == PublicData.season) {
					// The fraction is truncated to whole percent: 0.425 shows as 42%.
					setsongstate(musicID, (int) (percent * 100) + "%");
				}
			}
		});
	}

	//选择画面
	private void showselect() {
		EntityMode = SELECT;
		loadtexture.loadSelectTexture();
		loadtexture.loadsoundsicon();
		selectentity = new Entity();
		scene.attachChild(selectentity);
		seasontext = new ChangeableText(300, 10, font, "");
		selectentity.attachChild(seasontext);
		skintext = new ChangeableText(10, 50, font, "");
		selectentity.attachChild(skintext);
		infotext = new ChangeableText(10, 360, font, "");
		selectentity.attachChild(infotext);
		// deepCopy gives each button its own tile index; both arrows share one sheet, and the
		// right arrow uses tile 1.
		modebutton = new AnimatedSprite(690, 10, loadtexture.getSelectTiledTextureRegion(0).deepCopy());
		leftbutton = new AnimatedSprite(0, 200, loadtexture.getSelectTiledTextureRegion(1).deepCopy());
		rightbutton = new AnimatedSprite(CAMERA_WIDTH - 90, 200, loadtexture.getSelectTiledTextureRegion(1).deepCopy());
		rightbutton.getTextureRegion().setCurrentTileIndex(1);
		leftbutton.setScale(0.6f);
		rightbutton.setScale(0.6f);
		selectentity.attachChild(modebutton);
		selectentity.attachChild(leftbutton);
		selectentity.attachChild(rightbutton);
		skinicons.clear();
		for (int k = 0; k < SKINS.length; k++) {
			// Nine icons in SKINS order, 90 px apart from x 20, with regions 24 + k; the position
			// k is passed to PublicData.setskin when tapped.
			Sprite icon = new Sprite(20 + k * 90, 410, loadtexture.getSelectTextureRegion(24 + k));
			skinicons.add(icon);
			selectentity.attachChild(icon);
		}
		selectentity.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				marqueetime += pSecondsElapsed;
				// Advances one line per second and wraps with the modulo; the counter is reset to
				// 0, not reduced by 1, so leftover time is dropped, and nothing happens while the
				// marquee is empty.
				if (marqueetime >= 1 && marquee.Size() > 0) {
					marqueetime = 0;
					marqueeline = (marqueeline + 1) % marquee.Size();
					infotext.setText(marquee.getText(marqueeline));
				}
			}
		});
		showmode();
		showskin();
		showsongs();
	}

	private void showmode() {
		// Tiles 0, 1 and 2 stand for easy, normal and hard; any other mode shows tile 2.
		modebutton.getTextureRegion().setCurrentTileIndex(PublicData.mode == "easy" ? 0 : PublicData.mode == "normal" ? 1 : 2);
	}

	private void showskin() {
		skintext.setText(PublicData.name + "  LV " + PublicData.lv + "\n" + PublicData.ability + " (" + PublicData.per + " > " + PublicData.per2 + ")");
	}

	private void updatearrows() {
		// If the current season is not in the list, indexOf gives -1: the left arrow is hidden and
		// the right one shown whenever the list is not empty.
		int index = seasons.indexOf(PublicData.season);
		leftbutton.setVisible(index > 0);
		rightbutton.setVisible(index < seasons.size() - 1);
	}

	//当前季节的歌曲
	private void showsongs() {
		// Old icons and labels are detached before the lists are cleared; otherwise they would
		// stay attached with no list holding them.
		for (Sprite icon : songicons) {
			selectentity.detachChild(icon);
		}
		for (ChangeableText state : songstates) {
			selectentity.detachChild(state);
		}
		songicons.clear();
		songids.clear();
		songstates.clear();
		seasontext.setText("SEASON " + (PublicData.season + 1));
		int k = 0;
		for (int t = 0; t < PublicData.musicname.get(PublicData.season).size(); t++) {
			String name = PublicData.musicname.get(PublicData.season).get(t);
			if (!name.equals("null")) {
				// Four songs per row, 140 px across and 150 px down: k = 5 lands in column 1, row
				// 1, at (300, 210). The icon region is chosen by the shown position k, not by t.
				Sprite icon = new Sprite(160 + (k % 4) * 140, 60 + (k / 4) * 150, loadtexture.getsoundiconTextureRegion(k));
				icon.setScaleCenter(0, 0);
				icon.setScale(0.7f);
				// The label starts with the song name and sits 70 px below the icon's top edge.
				ChangeableText state = new ChangeableText(icon.getX(), icon.getY() + 70, font, name);
				songicons.add(icon);
				songids.add(t);
				songstates.add(state);
				selectentity.attachChild(icon);
				selectentity.attachChild(state);
				k++;
			}
		}
		updatearrows();
	}

	private void setsongstate(int musicID, String text) {
		// Gives -1 for a song not listed on screen, such as a "null" entry; updates are also
		// ignored outside SELECT.
		int k = songids.indexOf(musicID);
		if (k >= 0 && EntityMode == SELECT) {
			songstates.get(k).setText(PublicData.musicname.get(PublicData.season).get(musicID) + " " + text);
		}
	}

	/**
	 * The hit box runs from (x, y) to (x + width * scaleX, y + height * scaleY); invisible or
	 * detached shapes never match.
	 */
	private static boolean hit(Shape shape, float x, float y) {
		return shape != null && shape.isVisible() && shape.getParent() != null
				&& x >= shape.getX() && y >= shape.getY()
				&& x <= shape.getX() + shape.getWidth() * shape.getScaleX() && y <= shape.getY() + shape.getHeight() * shape.getScaleY();
	}

	void touch(float x, float y) {
		if (EntityMode == SELECT) {
			if (hit(modebutton, x, y)) {
				// Each tap cycles easy, normal, hard, then easy again.
				PublicData.mode = PublicData.mode == "easy" ? "normal" : PublicData.mode == "normal" ? "hard" : "easy";
				showmode();
			} else if (hit(leftbutton, x, y) || hit(rightbutton, x, y)) {
				// Steps one place in seasons, -1 when the left arrow was hit and +1 otherwise.
				// Because hit ignores invisible shapes and updatearrows shows an arrow only when a
				// neighbour exists, the index stays in range.
				PublicData.season = seasons.get(seasons.indexOf(PublicData.season) + (hit(leftbutton, x, y) ? -1 : 1));
				loadtexture.reloadsoundsicon();
				showsongs();
			}
			// These loops run after the button check and for every icon, so each matching icon
			// acts.
			for (int k = 0; k < skinicons.size(); k++) {
				if (hit(skinicons.get(k), x, y)) {
					PublicData.setskin(k);
					PublicData.setability(dbmanager.getExp(PublicData.name), this);
					// commit writes the skin at once, and onLoadComplete restores it on the next
					// start.
					mapsinformation.edit().putInt("skin", k).commit();
					showskin();
				}
			}
			for (int k = 0; k < songicons.size(); k++) {
				if (hit(songicons.get(k), x, y)) {
					tapsong(songids.get(k));
				}
			}
		} else if (EntityMode == PLAY) {
			for (int c = 0; c < cube.size(); c++) {
				if (hit(cube.get(c), x, y)) {
					press(c);
				}
			}
		} else if (EntityMode == OVER && hit(overbutton, x, y)) {
			backtoselect();
		}
	}

	/**
	 * A locked song shows its lock information; a song whose charts or MV are not in goes to
	 * MvCheck; else it starts.
	 */
	void tapsong(int t) {
		// Set first because checklock, startgame and over read PublicData.musicID.
		PublicData.musicID = t;
		if (PublicData.lockcheck && dbmanager.checkalllock(t)) {
			dbmanager.checklock(t);
			marquee.setText(PublicData.information);
			marqueeline = 0;
			marqueetime = 0;
			infotext.setText(marquee.Size() > 0 ? marquee.getText(0) : "");
		} else if (!songready(PublicData.season, t)) {
			// A song already queued in mvwait is not queued again.
			for (int[] wait : PublicData.mvwait) {
				if (wait[0] == PublicData.season && wait[1] == t) {
					return;
				}
			}
			// A missing or sleeping MvCheck is woken for this song; a busy one working on another
			// song gets it queued, and a busy one already on this song is left alone.
			if (mvcheck == null) {
				mvcheck = new MvCheck();
				mvcheck.wakeup(PublicData.season, t);
			} else if (mvcheck.issleep()) {
				mvcheck.wakeup(PublicData.season, t);
			} else if (mvcheck.getseason() != PublicData.season || mvcheck.getmusicID() != t) {
				PublicData.mvwait.add(new int[] {PublicData.season, t});
			}
		} else {
			startgame();
		}
	}

	boolean songready(int s, int t) {
		// A song is ready only when all three chart files and mv.01M exist under folder<s>/<t> and
		// the upper-cased MD5 of mv.01M equals PublicData.mv_md5[s][t]; any exception counts as
		// not ready.
		File dir = new File(getExternalFilesDir(null), "folder" + s + "/" + t);
		try {
			return new File(dir, "easy.btm").exists() && new File(dir, "normal.btm").exists() && new File(dir, "hard.btm").exists()
					&& new File(dir, "mv.01M").exists() && MD5Util.getFileMD5String(new File(dir, "mv.01M")).toUpperCase().equals(PublicData.mv_md5.get(s).get(t));
		} catch (Exception e) {
			return false;
		}
	}

	//游戏开始
	void startgame() {
		// Counters, score and hp are reset before the chart is parsed.
		PublicData.reset();
		XMLContentHandler handler = new XMLContentHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// The chart is chosen by mode name, such as folder2/5/hard.btm; if parsing fails the
			// trace is printed and the select screen stays.
			factory.newSAXParser().parse(new File(getExternalFilesDir(null), "folder" + PublicData.season + "/" + PublicData.musicID + "/" + PublicData.mode + ".btm"), handler);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		EntityMode = PLAY;
		scene.detachChild(selectentity);
		loadtexture.loadPlayTexture();
		playentity = new Entity();
		scene.attachChild(playentity);
		notes.clear();
		cube.clear();
		endtime = 0;
		int lines = 0;
		for (ButtonContact contact : handler.getButtonContacts()) {
			for (int k = 0; k < 4; k++) {
				// Each contact holds four slots, and a slot holds a note when getmatter is 0 or
				// more.
				if (contact.getmatter(k) >= 0) {
					Note note = new Note();
					// delay is in milliseconds: a note at 12.5 s with a delay of 100 gets time
					// 12.6 and pushes endtime to at least 14.6.
					note.time = contact.gettime(k) + PublicData.delay / 1000f;
					note.line = contact.getline(k);
					note.hits = contact.gethit(k);
					notes.add(note);
					// The lane count is the highest lane index plus one.
					lines = Math.max(lines, note.line + 1);
					endtime = Math.max(endtime, note.time + HITSTIME + 1);
				}
			}
		}
		for (int c = 0; c < lines; c++) {
			float w = loadtexture.getPlayTextureRegion(6).getWidth();
			// Lanes are centred on 427 and spaced 854 / max(lines, 4) apart. With 4 lanes the
			// spacing is 213.5 and the lane centres run from 106.75 to 747.25; with fewer lanes
			// the spacing stays 213.5, so they cluster around the middle.
			float x = 427 + (c - (lines - 1) / 2f) * (CAMERA_WIDTH / (float) Math.max(lines, 4)) - w / 2;
			// Region 7 is drawn under region 6 at the same spot; only the region 6 sprites go into
			// cube and take touches.
			playentity.attachChild(new Sprite(x, 250, loadtexture.getPlayTextureRegion(7)));
			Sprite press = new Sprite(x, 250, loadtexture.getPlayTextureRegion(6));
			cube.add(press);
			playentity.attachChild(press);
		}
		scoretext = new ChangeableText(10, 10, font, "SCORE 0");
		combotext = new ChangeableText(10, 40, font, "COMBO 0");
		hptext = new ChangeableText(10, 70, font, "HP " + PublicData.hp);
		playentity.attachChild(scoretext);
		playentity.attachChild(combotext);
		playentity.attachChild(hptext);
		playtime = 0;
		gamepaus = false;
		playentity.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				playupdate(pSecondsElapsed);
			}
		});
	}

	void playupdate(float pSecondsElapsed) {
		// A paused or finished game neither advances time nor judges anything.
		if (gamepaus || PublicData.gameover) {
			return;
		}
		playtime += pSecondsElapsed;
		for (Note note : notes) {
			// A note appears APPEAR seconds before its time; each note takes at most one of these
			// branches per frame.
			if (!note.shown && playtime >= note.time - APPEAR) {
				shownote(note);
			} else if (note.shown && !note.done && note.area == null && playtime > note.time + goodrange() / 100f) {
				note.done = true;
				playentity.detachChild(note.sprite);
				judge(5, cube.get(note.line));
			} else if (note.shown && !note.done && note.area != null) {
				// A multi-hit note is finished when its area has no hits left; the light effect's
				// listener takes over the area from there.
				if (note.area.hitsLeft == 0) {
					note.done = true;
					AnimatedSpriteR light = effect(9, cube.get(note.line));
					light.animate(30, false, new HitTouchAreaLightListener(note.area, light));
				} else if (playtime > note.time + HITSTIME) {
					//超时: 淡出后移除, 计为miss
					note.done = true;
					// The area is unregistered at once so it takes no more touches, while its
					// removal is posted for the update thread.
					scene.unregisterTouchArea(note.area);
					mEngine.runOnUpdateThread(new HitTouchAreaUpdate(note.area));
					judge(5, cube.get(note.line));
				}
			}
		}
		// The game ends when hp is at 0 or below and FAIL is set, or once playtime passes endtime.
		if ((PublicData.hp <= 0 && PublicData.FAIL) || playtime > endtime) {
			over();
		}
	}

	private void shownote(Note note) {
		note.shown = true;
		Sprite c = cube.get(note.line);
		float cx = c.getX() + c.getWidth() / 2;
		float cy = c.getY() + c.getHeight() / 2;
		// Notes with at most one hit become tap notes, judged by press.
		if (note.hits <= 1) {
			note.sprite = new AnimatedSpriteR(0, 0, loadtexture.getPlayTiledTextureRegion(1).deepCopy());
			note.sprite.setPosition(cx - note.sprite.getWidth() / 2, cy - note.sprite.getHeight() / 2);
			note.sprite.setline(note.line);
			note.sprite.sethitnum(note.hits);
			note.sprite.unlock();
			note.sprite.setScaleCenter(note.sprite.getWidth() / 2, note.sprite.getHeight() / 2);
			// The note grows from 0.2 to full size over APPEAR seconds, so it reaches full size at
			// its hit time.
			note.sprite.registerEntityModifier(new ScaleModifier(APPEAR, 0.2f, 1f));
			playentity.attachChild(note.sprite);
			return;
		}
		// A multi-hit note builds layered sprites all centred on the lane, in this attach order,
		// which sets their draw order.
		Sprite icon = centred(9, cx, cy);
		Sprite hits1 = centred(13, cx, cy);
		Sprite hits2 = centred(13, cx, cy);
		// The two hits1/hits2 sprites start hidden and skip updates.
		hits1.setVisible(false);
		hits1.setIgnoreUpdate(true);
		hits2.setVisible(false);
		hits2.setIgnoreUpdate(true);
		Sprite hitsTopBg1 = centred(11, cx, cy);
		Sprite hitsTopBg2 = centred(11, cx, cy);
		Sprite hitsTop1 = centred(10, cx, cy);
		Sprite hitsTop2 = centred(10, cx, cy);
		Sprite hitsBg1 = centred(12, cx, cy);
		Sprite hitsBg2 = centred(12, cx, cy);
		ChangeableText hitsText = new ChangeableText(cx, cy, font, String.valueOf(note.hits));
		Rectangle rect = new Rectangle(c.getX(), c.getY() - 10, c.getWidth(), 6);
		ArrayList<Sprite> rtr = new ArrayList<Sprite>();
		rtr.add(new Sprite(0, 0, loadtexture.getPlayTextureRegion(11)));
		icon.attachChild(rtr.get(0));
		// The step passed is 360 divided by the hit count, so 4 hits give 90.
		note.area = new HitTouchArea(this, c.getX(), c.getY(), c.getWidth(), c.getHeight(), note.hits, icon,
				360f / note.hits, hits1, hits2, note.line, hitsText, hitsTop1, hitsTop2, hitsBg1, hitsBg2, hitsTopBg2, hitsTopBg1, rtr, rect);
		playentity.attachChild(hitsText);
		playentity.attachChild(rect);
		playentity.attachChild(note.area);
		// Registered after the full-screen rectangle, so this area gets the lane's touches while
		// it lives.
		scene.registerTouchArea(note.area);
	}

	/**
	 * Attaches the sprite to playentity at once, so the call order decides which sprite is drawn
	 * on top.
	 */
	private Sprite centred(int region, float cx, float cy) {
		Sprite sprite = new Sprite(0, 0, loadtexture.getPlayTextureRegion(region));
		sprite.setPosition(cx - sprite.getWidth() / 2, cy - sprite.getHeight() / 2);
		playentity.attachChild(sprite);
		return sprite;
	}

	/**
	 * The bonus applies only with skin 5.
	 */
	private float goodrange() {
		return PublicData.goodrange + (PublicData.skin == 5 ? PublicData.gumiab : 0);
	}

	/**
	 * A touch on a cube judges its nearest tap note by the distance in hundredths of a second.
	 */
	void press(int line) {
		// Picks the shown, unjudged tap note on that lane closest to playtime, early or late;
		// multi-hit notes are left to their own touch areas.
		Note best = null;
		for (Note note : notes) {
			if (note.shown && !note.done && note.area == null && note.line == line
					&& (best == null || Math.abs(note.time - playtime) < Math.abs(best.time - playtime))) {
				best = note;
			}
		}
		// Nothing is judged when the lane has no candidate or the game is paused.
		if (best == null || gamepaus) {
			return;
		}
		best.done = true;
		playentity.detachChild(best.sprite);
		// Distance in hundredths of a second: 0.034 s off gives 3.4. It is tried against the
		// perfect range (plus a bonus with skin 1), then the great range (plus a bonus with skin
		// 2), then goodrange; beyond all three it is a bad.
		float distance = Math.abs(playtime - best.time) * 100;
		if (distance <= PublicData.perfectrange + (PublicData.skin == 1 ? PublicData.lukaab : 0)) {
			Sprite c = cube.get(line);
			perfect(line, c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2, best.hits, 0, -1);
		} else if (distance <= PublicData.greatrange + (PublicData.skin == 2 ? PublicData.kaitoab : 0)) {
			judge(1, cube.get(line));
		} else if (distance <= goodrange()) {
			judge(2, cube.get(line));
		} else {
			judge(3, cube.get(line));
		}
	}

	/**
	 * A perfect judgement at x,y.
	 */
	void perfect(int cubeIndex, float x, float y, int hits, int a, int b) {
		// judge gets no sprite here, so it draws no effect of its own; the perfect effect is
		// placed at x, y below.
		judge(0, null);
		AnimatedSpriteR fx = effect(6, null);
		fx.setPosition(x - fx.getWidth() / 2, y - fx.getHeight() / 2);
	}

	/**
	 * 0 perfect, 1 great, 2 good, 3 bad, 5 miss: counts, combo, score and hp.
	 */
	private void judge(int kind, Sprite at) {
		// scores is read only for kinds 0 to 2; bloods is indexed by kind, with negative values
		// for bad (3) and miss (5).
		int[] scores = {PublicData.perfectscore, PublicData.greattscore, PublicData.goodscore};
		int[] bloods = {PublicData.perfectblood, PublicData.greatblood, PublicData.goodblood, -PublicData.badblood, 0, -PublicData.missblood};
		if (kind == 0) {
			PublicData.perfect++;
		} else if (kind == 1) {
			PublicData.great++;
		} else if (kind == 2) {
			PublicData.good++;
		} else if (kind == 3) {
			PublicData.bad++;
		} else {
			PublicData.miss++;
		}
		if (kind <= 2) {
			PublicData.combo++;
			PublicData.maxcombo = Math.max(PublicData.maxcombo, PublicData.combo);
			// With skin 7 the score is multiplied by tetoab, and with skin 6 it is raised by iaab
			// percent: 100 points with iaab 10 give 110.
			PublicData.score += Math.round(scores[kind] * (PublicData.skin == 7 ? PublicData.tetoab : 1) * (1 + (PublicData.skin == 6 ? PublicData.iaab : 0) / 100f));
			// Gains are capped at hpmax.
			PublicData.hp = Math.min(PublicData.hpmax, PublicData.hp + bloods[kind]);
		} else {
			PublicData.combo = 0;
			// Losses are scaled by rinab and not floored, so hp can go below 0; the display below
			// clamps it at 0.
			PublicData.hp += Math.round(bloods[kind] * PublicData.rinab);
		}
		if (at != null && kind != 5) {
			// The effect sheet is 6 - kind: 6 for perfect, 5 great, 4 good, 3 bad; misses show
			// none.
			effect(6 - kind, at);
		}
		scoretext.setText("SCORE " + PublicData.score);
		combotext.setText("COMBO " + PublicData.combo);
		hptext.setText("HP " + Math.max(0, PublicData.hp));
	}

	private AnimatedSpriteR effect(int sheet, Sprite at) {
		// deepCopy lets each effect run its own frames.
		final AnimatedSpriteR fx = new AnimatedSpriteR(0, 0, loadtexture.getPlayTiledTextureRegion(sheet).deepCopy());
		if (at != null) {
			fx.setPosition(at.getX() + at.getWidth() / 2 - fx.getWidth() / 2, at.getY() + at.getHeight() / 2 - fx.getHeight() / 2);
		}
		fx.setZIndex(4);
		fx.animate(20, false, new AnimatedSprite.IAnimationListener() {
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				// The detach is posted to the update thread rather than made inside the animation
				// callback.
				mEngine.runOnUpdateThread(new Runnable() {
					public void run() {
						playentity.detachChild(fx);
					}
				});
			}
		});
		playentity.attachChild(fx);
		return fx;
	}

	void detachentity(IEntity child, IEntity parent) {
		parent.detachChild(child);
	}

	//结束画面: 评价, 保存结果
	void over() {
		// gameover is set first so that playupdate stops judging in later frames.
		PublicData.gameover = true;
		EntityMode = OVER;
		for (Note note : notes) {
			// Multi-hit areas are registered on the scene, not on playentity, so they have to be
			// unregistered by hand.
			if (note.area != null) {
				scene.unregisterTouchArea(note.area);
			}
		}
		scene.detachChild(playentity);
		loadtexture.unloadPlayTexture();
		loadtexture.loadOverTexture();
		boolean clear = PublicData.hp > 0;
		int judged = PublicData.perfect + PublicData.great + PublicData.good + PublicData.bad + PublicData.miss;
		float rate = judged == 0 ? 0 : (PublicData.perfect + PublicData.great * 0.7f + PublicData.good * 0.4f) / judged;
		// Great counts 0.7 and good 0.4: 80 perfect, 15 great and 5 good of 100 give 0.925, which
		// is grade 2. A failed game, or one with nothing judged, gets 6.
		PublicData.evaluate = !clear ? 6 : rate >= 1 ? 0 : rate >= 0.95f ? 1 : rate >= 0.85f ? 2 : rate >= 0.7f ? 3 : rate >= 0.5f ? 4 : rate >= 0.3f ? 5 : 6;
		// Perfect earns 3, great 2 and good 1, times 1 + mikuab, and times nullab with skin 8: 80,
		// 15 and 5 give 275 before the multipliers.
		int gain = Math.round((PublicData.perfect * 3 + PublicData.great * 2 + PublicData.good) * (1 + PublicData.mikuab) * (PublicData.skin == 8 ? PublicData.nullab : 1));
		Database result = new Database();
		result.season = "season" + PublicData.season;
		// Rows are 1-based, while musicID is the 0-based chart index.
		result._id = PublicData.musicID + 1;
		// The score is passed only when it beats the stored one; otherwise 0 is passed.
		int score = PublicData.score > dbmanager.getScore() ? PublicData.score : 0;
		if (PublicData.mode == "easy") {
			result.easycomplete = clear ? 1 : 0;
			result.easyscore = score;
		} else if (PublicData.mode == "normal") {
			result.normalcomplete = clear ? 1 : 0;
			result.normalscore = score;
		} else {
			result.hardcomplete = clear ? 1 : 0;
			result.hardscore = score;
		}
		//季节全部完成: special1 对应季节0~6, special2 对应季节7~13
		if (clear && PublicData.season <= 13 && !dbmanager.checkcomplete(PublicData.musicID)) {
			result.sp_data = PublicData.season <= 6 ? "special1" : "special2";
			result.sp_num = PublicData.season <= 6 ? PublicData.season : PublicData.season - 7;
			result.sp_mode = PublicData.mode;
			result.sp = 1;
		}
		result.exp = PublicData.exp + gain;
		result.skin = PublicData.name;
		dbmanager.updatecomplete(result);
		// The ability is recomputed from the new exp, so the LV shown below already includes this
		// game's gain.
		PublicData.setability(result.exp, this);
		overentity = new Entity();
		scene.attachChild(overentity);
		overentity.attachChild(new Sprite(0, 0, loadtexture.getOverTextureRegion(0)));
		overentity.attachChild(new Sprite(CAMERA_WIDTH - loadtexture.getOverTextureRegion(3).getWidth(), 0, loadtexture.getOverTextureRegion(3)));
		overentity.attachChild(new ChangeableText(40, 60, font, (clear ? "CLEAR  " : "FAILED  ") + PublicData.getlevel()
				+ "\nSCORE " + PublicData.score + "\nPERFECT " + PublicData.perfect + "  GREAT " + PublicData.great + "  GOOD " + PublicData.good
				+ "\nBAD " + PublicData.bad + "  MISS " + PublicData.miss + "\nMAX COMBO " + PublicData.maxcombo + "\nEXP +" + gain + "  LV " + PublicData.lv));
		// In OVER, touch checks this sprite and calls backtoselect.
		overbutton = new Sprite(40, 400, loadtexture.getOverTextureRegion(1));
		overentity.attachChild(overbutton);
	}

	void backtoselect() {
		scene.detachChild(overentity);
		loadtexture.unloadOverTexture();
		EntityMode = SELECT;
		// The select entity detached in startgame is reattached as it was, and its skin text and
		// song list are rebuilt.
		scene.attachChild(selectentity);
		showskin();
		showsongs();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MvCheck is told to stop; onResume wakes it again for the same song if it was stopped
		// mid-song.
		stop = true;
		if (mvcheck != null) {
			mvcheck.setstop(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		stop = false;
		// The select screen is set up only on the first resume after reaching WAIT_FOR_SELECT.
		if (EntityMode == WAIT_FOR_SELECT) {
			EntityMode = SELECT;
			check();
			cutscene();
		}
		// Resumes only a MvCheck that is not asleep and was stopped, with the season and song it
		// already had.
		if (mvcheck != null && !mvcheck.issleep() && mvcheck.getstop()) {
			mvcheck.wakeup(mvcheck.getseason(), mvcheck.getmusicID());
		}
	}

	@Override
	protected void onDestroy() {
		// Both downloaders and the check are flagged to stop before the activity is torn down.
		checkstop = true;
		if (datadownload != null) {
			datadownload.setstop(true);
		}
		if (mvcheck != null) {
			mvcheck.setstop(true);
		}
		super.onDestroy();
	}
}
