/*
 * Fetches a remote version manifest, brings the local lists of data hosts and video hosts into
 * line with it, makes sure a detail JSON file is present with the expected MD5, and then downloads
 * the assets that file lists for season 0 one file at a time, checking each file's MD5.
 * getVersionMap fills PublicData and posts code 99, and the handler answers by running checkdata.
 * checkdata either downloads the detail file with down_detail or reads the copy on disk through
 * getMap, and then downloaddata and down_file call each other, each verified file moving
 * downloadnum forward and starting a new thread for the next file. Results travel as integer codes
 * through sendMessage to the handler, which shows errors, retries with the next host (1), the next
 * detail URL (11) or the next version URL (10), or calls reset. The download cursor (downloadnum,
 * PublicData.hostnumber), the CDstop flag and the static lists in PublicData and BBVRgame are
 * shared by the background threads and the handler.
 */
package com.meldeto.BBVR.game;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.StrictMode;

import com.meldeto.BBVR.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the download cursor and the stop flag in its instance, while host lists, manifest data and
 * the UI widgets it updates live in static fields of PublicData and BBVRgame.
 */
public class CheckAndDownload {
	protected long downLoadFileSize = 0;
	private InputStream is;	
	/**
	 * Index of the next asset in the season-0 lists PublicData.url, folder and data_md5; it only
	 * moves forward after a file is skipped or verified, and reset() and the update branch of
	 * checkdata set it back to 0.
	 */
	private int downloadnum=0;
	/**
	 * Hashes are uppercased before every comparison, so the expected MD5 values from the manifest
	 * have to be uppercase hex to match.
	 */
	private MD5Util md5util = new MD5Util();
	/**
	 * Setting this to true makes downloaddata stop chaining, makes down_file break out of its read
	 * loop, and keeps both from sending the failure codes that would start retries.
	 */
	public void setstop(boolean stop){
		CDstop=stop;
	}
	private boolean CDstop=false;
	public InputStream check_is() {
		return is;
	}
	public boolean getstop(){
		return CDstop;
	}
	/**
	 * Reports whether a stream is currently held; clear() closes the stream and sets it back to
	 * null.
	 */
	public boolean getInputStream() {
		return is != null;
	}
	
    /**
     * Background threads call this to hand results to the handler, so the code's action runs on
     * the thread that owns the handler's looper and not on the caller's thread.
     */
    protected void sendMessage(int i) {
        Message msg = new Message();
        msg.what = i;
        handler.sendMessage(msg);
    }
    
    /**
     * Runs the system ping once with a 5-second deadline and returns the round trip in whole
     * milliseconds, 9999 when ping exits with a nonzero status, 100 when no time can be parsed,
     * and -1 when the process cannot be run or is interrupted.
     */
    public int Ping(String str) {
        int res = 0;
        try {
            Process p = Runtime.getRuntime().exec(new String[] {"ping", "-c", "1", "-w", "5", str});
            // The process is waited on before its output is read, so all of the text is parsed
            // only after ping has finished.
            int status = p.waitFor();
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            String timeStr = "";
            while ((line = in.readLine()) != null){
                buffer.append(line);
            }

            // readLine drops line breaks and the lines are appended with no separator, so this
            // split yields a single string and the search for "time=" covers the whole output.
            String[] strs = buffer.toString().split("\n");
            for (String string : strs) {
                if (string.contains("time=")) {
                    // Keeps everything after the first "time=", for example "23.4 ms" followed by
                    // the summary text that came after it.
                    timeStr = string.substring(string.indexOf("time=") + 5);
                }
            }

            String[] strs2 = timeStr.split("\n");
            for (String string : strs2) {
                if (string.contains("ms")) {
                    // Cuts at the first "ms" and also drops the character before it, which is the
                    // space in "23.4 ms", leaving "23.4".
                    timeStr = string.substring(0, string.indexOf("ms") - 1);
                }
            }
            try {
                if (status == 0) {
                    // Removes every character other than digits and dots, and the float is then
                    // truncated by the int cast, so 23.4 becomes 23.
                    String ms = timeStr.replaceAll("[^\\d.]+", "").replaceAll("\r", "").replaceAll("\n", "").trim();
                    res = (int) Float.valueOf(ms).floatValue();
                }
                else{
                	res=9999;
                }

            } catch (Exception e) {
                // Reached for example when no "time=" was found, because Float.valueOf then gets
                // an empty string and throws NumberFormatException.
                res=100;
            }
        } catch (IOException e) {
            e.printStackTrace();
            res=-1;
        } catch (InterruptedException e) {
            e.printStackTrace();
            res=-1;
        }


        return res;
    }
    
	/**
	 * Returns at once, and the host lists are reordered later on the AsyncTask's worker thread
	 * while the caller carries on.
	 */
	public void pingurl(){
        NetPing netPinger = new NetPing();
        netPinger.execute();
	}
	
