package com.meldeto.BBVR.game;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher activity.
 */
public class BBVRgame extends BaseGameActivity {
	public static final int SELECT = 1;
	public static final int WAIT_FOR_SELECT = 2;

	public static BBVRgame gameactivity;
	public static SharedPreferences mapsinformation;
	public static ArrayList<String> host = new ArrayList<String>();
	public static ArrayList<String> mvhost = new ArrayList<String>();
	public static int version = 0;
	public static String detailmd5 = "";
	public static boolean checkstop = false;
	public static boolean stop = false;
	public static int EntityMode = 0;
	public static Sprite jindubackground, jindu;
	public static ChangeableText baifenbi, checking;

	boolean lockscene = false;
	boolean gamepaus = false;
	ArrayList<Sprite> cube = new ArrayList<Sprite>();
	TextureContrel loadtexture;
	Entity playentity;
	Scene scene;

	public static boolean checkNetWorkStatus() {
		return false;
	}

	public Engine onLoadEngine() {
		return null;
	}

	public void onLoadResources() {
	}

	public Scene onLoadScene() {
		return scene;
	}

	public void onLoadComplete() {
	}

	public void error(int code, String message) {
	}

	public void CheckSQL() {
	}

	public void check() {
	}

	public void cutscene() {
	}

	public void downloadcomplete(int code, int season, int musicID) {
	}

	public void updateproess(int musicID, float percent) {
	}

	void perfect(int cubeIndex, float x, float y, int hits, int a, int b) {
	}

	void detachentity(IEntity child, IEntity parent) {
	}
}
