/*
 * Parses chart XML with SAX, collecting one ButtonContact per "postion" element and copying
 * song-wide values (soundname, beat, start, ttb, delay) into PublicData's static fields.
 * startElement opens a record for any of five wrapper tags and reads the line, hit and time
 * attributes of m1 to m4 into it. characters buffers text for the listed tags while a record is
 * open, and endElement parses that buffer into the record or into PublicData. The finished list is
 * read through getButtonContacts once parsing ends.
 */
package com.meldeto.BBVR.game;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler{
	   
	/**
	 * Record being filled; while it is null, text is neither buffered nor parsed, so song-wide
	 * tags only count inside a wrapper element.
	 */
	private ButtonContact buttoncontact;
	private List<ButtonContact> buttoncontacts;
	/**
	 * Set on each start tag and cleared on each end tag, so whitespace between elements is not
	 * buffered.
	 */
	private String preTag;// 用来标记解析的标签
	/**
	 * SAX may deliver one element's text over several characters calls, so it is appended here and
	 * reset to "" by whichever end-tag branch consumes it.
	 */
	private String temp = "";

	@Override
	public void startDocument() throws SAXException {
		// The list exists only once a document starts; getButtonContacts returns null before that.
		buttoncontacts = new ArrayList<ButtonContact>();// 初始化buttoncontacts集合
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (buttoncontact != null) {
			String data = new String(ch, start, length);
			if ("m1".equals(preTag) || "m2".equals(preTag)
					|| "m3".equals(preTag) || "m4".equals(preTag)
					|| "soundname".equals(preTag) || "beat".equals(preTag)
					|| "ttb".equals(preTag) || "start".equals(preTag)
					|| "delay".equals(preTag)) {
				temp += data;
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Only "postion" adds its record to the list on close and "information" drops its record;
		// "line", "time" and "hits" records are never added and stay current until the next
		// wrapper starts.
		if ("postion".equals(localName)
				|| "information".equals(localName)
				|| "line".equals(localName)
			    || "time".equals(localName)
			    || "hits".equals(localName)) {
			buttoncontact = new ButtonContact();
		}else if("m1".equals(localName)) {
			buttoncontact.setline1(Integer.parseInt(attributes.getValue("line")));
			buttoncontact.sethit1(Integer.parseInt(attributes.getValue("hit")));
			buttoncontact.settime1(Float.parseFloat(attributes.getValue("time")));
		}else if("m2".equals(localName)) {
			buttoncontact.setline2(Integer.parseInt(attributes.getValue("line")));
			buttoncontact.sethit2(Integer.parseInt(attributes.getValue("hit")));
			buttoncontact.settime2(Float.parseFloat(attributes.getValue("time")));
		}else if("m3".equals(localName)) {
			buttoncontact.setline3(Integer.parseInt(attributes.getValue("line")));
			buttoncontact.sethit3(Integer.parseInt(attributes.getValue("hit")));
			buttoncontact.settime3(Float.parseFloat(attributes.getValue("time")));
		}else if("m4".equals(localName)) {
			buttoncontact.setline4(Integer.parseInt(attributes.getValue("line")));
			buttoncontact.sethit4(Integer.parseInt(attributes.getValue("hit")));
			buttoncontact.settime4(Float.parseFloat(attributes.getValue("time")));
		}
		preTag = localName;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (buttoncontact != null && "soundname".equals(localName)) {
			PublicData.soundname = temp;
			temp = "";
		}
		
		else if (buttoncontact != null && "beat".equals(localName)) {
			// Element text must be numeric for beat, start, ttb and delay; a parse exception stops
			// the whole document.
			PublicData.beat = Float.parseFloat(temp);
			temp = "";
		}else if (buttoncontact != null && "start".equals(localName)) {
			PublicData.start = Integer.parseInt(temp);
			temp = "";
		}
		else if (buttoncontact != null && "ttb".equals(localName)) {
			PublicData.ttb = Integer.parseInt(temp);
			temp = "";
		}
		else if (buttoncontact != null && "delay".equals(localName)) {
			PublicData.delay = Integer.parseInt(temp);
			temp = "";
		}
		
		else if (buttoncontact != null && "m1".equals(localName)) {
			// The m tags carry their position data as attributes, read in startElement, and this
			// value as element text, read here at the close.
			buttoncontact.setmatter1(Integer.parseInt(temp));
			temp = "";
		}else if (buttoncontact != null && "m2".equals(localName)) {
			buttoncontact.setmatter2(Integer.parseInt(temp));
			temp = "";
		}else if (buttoncontact != null && "m3".equals(localName)) {
			buttoncontact.setmatter3(Integer.parseInt(temp));
			temp = "";
		}else if (buttoncontact != null && "m4".equals(localName)) {
			buttoncontact.setmatter4(Integer.parseInt(temp));
			temp = "";
		}
		
		else if (buttoncontact != null && "postion".equals(localName)) {
			buttoncontacts.add(buttoncontact);// 将解析出来的buttoncontact对象加入集合
			buttoncontact = null;
		}
		
		else if (buttoncontact != null && "information".equals(localName)) {
			buttoncontact = null;
		}
		preTag = null;
	}

	public List<ButtonContact> getButtonContacts() {
		return buttoncontacts;// 返回解析获得的结果集
	}
	
}
