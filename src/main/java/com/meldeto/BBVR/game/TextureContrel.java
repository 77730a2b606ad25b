/*
 * Keeps AndEngine texture atlases and the image regions cut from them, in one group per screen:
 * title, select plus song icons, play, how-to-play, privacy, over and bonus. A load method marks
 * its group as loaded, builds fixed-size atlases, places each image at a hand-chosen pixel offset,
 * appends the region to the group's list and passes the atlases to the engine's texture manager.
 * Getters return regions by list index, so each index means whatever the matching load method
 * added at that position. The unload methods work only when the flag is 1: they release every
 * atlas in the group's list, clear its region lists and reset the flag to 0. The play, over and
 * song-icon loads also read static PublicData fields, which pick file names by character, skin and
 * season.
 */
package com.meldeto.BBVR.game;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TextureContrel {
	/**
	 * Loaded flags, one per group: 0 at start and after an unload, 1 once a load method has run.
	 * Load methods set the flag but never check it, so a second load without an unload appends a
	 * second set of atlases and regions; index i still returns the entry from the first set, and
	 * the next unload frees both sets.
	 */
	private int isloadTitle=0;
	private int isloadSelect=0;
	private int isloadPlay=0;
	private int isloadHTP=0;
	private int isloadPrivacy=0;
	private int isloadOver=0;
	private int isloadBonus=0;
	/**
	 * For each group, the atlas list is what its unload method gives back to the texture manager,
	 * and the region lists are what its getters index into. An atlas left out of the atlas list
	 * would stay loaded after unload.
	 */
	private ArrayList<BitmapTextureAtlas> TitleBitmapArray= new ArrayList<BitmapTextureAtlas>();
	private ArrayList<TextureRegion> TitleTextureRegionArray = new ArrayList<TextureRegion>();
	private ArrayList<TiledTextureRegion> TitleTiledTextureRegionArray = new ArrayList<TiledTextureRegion>();
	private ArrayList<BitmapTextureAtlas> SelectBitmapArray= new ArrayList<BitmapTextureAtlas>();
	/**
	 * Filled by loadsoundsicon and reloadsoundsicon, one atlas per icon. It is emptied by
	 * reloadsoundsicon and, only while the select flag is 1, by unloadSelectTexture.
	 */
	private ArrayList<BitmapTextureAtlas> SoundsiconBitmapArray= new ArrayList<BitmapTextureAtlas>();
	private ArrayList<TextureRegion> SelectTextureRegionArray = new ArrayList<TextureRegion>();
	private ArrayList<TiledTextureRegion> SelectTiledTextureRegionArray = new ArrayList<TiledTextureRegion>();
	private ArrayList<BitmapTextureAtlas> PlayBitmapArray= new ArrayList<BitmapTextureAtlas>();
	private ArrayList<TextureRegion> PlayTextureRegionArray = new ArrayList<TextureRegion>();
	private ArrayList<TiledTextureRegion> PlayTiledTextureRegionArray = new ArrayList<TiledTextureRegion>();
	private ArrayList<BitmapTextureAtlas> HTPBitmapArray= new ArrayList<BitmapTextureAtlas>();
	private ArrayList<TextureRegion> HTPTextureRegionArray = new ArrayList<TextureRegion>();
	private ArrayList<TiledTextureRegion> HTPTiledTextureRegionArray = new ArrayList<TiledTextureRegion>();
	private ArrayList<BitmapTextureAtlas> PrivacyBitmapArray= new ArrayList<BitmapTextureAtlas>();
	private ArrayList<TextureRegion> PrivacyTextureRegionArray = new ArrayList<TextureRegion>();
	private ArrayList<BitmapTextureAtlas> OverBitmapArray= new ArrayList<BitmapTextureAtlas>();
	private ArrayList<TextureRegion> OverTextureRegionArray = new ArrayList<TextureRegion>();
	private ArrayList<BitmapTextureAtlas> BonusBitmapArray= new ArrayList<BitmapTextureAtlas>();
	private ArrayList<TextureRegion> BonusTextureRegionArray = new ArrayList<TextureRegion>();
	/**
	 * Used only to reach the texture manager for loading and unloading.
	 */
	private Engine engine;
	/**
	 * Holds one region per music entry that is not the string "null", in list order, so a position
	 * here is not the song index once a "null" entry has been skipped. Example: entries
	 * ["a","null","b"] put song 0 at position 0 and song 2 at position 1.
	 */
	private ArrayList<TextureRegion> soundTextureRegionArray= new ArrayList<TextureRegion>();
	/**
	 * Used by the asset loaders and to find the external files directory for the song icons.
	 */
	private Context BBVRcontext;
	/**
	 * Only stores the two references; nothing is created or loaded until a load method runs.
	 */
	public TextureContrel(Engine engine,Context BBVR){
		this.engine=engine;
		this.BBVRcontext=BBVR;
	}
	/**
	 * Returns 1 after loadTitleTexture and 0 before it or after unloadTitleTexture. The other flag
	 * getters below follow the same rule for their groups.
	 */
	public int getIsLoadTitle(){
		return isloadTitle;
	}
	public int getIsLoadSelect(){
		return isloadSelect;
	}
	public int getIsLoadPlay(){
		return isloadPlay;
	}
	public int getIsLoadOver(){
		return isloadOver;
	}
	public int getIsLoadHTP(){
		return isloadHTP;
	}
	public int getIsLoadPrivacy(){
		return isloadPrivacy;
	}
	public int getIsLoadBonus(){
		return isloadBonus;
	}
	/**
	 * The meaning of an index depends on which how-to-play variant ran last; see loadSelectHTP,
	 * loadskinHTP and loadplayHTP. As with every getter here, ArrayList.get throws
	 * IndexOutOfBoundsException for an index past the list, which covers any index after the group
	 * has been unloaded.
	 */
	public TextureRegion getHTPTextureRegion(int i){
		return HTPTextureRegionArray.get(i);
	}
	/**
	 * Index 0 is the background and 1 is the skip button, from loadPrivacy.
	 */
	public TextureRegion getPrivacyTextureRegion(int i){
		return PrivacyTextureRegionArray.get(i);
	}
	
	/**
	 * Each how-to-play variant adds exactly one tiled region, so only index 0 is valid. Its tile
	 * count is 10 after the select or skin variants and 2 after the play variant.
	 */
	public TiledTextureRegion getHTPTiledTextureRegion(int i){
		return HTPTiledTextureRegionArray.get(i);
	}
	
	/**
	 * Indices follow the add order in loadTitleTexture. 0 is the title, 1 start and 2 the black
	 * bar. 3 to 26 are eight normal/black/big triples, so character k (0 to 7) has normal at 3+3k,
	 * black at 4+3k and big at 5+3k. After that, 27 is the speed background, 28 to 35 are the name
	 * images, 36 is the speed line and 37 the sun.
	 */
	public TextureRegion getTitleTextureRegion(int i){
		return TitleTextureRegionArray.get(i);
	}
	/**
	 * Index 0 is the two-frame music icon strip, the only tiled region in the title group.
	 */
	public TiledTextureRegion getTitleTiledTextureRegion(int i){
		return TitleTiledTextureRegionArray.get(i);
	}
	/**
	 * Indices follow the 66 add calls in loadSelectTexture, 0 to 65. sp.png is added twice, at 11
	 * and at 65. Indices 52 and 53 come from the smaller second atlas.
	 */
	public TextureRegion getSelectTextureRegion(int i){
		return SelectTextureRegionArray.get(i);
	}
	/**
	 * Positions count only non-"null" music entries, as explained at the list field, so callers
	 * must map a song index to its place among the loaded icons.
	 */
	public TextureRegion getsoundiconTextureRegion(int i){
		return soundTextureRegionArray.get(i);
	}
	/**
	 * Index 0 is the mode strip with 3 frames, 1 the season button with 2 and 2 the go strip with
	 * 4.
	 */
	public TiledTextureRegion getSelectTiledTextureRegion(int i){
		return SelectTiledTextureRegionArray.get(i);
	}
	/**
	 * Indices follow add order, not the numbers in the local variable names: 0 menu button, 1 name
	 * background, 2 hp, 3 hp background, 4 progress background, 5 score background, 6 press, 7
	 * press background, 8 character icon, 9 hits point, 10 hits time, 11 hits time background, 12
	 * hits background, 13 hits, 14 autoplay.
	 */
	public TextureRegion getPlayTextureRegion(int i){
		return PlayTextureRegionArray.get(i);
	}
	/**
	 * 0 glass, 1 tap, 2 drag, 3 bad, 4 good, 5 great, 6 perfect, 7 drag light, 8 press light, 9
	 * hits light. Index 10, the effect strip, exists only when the skin was 1, 2, 5 or 6 at load
	 * time. For other skins the list has 10 entries and get(10) throws.
	 */
	public TiledTextureRegion getPlayTiledTextureRegion(int i){
		return PlayTiledTextureRegionArray.get(i);
	}
	/**
	 * 0 background, 1 button, 2 point, 3 the character-specific image.
	 */
	public TextureRegion getOverTextureRegion(int i){
		return OverTextureRegionArray.get(i);
	}
	/**
	 * 0 to 2 are bonus0 to bonus2 and 3 is the bar.
	 */
	public TextureRegion getBonusTextureRegion(int i){
		return BonusTextureRegionArray.get(i);
	}
	
	/**
	 * Builds the title group on two 2048x2048 atlases and a 64x64 tiled atlas. The flag is set
	 * first, before any image is read, so it is already 1 if an asset load throws partway. Each
	 * region's list index is its order in this method, so new images belong at the end of the list
	 * to keep the earlier indices stable.
	 */
	public void loadTitleTexture(){
		isloadTitle=1;
		// Images are placed by hand at fixed offsets inside the 2048x2048 canvas. An added or
		// resized image needs a free rectangle here, or it overlaps a neighbour in the same atlas.
		BitmapTextureAtlas TitleTexture1 = new BitmapTextureAtlas(2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TitleBitmapArray.add(TitleTexture1);
		BitmapTextureAtlas TitleTexture2 = new BitmapTextureAtlas(2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TitleBitmapArray.add(TitleTexture2);
		// createFromAsset is given bare file names here, while the tiled sources further down pass
		// a full path that begins with gfx/.
		TextureRegion TitleTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "title.png",0,0);
		TitleTextureRegionArray.add(TitleTextureRegion1);
		TextureRegion TitleTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "start.png",0,907);
		TitleTextureRegionArray.add(TitleTextureRegion2);
		TextureRegion TitleTextureRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "blackbar.png",0,351);
		TitleTextureRegionArray.add(TitleTextureRegion3);
		// Characters from here on come in normal, black and big triples, in the order len, rin,
		// miku, gumi, teto, ia, kaito, luka, giving list indices 3 to 26.
		TextureRegion TitleTextureRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "len_normal.png",1456,0);
		TitleTextureRegionArray.add(TitleTextureRegion4);
		TextureRegion TitleTextureRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "len_black.png",1288,0);
		TitleTextureRegionArray.add(TitleTextureRegion5);
		TextureRegion TitleTextureRegion6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "len_big.png",271,1012);
		TitleTextureRegionArray.add(TitleTextureRegion6);
		TextureRegion TitleTextureRegion7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "rin_normal.png",595,529);
		TitleTextureRegionArray.add(TitleTextureRegion7);
		TextureRegion TitleTextureRegion8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "rin_black.png",474,529);
		TitleTextureRegionArray.add(TitleTextureRegion8);
		// rin_big and miku_big go to the second atlas at x 1025 and 1496, while the other big
		// images stay on the first.
		TextureRegion TitleTextureRegion9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "rin_big.png",1025,0);
		TitleTextureRegionArray.add(TitleTextureRegion9);
		TextureRegion TitleTextureRegion10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "miku_normal.png",716,529);
		TitleTextureRegionArray.add(TitleTextureRegion10);
		TextureRegion TitleTextureRegion11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "miku_black.png",960,388);
		TitleTextureRegionArray.add(TitleTextureRegion11);
		TextureRegion TitleTextureRegion12 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "miku_big.png",1496,0);
		TitleTextureRegionArray.add(TitleTextureRegion12);
		TextureRegion TitleTextureRegion13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "gumi_normal.png",1105,0);
		TitleTextureRegionArray.add(TitleTextureRegion13);
		TextureRegion TitleTextureRegion14 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "gumi_black.png",922,0);
		TitleTextureRegionArray.add(TitleTextureRegion14);
		TextureRegion TitleTextureRegion15 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "gumi_big.png",0,1582);
		TitleTextureRegionArray.add(TitleTextureRegion15);
		TextureRegion TitleTextureRegion16 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "teto_normal.png",0,529);
		TitleTextureRegionArray.add(TitleTextureRegion16);
		TextureRegion TitleTextureRegion17 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "teto_black.png",237,529);
		TitleTextureRegionArray.add(TitleTextureRegion17);
		TextureRegion TitleTextureRegion18 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "teto_big.png",623,1012);
		TitleTextureRegionArray.add(TitleTextureRegion18);
		TextureRegion TitleTextureRegion19 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "ia_normal.png",651,0);
		TitleTextureRegionArray.add(TitleTextureRegion19);
		TextureRegion TitleTextureRegion20 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "ia_black.png",380,0);
		TitleTextureRegionArray.add(TitleTextureRegion20);
		TextureRegion TitleTextureRegion21 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "ia_big.png",486,1572);
		TitleTextureRegionArray.add(TitleTextureRegion21);
		TextureRegion TitleTextureRegion22 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "kaito_normal.png",1513,397);
		TitleTextureRegionArray.add(TitleTextureRegion22);
		TextureRegion TitleTextureRegion23 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "kaito_black.png",0,1004);
		TitleTextureRegionArray.add(TitleTextureRegion23);
		TextureRegion TitleTextureRegion24 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "kaito_big.png",980,1574);
		TitleTextureRegionArray.add(TitleTextureRegion24);
		TextureRegion TitleTextureRegion25 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "luka_normal.png",1624,0);
		TitleTextureRegionArray.add(TitleTextureRegion25);
		TextureRegion TitleTextureRegion26 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "luka_black.png",1204,396);
		TitleTextureRegionArray.add(TitleTextureRegion26);
		TextureRegion TitleTextureRegion27 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture1,BBVRcontext, "luka_big.png",1105,1012);
		TitleTextureRegionArray.add(TitleTextureRegion27);
		// The speed background sits at the origin of the second atlas. The name images, speed line
		// and sun below share that atlas at y offsets 481 to 659.
		TextureRegion TitleTextureRegion28 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "speedbackground.png",0,0);
		TitleTextureRegionArray.add(TitleTextureRegion28);
		// The name images are added in the order rin, len, miku, gumi, teto, ia, kaito, luka
		// (indices 28 to 35), which is not the triple order above. Character k's name is therefore
		// not at a fixed offset from its triple.
		TextureRegion TitleTextureRegion29 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "rin_name.png",557,562);
		TitleTextureRegionArray.add(TitleTextureRegion29);
		TextureRegion TitleTextureRegion30 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "len_name.png",767,481);
		TitleTextureRegionArray.add(TitleTextureRegion30);
		TextureRegion TitleTextureRegion31 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "miku_name.png",297,562);
		TitleTextureRegionArray.add(TitleTextureRegion31);
		TextureRegion TitleTextureRegion32 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "gumi_name.png",0,481);
		TitleTextureRegionArray.add(TitleTextureRegion32);
		TextureRegion TitleTextureRegion33 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "teto_name.png",748,562);
		TitleTextureRegionArray.add(TitleTextureRegion33);
		TextureRegion TitleTextureRegion34 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "ia_name.png",264,481);
		TitleTextureRegionArray.add(TitleTextureRegion34);
		TextureRegion TitleTextureRegion35 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "kaito_name.png",432,481);
		TitleTextureRegionArray.add(TitleTextureRegion35);
		TextureRegion TitleTextureRegion36 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "luka_name.png",0,562);
		TitleTextureRegionArray.add(TitleTextureRegion36);
		TextureRegion TitleTextureRegion37 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "speedline.png",0,644);
		TitleTextureRegionArray.add(TitleTextureRegion37);
		TextureRegion TitleTextureRegion38 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TitleTexture2,BBVRcontext, "sun.png",0,659);
		TitleTextureRegionArray.add(TitleTextureRegion38);
		// Despite its name, this atlas is added to the title atlas list, so unloadTitleTexture is
		// what frees it.
		BitmapTextureAtlas PlayTiledTexture1 = new BitmapTextureAtlas(64,64,BitmapTexture.BitmapTextureFormat.RGBA_8888,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TitleBitmapArray.add(PlayTiledTexture1);
		// The region returned here is not kept. The call adds a source the full 64x64 size of the
		// atlas at the origin before the music icon strip is added at that same origin.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(PlayTiledTexture1, new TransparentBitmapTextureAtlasSource(64, 64), 0, 0);
		// The arguments 1, 2 give one column and two rows, so the strip is cut into two frames.
		TiledTextureRegion PlayTiledTextureRegion4 = BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture1,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/musicicon.png"), 0, 0, 1, 2);
		TitleTiledTextureRegionArray.add(PlayTiledTextureRegion4);
		// All three title atlases are passed in one call. The same objects are in TitleBitmapArray
		// for the matching unload.
		engine.getTextureManager().loadTextures(TitleTexture1,TitleTexture2,PlayTiledTexture1);
		return;
	}
	/**
	 * Builds the select group: a 2048x1024 main atlas, a 256x128 atlas with nearest-neighbour
	 * filtering for the movie progress images, and a 512x512 tiled atlas. The flag is set first,
	 * as in the other loads.
	 */
	public void loadSelectTexture(){
		isloadSelect=1;
		BitmapTextureAtlas SelectTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		SelectBitmapArray.add(SelectTexture);
		BitmapTextureAtlas SelectfontTexture = new BitmapTextureAtlas(256, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		SelectBitmapArray.add(SelectfontTexture);
		// f1 to f4, then s1 to s7 and sp, sit on a grid with a 149-pixel column stride and a
		// 40-pixel row stride. Example: s3 is the seventh image, so it lands at x 0, y 40 and list
		// index 6.
		TextureRegion SelectTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "f1.png",0,0);
		SelectTextureRegionArray.add(SelectTextureRegion1);
		TextureRegion SelectTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "f2.png",149,0);
		SelectTextureRegionArray.add(SelectTextureRegion2);
		TextureRegion SelectTextureRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "f3.png",298,0);
		SelectTextureRegionArray.add(SelectTextureRegion3);
		TextureRegion SelectTextureRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "f4.png",447,0);
		SelectTextureRegionArray.add(SelectTextureRegion4);
		TextureRegion SelectTextureRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s1.png",596,0);
		SelectTextureRegionArray.add(SelectTextureRegion5);
		TextureRegion SelectTextureRegion6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s2.png",745,0);
		SelectTextureRegionArray.add(SelectTextureRegion6);
		TextureRegion SelectTextureRegion7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s3.png",0,40);
		SelectTextureRegionArray.add(SelectTextureRegion7);
		TextureRegion SelectTextureRegion8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s4.png",149,40);
		SelectTextureRegionArray.add(SelectTextureRegion8);
		TextureRegion SelectTextureRegion9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s5.png",298,40);
		SelectTextureRegionArray.add(SelectTextureRegion9);
		TextureRegion SelectTextureRegion10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s6.png",447,40);
		SelectTextureRegionArray.add(SelectTextureRegion10);
		TextureRegion SelectTextureRegion11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s7.png",596,40);
		SelectTextureRegionArray.add(SelectTextureRegion11);
		// sp.png is added here as index 11 and again near the end as index 65, at another spot on
		// the atlas.
		TextureRegion SelectTextureRegion12 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "sp.png",745,40);
		SelectTextureRegionArray.add(SelectTextureRegion12);
		TextureRegion SelectTextureRegion13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "setting.png",0,80);
		SelectTextureRegionArray.add(SelectTextureRegion13);
		TextureRegion SelectTextureRegion14 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "selectbutton.png",894,0);
		SelectTextureRegionArray.add(SelectTextureRegion14);
		TextureRegion SelectTextureRegion15 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "iconbackground.png",149,80);
		SelectTextureRegionArray.add(SelectTextureRegion15);
		TextureRegion SelectTextureRegion16 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "star.png",894,56);
		SelectTextureRegionArray.add(SelectTextureRegion16);
		TextureRegion SelectTextureRegion17 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "ranking.png",0,120);
		SelectTextureRegionArray.add(SelectTextureRegion17);
		TextureRegion SelectTextureRegion18 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "seasonbackground.png",0,369);
		SelectTextureRegionArray.add(SelectTextureRegion18);
		TextureRegion SelectTextureRegion19 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "optionbutton.png",632,167);
		SelectTextureRegionArray.add(SelectTextureRegion19);
		TextureRegion SelectTextureRegion20 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "optionon.png",950,0);
		SelectTextureRegionArray.add(SelectTextureRegion20);
		TextureRegion SelectTextureRegion21 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "back.png",950,31);
		SelectTextureRegionArray.add(SelectTextureRegion21);
		TextureRegion SelectTextureRegion22 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "settingbackground.png",1391,683);
		SelectTextureRegionArray.add(SelectTextureRegion22);
		TextureRegion SelectTextureRegion23 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "seasonback.png",71,120);
		SelectTextureRegionArray.add(SelectTextureRegion23);
		TextureRegion SelectTextureRegion24 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "auto.png",632,213);
		SelectTextureRegionArray.add(SelectTextureRegion24);
		// The character icons step 73 pixels across from x 705 to 924, then continue on rows 85
		// pixels apart at y 298, 383 and 468, all at x 851 and 924.
		TextureRegion SelectTextureRegion25 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "miku.png",705,213);
		SelectTextureRegionArray.add(SelectTextureRegion25);
		TextureRegion SelectTextureRegion26 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "luka.png",778,213);
		SelectTextureRegionArray.add(SelectTextureRegion26);
		TextureRegion SelectTextureRegion27= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "kaito.png",851,213);
		SelectTextureRegionArray.add(SelectTextureRegion27);
		TextureRegion SelectTextureRegion28= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "len.png",924,213);
		SelectTextureRegionArray.add(SelectTextureRegion28);
		TextureRegion SelectTextureRegion29= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "rin.png",851,298);
		SelectTextureRegionArray.add(SelectTextureRegion29);
		TextureRegion SelectTextureRegion30= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "gumi.png",924,298);
		SelectTextureRegionArray.add(SelectTextureRegion30);
		TextureRegion SelectTextureRegion31= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "ia.png",851,383);
		SelectTextureRegionArray.add(SelectTextureRegion31);
		TextureRegion SelectTextureRegion32= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "teto.png",924,383);
		SelectTextureRegionArray.add(SelectTextureRegion32);
		TextureRegion SelectTextureRegion33= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "null.png",851,468);
		SelectTextureRegionArray.add(SelectTextureRegion33);
		TextureRegion SelectTextureRegion34= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "skinlight.png",851,554);
		SelectTextureRegionArray.add(SelectTextureRegion34);
		TextureRegion SelectTextureRegion35= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "lock.png",1523,442);
		SelectTextureRegionArray.add(SelectTextureRegion35);
		// The skin images run from index 35 (random) to 44 (null), one per character, at
		// hand-placed spots on the right half of the atlas.
		TextureRegion SelectTextureRegion36= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "skin_random.png",1785,244);
		SelectTextureRegionArray.add(SelectTextureRegion36);
		TextureRegion SelectTextureRegion37= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "skin_miku.png",1001,0);
		SelectTextureRegionArray.add(SelectTextureRegion37);
		TextureRegion SelectTextureRegion38= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "skin_luka.png",1210,0);
		SelectTextureRegionArray.add(SelectTextureRegion38);
		TextureRegion SelectTextureRegion39= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "skin_kaito.png",1412,0);
		SelectTextureRegionArray.add(SelectTextureRegion39);
		TextureRegion SelectTextureRegion40= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "skin_len.png",1616,0);
		SelectTextureRegionArray.add(SelectTextureRegion40);
		TextureRegion SelectTextureRegion41= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "skin_rin.png",1772,0);
		SelectTextureRegionArray.add(SelectTextureRegion41);
		TextureRegion SelectTextureRegion42= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "skin_gumi.png",1001,255);
		SelectTextureRegionArray.add(SelectTextureRegion42);
		TextureRegion SelectTextureRegion43= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "skin_ia.png",1156,255);
		SelectTextureRegionArray.add(SelectTextureRegion43);
		TextureRegion SelectTextureRegion44= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "skin_teto.png",1354,256);
		SelectTextureRegionArray.add(SelectTextureRegion44);
		TextureRegion SelectTextureRegion45= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "skin_null.png",1523,258);
		SelectTextureRegionArray.add(SelectTextureRegion45);
		TextureRegion SelectTextureRegion46= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "expbarbackground.png",0,191);
		SelectTextureRegionArray.add(SelectTextureRegion46);
		TextureRegion SelectTextureRegion47= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "progress_ring.png",970,82);
		SelectTextureRegionArray.add(SelectTextureRegion47);
		TextureRegion SelectTextureRegion48= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "seasonbackground_right.png",417,369);
		SelectTextureRegionArray.add(SelectTextureRegion48);
		TextureRegion SelectTextureRegion49= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "reborn_font.png",1001,513);
		SelectTextureRegionArray.add(SelectTextureRegion49);
		TextureRegion SelectTextureRegion50= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "plus_font.png",1001,760);
		SelectTextureRegionArray.add(SelectTextureRegion50);
		TextureRegion SelectTextureRegion51= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "download_icon.png",0,208);
		SelectTextureRegionArray.add(SelectTextureRegion51);
		TextureRegion SelectTextureRegion52= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "mv_progress_background.png",0,251);
		SelectTextureRegionArray.add(SelectTextureRegion52);
		// These two images, indices 52 and 53, are the only ones placed on the smaller second
		// atlas, which uses nearest filtering rather than bilinear.
		TextureRegion SelectTextureRegion53= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectfontTexture,BBVRcontext, "mv_progress.png",0,0);
		SelectTextureRegionArray.add(SelectTextureRegion53);
		TextureRegion SelectTextureRegion54= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectfontTexture,BBVRcontext, "mv_progress_mask.png",101,0);
		SelectTextureRegionArray.add(SelectTextureRegion54);
		// f5 to f8, s8 to s14 and the second sp repeat the 149-pixel column grid on rows at y 840,
		// 880, 920 and 960, giving indices 54 to 65.
		TextureRegion SelectTextureRegion55= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "f5.png",0,840);
		SelectTextureRegionArray.add(SelectTextureRegion55);
		TextureRegion SelectTextureRegion56= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "f6.png",149,840);
		SelectTextureRegionArray.add(SelectTextureRegion56);
		TextureRegion SelectTextureRegion57= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "f7.png",298,840);
		SelectTextureRegionArray.add(SelectTextureRegion57);
		TextureRegion SelectTextureRegion58= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "f8.png",0,880);
		SelectTextureRegionArray.add(SelectTextureRegion58);
		TextureRegion SelectTextureRegion59= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s8.png",149,880);
		SelectTextureRegionArray.add(SelectTextureRegion59);
		TextureRegion SelectTextureRegion60= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s9.png",298,880);
		SelectTextureRegionArray.add(SelectTextureRegion60);
		TextureRegion SelectTextureRegion61= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s10.png",0,920);
		SelectTextureRegionArray.add(SelectTextureRegion61);
		TextureRegion SelectTextureRegion62= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s11.png",149,920);
		SelectTextureRegionArray.add(SelectTextureRegion62);
		TextureRegion SelectTextureRegion63= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s12.png",298,920);
		SelectTextureRegionArray.add(SelectTextureRegion63);
		TextureRegion SelectTextureRegion64= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s13.png",0,960);
		SelectTextureRegionArray.add(SelectTextureRegion64);
		TextureRegion SelectTextureRegion65= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "s14.png",149,960);
		SelectTextureRegionArray.add(SelectTextureRegion65);
		TextureRegion SelectTextureRegion66= BitmapTextureAtlasTextureRegionFactory.createFromAsset(SelectTexture,BBVRcontext, "sp.png",298,960);
		SelectTextureRegionArray.add(SelectTextureRegion66);
		// Tiled atlas for the select buttons, in RGBA_8888.
		BitmapTextureAtlas SelectTiledTexture1 = new BitmapTextureAtlas(512, 512, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		SelectBitmapArray.add(SelectTiledTexture1);
		// As in the title group, a full-size transparent source is added at the origin before the
		// tiled strips, and the region it returns is discarded.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(SelectTiledTexture1, new TransparentBitmapTextureAtlasSource(512, 512), 0, 0);
		// The mode strip at the origin has three frames in one column. The season button at y 170
		// has two frames, and the go strip at x 170 has four.
		TiledTextureRegion SelectTiledTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(SelectTiledTexture1,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/mode.png"), 0, 0, 1, 3);
		SelectTiledTextureRegionArray.add(SelectTiledTextureRegion1);
		TiledTextureRegion SelectTiledTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(SelectTiledTexture1,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/seasonbutton.png"), 0, 170, 1, 2);
		SelectTiledTextureRegionArray.add(SelectTiledTextureRegion2);
		// The variable is numbered 4, but this is the third add, so it is read with
		// getSelectTiledTextureRegion(2).
		TiledTextureRegion SelectTiledTextureRegion4 = BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(SelectTiledTexture1,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/go.png"), 170, 0, 1, 4);
		SelectTiledTextureRegionArray.add(SelectTiledTextureRegion4);
		// Loads the main, small and tiled atlases together. All three are in SelectBitmapArray for
		// unloadSelectTexture.
		engine.getTextureManager().loadTextures(SelectTexture,SelectfontTexture,SelectTiledTexture1);
		return;
	}
	/**
	 * Reads PublicData.musicname for the current PublicData.season and adds one 512x256 atlas and
	 * region for each entry that is not the string "null". It sets no flag and clears nothing, so
	 * a second call without reloadsoundsicon appends a second set of icons after the first.
	 */
	public void loadsoundsicon(){
		for(int i=0;i<PublicData.musicname.get(PublicData.season).size();i++){
			if(!PublicData.musicname.get(PublicData.season).get(i).equals("null")){
				// The icon path is built from the external files directory, the season and the
				// song index. Example: season 2, entry 3 reads <external files
				// dir>/folder2/3/icon.01P. getExternalFilesDir(null) returns null when shared
				// storage is unavailable, and then getPath() throws NullPointerException.
				FileBitmapTextureAtlasSource iconsource = new FileBitmapTextureAtlasSource(new File(BBVRcontext.getExternalFilesDir(null).getPath()+"/folder"+PublicData.season+"/"+i+"/icon.01P"));
				// Each icon gets its own atlas, with the image at the origin, so an icon must fit
				// within 512x256.
				BitmapTextureAtlas SoundsiconTexture1 = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				soundTextureRegionArray.add(BitmapTextureAtlasTextureRegionFactory.createFromSource(SoundsiconTexture1, iconsource, 0, 0));
				SoundsiconBitmapArray.add(SoundsiconTexture1);
				// Each icon atlas is loaded as soon as it is built, rather than in one batch after
				// the loop.
				engine.getTextureManager().loadTexture(SoundsiconTexture1);
			}
		}
	}
	/**
	 * Releases every icon atlas and clears both icon lists, then rebuilds them from
	 * PublicData.season as it stands at call time. Calling it after the season changes leaves only
	 * the new season's icons.
	 */
	public void reloadsoundsicon(){
		if(SoundsiconBitmapArray.size()>0){
			for (int i = 0; i < SoundsiconBitmapArray.size(); i++) {
				engine.getTextureManager().unloadTexture(SoundsiconBitmapArray.get(i));
			}
			SoundsiconBitmapArray.clear();
		}
		// Cleared outside the size check, so stale regions are dropped even when no atlases were
		// listed.
		soundTextureRegionArray.clear();
		for(int i=0;i<PublicData.musicname.get(PublicData.season).size();i++){
			if(!PublicData.musicname.get(PublicData.season).get(i).equals("null")){
				FileBitmapTextureAtlasSource iconsource = new FileBitmapTextureAtlasSource(new File(BBVRcontext.getExternalFilesDir(null).getPath()+"/folder"+PublicData.season+"/"+i+"/icon.01P"));
				BitmapTextureAtlas SoundsiconTexture1 = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				soundTextureRegionArray.add(BitmapTextureAtlasTextureRegionFactory.createFromSource(SoundsiconTexture1, iconsource, 0, 0));
				SoundsiconBitmapArray.add(SoundsiconTexture1);
				engine.getTextureManager().loadTexture(SoundsiconTexture1);
			}
		}
	}
	/**
	 * Builds the play group: five 2048x2048 RGBA atlases for the animated strips, a 512x256 atlas
	 * and a 512x512 atlas with nearest filtering. PublicData.getname() sets the file prefix for
	 * most strips, and the skin value decides the tap strip, whether an effect strip is added and
	 * which hp background is used. The region lists therefore differ in length and content between
	 * skins.
	 */
	public void loadPlayTexture(){
		isloadPlay=1;
		final BitmapTextureAtlas PlayTiledTexture1 = new BitmapTextureAtlas(2048, 2048,BitmapTexture.BitmapTextureFormat.RGBA_8888,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		PlayBitmapArray.add(PlayTiledTexture1);
		// Each of the five large atlases first gets a transparent source covering its whole
		// 2048x2048 area at the origin, and the returned region is discarded, the same pattern as
		// the title and select tiled atlases.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(PlayTiledTexture1, new TransparentBitmapTextureAtlasSource(2048, 2048), 0, 0);
		final BitmapTextureAtlas PlayTiledTexture2 = new BitmapTextureAtlas(2048, 2048,BitmapTexture.BitmapTextureFormat.RGBA_8888,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		PlayBitmapArray.add(PlayTiledTexture2);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(PlayTiledTexture2, new TransparentBitmapTextureAtlasSource(2048, 2048), 0, 0);
		final BitmapTextureAtlas PlayTiledTexture3 = new BitmapTextureAtlas(2048, 2048,BitmapTexture.BitmapTextureFormat.RGBA_8888,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		PlayBitmapArray.add(PlayTiledTexture3);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(PlayTiledTexture3, new TransparentBitmapTextureAtlasSource(2048, 2048), 0, 0);
		final BitmapTextureAtlas PlayTiledTexture4 = new BitmapTextureAtlas(2048, 2048,BitmapTexture.BitmapTextureFormat.RGBA_8888,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		PlayBitmapArray.add(PlayTiledTexture4);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(PlayTiledTexture4, new TransparentBitmapTextureAtlasSource(2048, 2048), 0, 0);
		final BitmapTextureAtlas PlayTiledTexture5 = new BitmapTextureAtlas(2048, 2048,BitmapTexture.BitmapTextureFormat.RGBA_8888,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		PlayBitmapArray.add(PlayTiledTexture5);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(PlayTiledTexture5, new TransparentBitmapTextureAtlasSource(2048, 2048), 0, 0);
		// The glass strip is five columns by two rows, ten frames, at the origin of the first
		// atlas.
		TiledTextureRegion PlayTiledTextureRegion1= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture1,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/"+PublicData.getname()+"_glass.png"),0,0,5,2);
		PlayTiledTextureRegionArray.add(PlayTiledTextureRegion1);
		// Skin 0 takes its tap strip from miku_tap_ plus PublicData.mikuab. Example: mikuab 1
		// reads gfx/miku_tap_1.png. Any other skin uses the name prefix with _tap.png. Both land
		// at y 401 as a 6x6 grid, so either file must fit that rectangle.
		if(PublicData.getskin()==0){
			TiledTextureRegion PlayTiledTextureRegion2= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture1,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/miku_tap_"+PublicData.mikuab+".png"),0,401,6,6);
			PlayTiledTextureRegionArray.add(PlayTiledTextureRegion2);
		}else{
			TiledTextureRegion PlayTiledTextureRegion2= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture1,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/"+PublicData.getname()+"_tap.png"),0,401,6,6);
			PlayTiledTextureRegionArray.add(PlayTiledTextureRegion2);
		}
		// The drag strip sits beside the glass and tap strips at x 1001, cut into 2 columns and 17
		// rows.
		TiledTextureRegion PlayTiledTextureRegion3= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture1,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/"+PublicData.getname()+"_drag.png"),1001,0,2,17);
		PlayTiledTextureRegionArray.add(PlayTiledTextureRegion3);
		// bad and good share the second atlas, at y 0 and y 657, each cut into 7 by 4 frames.
		// great and perfect below each get an atlas of their own, cut 6 by 5.
		TiledTextureRegion PlayTiledTextureRegion4= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture2,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/"+PublicData.getname()+"_bad.png"),0,0,7,4);
		PlayTiledTextureRegionArray.add(PlayTiledTextureRegion4);
		TiledTextureRegion PlayTiledTextureRegion5= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture2,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/"+PublicData.getname()+"_good.png"),0,657,7,4);
		PlayTiledTextureRegionArray.add(PlayTiledTextureRegion5);
		TiledTextureRegion PlayTiledTextureRegion6= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture3,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/"+PublicData.getname()+"_great.png"),0,0,6,5);
		PlayTiledTextureRegionArray.add(PlayTiledTextureRegion6);
		TiledTextureRegion PlayTiledTextureRegion7= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture4,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/"+PublicData.getname()+"_perfect.png"),0,0,6,5);
		PlayTiledTextureRegionArray.add(PlayTiledTextureRegion7);
		// The fifth atlas holds the three light strips, at x 0, at x 601 and at x 601, y 721. Any
		// effect strip goes to x 1502.
		TiledTextureRegion PlayTiledTextureRegion9= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture5,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/"+PublicData.getname()+"_drag_light.png"),0,0,2,9);
		PlayTiledTextureRegionArray.add(PlayTiledTextureRegion9);
		TiledTextureRegion PlayTiledTextureRegion10= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture5,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/"+PublicData.getname()+"_press_light.png"),601,0,5,4);
		PlayTiledTextureRegionArray.add(PlayTiledTextureRegion10);
		TiledTextureRegion PlayTiledTextureRegion11= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture5,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/"+PublicData.getname()+"_hits_light.png"),601,721,5,4);
		PlayTiledTextureRegionArray.add(PlayTiledTextureRegion11);
		// Only skins 1, 2, 5 and 6 add a two-frame effect strip, from a fixed file per skin rather
		// than the name prefix. Any other skin value adds nothing here, so tiled index 10 is
		// missing for it.
		if(PublicData.getskin()==1){
			TiledTextureRegion PlayTiledTextureRegion12= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture5,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/luka_effect.png"),1502,0,2,1);
			PlayTiledTextureRegionArray.add(PlayTiledTextureRegion12);
		}else if(PublicData.getskin()==2){
			TiledTextureRegion PlayTiledTextureRegion13= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture5,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/kaito_effect.png"),1502,0,2,1);
			PlayTiledTextureRegionArray.add(PlayTiledTextureRegion13);
		}else if(PublicData.getskin()==5){
			TiledTextureRegion PlayTiledTextureRegion17= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture5,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/gumi_effect.png"),1502,0,2,1);
			PlayTiledTextureRegionArray.add(PlayTiledTextureRegion17);
		}else if(PublicData.getskin()==6){
			TiledTextureRegion PlayTiledTextureRegion18= BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(PlayTiledTexture5,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/ia_effect.png"),1502,0,2,1);
			PlayTiledTextureRegionArray.add(PlayTiledTextureRegion18);
		}
		// The two small atlases hold the static play images. Texture1 uses bilinear filtering and
		// PlayTexture uses nearest.
		final BitmapTextureAtlas Texture1 = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		PlayBitmapArray.add(Texture1);
		final BitmapTextureAtlas PlayTexture = new BitmapTextureAtlas(512, 512, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		PlayBitmapArray.add(PlayTexture);
		TextureRegion PlayTextureRegion8= BitmapTextureAtlasTextureRegionFactory.createFromAsset(Texture1,BBVRcontext, "menubutton.png",0,0);
		PlayTextureRegionArray.add(PlayTextureRegion8);
		TextureRegion PlayTextureRegion1= BitmapTextureAtlasTextureRegionFactory.createFromAsset(Texture1,BBVRcontext, "namebackground.png",0,141);
		PlayTextureRegionArray.add(PlayTextureRegion1);
		TextureRegion PlayTextureRegion2= BitmapTextureAtlasTextureRegionFactory.createFromAsset(Texture1,BBVRcontext, "hp.png",201,212);
		PlayTextureRegionArray.add(PlayTextureRegion2);
		// This test reads PublicData.skin directly, while the tests above use getskin(). Example:
		// skin 3 with lenab 1 reads hp_bg_1.png, and any other skin reads hp_bg_0.png. In both
		// cases the image lands at index 3.
		if(PublicData.skin==3){
			TextureRegion PlayTextureRegion9= BitmapTextureAtlasTextureRegionFactory.createFromAsset(Texture1,BBVRcontext, "hp_bg_"+PublicData.lenab+".png",0,179);
			PlayTextureRegionArray.add(PlayTextureRegion9);
		}else{
			TextureRegion PlayTextureRegion9= BitmapTextureAtlasTextureRegionFactory.createFromAsset(Texture1,BBVRcontext, "hp_bg_0.png",0,179);
			PlayTextureRegionArray.add(PlayTextureRegion9);
		}
		TextureRegion PlayTextureRegion10= BitmapTextureAtlasTextureRegionFactory.createFromAsset(Texture1,BBVRcontext, "progressbackground.png",0,212);
		PlayTextureRegionArray.add(PlayTextureRegion10);
		TextureRegion PlayTextureRegion11= BitmapTextureAtlasTextureRegionFactory.createFromAsset(Texture1,BBVRcontext, "scorebackground.png",0,106);
		PlayTextureRegionArray.add(PlayTextureRegion11);
		// press.png and the images added after it alternate between the two small atlases, as each
		// call's atlas argument shows. Their list order still follows the order of the calls.
		TextureRegion PlayTextureRegion12= BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayTexture,BBVRcontext, "press.png",0,0);
		PlayTextureRegionArray.add(PlayTextureRegion12);
		
		TextureRegion PlayTextureRegion17= BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayTexture,BBVRcontext, "pressbackground.png",181,0);
		PlayTextureRegionArray.add(PlayTextureRegion17);
		// The character icon file is the name prefix plus _icon.png, placed at x 370, y 106 of the
		// 512x256 atlas.
		TextureRegion PlayTextureRegion13= BitmapTextureAtlasTextureRegionFactory.createFromAsset(Texture1,BBVRcontext, PublicData.getname()+"_icon.png",370,106);
		PlayTextureRegionArray.add(PlayTextureRegion13);
		TextureRegion PlayTextureRegion14= BitmapTextureAtlasTextureRegionFactory.createFromAsset(Texture1,BBVRcontext, "hitspoint.png",482,0);
		PlayTextureRegionArray.add(PlayTextureRegion14);
		TextureRegion PlayTextureRegion15= BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayTexture,BBVRcontext, "hitstime.png",0,181);
		PlayTextureRegionArray.add(PlayTextureRegion15);
		TextureRegion PlayTextureRegion18= BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayTexture,BBVRcontext, "hitstimebackground.png",101,181);
		PlayTextureRegionArray.add(PlayTextureRegion18);
		TextureRegion PlayTextureRegion16= BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayTexture,BBVRcontext, "hitsbackground.png",362,151);
		PlayTextureRegionArray.add(PlayTextureRegion16);
		TextureRegion PlayTextureRegion19= BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayTexture,BBVRcontext, "hits.png",362,0);
		PlayTextureRegionArray.add(PlayTextureRegion19);
		TextureRegion PlayTextureRegion20= BitmapTextureAtlasTextureRegionFactory.createFromAsset(Texture1,BBVRcontext, "autoplay.png",227,212);
		PlayTextureRegionArray.add(PlayTextureRegion20);
		// All seven play atlases are passed in one call. The argument order does not match the
		// creation order, but every atlas is also in PlayBitmapArray, which unloadPlayTexture
		// walks.
		engine.getTextureManager().loadTextures(PlayTiledTexture1,Texture1,PlayTiledTexture2,PlayTiledTexture3,PlayTiledTexture4,PlayTexture,PlayTiledTexture5);
		return;
	}
	/**
	 * Builds the over group on one 1024x1024 atlas. The last image's file name is over plus the
	 * name value plus .png, so a name value n reads overn.png.
	 */
	public void loadOverTexture(){
		isloadOver=1;
		final BitmapTextureAtlas OverTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		OverBitmapArray.add(OverTexture);
		TextureRegion OverTextureRegion1= BitmapTextureAtlasTextureRegionFactory.createFromAsset(OverTexture,BBVRcontext, "overbackground.png",0,0);
		OverTextureRegionArray.add(OverTextureRegion1);
		TextureRegion OverTextureRegion2= BitmapTextureAtlasTextureRegionFactory.createFromAsset(OverTexture,BBVRcontext, "overbutton.png",0,456);
		OverTextureRegionArray.add(OverTextureRegion2);
		TextureRegion OverTextureRegion3= BitmapTextureAtlasTextureRegionFactory.createFromAsset(OverTexture,BBVRcontext, "overpoint.png",0,527);
		OverTextureRegionArray.add(OverTextureRegion3);
		TextureRegion OverTextureRegion4= BitmapTextureAtlasTextureRegionFactory.createFromAsset(OverTexture,BBVRcontext, "over"+PublicData.getname()+".png",483,456);
		OverTextureRegionArray.add(OverTextureRegion4);
		engine.getTextureManager().loadTextures(OverTexture);
		return;
	}
	/**
	 * Uses the same htpbg and htpskip files as the how-to-play variants, but on its own 1024x512
	 * atlas with its own flag and lists. The two groups can therefore be loaded and unloaded
	 * separately.
	 */
	public void loadPrivacy(){
		isloadPrivacy=1;
		final BitmapTextureAtlas PrivacyTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		PrivacyBitmapArray.add(PrivacyTexture);
		TextureRegion PrivacyTextureRegion1= BitmapTextureAtlasTextureRegionFactory.createFromAsset(PrivacyTexture,BBVRcontext, "htpbg.png",0,0);
		PrivacyTextureRegionArray.add(PrivacyTextureRegion1);
		// The skip image is placed at x 730, just past the background, because this atlas holds
		// only these two images.
		TextureRegion PrivacyTextureRegion2= BitmapTextureAtlasTextureRegionFactory.createFromAsset(PrivacyTexture,BBVRcontext, "htpskip.png",730,0);
		PrivacyTextureRegionArray.add(PrivacyTextureRegion2);
		engine.getTextureManager().loadTextures(PrivacyTexture);
		return;
	}
	/**
	 * First of three how-to-play variants. All three set the same isloadHTP flag and append to the
	 * same HTP lists, so whichever ran last decides what each index returns. This one gives 0
	 * background, 1 arrow, 2 skip and 3 to 8 htp1 to htp6, plus a finger strip of ten frames.
	 */
	public void loadSelectHTP(){
		isloadHTP=1;
		final BitmapTextureAtlas HTPTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		HTPBitmapArray.add(HTPTexture);
		TextureRegion HTPTextureRegion1= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htpbg.png",0,0);
		HTPTextureRegionArray.add(HTPTextureRegion1);
		TextureRegion HTPTextureRegion2= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htparrow.png",730,0);
		HTPTextureRegionArray.add(HTPTextureRegion2);
		TextureRegion HTPTextureRegion3= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htpskip.png",804,0);
		HTPTextureRegionArray.add(HTPTextureRegion3);
		TextureRegion HTPTextureRegion4= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htp1.png",730,74);
		HTPTextureRegionArray.add(HTPTextureRegion4);
		TextureRegion HTPTextureRegion5= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htp2.png",730,160);
		HTPTextureRegionArray.add(HTPTextureRegion5);
		TextureRegion HTPTextureRegion6= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htp3.png",0,444);
		HTPTextureRegionArray.add(HTPTextureRegion6);
		TextureRegion HTPTextureRegion7= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htp4.png",730,252);
		HTPTextureRegionArray.add(HTPTextureRegion7);
		TextureRegion HTPTextureRegion8= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htp5.png",913,74);
		HTPTextureRegionArray.add(HTPTextureRegion8);
		TextureRegion HTPTextureRegion9= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htp6.png",0,510);
		HTPTextureRegionArray.add(HTPTextureRegion9);
		BitmapTextureAtlas HTPTiledTexture1 = new BitmapTextureAtlas(128, 128, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		HTPBitmapArray.add(HTPTiledTexture1);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(HTPTiledTexture1, new TransparentBitmapTextureAtlasSource(128, 128), 0, 0);
		// finger.png is cut into five columns by two rows here, ten frames in all.
		TiledTextureRegion HTPTiledTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(HTPTiledTexture1,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/finger.png"), 0, 0, 5, 2);
		HTPTiledTextureRegionArray.add(HTPTiledTextureRegion1);
		// Both HTP atlases go to the texture manager and are also in HTPBitmapArray for
		// unloadHTPTexture.
		engine.getTextureManager().loadTextures(HTPTexture,HTPTiledTexture1);
		return;
	}
	/**
	 * Skin variant on a 1024x512 atlas: 0 background, 1 skip, 2 htp7, 3 htp8, 4 arrow. Unlike the
	 * select and play variants, index 1 is skip and the arrow moves to the end, so screens that
	 * read these indices must match the variant they loaded.
	 */
	public void loadskinHTP(){
		isloadHTP=1;
		final BitmapTextureAtlas HTPTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		HTPBitmapArray.add(HTPTexture);
		TextureRegion HTPTextureRegion1= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htpbg.png",0,0);
		HTPTextureRegionArray.add(HTPTextureRegion1);
		TextureRegion HTPTextureRegion2= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htpskip.png",804,0);
		HTPTextureRegionArray.add(HTPTextureRegion2);
		TextureRegion HTPTextureRegion3= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htp7.png",730,74);
		HTPTextureRegionArray.add(HTPTextureRegion3);
		TextureRegion HTPTextureRegion4= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htp8.png",730,189);
		HTPTextureRegionArray.add(HTPTextureRegion4);
		TextureRegion HTPTextureRegion5= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htparrow.png",730,0);
		HTPTextureRegionArray.add(HTPTextureRegion5);
		BitmapTextureAtlas HTPTiledTexture1 = new BitmapTextureAtlas(128, 128, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		HTPBitmapArray.add(HTPTiledTexture1);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(HTPTiledTexture1, new TransparentBitmapTextureAtlasSource(128, 128), 0, 0);
		// Same ten-frame finger strip as the select variant, on its own 128x128 atlas.
		TiledTextureRegion HTPTiledTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(HTPTiledTexture1,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/finger.png"), 0, 0, 5, 2);
		HTPTiledTextureRegionArray.add(HTPTiledTextureRegion1);
		engine.getTextureManager().loadTextures(HTPTexture,HTPTiledTexture1);
		return;
	}
	/**
	 * Play variant: 0 background, 1 arrow, 2 skip, plus one finger strip. It builds two 128x128
	 * tiled atlases, and both are listed in HTPBitmapArray, so unloadHTPTexture releases both.
	 */
	public void loadplayHTP(){
		isloadHTP=1;
		final BitmapTextureAtlas HTPTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		HTPBitmapArray.add(HTPTexture);
		TextureRegion HTPTextureRegion1= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htpbg.png",0,0);
		HTPTextureRegionArray.add(HTPTextureRegion1);
		TextureRegion HTPTextureRegion2= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htparrow.png",730,0);
		HTPTextureRegionArray.add(HTPTextureRegion2);
		TextureRegion HTPTextureRegion3= BitmapTextureAtlasTextureRegionFactory.createFromAsset(HTPTexture,BBVRcontext, "htpskip.png",804,0);
		HTPTextureRegionArray.add(HTPTextureRegion3);
		BitmapTextureAtlas HTPTiledTexture1 = new BitmapTextureAtlas(128, 128, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		HTPBitmapArray.add(HTPTiledTexture1);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(HTPTiledTexture1, new TransparentBitmapTextureAtlasSource(128, 128), 0, 0);

		// The second tiled atlas gets only the transparent full-size source. No region from it is
		// kept in any list.
		BitmapTextureAtlas HTPTiledTexture2 = new BitmapTextureAtlas(128, 128, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		HTPBitmapArray.add(HTPTiledTexture2);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(HTPTiledTexture2, new TransparentBitmapTextureAtlasSource(128, 128), 0, 0);
		// Here finger.png is cut into two columns and one row, so getHTPTiledTextureRegion(0) has
		// two frames after this variant and ten after the other two.
		TiledTextureRegion HTPTiledTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(HTPTiledTexture1,new AssetBitmapTextureAtlasSource(BBVRcontext,"gfx/finger.png"), 0, 0, 2, 1);
		HTPTiledTextureRegionArray.add(HTPTiledTextureRegion1);
		engine.getTextureManager().loadTextures(HTPTexture,HTPTiledTexture1,HTPTiledTexture2);
		return;
	}
	/**
	 * Builds the bonus group on one 512x256 atlas: three bonus images, then the bar at y 172.
	 */
	public void loadBonus(){
		isloadBonus=1;
		final BitmapTextureAtlas BonusTexture = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BonusBitmapArray.add(BonusTexture);
		TextureRegion BonusTextureRegion1= BitmapTextureAtlasTextureRegionFactory.createFromAsset(BonusTexture,BBVRcontext, "bonus0.png",0,0);
		BonusTextureRegionArray.add(BonusTextureRegion1);
		TextureRegion BonusTextureRegion2= BitmapTextureAtlasTextureRegionFactory.createFromAsset(BonusTexture,BBVRcontext, "bonus1.png",143,0);
		BonusTextureRegionArray.add(BonusTextureRegion2);
		TextureRegion BonusTextureRegion3= BitmapTextureAtlasTextureRegionFactory.createFromAsset(BonusTexture,BBVRcontext, "bonus2.png",143,99);
		BonusTextureRegionArray.add(BonusTextureRegion3);
		TextureRegion BonusTextureRegion4= BitmapTextureAtlasTextureRegionFactory.createFromAsset(BonusTexture,BBVRcontext, "bonusbar.png",0,172);
		BonusTextureRegionArray.add(BonusTextureRegion4);
		engine.getTextureManager().loadTextures(BonusTexture);
		return;
	}
	/**
	 * Does nothing while the flag is 0, so repeated calls are harmless. Otherwise it gives each
	 * listed atlas back to the texture manager, then empties both region lists. Until an HTP
	 * variant runs again, any HTP getter throws.
	 */
	public void unloadHTPTexture(){
		if(isloadHTP==1){
			if(HTPBitmapArray.size()>0){
				for (int i = 0; i < HTPBitmapArray.size(); i++) {
					engine.getTextureManager().unloadTexture(HTPBitmapArray.get(i));
				}
				HTPBitmapArray.clear();
			}
			// The region lists are cleared even when the atlas list was already empty.
			HTPTextureRegionArray.clear();
			HTPTiledTextureRegionArray.clear();
			isloadHTP=0;
		}
		return;
	}
	/**
	 * Same pattern as unloadHTPTexture, applied to the privacy atlas and its region list.
	 */
	public void unloadPrivacyTexture(){
		if(isloadPrivacy==1){
			if(PrivacyBitmapArray.size()>0){
				for (int i = 0; i < PrivacyBitmapArray.size(); i++) {
					engine.getTextureManager().unloadTexture(PrivacyBitmapArray.get(i));
				}
				PrivacyBitmapArray.clear();
			}
			PrivacyTextureRegionArray.clear();
			isloadPrivacy=0;
		}
		return;
	}
	/**
	 * Releases both title atlases and the small music icon atlas, since all three were placed in
	 * TitleBitmapArray during loading.
	 */
	public void unloadTitleTexture(){
		if(isloadTitle==1){
			if(TitleBitmapArray.size()>0){
				for (int i = 0; i < TitleBitmapArray.size(); i++) {
					engine.getTextureManager().unloadTexture(TitleBitmapArray.get(i));
				}
				TitleBitmapArray.clear();
			}
			TitleTextureRegionArray.clear();
			TitleTiledTextureRegionArray.clear();
			isloadTitle=0;
		}
		return;
	}
	/**
	 * Also releases the song icon atlases and clears their regions, but only while the select flag
	 * is 1. Icons loaded while the select group was not loaded remain until reloadsoundsicon or a
	 * later call here with the flag set.
	 */
	public void unloadSelectTexture(){
		if(isloadSelect==1){
			if(SelectBitmapArray.size()>0){
				for (int i = 0; i < SelectBitmapArray.size(); i++) {
					engine.getTextureManager().unloadTexture(SelectBitmapArray.get(i));
				}
				SelectBitmapArray.clear();
			}
			if(SoundsiconBitmapArray.size()>0){
				for (int i = 0; i < SoundsiconBitmapArray.size(); i++) {
					engine.getTextureManager().unloadTexture(SoundsiconBitmapArray.get(i));
				}
				SoundsiconBitmapArray.clear();
			}
			soundTextureRegionArray.clear();
			SelectTextureRegionArray.clear();
			SelectTiledTextureRegionArray.clear();
			isloadSelect=0;
		}
		return;
	}
	/**
	 * Releases all seven play atlases and clears both play region lists, so the next
	 * loadPlayTexture rebuilds them with the skin and name in effect at that time.
	 */
	public void unloadPlayTexture(){
		if(isloadPlay==1){
			if(PlayBitmapArray.size()>0){
				for (int i = 0; i < PlayBitmapArray.size(); i++) {
					engine.getTextureManager().unloadTexture(PlayBitmapArray.get(i));
				}
				PlayBitmapArray.clear();
			}
			PlayTextureRegionArray.clear();
			PlayTiledTextureRegionArray.clear();
			isloadPlay=0;
		}
		return;
	}
	/**
	 * Same pattern for the single over atlas.
	 */
	public void unloadOverTexture(){
		if(isloadOver==1){
			if(OverBitmapArray.size()>0){
				for (int i = 0; i < OverBitmapArray.size(); i++) {
					engine.getTextureManager().unloadTexture(OverBitmapArray.get(i));
				}
				OverBitmapArray.clear();
			}
			OverTextureRegionArray.clear();
			isloadOver=0;
		}
		return;
	}
	/**
	 * Same pattern for the single bonus atlas.
	 */
	public void unloadBonusTexture(){
		if(isloadBonus==1){
			if(BonusBitmapArray.size()>0){
				for (int i = 0; i < BonusBitmapArray.size(); i++) {
					engine.getTextureManager().unloadTexture(BonusBitmapArray.get(i));
				}
				BonusBitmapArray.clear();
			}
			BonusTextureRegionArray.clear();
			isloadBonus=0;
		}
		return;
	}
}
