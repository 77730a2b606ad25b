/*
 * Holds four note slots, each with a type, a position, a hit count and a time, read back by index
 * through getmatter, getline, gethit and gettime. The hit and type setters share the onhit flag: a
 * hit setter records whether the slot is a multi-hit one, and the type setter that follows reads
 * that flag to decide whether to add to PublicData.total. Call order therefore matters: sethitN
 * must run before setmatterN for the count to reflect that slot.
 */
package com.meldeto.BBVR.game;

import java.io.Serializable;

public class ButtonContact implements Serializable{
	private int matter1;	//类型
	private int matter2;
	private int matter3;
	private int matter4;
	private int line1;	//位置
	private int line2;
	private int line3;
	private int line4;
	private int hit1;	//击打数
	private int hit2;
	private int hit3;
	private int hit4;
	private float time1;	//时间
	private float time2;	
	private float time3;	
	private float time4;	
	/**
	 * One flag is shared by all four slots, so it is always whatever the most recent sethitN call
	 * left it as.
	 */
	private boolean onhit = false;	//用于防止重复连击
	
	public ButtonContact(){
		
	}
	
	public ButtonContact(int matter1,int matter2,int matter3,int matter4,
			int line1,int line2,int line3,int line4,
			int hit1,int hit2,int hit3,int hit4,
			float time1,float time2,float time3,float time4){
		this.matter1 = matter1;
		this.matter2 = matter2;
		this.matter3 = matter3;
		this.matter4 = matter4;
		this.line1 = line1;
		this.line2 = line2;
		this.line3 = line3;
		this.line4 = line4;
		this.hit1 = hit1;
		this.hit2 = hit2;
		this.hit3 = hit3;
		this.hit4 = hit4;
		this.time1 = time1;
		this.time2 = time2;
		this.time3 = time3;
		this.time4 = time4;
	}

	public void setline4(int line4){
		this.line4 = line4;
	}
	/**
	 * A hit count of 1 or less clears the flag and anything above 1 sets it. For example,
	 * sethit4(3) leaves onhit true, so a following setmatter4 adds nothing to the total.
	 */
	public void sethit4(int hit4){
		if (hit4<=1) {
			onhit = false;	//非连击重置
		}else {
			if (!onhit) {
				onhit = true;	//连击防重
			}
		}
		this.hit4 = hit4;
	}
	/**
	 * A type of 0 or more adds one to PublicData.total only when the last hit setter saw a count
	 * of 1 or less. A negative type is stored but never counted.
	 */
	public void setmatter1(int matter1){
		if (matter1>=0&&!onhit) {
			PublicData.total++;
		}
		this.matter1 = matter1;
	}
	public void setline1(int line1){
		this.line1 = line1;
	}
	public void sethit1(int hit1){
		if (hit1<=1) {
			onhit = false;
		}else {
			if (!onhit) {
				onhit = true;	
			}
		}
		this.hit1 = hit1;
	}
	public void setmatter2(int matter2){
		if (matter2>=0&&!onhit) {
			PublicData.total++;
		}
		this.matter2 = matter2;
	}
	public void setline2(int line2){
		this.line2 = line2;
	}
	public void sethit2(int hit2){
		if (hit2<=1) {
			onhit = false;
		}else {
			if (!onhit) {
				onhit = true;	
			}
		}
		this.hit2 = hit2;
	}
	public void setmatter3(int matter3){
		if (matter3>=0&&!onhit) {
			PublicData.total++;
		}
		this.matter3 = matter3;
	}
	public void setline3(int line3){
		this.line3 = line3;
	}
	public void sethit3(int hit3){
		if (hit3<=1) {
			onhit = false;
		}else {
			if (!onhit) {
				onhit = true;	
			}
		}
		this.hit3 = hit3;
	}
	public void setmatter4(int matter4){
		if (matter4>=0&&!onhit) {
			PublicData.total++;
		}
		this.matter4 = matter4;
	}
	public void settime1(float time1){
		this.time1 = time1;
	}
	public void settime2(float time2){
		this.time2 = time2;
	}
	public void settime3(float time3){
		this.time3 = time3;
	}
	public void settime4(float time4){
		this.time4 = time4;
	}
	
	/**
	 * Indexes 0, 1 and 2 pick slots one to three, and any other value, such as 3, -1 or 7, falls
	 * through to slot four. The other getters use the same mapping.
	 */
	public int getmatter(int number){
		return (number==0)?matter1:(number==1)?matter2:(number==2)?matter3:matter4;
	}
	public int gethit(int number){
		return (number==0)?hit1:(number==1)?hit2:(number==2)?hit3:hit4;
	}
	public int getline(int number){
		return (number==0)?line1:(number==1)?line2:(number==2)?line3:line4;
	}
	public float gettime(int number){
		return (number==0)?time1:(number==1)?time2:(number==2)?time3:time4;
	}
}
