/*
 * Downloads each season's files in sequence, checking every file against an expected MD5 and
 * moving to the next season when one is done. downloaddata picks the action for the current season
 * and item: finish, skip an empty season, start a worker thread, report completion, or report an
 * error. The worker runs down_file, which calls downloaddata again for the next item or retries
 * the same one, so the chain continues across threads. Host rotation and the next season number
 * live in PublicData and are shared with the rest of the game. Setting CDstop true makes each step
 * stop scheduling more work.
 */
package com.meldeto.BBVR.game;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.os.StrictMode;

import com.meldeto.BBVR.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class DataDownload{
	private InputStream is ;
	protected long downLoadFileSize = 0;
	/**
	 * Index into the per-season lists in PublicData; it starts at 1.
	 */
	protected int season = 1;
	private int list=0;
	/**
	 * Index of the item being fetched within the season. The worker threads and retries read this
	 * field, not the num argument.
	 */
	private int downloadnum = 0;
	/**
	 * Volatile because it is read by download threads and the retry timer thread while other code
	 * sets it.
	 */
	private volatile boolean CDstop = false;
	/**
	 * Becomes true only when the season number reaches 24 or more.
	 */
	private boolean close = false;
	private MD5Util md5util = new MD5Util(); 

	public void setstop(boolean stop){
		CDstop = stop;
	}
	
	public boolean getstop(){
		return CDstop;
	}
	
	public void onset(int list,int season){
		this.list = list;
		this.season = season;
	}
	
	public boolean isClose(){
		return close;
	}
	
	public int getseason(){
		return season;
	}
	
	public int getlist(){
		return list;
	}
	
	//从指定地址下载和保存数据
	protected void downloaddata(final int num) {
		// The num argument only selects the branch, by comparing it with the size of the season's
		// URL list. The file that is actually fetched comes from downloadnum.
		if(!CDstop){
			//下载结束
			if (season >=24) {
				clear(1);
				close = true;
				BBVRgame.gameactivity.downloadcomplete(1,season, 0);
			}else {
				//如果某一个季数包是空的
				if (PublicData.musicname.get(season).get(0).equals("null")) {
					season = PublicData.downloadseason;
					PublicData.downloadseason += 1;
					downloadnum = 0;
					if(!CDstop){
						downloaddata(0);
					}
				}
				//下载到最后一个还有数据 正常数据
				else if (PublicData.url.get(season).size()>0 && (num<= PublicData.url.get(season).size()-1)) {
							// A host index that has run past the host list is reset to 0 first.
							// The request URL is built as host + folder + file name. The file is
							// saved under the app's external files directory in that folder.
							if (PublicData.hostnumber<BBVRgame.host.size()) {
								new Thread(){
									public void run(){
										try {	
											if(!CDstop){
												down_file(BBVRgame.host.get(PublicData.hostnumber)+
													PublicData.folder.get(season).get(downloadnum)+ 
													PublicData.url.get(season).get(downloadnum), 
													BBVRgame.gameactivity.getExternalFilesDir(null).getPath()+"/" + PublicData.folder.get(season).get(downloadnum)
														, PublicData.url.get(season).get(downloadnum));	
											}									
										} catch (IOException e) {
											e.printStackTrace();
										}
										
									}
								}.start();
							} else {
								PublicData.hostnumber = 0;
								new Thread(){
									public void run(){
										try {
											if(!CDstop){
												down_file(BBVRgame.host.get(PublicData.hostnumber)+
													PublicData.folder.get(season).get(downloadnum)+ 
													PublicData.url.get(season).get(downloadnum), 
													BBVRgame.gameactivity.getExternalFilesDir(null).getPath()+"/" + PublicData.folder.get(season).get(downloadnum)
														, PublicData.url.get(season).get(downloadnum));	
											}										
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}.start();
							}			
				}
				//下载完成
				else if (PublicData.url.get(season).size()>0 && (num>= PublicData.url.get(season).size())&&PublicData.musicname.size()>0 && 
						PublicData.mv_md5.size()>0 && PublicData.easy_xml_md5.size()>0 && PublicData.normal_xml_md5.size()>0 && PublicData.hard_xml_md5.size()>0) {
					BBVRgame.gameactivity.downloadcomplete(0,season, 0);
					season = PublicData.downloadseason;
					PublicData.downloadseason += 1;
					downloadnum = 0;
					if(!CDstop){
						downloaddata(0);
					}
				}
				//出现漏拉取导致下载出错 弹错误 可能是数据损坏
				else if (num>= PublicData.url.get(season).size()&&
						(PublicData.musicname.size()==0 || PublicData.mv_md5.size()==0 || PublicData.easy_xml_md5.size()==0 || PublicData.normal_xml_md5.size()==0 || PublicData.hard_xml_md5.size()==0)) {
					System.out.println(PublicData.musicname.size()+" | "+ PublicData.mv_md5.size()+" | "+ PublicData.easy_xml_md5.size()+" | "
				+ PublicData.normal_xml_md5.size()+" | "+ PublicData.hard_xml_md5.size());
					System.out.println("错误8004");
					BBVRgame.gameactivity.error(801, BBVRgame.gameactivity.getResources().getString(R.string.ERROR_CHECK_FAILED));
				}
			}
		}else{
			clear(2);
		}
	}
	
	/**
	 *  保存文件
	 *  @param url       
	 *  @param savePath  文件保存路径   
	 */
	private void down_file(String url, String savePath,String filename) throws IOException {
		// This system property turns off persistent HTTP connections for every HttpURLConnection
		// in the process.
		System.setProperty("http.keepAlive", "false");
		if (!filename.equals("null")) {			
	        clear(4);
			long file_size;
			File dataDirectory = BBVRgame.gameactivity.getExternalFilesDir(null); // 获取某个分区的目录
			StatFs statFs = new StatFs(dataDirectory.getPath()); // 获取某个目录下的空闲空间
			long blockSize = statFs.getBlockSize();				//块大小
			long count = statFs.getAvailableBlocks();			// 空闲的存储块个数
			// The free space is the number of free blocks times the block size, for example 1000
			// blocks of 4096 bytes give 4,096,000 bytes.
			long availableSpare = count * blockSize;			//该分区的可用空间	
			File filefolder = new File(savePath + filename);
			String fileMd5 = null;
			if (!CDstop) {
				// If a file already exists and its upper-case MD5 matches the expected value, the
				// download is skipped and the next item starts. Otherwise the file is deleted and
				// fetched again.
				if (filefolder.exists()) {	

					try {
						fileMd5 = md5util.getFileMD5String(filefolder).toUpperCase();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (fileMd5!=null&&fileMd5.equals(PublicData.data_md5.get(season).get(downloadnum))) {
						PublicData.hostnumber = 0;
						downloadnum+=1;						
						if(!CDstop){
							downloaddata(downloadnum);
						}
						return;
					} else {
						filefolder.delete();
					}
				}
			}
			//无网络状态重试
			if (!BBVRgame.checkNetWorkStatus()) {
				TimerTask timerTask = new TimerTask(){
				     public void run() {
				    	if(!CDstop){
				    		downloaddata(downloadnum);
				    	}
				     }
				};
				Timer timer = new Timer();
				timer.schedule(timerTask, 5000);
			}
			//有网络状态下载
			else {
				InputStream responseStream = null;
				FileOutputStream fos = null;
				try {
					// The file is written under the last path segment of the URL.
					String fileRName = url.substring(url.lastIndexOf("/") + 1);
					URL urlR = new URL(url);
					// This StrictMode policy only logs disk and network access on this thread; it
					// does not throw.
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
							.detectNetwork().penaltyLog().build();
					StrictMode.setThreadPolicy(policy);
					HttpURLConnection conn = (HttpURLConnection) urlR.openConnection();
					conn.setDoInput(true);
				    conn.setRequestMethod("GET"); 
				    conn.setRequestProperty("Accept-Encoding", "identity");
					conn.setRequestProperty("User-Agent", String.format("%s/%s (Linux; Android %s; %s Build/%s)",
				    		BBVRgame.gameactivity.getString(R.string.app_name), getVersion(), Build.VERSION.RELEASE, Build.MANUFACTURER, Build.ID)); 
					conn.setConnectTimeout(6000); 
					conn.setReadTimeout(6000); 
					conn.setInstanceFollowRedirects(false);	
				    int code = conn.getResponseCode();
                    System.out.println("地址："+url+" 返回代码："+code);
				    // For a non-200 response the error stream is read instead, and its length goes
				    // through the same size checks as a normal response.
				    if (code != HttpURLConnection.HTTP_OK) {
				    	responseStream = conn.getErrorStream();
				    }else {
				    	responseStream = conn.getInputStream();					
					}	    
					// getContentLength returns -1 when the length is unknown, and that case falls
					// into the branch for responses of 1000 bytes or less.
					file_size = conn.getContentLength();//根据响应获取文件大小
					System.out.println("文件MD5:" + fileMd5 + " | 固定MD5：" + PublicData.data_md5.get(season).get(downloadnum));
					if(file_size > 1000 && file_size <= availableSpare)
					{
						//新建目录
						try{
							File dir = new File(savePath);
							dir.mkdirs();
						}catch (Exception e) {
				            e.printStackTrace();
				        }				
						if (responseStream== null) {throw new RuntimeException("stream is null");}					
						fos = new FileOutputStream(savePath + fileRName);
						byte buf[] = new byte[1024*4];
						System.out.println("开始下载:"+file_size);
						//写入到文件中
						do{
						   int numread = responseStream.read(buf);
						   if(numread == -1)
						   {
						      break;
						   }
						   if(CDstop){
							   clear(6);
							   break;
						   }
						   fos.write(buf, 0, numread);
						} while(true);
						fos.close();
						clear(7);
						try {
							fileMd5 = md5util.getFileMD5String(filefolder).toUpperCase();
						} catch (IOException e) {
							e.printStackTrace();
							return;
						}
						// After writing, the file's MD5 is checked again. A match resets the host
						// to 0 and advances to the next item. A mismatch retries the same item on
						// another host.
						if (fileMd5!=null&&fileMd5.equals(PublicData.data_md5.get(season).get(downloadnum))) {
							PublicData.hostnumber = 0;
							downloadnum+=1;
							if(!CDstop){
								downloaddata(downloadnum);
							}
						}else{
							// The host index wraps around: with 3 hosts, index 0 goes to 1, 1 goes
							// to 2, and 2 resets to 0.
							if (PublicData.hostnumber<BBVRgame.host.size()-1) {
								PublicData.hostnumber+=1;
								if(!CDstop){
									downloaddata(downloadnum);
								}
							}else{
								PublicData.hostnumber = 0;
								if(!CDstop){
									downloaddata(downloadnum);
								}
							}
						}
						
					}
					else if (file_size <= 1000) {
						if(!CDstop){
							if (PublicData.folder.get(season).size()!=0) {
								System.out.println("大小问题:"+file_size);
								if (PublicData.hostnumber<BBVRgame.host.size()-1) {
									PublicData.hostnumber+=1;
									if(!CDstop){
										downloaddata(downloadnum);
									}
								}else{
									PublicData.hostnumber = 0;
									if(!CDstop){
										downloaddata(downloadnum);
									}
								}
							}
						}else{
							clear(8);
						}
					}else if (file_size > availableSpare) {
						if(!CDstop){
							System.out.println("空间不足:"+file_size);		
							System.out.println("错误1001");
							BBVRgame.gameactivity.error(101,BBVRgame.gameactivity.getResources().getString(R.string.ERROR_ISA));
						}else{
							clear(9);
						}
					}					  
				} catch(Exception e) {
					if(!CDstop){
						System.out.println("报错问题:"+e.toString());
                        if (PublicData.folder.get(season).size()!=0) {
                            if (PublicData.hostnumber<BBVRgame.host.size()-1) {
                                PublicData.hostnumber+=1;
                                if(!CDstop){
                                    downloaddata(downloadnum);
                                }
                            }else{
                                PublicData.hostnumber = 0;
                                if(!CDstop){
                                    downloaddata(downloadnum);
                                }
                            }
                        }
					}else{
						clear(10);
					}
				}finally{
					clear(11);
					if (fos != null) fos.close();
					if (responseStream != null) responseStream.close();
				}
			}		
		}else{
			// A "null" file name means the item has nothing to fetch, so the code moves to the
			// next item and resets the host.
			downloadnum+=1;
			PublicData.hostnumber = 0;
			if(!CDstop){
				downloaddata(downloadnum);
			}else{
				clear(3);
			}
		}      	
	}

    /**
     * Supplies the app version for the User-Agent header and returns an empty string if the
     * package lookup fails.
     */
    public String getVersion() {
        try {  
            PackageManager manager = BBVRgame.gameactivity.getPackageManager();  
            PackageInfo info = manager.getPackageInfo(BBVRgame.gameactivity.getPackageName(), 0);  
            return info.versionName;
    
        } catch (Exception e) {       
           return "";  
        }  
    }
	
	/**
	 * Closes the is stream and sets it to null when it is set; otherwise it does nothing.
	 */
	public void clear(int a){
		if (is != null) {
			try {
				is.close();
				is = null;
				System.out.println("is = null");
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("is error");
			}
		}
	}

}