    /**
     * Pings every data host and then every video host, orders each list by ping time with ties
     * keeping their old order, and writes the result back both to the in-memory list and to the
     * preferences keys host0.. and mvhost0...
     */
    private class NetPing extends AsyncTask <String,String,String>{
        protected String doInBackground(String... url) {
            int ms=0;
            int i=0;
            ArrayList<Integer> pinglist=new ArrayList<Integer>();
            ArrayList<String> urllist=new ArrayList<String>();
            ArrayList<Integer> pinglist2=new ArrayList<Integer>();
	   		 SharedPreferences.Editor mapsinformationEdit=BBVRgame.mapsinformation.edit();
	    	for(int h=0;h<BBVRgame.host.size();h++){
	    		// Strips the scheme and the "/BBVR/" suffix so that only a bare host name is
	    		// passed to ping.
	    		String s=BBVRgame.host.get(h).replace("http://", "").replace("/BBVR/", "");
	            ms=Ping(s);
	            pinglist.add(ms);
	    	}
	    	// order the hosts by ping time, fastest first
	    	urllist.add(BBVRgame.host.get(0));
	    	// Insertion sort: each host goes in front of the first entry with a strictly greater
	    	// ping, or at the end if there is none. Pings [40, 9999, 12] give [40], then [40,
	    	// 9999], then [12, 40, 9999]. A -1 failure sorts ahead of every real time. The list
	    	// must not be empty, because get(0) would throw.
	    	pinglist2.add(pinglist.get(0));
	    	for(int z=1;z<BBVRgame.host.size();z++){
	    		int k=0;
	    		int ping=pinglist.get(z);
	    		String string=BBVRgame.host.get(z);
	    		while(k<pinglist2.size()){
	    			if(ping<pinglist2.get(k)){
	    				urllist.add(k,string);
	    				pinglist2.add(k,ping);
	    				break;
	    			}
	    			if(k==pinglist2.size()-1){
	    				urllist.add(pinglist2.size(),string);
	    				pinglist2.add(ping);
	    				break;
	    			}
	    				k++;
	    		}
	    	}
    		// urllist has the same size as the host list, so set() replaces each slot with no
    		// resizing, and every key is committed as it is written.
    		for(int h=0;h<urllist.size();h++){
    			BBVRgame.host.set(h,urllist.get(h));
	    		mapsinformationEdit.putString("host"+String.valueOf(h), urllist.get(h));
	    		mapsinformationEdit.commit();
    			System.out.println("host："+BBVRgame.host.get(h));
    		}
	    	pinglist.clear();
	    	urllist.clear();
	    	pinglist2.clear();
	    	// The same ping, sort and save are repeated for the video host list under the "mvhost"
	    	// keys.
	    	for(int h=0;h<BBVRgame.mvhost.size();h++){
	    		String s=BBVRgame.mvhost.get(h).replace("http://", "").replace("/BBVR/", "");
	            ms=Ping(s);
	            pinglist.add(ms);
	    	}
	    	urllist.add(BBVRgame.mvhost.get(0));
	    	pinglist2.add(pinglist.get(0));
	    	for(int z=1;z<BBVRgame.mvhost.size();z++){
	    		int k=0;
	    		int ping=pinglist.get(z);
	    		String string=BBVRgame.mvhost.get(z);
	    		while(k<pinglist2.size()){
	    			if(ping<pinglist2.get(k)){
	    				urllist.add(k,string);
	    				pinglist2.add(k,ping);
	    				break;
	    			}
	    			if(k==pinglist2.size()-1){
	    				urllist.add(pinglist2.size(),string);
	    				pinglist2.add(ping);
	    				break;
	    			}
	    				k++;
	    		}
	    	}
    		for(i=0;i<urllist.size();i++){
    			BBVRgame.mvhost.set(i, urllist.get(i));
	    		mapsinformationEdit.putString("mvhost"+String.valueOf(i), urllist.get(i));
	    		mapsinformationEdit.commit();
    			System.out.println("mvhost："+BBVRgame.mvhost.get(i));
    		}
	    	pinglist.clear();
	    	urllist.clear();
	    	pinglist2.clear();
            return "";
        }
      
    }
    
