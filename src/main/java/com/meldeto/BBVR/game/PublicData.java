/*
 * Holds the game's global state as static fields that any class in the package can read and write:
 * request endpoints, judging and scoring values, the chosen character and its experience,
 * per-round counters, and the song catalog kept in nested lists. setskin and setsingger keep the
 * skin index and the name string in step. setnullab and setability turn an experience total into a
 * level, a progress fraction and per-character bonuses. setability reads the current skin, so the
 * skin must be chosen first. reset then builds hp and hpmax from the hpplus that setability left,
 * and redownload empties the catalog and its counters.
 */
package com.meldeto.BBVR.game;

import android.content.Context;

import com.meldeto.BBVR.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PublicData {

	//网络请求地址
    public static String inserturl = "https://www.bbvr-server.example/BeatBeatVocaloidReborn/create.php";
    public static String updateurl = "https://www.bbvr-server.example/BeatBeatVocaloidReborn/update.php";
    public static String checkurl = "https://www.bbvr-server.example/BeatBeatVocaloidReborn/check.php";
    /**
     * One parser instance, public and static, so every caller shares the same object.
     */
    public static JSONParser jsonParser = new JSONParser();

    public static String deviceUuid = "";

    //是否调试
    protected static boolean debug = false;
    //支付
    protected static boolean pay = true;
    //检测锁
    protected static boolean lockcheck = true;
    //按键覆盖
    protected static boolean  buttoncheck = false;
    //MD5检测
    protected static boolean MD5CHECK = true;
    //失败
    protected static boolean FAIL = true;

    //血
    protected static int hpplus = 0;
    /**
     * Evaluated once when the class loads, while hpplus is still 0, so this starts at 200; later
     * hpplus changes reach hp only when setability or reset recompute it.
     */
    protected static int hp = 200 + hpplus;
    /**
     * The initial 400 is twice the initial hp, the same ratio reset restores with hpmax = hp * 2.
     */
    protected static int hpmax = 400;
    protected static int hpmin = 40;
    protected static int perfectblood = 3;
    protected static int greatblood = 2;
    protected static int goodblood = 1;
    protected static int badblood = 20;
    protected static int missblood = 30;

    //加分
    protected static int plus = 0;
    protected static int total = 0;
    protected static int perfectscore = 50;
    protected static int greattscore = 40;
    protected static int goodscore = 30;
    /**
     * redownload puts this back to 3.
     */
    protected static int scorefix = 3;

    //奖励
    protected static int bsv = 0;
    protected static int bsl = 0;
    protected static float    bonusplus = 1f;
    protected static boolean bonuson = false;

    //说明赋值
    protected static float perfectrange = 25;
    /**
     * Computed once from perfectrange at class load: 25 + 20 = 45 here, and goodrange is 45 + 15 =
     * 60; assigning perfectrange later does not move either value.
     */
    protected static float greatrange = perfectrange + 20;
    protected static float goodrange = greatrange + 15;

    //更新请求
    protected static String[] versionurl = {"http://mirror1.example/BBVR/BBVR_ver.json",
    								"http://mirror2.example/BBVR/BBVR_ver.json",
    								"http://mirror3.example/BBVR/BBVR_ver.json",
    								"http://mirror4.example/BBVR/BBVR_ver.json",
    								"http://bbvr-server.example/BBVR/BBVR_ver.json",
    								"http://mirror5.example/BBVR/BBVR_ver.json"};
    /**
     * versionnum, detailnum and hostnumber are counters that redownload sets back to 0.
     */
    protected static int versionnum = 0;
    protected static int detailnum = 0;
    protected static int hostnumber = 0;
    //下载
    protected static float downloadbarfloat = 0;

    //用户
    protected static int skin = 0;
    /**
     * Holds the literal text "null", not a Java null; setsingger maps that text to skin 8 and
     * setskin(8) writes it back.
     */
    protected static String name = "null";
    protected static String ability = "null";
    protected static int per = 0;
    protected static int per2 = 0;
    //经验
    protected static int exp = 0;
    protected static int lv = 0;
    //经验值的百分百
    protected static float expfloat = 1f;
    //属性提升
    protected static int mikuab = 0;
    protected static int lukaab = 0;
    protected static int gumiab = 0;
    protected static int kaitoab = 0;
    protected static int iaab = 0;
    protected static int lenab = 0;
    /**
     * rinab, tetoab and nullab are float multipliers whose neutral value is 1, while the int bonus
     * fields above start at 0.
     */
    protected static float rinab = 1f;
    protected static float tetoab = 1;
    protected static float nullab = 1;
    //点数
    protected static int point = 0;
    //点数累计
    protected static int pl = 0;
    //badgood次数
    protected static int badp = 0;
    protected static int goodp = 0;
    //新评估体系0为SS1为S2为A3为B4为C5为D6为E
    protected static int evaluate = 0;
    //新评估文字
    protected static String level = "SS";


    //google数据
    protected static ArrayList<HashMap<String,String>> googleid = new ArrayList<HashMap<String,String>>();
    //新曲音源锁
    protected static ArrayList<Boolean> newsoundcode = new ArrayList<Boolean>();
    //原始音频信息
    protected static float beat = 0;
    protected static int matter = 0;
    protected static int ttb = 0;
    protected static int start = 0;
    protected static int delay = 0;
    protected static float percent = 0;
    protected static boolean random = true;
    protected static boolean autoplay = false;
    protected static boolean preview = true;

    //歌名读取
    protected static String soundname = "";
    //个性信息
    public static String information = "||";
    //id
    public static int musicID = 0;
    //模式
    public static String mode = "normal";

    //版本
    protected static int version = 0;
    //detail的md5
    protected static String detailmd5 = "";

    //其他
    //连击
    protected static int combo = 0;
    //评价
    protected static int perfect = 0;
    protected static int great = 0;
    protected static int good = 0;
    protected static int bad = 0;
    protected static int miss = 0;
    //分数
    protected static int score = 0;
    //最大连击
    protected static int maxcombo = 0;
    //结束
    protected static boolean gameover = false;
    //Show
    protected static boolean showsp = true;
    //季节
    public static int season = 0;
    //季节获取
    protected static int game = 0;
    protected static int gamepage = 0;
    /**
     * Starts at 1, and redownload restores 1 rather than 0.
     */
    protected static int downloadseason = 1;
    //游戏季节名
    protected static ArrayList<String> gamedetail = new ArrayList<String>();
    //host
    protected static ArrayList<String> host = new ArrayList<String>();
    //mv地址
    protected static ArrayList<String> mvhost = new ArrayList<String>();
    //游戏名
    protected static ArrayList<String> BBVRseason = new ArrayList<String>();
    //曲名
    public static ArrayList<ArrayList<String>> musicname = new ArrayList<ArrayList<String>>();
    //其他
    protected static ArrayList<ArrayList<String>> url = new ArrayList<ArrayList<String>>();
    //file名
    protected static ArrayList<ArrayList<String>> folder = new ArrayList<ArrayList<String>>();
    //难度
    protected static ArrayList<ArrayList<Integer>> easy = new ArrayList<ArrayList<Integer>>();
    protected static ArrayList<ArrayList<Integer>> normal = new ArrayList<ArrayList<Integer>>();
    protected static ArrayList<ArrayList<Integer>> hard = new ArrayList<ArrayList<Integer>>();
    //MV
    protected static ArrayList<ArrayList<String>> mv_md5 = new ArrayList<ArrayList<String>>();
    //歌手
    protected static ArrayList<ArrayList<String>> singer = new ArrayList<ArrayList<String>>();

    //MD5
    protected static ArrayList<ArrayList<String>> easy_xml_md5 = new ArrayList<ArrayList<String>>();
    protected static ArrayList<ArrayList<String>> normal_xml_md5 = new ArrayList<ArrayList<String>>();
    protected static ArrayList<ArrayList<String>> hard_xml_md5 = new ArrayList<ArrayList<String>>();
    protected static ArrayList<ArrayList<String>> data_md5 = new ArrayList<ArrayList<String>>();
    //时间
    protected static ArrayList<ArrayList<String>> timetext = new ArrayList<ArrayList<String>>();
    //大小
    protected static ArrayList<ArrayList<String>> size = new ArrayList<ArrayList<String>>();
    //背景
    protected static ArrayList<ArrayList<float[]>> location = new ArrayList<ArrayList<float[]>>();
    //音乐信息
    protected static ArrayList<ArrayList<String>> musicinformation = new ArrayList<ArrayList<String>>();

    //获取行数
    protected static ArrayList<Integer> linenum = new ArrayList<Integer>();
    //等待时间
    protected static ArrayList<int[]> mvwait = new ArrayList<int[]>();
    
    /**
     * The only per-instance field; every other field here is static.
     */
    protected boolean randommode = false;
	

    /**
     * Indexes 0 to 8 each select a name; any other index is still stored in skin but leaves name
     * unchanged, so the two can disagree.
     */
    protected static void setskin(int skin){
    	  PublicData.skin = skin;
    	  if(skin == 0){
    		  name = "miku";
          }else if(skin == 1){
          	name = "luka";
          }else if(skin == 2){
          	name = "kaito";
          }else if(skin == 3){
          	name = "len";
          }else if(skin == 4){
          	name = "rin";
          }else if(skin == 5){
          	  name = "gumi";
          }else if(skin == 6){
          	name = "ia";
          }else if(skin == 7){
          	name = "teto";
          }else if(skin == 8){
          	name = "null";
          }
    }

    /**
     * Inverse of setskin. The name is stored before it is compared, and a null argument makes
     * name.equals throw; an unknown name leaves skin unchanged.
     */
    protected static void setsingger(String name){
    	PublicData.name = name;
    	if(name.equals("miku")){
    		skin = 0;
        }else if(name.equals("luka")){
        	skin = 1;
        }else if(name.equals("kaito")){
        	skin = 2;
        }else if(name.equals("len")){
        	skin = 3;
        }else if(name.equals("rin")){
        	skin = 4;
        }else if(name.equals("gumi")){
    		skin = 5;
        }else if(name.equals("ia")){
        	skin = 6;
        }else if(name.equals("teto")){
        	skin = 7;
        }else if(name.equals("null")){
        	skin = 8;
        }
    }

    /**
     * Works out level progress and the multiplier from exp the same way setability does, but
     * writes neither lv nor exp, only expfloat and nullab.
     */
    protected static void setnullab(int exp){
      if(exp > 0){
      	int plusr = 0;
      	int lverup = 50;
      	//计算lv
      	for(int i = 0;i < 50;i ++){
      		// Each level costs 50 more than the one before (50, 100, 150...), so level n needs
      		// 50·n(n+1)/2 in total; 300 exp climbs three levels (50 + 100 + 150) and leaves 0
      		// toward the next 200 step. At most 50 passes cap the count at 50.
      		if(exp >= lverup){
      			exp = exp - lverup;
      			plusr++;
      			lverup = lverup + 50;
      		}
      	}

      	//计算lv的百分比
        // Progress into the current level, e.g. exp 120 gives level 1 with 70 of 100 left, so 0.7.
        float true_expfloat = (exp + 0f) / (lverup + 0f);
      	
      	// Once exp falls below lverup it stays below, so the ratio is under 1 unless all 50 levels
      	// were taken; then lverup is 2550 and the remainder can exceed it, which this clamp
      	// covers.
      	if(true_expfloat <= 1){
      		expfloat = true_expfloat;
      	}else{
      		expfloat = 1f;
      	}

      	// plusr / 10 is integer division, so the bonus rises by 0.1 only per ten whole levels:
      	// plusr 23 gives 2, then 2 / 10f = 0.2, so nullab is 1.2.
      	nullab = 1 + plusr / 10 / 10f;
      }else{
      	// Zero or negative exp resets both the multiplier and the progress.
      	nullab = 1;
      	expfloat = 0;
      }
    }

	/**
	 * Stores exp, derives lv and expfloat with the same 50-step ladder as setnullab, then applies
	 * the bonus of the current skin; context is needed only to load the ability text from
	 * resources.
	 */
	protected static void setability(int exp,Context context){
		PublicData.exp = exp;
	    if(exp > 0){
	    	//先设置为0级
	    	lv = 0;
	    	//默认升级条件为50
	    	int lverup = 50;
	    	//减去1~n等级的总升级条件
	    	for(int i = 0;i < 50;i ++){
	    		if(exp >= lverup){
	    			exp = exp - lverup;
	    			lv++;
	    			lverup = lverup + 50;
	    		}
	    	}
	    	//最后得出0~(lverup - 1)等级的升级条件
	    	//再计算lv的百分比
	    	float true_expfloat = (exp + 0f) / (lverup + 0f);
	    	
	    	if(true_expfloat <= 1){
	    		expfloat = true_expfloat;
	    	}else{
	    		expfloat = 1f;
	    	}
	    }else{
	    	lv = 0;
	    	expfloat = 0;
	    }
		
	    // These four are cleared before the skin branch, so a previous character's values for them
	    // do not carry over; lukaab, kaitoab, gumiab, iaab, lenab, tetoab and nullab change only
	    // in their own skin's branch.
	    hpplus = 0;
		plus = 0;
		rinab = 1;
		//加经验的数字
		mikuab = 0;
		//角色的属性
		if(skin == 0){
			ability = context.getResources().getString(R.string.miku);
	  		// per is the bonus at the current tier (lv / 10) and per2 the bonus one tier up; lv 25
	  		// is tier 2, so here per is 2 and per2 is 3.
	  		per = lv / 10;
	  		per2 = (lv / 10) + 1;
	  		mikuab = lv / 10;
	  	}else if(skin == 1){
	  		ability = context.getResources().getString(R.string.luka);
	  		// Same tier rule in steps of 5: lv 25 gives per 10 and per2 15.
	  		per = (lv / 10) * 5;
	  		per2 = ((lv / 10) * 5) + 5;
	  		lukaab = (lv / 10) * 5;
	  	}else if(skin == 2){
	  		ability = context.getResources().getString(R.string.kaito);
	  		per = (lv / 10) * 5;
	  		per2 = ((lv / 10) * 5) + 5;
	  		kaitoab = (lv / 10) * 5;
	  	}else if(skin == 3){
	  		ability = context.getResources().getString(R.string.len);
	  		per = (lv / 10) * 20;
	  		per2 = ((lv / 10) * 20) + 20;
	  		lenab = (lv / 10);
	  		// Each tier adds 40 hp and 1 plus; lv 25 gives tier 2, so hpplus 80, plus 2, and hp
	  		// 280 at the end.
	  		if(lenab > 0){
	  			for(int i = 0;i < lenab;i ++){
	  				hpplus += 40;
	  				plus = plus + 1;
	  			}
	  		}
	  	}else if(skin == 4){
	  		ability = context.getResources().getString(R.string.rin);
	  		per = (lv / 10) * 10;
	  		per2 = ((lv / 10) * 10) + 10;
	  		// Lowers the multiplier by 0.1 per tier: lv 30 gives 1 - 3/10 = 0.7.
	  		rinab = 1 - (lv / 10) / 10f;
	  	}else if(skin == 5){
	  		ability = context.getResources().getString(R.string.gumi);
	  	    per = (lv / 10) * 5;
	  		per2 = ((lv / 10) * 5) + 5;
	  		gumiab = (lv / 10) * 5;
	  	}else if(skin == 6){
	  		ability = context.getResources().getString(R.string.ia);
	  		per = (lv / 10) * 5;
	  		per2 = ((lv / 10) * 5) + 5;
	  		iaab = (lv / 10) * 5;
	  	}else if(skin == 7){
	  		ability = context.getResources().getString(R.string.teto);
	  		per = (lv / 10) * 10;
	  		per2 = ((lv / 10) * 10) + 10;
	  		// Raises the multiplier by 0.1 per tier: lv 30 gives 1.3.
	  		tetoab = 1 + (lv / 10) / 10f;
	  	}else if(skin == 8){
	  		ability = context.getResources().getString(R.string.vocaloids);
	  		per = (lv / 10) * 10;
	  		per2 = ((lv / 10) * 10) + 10;
	  		// Same formula as setnullab, here driven by the lv just computed.
	  		nullab = 1 + (lv / 10) / 10f;
	  	}
		
		// Recomputed last, so it reflects the hpplus this call just set.
		hp = 200 + hpplus;
	}
	
	protected static int getskin(){
    	  return skin;
    }

    protected static String getname(){
    	  return name;
    }

    protected static String getability(){
    	  return ability;
    }
    
    /**
     * An evaluate outside 0 to 6 matches no branch and returns whatever level already held.
     */
    protected static String getlevel(){
    	if(evaluate == 0){
    		level = "SS";
    	}else if(evaluate == 1){
    		level = "S";
    	}else if(evaluate == 2){
    		level = "A";
    	}else if(evaluate == 3){
    		level = "B";
    	}else if(evaluate == 4){
    		level = "C";
    	}else if(evaluate == 5){
    		level = "D";
    	}else if(evaluate == 6){
    		level = "E";
    	}
    	return level;
    }
	
	/**
	 * Clears the per-round counters and judgement state; hpplus, skin and the catalog are left
	 * alone, so setability should already have run for the chosen character.
	 */
	protected static void reset(){
		//结束
		gameover = false;
		bonuson = false;
		showsp = true;
		//点数
		point = 0;
		pl = 0;
		badp = 0;
		goodp = 0;
		//评估
		evaluate = 0;
		//归零
    	downloadbarfloat = 0;
    	//原始信息重置
    	delay = 0;
    	beat = 0;
    	matter = 0;
    	ttb = 0;
    	start = 0;
    	//游戏名读取
    	soundname = "";
    	//新评估
    	level = "SS";
		//连击
		combo = 0;
		//评价
		perfect = 0;
		great = 0;
		good = 0;
		bad = 0;
		miss = 0;
		//分数
		score = 0;
		//最大连击
		maxcombo = 0;

		//分数计算
		total = 0;
		//恢复默认
		bsv = 0;
		bsl = 0;
		//奖励
		bonusplus = 1f;
		
		//行数重置
		linenum.clear();
		
		//hp重置
		hp = 200 + hpplus;
		// Derived from the hpplus that setability left: hpplus 80 gives hp 280 and hpmax 560.
		hpmax = hp * 2;
	}
	
	/**
	 * Sets the catalog, its counters and the version data back to their starting values, and
	 * restores scorefix to 3, information to "||" and mode to "normal".
	 */
	protected static void redownload(){
    	     scorefix = 3;
    	     //难度列表重置
    	     information = "||";
    	     //重置
			 season = 0;
    	     game = 0;
    	     gamepage = 0;
    		 downloadseason = 1;
    		 versionnum = 0;
    		 detailnum = 0;
    	     hostnumber = 0;
    	     gamedetail.clear();
    	     host.clear();
    	     mvhost.clear();
	    	 mvwait.clear();
	    	 mode = "normal";
	    	 BBVRseason.clear();
	    	 // Inner lists are emptied in place before the outer lists are dropped, so any other
	    	 // reference still holding an inner list also sees it empty.
	    	 for(int i = 0;i < musicname.size();i ++){
	    		 musicname.get(i).clear();
	    	 }
	    	 for(int i = 0;i < timetext.size();i ++){
	    		 timetext.get(i).clear();
	    	 }
	    	 for(int i = 0;i < size.size();i ++){
	    		 size.get(i).clear();
	    	 }
	    	 for(int i = 0;i < mv_md5.size();i ++){
	    		 mv_md5.get(i).clear();
	    	 }
	    	 for(int i = 0;i < singer.size();i ++){
	    		 singer.get(i).clear();
	    	 }
	    	 for(int i = 0;i < musicinformation.size();i ++){
                 musicinformation.get(i).clear();
	    	 }
	    	 for(int i = 0;i < easy_xml_md5.size();i ++){
	    		 easy_xml_md5.get(i).clear();
	    	 }
	    	 for(int i = 0;i < normal_xml_md5.size();i ++){
	    		 normal_xml_md5.get(i).clear();
	    	 }
	    	 for(int i = 0;i < hard_xml_md5.size();i ++){
	    		 hard_xml_md5.get(i).clear();
	    	 }
	    	 for(int i = 0;i < googleid.size();i ++){
	    		 googleid.get(i).clear();
	    	 }
	    	 for(int i = 0;i < location.size();i ++){
	    		 location.get(i).clear();
	    	 }
	    	 for(int i = 0;i < url.size();i ++){
	    		 url.get(i).clear();
	    	 }
	    	 for(int i = 0;i < folder.size();i ++){
	    		 folder.get(i).clear();
	    	 }
	    	 // Outer lists go last; easy, normal, hard and data_md5 are cleared only at this
	    	 // level.
	    	 location.clear();
	    	 googleid.clear();
	    	 musicname.clear();
	    	 timetext.clear();
	    	 size.clear();
	    	 url.clear();
	    	 folder.clear();
	    	 easy.clear();
	    	 normal.clear();
	    	 hard.clear();
	    	 mv_md5.clear();
	    	 singer.clear();
	    	 musicinformation.clear();
	    	 easy_xml_md5.clear();
	    	 normal_xml_md5.clear();
	    	 hard_xml_md5.clear();
	    	 data_md5.clear();
	    	 version = 0;
	    	 detailmd5 = "";
	    	 musicID = 0;
	}
	
}
