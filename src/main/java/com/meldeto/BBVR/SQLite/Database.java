/*
 * Plain mutable record whose public fields mirror the columns the helper creates: season scores
 * and completion flags, season activation, special-mode values and data ids, plus exp, sp,
 * sp_data, sp_num and skin. Each constructor fills one group of fields and leaves the others at
 * their defaults, and clear() restores every field so an instance can be reused.
 */
package com.meldeto.BBVR.SQLite;

public class Database {
	public int _id = 0;
	public String season = "";
	public String name = "";
	public int exp = 0;
	public int activate = 0;
	public int easyscore = 0;
	public int normalscore = 0;
	public int hardscore = 0;
	public int easycomplete = 0;
	public int normalcomplete = 0;
	public int hardcomplete = 0;

	// for special information
	public String sp_mode = "";
	public int sp = 0;
	public int sp0 = 0;
	public int sp1 = 0;
	public int sp2 = 0;
	public int sp3 = 0;
	public int sp4 = 0;
	public int sp5 = 0;
	public int sp6 = 0;

	// for data id
	public String dataID = "";
	public String sp_data = "";

	public int sp_num = 0;
	public String skin = "";
	
	public Database(){}

	public Database(String dataID){
		this.dataID = dataID;
	}

	public Database(String season, int activate){
		//season, activate
		this.season = season;
		this.activate = activate;
	}

	/**
	 * complete picks which single flag becomes 1. For example, complete=2 sets normalcomplete=1,
	 * while any value outside 1..3 sets none.
	 */
	public Database(String season, int id, int complete){
		//season, _id, complete (1: easy, 2: normal, 3: hard)
		this.season = season;
		this._id = id;
		if(complete == 1)		this.easycomplete = 1;
		else if(complete == 2)	this.normalcomplete = 1;
		else if(complete == 3)	this.hardcomplete = 1;
	}

	/**
	 * Arguments map in order to the season-table columns name, easyscore, normalscore, hardscore,
	 * easycomplete, normalcomplete and hardcomplete.
	 */
	public Database(String name, int easyscore, int normalscore, int hardscore,int easycomplete,int normalcomplete,int hardcomplete){
		//name, easy, normal, hard, easy, normal, hard
		this.name = name;
		this.easyscore = easyscore;
		this.normalscore = normalscore;
		this.hardscore = hardscore;
		this.easycomplete = easycomplete;
		this.normalcomplete = normalcomplete;
		this.hardcomplete = hardcomplete;
	}

	/**
	 * The fields match a special1 or special2 row: mode, then sp0 through sp6.
	 */
	public Database(String sp_mode,int sp0,int sp1,int sp2,int sp3,int sp4,int sp5,int sp6){
		this.sp_mode = sp_mode;
		this.sp0 = sp0;
		this.sp1 = sp1;
		this.sp2 = sp2;
		this.sp3 = sp3;
		this.sp4 = sp4;
		this.sp5 = sp5;
		this.sp6 = sp6;
	}

	/**
	 * exp is unboxed on assignment, so passing a null Integer throws NullPointerException.
	 */
	public Database(String name, Integer exp){
		this.name = name;
		this.exp = exp;
	}


	/**
	 * Includes _id, so a cleared record carries 0 as its id.
	 */
	public void clear(){
		this._id = 0;
		this.season = "";
		this.name = "";
		this.exp = 0;
		this.activate = 0;
		this.easyscore = 0;
		this.normalscore = 0;
		this.hardscore = 0;
		this.easycomplete = 0;
		this.normalcomplete = 0;
		this.hardcomplete = 0;
		this.sp_mode = "";
		this.sp = 0;
		this.sp0 = 0;
		this.sp1 = 0;
		this.sp2 = 0;
		this.sp3 = 0;
		this.sp4 = 0;
		this.sp5 = 0;
		this.sp6 = 0;
		this.dataID ="";
		this.sp_data ="";
		this.sp_num = 0;
		this.skin="";
	}

}