	/**
	 * Chooses one of three paths. If the remote version is newer and the device is online, it
	 * syncs the hosts, saves the new version and MD5, and downloads a fresh detail file.
	 * Otherwise, if nothing is cached (version 0), it sends code 4 or 2. Otherwise it syncs the
	 * hosts and checks the detail file on disk. Nothing happens while BBVRgame.checkstop is set.
	 */
	private void checkdata(){
    	if(!BBVRgame.checkstop&&PublicData.version>BBVRgame.version&&BBVRgame.checkNetWorkStatus()){
    		SharedPreferences.Editor mapsinformationEdit=BBVRgame.mapsinformation.edit();
    		// A server host list that is empty leaves the local hosts as they are.
    		if(PublicData.host.size()>0){
    			downloadnum=0;
    			for(int i=0;i<PublicData.host.size();i++){
	    			// Slots that already exist are overwritten and extra ones are appended, so the
	    			// local list ends up holding the server list in the same order.
	    			if(i<BBVRgame.host.size()){
	    				BBVRgame.host.set(i,PublicData.host.get(i));
	    				
	    			}else{
	    				BBVRgame.host.add(PublicData.host.get(i));
	    				
	    			}
	    			mapsinformationEdit.putString("host"+String.valueOf(i), PublicData.host.get(i));
	    		}
	    		// Extra local hosts are removed from both preferences and memory; with 3 local
	    		// hosts and 2 from the server, key host2 is removed and the list is trimmed to 2.
	    		if(BBVRgame.host.size()>PublicData.host.size()){
	    			for(int z=PublicData.host.size();z<BBVRgame.host.size();z++){
			    		mapsinformationEdit.remove("host"+String.valueOf(z));
		    		}
	    			BBVRgame.host.subList(PublicData.host.size(), BBVRgame.host.size()).clear();
	    		}
    		}
    		if(PublicData.mvhost.size()>0){
    			for(int i=0;i<PublicData.mvhost.size();i++){
	    			if(i<BBVRgame.mvhost.size()){
	    				BBVRgame.mvhost.set(i,PublicData.mvhost.get(i));
	    			}else{
	    				BBVRgame.mvhost.add(PublicData.mvhost.get(i));
	    			}
	    			mapsinformationEdit.putString("mvhost"+String.valueOf(i), PublicData.mvhost.get(i));
	    		}
	    		if(BBVRgame.mvhost.size()>PublicData.mvhost.size()){
	    			for(int z=PublicData.mvhost.size();z<BBVRgame.mvhost.size();z++){
			    		mapsinformationEdit.remove("mvhost"+String.valueOf(z));
		    		}
	    			BBVRgame.mvhost.subList(PublicData.mvhost.size(), BBVRgame.mvhost.size()).clear();
	    		}
    		}
    		// The ping sort runs asynchronously on the lists that were just synced, so it can
    		// reorder them while the detail download below is running.
    		pingurl();
    		// The new version and MD5 are stored before the detail file has been downloaded, and
    		// down_detail checks the file against this stored MD5.
    		BBVRgame.version=PublicData.version;
    		BBVRgame.detailmd5=PublicData.detailmd5;
    		mapsinformationEdit.putInt("version", BBVRgame.version);
    		mapsinformationEdit.putString("detailmd5", BBVRgame.detailmd5);
    		mapsinformationEdit.commit();
        	clear();
			new Thread() {
				public void run() {
					try {
						// PublicData.detailnum selects which detail URL is tried; handler code 11
						// moves it forward after a failure.
						down_detail(PublicData.gamedetail.get(PublicData.detailnum),BBVRgame.gameactivity.getExternalFilesDir(null).getPath(),"BBVR_data.json");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
    	}else if(!BBVRgame.checkstop&&BBVRgame.version==0){
    		if(BBVRgame.checkNetWorkStatus()){
    			sendMessage(4);
            }else{//没有网络
            	System.out.println("version=0没网络");
            	sendMessage(2);
            }
    	}else if(!BBVRgame.checkstop){
    		SharedPreferences.Editor mapsinformationEdit=BBVRgame.mapsinformation.edit();
    		if(PublicData.host.size()>0){
    			for(int i=0;i<PublicData.host.size();i++){
	    			if(i<BBVRgame.host.size()){
	    				BBVRgame.host.set(i,PublicData.host.get(i));
	    				
	    			}else{
	    				BBVRgame.host.add(PublicData.host.get(i));
	    				
	    			}
	    			mapsinformationEdit.putString("host"+String.valueOf(i), PublicData.host.get(i));
	    		}
	    		if(BBVRgame.host.size()>PublicData.host.size()){
	    			for(int z=PublicData.host.size();z<BBVRgame.host.size();z++){
			    		mapsinformationEdit.remove("host"+String.valueOf(z));
		    		}
	    			BBVRgame.host.subList(PublicData.host.size(), BBVRgame.host.size()).clear();
	    		}
    		}
    		if(PublicData.mvhost.size()>0){
    			for(int i=0;i<PublicData.mvhost.size();i++){
	    			if(i<BBVRgame.mvhost.size()){
	    				BBVRgame.mvhost.set(i,PublicData.mvhost.get(i));
	    			}else{
	    				BBVRgame.mvhost.add(PublicData.mvhost.get(i));
	    			}
	    			mapsinformationEdit.putString("mvhost"+String.valueOf(i), PublicData.mvhost.get(i));
	    		}
	    		if(BBVRgame.mvhost.size()>PublicData.mvhost.size()){
	    			for(int z=PublicData.mvhost.size();z<BBVRgame.mvhost.size();z++){
			    		mapsinformationEdit.remove("mvhost"+String.valueOf(z));
		    		}
	    			BBVRgame.mvhost.subList(PublicData.mvhost.size(), BBVRgame.mvhost.size()).clear();
	    		}
    		}
    		mapsinformationEdit.commit();
			try {
				String detailmd5=null;
    			File detail=new File(BBVRgame.gameactivity.getExternalFilesDir(null).getPath(),"BBVR_data.json");
    			if(detail.exists()){
    				detailmd5=md5util.getFileMD5String(detail).toUpperCase();
    	        }
    			// && binds tighter than ||, so the file on disk is kept when it exists and either
    			// its MD5 equals the stored detailmd5 or debug mode is on; in debug mode any
    			// existing file is accepted.
    			if(!(detail.exists()&&(detailmd5!=null&&BBVRgame.detailmd5!=""&&detailmd5.equals(BBVRgame.detailmd5)||PublicData.debug))){
    				//本地数据缺失或不一致，检查网络，下载数据
    				if(BBVRgame.checkNetWorkStatus()){
						new Thread() {
							public void run() {
								try {
									down_detail(PublicData.gamedetail.get(PublicData.detailnum),BBVRgame.gameactivity.getExternalFilesDir(null).getPath(),"BBVR_data.json");
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}.start();
    	            }else{//没有网络
    	            	System.out.println("BBVR_data不存在或者detal小于2000");
    	            	sendMessage(2);
    	            }
    			}else{
    				//这里直接去读取文件信息，开始任务
		             FileInputStream f = new FileInputStream(detail);
		             try
		             {
		                 FileChannel fc = f.getChannel();
		                 // Maps the whole file read-only and decodes it as UTF-8 to get the JSON
		                 // text without a read loop.
		                 MappedByteBuffer buffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
		                 String content= Charset.forName("UTF-8").decode(buffer).toString();
		                 // getMap fills the PublicData lists, and only after that can downloaddata
		                 // resume the assets from downloadnum.
		                 getMap(content);
		                 downloaddata(downloadnum);
						System.out.println("没有更新");
		             }
		             finally
		             {
		                 f.close();
		             }
    			}
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }
	
	/**
	 * Saves the detail JSON under the last segment of the URL, not under fileName. An MD5 match
	 * (or debug mode) sends code 5, which makes the handler parse the file. A mismatch, a bad size
	 * or an exception sends code 11 to try the next detail URL, or 7 or 8 once detailnum is past
	 * the end. Code 12 means there is not enough space.
	 */
	private void down_detail(String urlStr, String path, String fileName) throws IOException {
		try {
			// No mounted external storage sends code 0 and skips the download.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				sendMessage(0);
				return;
			} else {
				System.out.println(urlStr);
			}
		} catch (Exception e1) {
			// ignored
		}
		clear();
		if (BBVRgame.checkNetWorkStatus()) {

			File sdcardDir = BBVRgame.gameactivity.getExternalFilesDir(null);

			StatFs sf = new StatFs(sdcardDir.getPath());

			long availCount = sf.getAvailableBlocks();

			int blockSize = sf.getBlockSize();

			// Free bytes are the available blocks times the block size, for example 1000 × 4096 =
			// 4,096,000; availCount is a long, so the product is computed as a long.
			long space = availCount * blockSize;
			InputStream input = null;
			FileOutputStream fos = null;
			try {
				String tempfileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
				URL url = new URL(urlStr);

				// With penaltyLog, StrictMode only logs disk and network use on this thread and
				// does not block it.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
				StrictMode.setThreadPolicy(policy);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();

				conn.setDoInput(true);
				conn.setRequestMethod("GET");
				// Asking for an identity encoding keeps the reported content length equal to the
				// number of bytes written to disk.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.setRequestProperty("User-agent", "\tMozilla/5.0 (Windows NT 6.1; WOW64; rv:33.0) Gecko/20100101 Firefox/33.0");
				conn.setConnectTimeout(6000);
				conn.setReadTimeout(6000);
				// A redirect is not followed; its status is not 200, so its error stream is the
				// one read.
				conn.setInstanceFollowRedirects(false);
				int responseCode = conn.getResponseCode();
				System.out.println("地址：" + urlStr + " 返回代码：" + responseCode);
				// The body of a non-200 reply is still saved if its length passes the checks
				// below, and the MD5 comparison then rejects it.
				if (responseCode != HttpURLConnection.HTTP_OK) {
					input = conn.getErrorStream();
				} else {
					input = conn.getInputStream();
				}

				// getContentLength returns -1 when the length is unknown, which sends it to the
				// too-small branch.
				long filesize = conn.getContentLength();
				// Only bodies over 2000 bytes that fit in the free space are written; anything
				// smaller is taken as a failed or invalid reply.
				if (filesize > 2000 && filesize <= space) {
					// 创建文件夹
					try {
						File myfile = new File(path);
						myfile.mkdirs();
					} catch (Exception e) {
						// ignored
					}
					if (input == null) {
						throw new RuntimeException("stream is null");
					}
					// 把数据存入路径+文件名
					fos = new FileOutputStream(path + "/"
							+ tempfileName);
					byte buf[] = new byte[1024];
					do {
						// 循环读取
						int numread = input.read(buf);
						// checkstop ends the copy early, and the partial file then fails the MD5
						// check below.
						if (numread == -1||BBVRgame.checkstop) {
							break;
						}
						fos.write(buf, 0, numread);
					} while (true);
					fos.close();
					File file = new File(path + "/" + tempfileName);
					String fileMD5=md5util.getFileMD5String(file).toUpperCase();
					if(fileMD5!=null&&(fileMD5.equals(BBVRgame.detailmd5)||PublicData.debug)){
						sendMessage(5);
					}else{
						// When the stop flag is set, no retry or error code is sent.
						if(!CDstop){
							if(PublicData.detailnum <PublicData.gamedetail.size()){
								sendMessage(11);
							}else{
								sendMessage(7);
							}
						}
					}
				} else if(filesize <= 2000){
					System.out.println("大小问题:"+filesize);
					if (PublicData.detailnum <PublicData.gamedetail.size()) {
						sendMessage(11);
					}else{
						sendMessage(7);
					}
				} else if(filesize>space){
					System.out.println("空间不足:"+filesize);
					sendMessage(12);
				}
			} catch (Exception e) {
				if (PublicData.detailnum <PublicData.gamedetail.size()) {
					sendMessage(11);
				}else{
					sendMessage(8);
				}
			} finally {
				clear();
				if (fos != null) fos.close();
				if (input != null) input.close();
			}
		} else if (!BBVRgame.checkNetWorkStatus()) {
			System.out.println("下载时没网络");
			sendMessage(2);
		}
	}
	/**
	 * Every call site passes downloadnum itself, so i and the index used inside the thread are the
	 * same. The progress is i divided by the number of season-0 files; i = 3 of 10 sets the bar
	 * scale to 0.3 and shows "30%". Each call starts at most one download thread, and down_file
	 * calls back here to go on.
	 */
	private void downloaddata(int i){
		if(!CDstop){
			if(PublicData.url.get(0).size()>0&&i<=PublicData.url.get(0).size()-1){
				
				// Progress is measured in files, not bytes, so each file moves the bar by the same
				// amount whatever its size.
				PublicData.downloadbarfloat=(float)i/PublicData.url.get(0).size();
				BBVRgame.jindu.setScaleX(PublicData.downloadbarfloat);
				BBVRgame.baifenbi.setText(String.valueOf((int)(100*PublicData.downloadbarfloat))+"%");
				BBVRgame.baifenbi.setPosition(BBVRgame.jindubackground.getX()+BBVRgame.jindubackground.getWidth()/2-BBVRgame.baifenbi.getWidth()/2, BBVRgame.baifenbi.getY());
				// hostnumber picks the host for this file; handler code 1 moves it forward after a
				// failure, and running out of hosts sends code 6.
				if(PublicData.hostnumber<BBVRgame.host.size()){
					new Thread(){
						public void run(){
							try {
								if(!CDstop){
									// The remote URL is the host, then the relative folder, then
									// the file name; the local target is the same folder under the
									// app's external files directory.
									down_file(BBVRgame.host.get(PublicData.hostnumber) +PublicData.folder.get(0).get(downloadnum)+PublicData.url.get(0).get(downloadnum),BBVRgame.gameactivity.getExternalFilesDir(null).getPath()+"/"+ PublicData.folder.get(0).get(downloadnum), PublicData.url.get(0).get(downloadnum));
								}
							} catch (IOException e) {
								e.printStackTrace();
							}				
						}					
					}.start();
				}else{
					
					System.out.println(PublicData.hostnumber+"|"+BBVRgame.host.size());
					sendMessage(6);
				}
			}else if(PublicData.url.get(0).size()>0&&i>=PublicData.url.get(0).size()&&PublicData.musicname.size()>0&&PublicData.mv_md5.size()>0&&PublicData.easy_xml_md5.size()>0&&PublicData.normal_xml_md5.size()>0&&PublicData.hard_xml_md5.size()>0){
				BBVRgame.gameactivity.lockscene = true;
				BBVRgame.gameactivity.CheckSQL();
				BBVRgame.jindu.setScaleX(1);
				BBVRgame.baifenbi.setText(String.valueOf(100)+"%");
				BBVRgame.baifenbi.setPosition(BBVRgame.jindubackground.getX()+BBVRgame.jindubackground.getWidth()/2-BBVRgame.baifenbi.getWidth()/2, BBVRgame.baifenbi.getY());
				if(!BBVRgame.stop){
					BBVRgame.EntityMode=BBVRgame.SELECT;
					BBVRgame.gameactivity.check();
					BBVRgame.gameactivity.cutscene();
					
			    }else{
			    	BBVRgame.EntityMode=BBVRgame.WAIT_FOR_SELECT;
			    }
			}else if(i>=PublicData.url.get(0).size()&&(PublicData.musicname.size()==0||PublicData.mv_md5.size()==0||PublicData.easy_xml_md5.size()==0||PublicData.normal_xml_md5.size()==0||PublicData.hard_xml_md5.size()==0)){
				System.out.println(PublicData.musicname.size()+" | "+PublicData.mv_md5.size()+" | "+PublicData.easy_xml_md5.size()+" | "+PublicData.normal_xml_md5.size()+" | "+PublicData.hard_xml_md5.size());
				sendMessage(9);
			}
		}else{
			clear();	
		}
}

	/**
	 * Downloads one asset. A URL name of "null" is skipped, and a file already on disk whose MD5
	 * matches is kept; both cases reset hostnumber and move on to the next index. A mismatched
	 * local file is deleted and fetched again. After the download, a matching MD5 chains to the
	 * next file, and a mismatch or error sends code 1 so the handler tries the next host.
	 */
	private void down_file(String urlStr, String path, String fileName) throws IOException {
		// Turns off connection reuse for HttpURLConnection in the whole process, not just for this
		// call.
		System.setProperty("http.keepAlive", "false");
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sendMessage(0);
			return;
		}
		if(fileName.equals("null")){
			PublicData.hostnumber=0;
			downloaddata(++downloadnum);			
			return ;
		}
		clear();
		String md5=null;
		File sdcardDir = BBVRgame.gameactivity.getExternalFilesDir(null);

		StatFs sf = new StatFs(sdcardDir.getPath());

		long availCount = sf.getAvailableBlocks();

		int blockSize = sf.getBlockSize();

		long space = availCount * blockSize;
		// path comes from getMap's folder entry and ends in "/", for example ".../folder0/3/" +
		// "icon.01P".
		File file = new File(path + fileName);
		InputStream input = null;
		FileOutputStream fos = null;
		if(!CDstop&&file.exists()){
			try {
				md5=md5util.getFileMD5String(file).toUpperCase();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// data_md5 has the same layout as url, one entry per file with the icon before the
			// sample, so downloadnum indexes the expected hash of this exact file.
			if(md5!=null&&md5.equals(PublicData.data_md5.get(0).get(downloadnum))){
				// Resetting hostnumber means the next file starts again with the first host, the
				// fastest one after a ping sort.
				PublicData.hostnumber=0;
				downloaddata(++downloadnum);
				return;
			}else{
				file.delete();
			}
		}else{
			clear();
		}
		try {
			
			BBVRgame.checking.setText(BBVRgame.gameactivity.getResources().getString(R.string.downloading));
			// Subtracting half the label's width centres it at x = 427.
			BBVRgame.checking.setPosition(427-BBVRgame.checking.getWidth()/2, BBVRgame.checking.getY());
			// The URL ends with fileName, so this name matches the one used for the hash checks on
			// file.
			String tempfileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
			URL url = new URL(urlStr);

			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
			StrictMode.setThreadPolicy(policy);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setRequestProperty("User-agent", "\tMozilla/5.0 (Windows NT 6.1; WOW64; rv:33.0) Gecko/20100101 Firefox/33.0");
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			conn.setInstanceFollowRedirects(false);
			int responseCode = conn.getResponseCode();
			System.out.println("地址："+urlStr+" 返回代码："+responseCode);
	        if (responseCode != HttpURLConnection.HTTP_OK) {
	            input = conn.getErrorStream();
	        } else {
	            input = conn.getInputStream();
	        }

			long filesize = conn.getContentLength();
	        System.out.println("文件MD5:"+md5+ " | 固定MD5："+PublicData.data_md5.get(0).get(downloadnum));
	        // Asset files only need to be over 1000 bytes, while detail files must be over 2000.
	        if (filesize > 1000 && filesize <= space) {

				try {
					File myfile = new File(path);
					myfile.mkdirs();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (input == null) {
					throw new RuntimeException("stream is null");
				}
				fos = new FileOutputStream(path + tempfileName);
				byte buf[] = new byte[1024 * 4];
				System.out.println("开始下载:"+filesize);
				do {
					int numread = input.read(buf);
					if (numread == -1) {
						break;
					}
					// Stopping is checked after each read and before the write, so a cancelled
					// download leaves a partial file and sends no retry code.
					if(CDstop){
						clear();
						break;
					}
					fos.write(buf, 0, numread);
				} while (true);
				fos.close();
				clear();
				try {
					// Hashes the file just written at the same path that was checked before the
					// download.
					md5=md5util.getFileMD5String(file).toUpperCase();
					if(md5!=null&&md5.equals(PublicData.data_md5.get(0).get(downloadnum))){
						PublicData.hostnumber=0;
						downloaddata(++downloadnum);
					}else{
						if(!CDstop)
							sendMessage(1);
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if(filesize <= 1000){
				// Code 1 is only sent when season 0 has folder entries; otherwise the size problem
				// is dropped and nothing continues.
				if(PublicData.folder.get(0).size()!=0){
					System.out.println("大小问题:"+filesize);
					sendMessage(1);	
				}
			} else if(filesize>space){
				System.out.println("空间不足:"+filesize);
				sendMessage(12);
			}
		} catch (Exception e) {
			System.out.println("报错问题:"+e.toString());
			// Any exception, including a timeout after 6000 ms, sends the next-host retry unless
			// stopping.
			if(PublicData.folder.get(0).size()!=0&&!CDstop){
				sendMessage(1);
			}
		} finally {
			clear();
			if (fos != null) fos.close();
			if (input != null) input.close();
		}
	}
	/**
	 * Sends a GET with a 5000 ms connect timeout, joins the body lines with no separators and
	 * parses the text as JSON. It returns null on any failure, whether network, HTTP or parsing.
	 * The connection manager is only shut down when the body was read completely.
	 */
	public static JSONObject getJsonObject(String urlPath) {
		String returnStr = null;
		JSONObject object = null;
		try {
			HttpClient httpclient = getNewHttpClient();
			HttpGet httpget = new HttpGet(urlPath);
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(
					httpclient.getParams(), timeoutConnection);
				HttpResponse response = httpclient.execute(httpget);
				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent(), "utf-8"));
				String line = reader.readLine();
				while (line != null) {
					sb.append(line);
					line = reader.readLine();
				}
				reader.close();
				httpclient.getConnectionManager().shutdown();
				returnStr = sb.toString();
				object = new JSONObject(returnStr);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return object;
	}
	 /**
	  * Builds an HTTP/1.1 client with UTF-8 content, plain sockets on 80 and the default SSL
	  * factory on 443, and a thread-safe connection pool; if building it throws, a default client
	  * is returned.
	  */
	 public static HttpClient getNewHttpClient() {  
	        try {  
	            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();  
	  
	            BasicHttpParams params = new BasicHttpParams();  
	            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);  
	            HttpProtocolParams.setContentCharset(params, "UTF-8");  
	  
	            SchemeRegistry registry = new SchemeRegistry();  
	            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));  
	            registry.register(new Scheme("https", sf, 443));  
	  
	            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);  
	  
	            return new DefaultHttpClient(ccm, params);  
	        } catch (Exception e) {  
	            return new DefaultHttpClient();  
	        }  
	    }  
	
	/**
	 * Fetches the manifest and appends its detail, host and video host arrays to the PublicData
	 * lists, so repeated calls add to them. On success code 99 starts checkdata on the handler.
	 * Bad or missing data falls back to checkdata when a local version exists, and otherwise moves
	 * to the next version URL (code 10) or fails (code 3). When offline it uses the cached data or
	 * sends code 2. The return value is always null.
	 */
	public Map<String, Object> getVersionMap(String urlStr){

			if (BBVRgame.checkNetWorkStatus()) {
				System.out.println(urlStr);
				try {

					JSONObject jsonarr = getJsonObject(urlStr);
					if(jsonarr != null && jsonarr.optJSONObject("data") != null){
						jsonarr = jsonarr.getJSONObject("data");
                        try{
                            PublicData.version = Integer.parseInt(jsonarr.optString("version"));
                            PublicData.detailmd5 = jsonarr.optString("detailmd5");
                            // getJSONArray throws JSONException when a key is missing; arrays
                            // parsed before that throw stay in PublicData, and the catch below
                            // chooses the fallback.
                            JSONArray detailArray = jsonarr.getJSONArray("detail");
                            if (detailArray != null && detailArray.length() > 0) {
                                for (int z = 0; z < detailArray.length(); z++) {
                                    PublicData.gamedetail.add(detailArray.getString(z));
                                }
                            }
                            JSONArray hostArray = jsonarr.getJSONArray("host");
                            if (hostArray != null && hostArray.length() > 0) {
                                for (int z = 0; z < hostArray.length(); z++) {
                                    PublicData.host.add(hostArray.getString(z));
                                }
                            }
                            JSONArray mvhostArray = jsonarr.getJSONArray("mvhost");
                            if (mvhostArray != null && mvhostArray.length() > 0) {
                                for (int z = 0; z < mvhostArray.length(); z++) {
                                    PublicData.mvhost.add(mvhostArray.getString(z));
                                }
                            }
                            sendMessage(99);
                        }catch(JSONException e){
                            //如果远程数据有误
                            System.out.println(1);
                            if(BBVRgame.version>0){
                                checkdata();
                            }else{
                                // versionnum < length - 1 means another manifest URL remains;
                                // handler code 10 fetches versionurl[versionnum] and increments
                                // the index afterwards.
                                if(PublicData.versionnum<PublicData.versionurl.length-1){
                                    sendMessage(10);
                                }else{
                                    sendMessage(3);
                                }
                            }
                            e.printStackTrace();
                        }
					}else{
						System.out.println(2);
						//如果远程数据有误
						if(BBVRgame.version>0){
							checkdata();
						}else{
							if(PublicData.versionnum<PublicData.versionurl.length-1){
                                sendMessage(10);
							}else{
                                sendMessage(3);
                            }
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				System.out.println(3);
				//没网啊
				if(BBVRgame.version>0){
					checkdata();
				}else{
                    sendMessage(2);
                }
			}
		return null;
	}
	
	/**
	 * Parses data.season. For each season i it adds a new set of per-season lists to PublicData's
	 * parallel outer lists. Each song j adds two entries to url, folder and data_md5, the icon and
	 * then the sample. In season 0, song 1 gives folder "folder0/1/" at indices 2 and 3,
	 * "icon.01P" with icon_md5 at 2, and "sample.01S" with sample_md5 at 3. A JSONException stops
	 * the parsing where it happened and keeps what was added. The return value is always null.
	 */
	protected Map<String, Object> getMap(String content) {
	    	
	    	System.out.println("存入数据");
			try {
				JSONObject jsonarr = new JSONObject(content);

				jsonarr = jsonarr.getJSONObject("data");
				JSONArray seasonarr = jsonarr.getJSONArray("season");

					if (seasonarr != null && seasonarr.length() > 0) {
						for (int i = 0; i < seasonarr.length(); i++) {
							// Adding a season index and a false flag here keeps these two lists
							// aligned with the other per-season lists, which the later get(i)
							// calls depend on.
							PublicData.BBVRseason.add(String.valueOf(i));
							PublicData.newsoundcode.add(false);
							ArrayList<String> musicname=new ArrayList<String>();
							ArrayList<String> singer=new ArrayList<String>();
							ArrayList<String> musicinformation=new ArrayList<String>();
							ArrayList<String> size=new ArrayList<String>();
							ArrayList<Integer> easy=new ArrayList<Integer>();
							ArrayList<Integer> normal=new ArrayList<Integer>();
							ArrayList<Integer> hard=new ArrayList<Integer>();
							ArrayList<String> mv_md5=new ArrayList<String>();
							ArrayList<String> easy_xml_md5=new ArrayList<String>();
							ArrayList<String> normal_xml_md5=new ArrayList<String>();
							ArrayList<String> hard_xml_md5=new ArrayList<String>();
							ArrayList<String> timetext=new ArrayList<String>();
							ArrayList<String> url=new ArrayList<String>();
							ArrayList<String> data_md5=new ArrayList<String>();
							ArrayList<String> folder=new ArrayList<String>();
							HashMap<String, String> googleid=new HashMap<String, String>();
							PublicData.musicname.add(musicname);
							PublicData.singer.add(singer);
							PublicData.easy.add(easy);
							PublicData.normal.add(normal);
							PublicData.hard.add(hard);
							PublicData.timetext.add(timetext);
							PublicData.size.add(size);
							PublicData.mv_md5.add(mv_md5);
							PublicData.easy_xml_md5.add(easy_xml_md5);
							PublicData.normal_xml_md5.add(normal_xml_md5);
							PublicData.hard_xml_md5.add(hard_xml_md5);
							PublicData.googleid.add(googleid);
							PublicData.musicinformation.add(musicinformation);
							PublicData.url.add(url);
							PublicData.data_md5.add(data_md5);
							PublicData.folder.add(folder);
							for(int j=0;j<seasonarr.getJSONObject(i).getJSONArray("music").length();j++){
								PublicData.musicname.get(i).add(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("name"));
								PublicData.singer.get(i).add(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("singer"));
								PublicData.timetext.get(i).add(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("time"));
								PublicData.musicinformation.get(i).add(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("information"));
								PublicData.easy.get(i).add(Integer.parseInt(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("easy")));
								PublicData.normal.get(i).add(Integer.parseInt(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("normal")));
								PublicData.hard.get(i).add(Integer.parseInt(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("hard")));
								// Stores rank ids by the key "music" + j, not in a list.
								PublicData.googleid.get(i).put("music"+String.valueOf(j), seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("rank_id"));
								PublicData.easy_xml_md5.get(i).add(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("easy_xml_md5"));
								PublicData.normal_xml_md5.get(i).add(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("normal_xml_md5"));
								PublicData.hard_xml_md5.get(i).add(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("hard_xml_md5"));
								PublicData.mv_md5.get(i).add(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("mv_md5"));
								PublicData.folder.get(i).add("folder"+String.valueOf(i)+"/"+String.valueOf(j)+"/");
								PublicData.data_md5.get(i).add(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("icon_md5"));
								PublicData.folder.get(i).add("folder"+String.valueOf(i)+"/"+String.valueOf(j)+"/");
								PublicData.data_md5.get(i).add(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("sample_md5"));
								PublicData.size.get(i).add(seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("size"));
								// Songs named "null" get "null" file names, and down_file skips
								// those but still moves the index forward.
								if(!seasonarr.getJSONObject(i).getJSONArray("music").getJSONObject(j).getString("name").equals("null")){
									PublicData.url.get(i).add("icon.01P");
									PublicData.url.get(i).add("sample.01S");
								}else{
									PublicData.url.get(i).add("null");
									PublicData.url.get(i).add("null");
								}
								// The new-sound flag of a season is set when its folder does not
								// exist on disk yet, which is checked once for each of its songs.
								if(!ifFolderExists(BBVRgame.gameactivity.getExternalFilesDir(null).getPath()+"/folder"+String.valueOf(i)+"/")){
									PublicData.newsoundcode.set(i, true);
								}
							}
						}
					}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			return null;
	}
	/**
	 * Closes and clears the held stream; if close throws, the field keeps its old value.
	 */
	private void clear() {
		if(is!=null){
			try {
				is.close();
				is=null;
				System.out.println("is = null");
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("is error");
			}
		}
	}
	/**
	 * File.exists is true for files as well as directories, so any entry at the path counts.
	 */
	private boolean ifFolderExists(String strFolder) {
		File file = new File(strFolder);
		if (!file.exists()) {
			return false;
		} else {
			return true;
		}
	}
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created this object. Error codes show a dialog and reset the download state; 1, 10 and 11
     * retry with the next host, version URL or detail URL; 5 parses the downloaded detail; 21
     * updates the progress bar.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 99:
                        checkdata();
                        break;
                    case 0:
			System.out.println("错误5001");
                        BBVRgame.gameactivity.error(500, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_SDCARD));
			reset(0);
                        break;
                    case 1:
                        // The same downloadnum is requested again with the next host, and once the
                        // last host has failed, error 901 is shown.
                        if (PublicData.hostnumber < BBVRgame.host.size() - 1) {
                            PublicData.hostnumber++;
                            downloaddata(downloadnum);
                        } else {
                            System.out.println("错误9001");
                            BBVRgame.gameactivity.error(901, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_DOWNLOAD_FAILED));
			    reset(1);
                        }
                        break;
                    case 2:
                        System.out.println("错误6001");
                        BBVRgame.gameactivity.error(600, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_NETWORK));
			reset(0);
                        break;
                    case 3:
                        System.out.println("错误8000");
                        BBVRgame.gameactivity.error(800	, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_CHECK_FAILED));
			reset(0);
                        break;
                    case 4:
                        System.out.println("错误9000");
                        BBVRgame.gameactivity.error(900, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_DOWNLOAD_FAILED));
			reset(1);
                        break;
                    case 5:
                       // Code 5 follows a verified detail download: the file is read and parsed as
                       // in checkdata, and the asset downloads start from the current index.
                       try {
                            File detail = new File(BBVRgame.gameactivity.getExternalFilesDir(null).getPath(), "BBVR_data.json");
                           FileInputStream pin = new FileInputStream(detail);
                            try {
                               FileChannel fc = pin.getChannel();
                               MappedByteBuffer buffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                               String content= Charset.forName("UTF-8").decode(buffer).toString();
                               getMap(content);
                               downloaddata(downloadnum);
                               System.out.println("下载成功！");
                            }finally {
                            	pin.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        System.out.println("错误9003");
                        BBVRgame.gameactivity.error(903, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_DOWNLOAD_FAILED));
			reset(1);
                        break;
                    case 7:
                        System.out.println("错误9004");
                        BBVRgame.gameactivity.error(904, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_DOWNLOAD_FAILED));
			reset(1);
                        break;
                    case 8:
                        System.out.println("错误9005");
                        BBVRgame.gameactivity.error(905, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_DOWNLOAD_FAILED));
			reset(0);
                        break;
                    case 9:
                        System.out.println("错误8004");
                        BBVRgame.gameactivity.error(801, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_CHECK_FAILED));
			reset(0);
                        break;
                    case 10:
                    	// Fetching a manifest is network I/O, so it runs on a new thread; the
                    	// detail index moves forward first, and versionnum is only incremented
                    	// after getVersionMap returns.
                    	new Thread() {
                            public void run() {
                            	clear();
                            	System.out.println("start");
                            	PublicData.detailnum++;
                            	getVersionMap(PublicData.versionurl[PublicData.versionnum]);
                    	    	PublicData.versionnum++;
                            }
                    	}.start();
                        break;
                    case 11:
                        // Another detail URL remains only while detailnum < size - 1; the
                        // increment happens on the new thread just before the download that uses
                        // it.
                        if (PublicData.detailnum <PublicData.gamedetail.size() - 1) {
                        	new Thread() {
                                public void run() {
                    	    		PublicData.detailnum++;
                    	    		try {
										down_detail(PublicData.gamedetail.get(PublicData.detailnum),BBVRgame.gameactivity.getExternalFilesDir(null).getPath(),"BBVR_data.json");
                    				} catch (IOException e) {
                    					e.printStackTrace();
                    				}
                            	}
                        	}.start();
                        }else{
                            System.out.println("错误8006");
                            BBVRgame.gameactivity.error(806, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_CHECK_FAILED));
			    reset(0);
                    	}
                        break;
                    case 12:
                        System.out.println("错误1001");
                        BBVRgame.gameactivity.error(101, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_ISA));
			reset(0);
                        break;
                    case 21:
                        // A percent outside 0 to 1 is ignored, so the bar is never scaled outside
                        // its background.
                        if (PublicData.percent >= 0 && PublicData.percent <= 1) {
                            BBVRgame.jindu.setScaleX(PublicData.percent);
                            BBVRgame.baifenbi.setText(String.valueOf((int) (100 * PublicData.percent)) + "%");
                            BBVRgame.baifenbi.setPosition(BBVRgame.jindubackground.getX() + BBVRgame.jindubackground.getWidth() / 2 - BBVRgame.baifenbi.getWidth() / 2, BBVRgame.baifenbi.getY());
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * PublicData.redownload() clears the shared data, and the file index, bar value and host index
     * go back to 0, so a later run starts again from the first file and the first host.
     */
    private void reset(int status){
		 PublicData.redownload();
		 downloadnum=0;
		 PublicData.downloadbarfloat = 0;
		 PublicData.hostnumber = 0;
     }
}
