/*
 * Splits a string whose segments each end in "||" into an ordered list and hands the pieces out by
 * index; setText rebuilds the list, while Size and getText read it.
 */
package com.meldeto.BBVR.game;

import java.util.ArrayList;

//文本框设置
public class SetMarqueeText {
	
      private ArrayList<String> newtext = new ArrayList<String>(); 
      
      public SetMarqueeText(){
    	  
      }
      
      public SetMarqueeText(String string){
    	  setText(string);
      }
      
      /**
       * Null keeps the old segments. Each segment, the last included, must end in "||": "a||b||"
       * gives "a" and "b", and "||" gives one empty segment; leftover text without "||" makes
       * indexOf return -1 and substring throw.
       */
      public void setText(String string){
    	  if(string != null){
    		  newtext.clear();
        	  while(string.length() > 0){
        		  
        		  String newstring = string.substring(0, string.indexOf("||"));
        		  newtext.add(newstring);
        		  
        		  // When the marker ends the string, the remainder becomes empty and the loop
        		  // stops.
        		  if(string.indexOf("||") + 2 < string.length()){
        			  string = string.substring(string.indexOf("||") + 2, string.length());
        		  }else{
        			  string = "";
        		  }
        	  }
    	  }
      }
     
      public int Size(){
    	  return newtext.size();
      }
      
      /**
       * number must lie between 0 and Size() - 1, or the list get throws.
       */
      public String getText(int number){
    	  return newtext.get(number);
      }
}
