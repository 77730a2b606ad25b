/*
 * Downloads the files for one song entry, chosen by season and musicID, as a chain of stages:
 * easy.btm, normal.btm and hard.btm through Checkfile, then mv.01M through doDownloadTheFile_test.
 * Each file is checked against the MD5 tables in PublicData, and results go to
 * BBVRgame.gameactivity.downloadcomplete. When a stage fails, next() moves to the next host and
 * repeats that stage. When an entry finishes, Change() takes the next season and musicID pair from
 * the mvwait queue, or sets sleep when the queue is empty. The fields CDstop, change, downloadcode
 * and hostnumber are shared by all of these calls, and wakeup starts the chain on a new thread.
 */
package com.meldeto.BBVR.game;

import static com.meldeto.BBVR.game.PublicData.MD5CHECK;
import static com.meldeto.BBVR.game.PublicData.easy_xml_md5;
import static com.meldeto.BBVR.game.PublicData.hard_xml_md5;
import static com.meldeto.BBVR.game.PublicData.mv_md5;
import static com.meldeto.BBVR.game.PublicData.mvwait;
import static com.meldeto.BBVR.game.PublicData.normal_xml_md5;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;

import com.meldeto.BBVR.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class MvCheck {
    /**
     * season and musicID pick the entry; they index every MD5 table and build both the host URL
     * and the local folder path.
     */
    protected int season = 0;
    protected int musicID = 0;
    /**
     * Only written by onset and read by getlist.
     */
    private int list = 0;
    /**
     * Holds the current stage, "easy", "normal", "hard" or "mv"; next() reads it to decide which
     * file to request again and which host list to wrap against.
     */
    protected String downloadcode = "easy";
    protected long downLoadFileSize = 0;
    /**
     * Volatile because the download loops read it on the worker thread while setstop and ischange
     * can set it from another thread; when true, those loops break after their current buffer.
     */
    private volatile boolean CDstop = false;
    /**
     * Created fresh for each mv download and shut down and nulled in the finally blocks of both
     * download methods.
     */
    private HttpClient client, client_test;
    private HttpGet request, request_test;
    /**
     * Body stream of the ranged mv request; it is non-null only while that transfer is open, which
     * getInputStream reports.
     */
    private InputStream is;
    private boolean close = false;
    /**
     * Share of the mv file present on disk, computed as (bytes fetched now + bytes already on
     * disk) / remote size.
     */
    private float percent = 0;
    /**
     * When true, the stop branches and finally blocks call Change() so that work moves to the next
     * queued entry.
     */
    private volatile boolean change = false;
    /**
     * Set when no queued entry remains, so the worker has nothing left to fetch until wakeup is
     * called.
     */
    private boolean sleep = false;
    /**
     * Index into BBVRgame.host for the .btm stages or BBVRgame.mvhost for the mv stage; each stage
     * switch sets it back to 0.
     */
    private int hostnumber = 0;
    private MD5Util md5util = new MD5Util();

    /**
     * Setting CDstop first makes any running copy loop break. With b true, the thread then calls
     * Change() on its way out of the download method.
     */
    public void ischange(boolean b) {
        CDstop = true;
        change = b;
    }

    public void setstop(boolean stop) {
        CDstop = stop;
    }

    public float getjindu() {
        return percent;
    }

    /**
     * Takes the head of mvwait, an int array of {season, musicID}. It sends code 5 only when that
     * season is the one PublicData.season names, resets progress and restarts at the easy stage on
     * host 0.
     */
    private void Change() {
        change = false;
        if (mvwait.size() > 0) {
            season = mvwait.get(0)[0];
            musicID = mvwait.get(0)[1];
            if (season == PublicData.season) {
                BBVRgame.gameactivity.downloadcomplete(5, season, musicID);
            }
            downLoadFileSize = 0;
            CDstop = false;
            downloadcode = "easy";
            percent = 0;
            hostnumber = 0;
            // The head is removed only after it has been read above, so the entry now being
            // fetched is no longer queued.
            mvwait.remove(0);
            try {
                Checkfile(BBVRgame.host.get(hostnumber) + "folder" + season + "/" + musicID + "/easy.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "easy.btm", easy_xml_md5.get(season).get(musicID), downloadcode);
            } catch (IOException e) {
                BBVRgame.gameactivity.downloadcomplete(3, season, musicID);
                System.out.println("a1");
                // On an IOException the failed entry is reported with code 3 and the next queued
                // one is tried, so a run of failing entries is used up one at a time.
                Change();
            }
        } else {
            sleep = true;
        }
    }

    public boolean issleep() {
        return sleep;
    }

    /**
     * Resets the stop, change and progress state and runs the chain on a new thread, so network
     * and disk work happen off the caller's thread; hostnumber keeps its value.
     */
    public void wakeup(int season, int musicID) {
        sleep = false;
        this.season = season;
        this.musicID = musicID;
        downLoadFileSize = 0;
        CDstop = false;
        downloadcode = "easy";
        change = false;
        percent = 0;
        new Thread() {
            @Override
            public void run() {
                try {
                    // MvCheck.this reads the fields, which were just set from the arguments above.
                    Checkfile(BBVRgame.host.get(hostnumber) + "folder" + MvCheck.this.season + "/" + MvCheck.this.musicID + "/easy.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + MvCheck.this.season + "/" + MvCheck.this.musicID + "/", "easy.btm", easy_xml_md5.get(MvCheck.this.season).get(MvCheck.this.musicID), downloadcode);
                } catch (IOException e) {
                    BBVRgame.gameactivity.downloadcomplete(3, MvCheck.this.season, MvCheck.this.musicID);
                    sleep = false;
                    System.out.println("a2");
                    Change();
                }
            }
        }.start();
    }

    public boolean getstop() {
        return CDstop;
    }

    public void onset(int list, int season, int musicID) {
        this.list = list;
        this.season = season;
        this.musicID = musicID;
    }

    public int getlist() {
        return list;
    }

    public int getseason() {
        return season;
    }

    public int getmusicID() {
        return musicID;
    }

    /**
     * Reports whether an mv transfer stream is open; it does not return the stream.
     */
    public boolean getInputStream() {
        if (is != null) return true;
        return false;
    }

    public boolean isClose() {
        return close;
    }

    /**
     * Advances to the next host, then requests the current stage's file again. Each retry runs
     * inside the call that failed, so repeated failures nest further calls.
     */
    public void next() {

        System.out.println(hostnumber);
        hostnumber++;
        // Wraps against the list for the current stage. For example, with three .btm hosts,
        // hostnumber 2 becomes 3 and is then set to 0.
        if ((downloadcode != "mv" && hostnumber >= BBVRgame.host.size()) || (downloadcode == "mv" && hostnumber >= BBVRgame.mvhost.size())) {
            hostnumber = 0;
        }
        if (downloadcode == "easy") {
            try {
                Checkfile(BBVRgame.host.get(hostnumber) + "folder" + season + "/" + musicID + "/easy.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "easy.btm", easy_xml_md5.get(season).get(musicID), downloadcode);
            } catch (IOException e) {
                // If the retry throws, reset() restarts the whole chain from easy.btm on host 0.
                reset();
                e.printStackTrace();
            }
        } else if (downloadcode == "normal") {
            try {
                Checkfile(BBVRgame.host.get(hostnumber) + "folder" + season + "/" + musicID + "/normal.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "normal.btm", normal_xml_md5.get(season).get(musicID), downloadcode);
            } catch (IOException e) {
                reset();
                e.printStackTrace();
            }
        } else if (downloadcode == "hard") {
            try {
                Checkfile(BBVRgame.host.get(hostnumber) + "folder" + season + "/" + musicID + "/hard.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "hard.btm", hard_xml_md5.get(season).get(musicID), downloadcode);
            } catch (IOException e) {
                reset();
                e.printStackTrace();
            }
        } else if (downloadcode == "mv") {
            // For seasons above 11, the text "BBVR" in the host is replaced by "BBVPN" and the
            // folder number is (season-12)*8+1+musicID. For example, season 13 and musicID 2 give
            // 8+1+2 = 11, that is "mv11/mv.km", and the file is saved locally as mv.01M.
            if (season > 11) {
                doDownloadTheFile_test(BBVRgame.mvhost.get(hostnumber).replace("BBVR", "BBVPN") + "mv" + (((season - 12) * 8) + 1 + musicID) + "/mv.km", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "mv.01M");
            } else {
                doDownloadTheFile_test(BBVRgame.mvhost.get(hostnumber) + "folder" + season + "/" + musicID + "/mv.01M", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "mv.01M");
            }
        }
    }

    /**
     * Handles one .btm stage. If the local file already passes the check, it moves straight on to
     * the next stage (hard leads to the mv download). Otherwise, when online, it downloads the
     * file, hashes it and either moves on or retries on another host. Offline, a missing or
     * mismatched file ends the entry with code 3.
     */
    protected void Checkfile(final String fileUrl, String savePath, String filename, String MD5, String code) throws IOException {
        // Turns off HTTP connection reuse for HttpURLConnection, so each request opens a new
        // connection.
        System.setProperty("http.keepAlive", "false");
        File file = new File(savePath + filename);
        String md5_code = null;
        // md5_code stays null when the file is absent. The checks below test file.exists() before
        // calling md5_code.equals, and the hash is upper-cased before it is compared with the
        // table value.
        if (file.exists()) {
            md5_code = md5util.getFileMD5String(file).toUpperCase();
        }
        if (!BBVRgame.checkNetWorkStatus()) {
            if (!CDstop) {
                // A stage counts as done when the file exists and its hash matches, or when
                // MD5CHECK is false, in which case any existing file is accepted.
                if (file.exists() && code == "easy" && (md5_code.equals(MD5) || !MD5CHECK)) {
                    hostnumber = 0;
                    downloadcode = "normal";
                    Checkfile(BBVRgame.host.get(hostnumber) + "folder" + season + "/" + musicID + "/normal.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "normal.btm", normal_xml_md5.get(season).get(musicID), "normal");
                } else if (file.exists() && code == "normal" && (md5_code.equals(MD5) || !MD5CHECK)) {
                    hostnumber = 0;
                    downloadcode = "hard";
                    Checkfile(BBVRgame.host.get(hostnumber) + "folder" + season + "/" + musicID + "/hard.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "hard.btm", hard_xml_md5.get(season).get(musicID), "hard");
                } else if (file.exists() && code == "hard" && (md5_code.equals(MD5) || !MD5CHECK)) {
                    hostnumber = 0;
                    downloadcode = "mv";
                    if (season > 11) {
                        doDownloadTheFile_test(BBVRgame.mvhost.get(hostnumber).replace("BBVR", "BBVPN") + "mv" + (((season - 12) * 8) + 1 + musicID) + "/mv.km", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "mv.01M");
                    } else {
                        doDownloadTheFile_test(BBVRgame.mvhost.get(hostnumber) + "folder" + season + "/" + musicID + "/mv.01M", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "mv.01M");
                    }
                } else {
                    // Offline, with this stage's file missing or mismatched, the entry is reported
                    // with code 3 and the queue moves on.
                    BBVRgame.gameactivity.downloadcomplete(3, season, musicID);
                    sleep = false;
                    System.out.println("a3");
                    Change();
                }
            } else {
                // When stopped, it moves to another entry only if ischange(true) asked for it;
                // otherwise state is left as it is.
                if (change) Change();
                return;
            }

        } else {
            if (!CDstop) {
                if (file.exists() && code == "easy" && (md5_code.equals(MD5) || !MD5CHECK)) {
                    hostnumber = 0;
                    downloadcode = "normal";
                    Checkfile(BBVRgame.host.get(hostnumber) + "folder" + season + "/" + musicID + "/normal.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "normal.btm", normal_xml_md5.get(season).get(musicID), "normal");
                    // Returns after the nested call so that this call does not also download a
                    // stage that is already done.
                    return;
                } else if (file.exists() && code == "normal" && (md5_code.equals(MD5) || !MD5CHECK)) {
                    hostnumber = 0;
                    downloadcode = "hard";
                    Checkfile(BBVRgame.host.get(hostnumber) + "folder" + season + "/" + musicID + "/hard.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "hard.btm", hard_xml_md5.get(season).get(musicID), "hard");
                    return;
                } else if (file.exists() && code == "hard" && (md5_code.equals(MD5) || !MD5CHECK)) {
                    hostnumber = 0;
                    downloadcode = "mv";
                    if (season > 11) {
                        doDownloadTheFile_test(BBVRgame.mvhost.get(hostnumber).replace("BBVR", "BBVPN") + "mv" + (((season - 12) * 8) + 1 + musicID) + "/mv.km", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "mv.01M");
                    } else {
                        doDownloadTheFile_test(BBVRgame.mvhost.get(hostnumber) + "folder" + season + "/" + musicID + "/mv.01M", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "mv.01M");
                    }
                    return;
                }
                InputStream inputStream = null;
                FileOutputStream os = null;
                try {
                    URL url = new URL(fileUrl);
                    String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                    // With penaltyLog only, StrictMode logs disk and network use on this thread
                    // but does not stop it.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
                    StrictMode.setThreadPolicy(policy);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setDoInput(true);
                    //连接服务器
                    httpURLConnection.setRequestMethod("GET");
                    // Asks for an unencoded body so that the reported content length matches the
                    // bytes written to disk.
                    httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                    httpURLConnection.setRequestProperty("User-agent", "	Mozilla/5.0 (Windows NT 6.1; WOW64; rv:33.0) Gecko/20100101 Firefox/33.0");
                    httpURLConnection.setConnectTimeout(6000);
                    httpURLConnection.setReadTimeout(6000);
                    // Redirects are not followed, so a redirect status is handled like any other
                    // non-200 code below.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    //发送请求
                    int responseCode = httpURLConnection.getResponseCode();
                    System.out.println("地址：" + fileUrl + " 返回代码：" + responseCode);
                    //返回错误流
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        // For a non-200 reply the error body is read instead; the size check below
                        // decides whether anything is saved.
                        inputStream = httpURLConnection.getErrorStream();
                    } else {
                        //返回输入流
                        inputStream = httpURLConnection.getInputStream();
                    }
                    // getContentLength gives -1 when the length is unknown. Only bodies over 10000
                    // bytes are saved, and anything else counts as a bad host, but next() is
                    // called only when PublicData.folder is non-empty.
                    long size = httpURLConnection.getContentLength();
                    if (size > 10000) {
                        File dir = new File(savePath);
                        dir.mkdirs();
                        if (inputStream != null) {
                            // fileName is the last URL segment, which for the URLs built in this
                            // class is the same as filename, so the hash below reads the file just
                            // written.
                            os = new FileOutputStream(savePath + fileName);
                            byte[] buf = new byte[4096];
                            int byteCount = -1;
                            System.out.println("download:" + size);
                            // The outer loop runs at most once; the inner loop copies 4096-byte
                            // chunks until the stream ends or CDstop is set.
                            while (true) {
                                if (CDstop) {
                                    break;
                                }
                                while ((byteCount = inputStream.read(buf)) != -1) {
                                    os.write(buf, 0, byteCount);
                                    if (CDstop) {
                                        break;
                                    }
                                }
                                break;
                            }
                            // Closed before hashing so that every written byte is in the file.
                            os.close();
                            String md5 = null;
                            // After a stop nothing is hashed; the finally block decides whether to
                            // call Change().
                            if (CDstop) {

                            } else {
                                try {
                                    md5 = md5util.getFileMD5String(file).toUpperCase();
                                    if (code == "easy") {
                                        System.out.println(md5 + " | " + easy_xml_md5.get(season).get(musicID));
                                    } else if (code == "normal") {
                                        System.out.println(md5 + " | " + normal_xml_md5.get(season).get(musicID));
                                    } else if (code == "hard") {
                                        System.out.println(md5 + " | " + hard_xml_md5.get(season).get(musicID));
                                    }
                                    // A matching hard file leads to the mv stage and a matching
                                    // easy or normal file to the next .btm stage; a mismatch
                                    // deletes the file and retries the same stage on the next
                                    // host.
                                    if (!(file.exists() && code == "hard" && (md5.equals(MD5) || !MD5CHECK))) {
                                        if (file.exists() && code == "easy" && (md5.equals(MD5) || !MD5CHECK)) {
                                            hostnumber = 0;
                                            downloadcode = "normal";
                                            Checkfile(BBVRgame.host.get(hostnumber) + "folder" + season + "/" + musicID + "/normal.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "normal.btm", normal_xml_md5.get(season).get(musicID), "normal");
                                            return;
                                        } else if (file.exists() && code == "normal" && (md5.equals(MD5) || !MD5CHECK)) {
                                            hostnumber = 0;
                                            downloadcode = "hard";
                                            Checkfile(BBVRgame.host.get(hostnumber) + "folder" + season + "/" + musicID + "/hard.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "hard.btm", hard_xml_md5.get(season).get(musicID), "hard");
                                            return;
                                        } else {
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                            next();
                                        }
                                    } else {
                                        hostnumber = 0;
                                        downloadcode = "mv";
                                        if (season > 11) {
                                            doDownloadTheFile_test(BBVRgame.mvhost.get(hostnumber).replace("BBVR", "BBVPN") + "mv" + (((season - 12) * 8) + 1 + musicID) + "/mv.km", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "mv.01M");
                                        } else {
                                            doDownloadTheFile_test(BBVRgame.mvhost.get(hostnumber) + "folder" + season + "/" + musicID + "/mv.01M", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "mv.01M");
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Thrown so the catch below treats a missing stream like any other
                            // failure.
                            throw new RuntimeException("stream is null");
                        }
                    } else {
                        if (PublicData.folder.size() != 0) {
                            System.out.println("SIZE ERROR:" + size);
                            next();
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including timeouts, deletes the file and tries the next host
                    // unless a stop was requested.
                    System.out.println("ERROR1:" + e.toString());
                    if (!CDstop) {
                        if (file.exists()) {
                            file.delete();
                        }
                        next();
                    }
                } finally {
                    // Runs after every download attempt: it closes streams, shuts down any clients
                    // left open by the mv download, and performs a requested switch to the next
                    // entry.
                    try {
                        if (os != null) os.close();
                        if (inputStream != null) inputStream.close();
                        if (is != null) {
                            is.close();
                            is = null;
                            System.out.println("is = null");
                        }
                        if (client != null) {
                            client.getConnectionManager().shutdown();
                            client = null;
                        }
                        if (client_test != null) {
                            client_test.getConnectionManager().shutdown();
                            client_test = null;
                        }
                        if (change) Change();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (change) Change();
                        System.out.println("is error");
                    }
                }
                return;
            } else {
                if (change) Change();
                return;
            }
        }
    }

    /**
     * Fetches mv.01M with resume. It checks free space and any existing file, probes the remote
     * size, requests the missing byte range and appends it, then hashes the whole file against
     * mv_md5. Code 2 means complete and code 3 means failed.
     */
    protected void doDownloadTheFile_test(final String fileUrl, String savePath, String fileName) {
        File file = new File(savePath + fileName);
        long size = 0;
        long filesize = 0;
        String md5_code = null;
        // Without mounted external storage the entry is reported with code 3 at the end of this
        // method.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path1 = BBVRgame.gameactivity.getExternalFilesDir(null);
            StatFs stat = new StatFs(path1.getPath());
            // Free space in bytes is the block count times the block size; for example, 250,000
            // blocks of 4096 bytes is 1,024,000,000 bytes. It is measured where the files are kept.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableBlocks = availableBlocks * blockSize;
            // The existing file's length becomes the resume offset, and its hash is used to detect
            // a file that is already complete.
            if (file.exists() && !CDstop) {
                try {
                    md5_code = md5util.getFileMD5String(file).toUpperCase();
                    filesize = file.length();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // When stopped with no file present, it moves on only if a switch was requested.
                if (CDstop) {
                    if (change) Change();
                    return;
                }
            }
            // An existing file that already matches ends the entry with code 2, with no network
            // use.
            if (md5_code != null && md5_code.equals(mv_md5.get(season).get(musicID))) {
                BBVRgame.gameactivity.downloadcomplete(2, season, musicID);
                sleep = false;
                System.out.println("a7");
                Change();
                return;
            } else {
                if (BBVRgame.checkNetWorkStatus()) {
                    RandomAccessFile dfile = null;
                    try {
                        System.out.println("开始下载：" + fileUrl);
                        BasicHttpParams params = new BasicHttpParams();
                        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
                        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
                        client = new DefaultHttpClient(params);
                        // client_test makes a plain request only to learn the full length, and
                        // client makes the ranged request that fetches the body.
                        client_test = new DefaultHttpClient(params);
                        request = new HttpGet(fileUrl);
                        request.setHeader("User-Agent", String.format("%s/%s (Linux; Android %s; %s Build/%s)", BBVRgame.gameactivity.getString(R.string.app_name),
                                getVersion(), Build.VERSION.RELEASE, Build.MANUFACTURER, Build.ID));
                        request_test = new HttpGet(fileUrl);
                        HttpResponse response = client_test.execute(request_test);
                        HttpEntity entity = response.getEntity();
                        response.setHeader("User-Agent", String.format("%s/%s (Linux; Android %s; %s Build/%s)", BBVRgame.gameactivity.getString(R.string.app_name),
                                getVersion(), Build.VERSION.RELEASE, Build.MANUFACTURER, Build.ID));

                        size = entity.getContentLength();
                        // A zero length does nothing here and then falls into the size <= 1000000
                        // check below, which moves to the next host.
                        if (size == 0) {

                        } else if (size <= filesize) {
                            if (md5_code.equals(mv_md5.get(season).get(musicID))) {
                                BBVRgame.gameactivity.downloadcomplete(2, season, musicID);
                                // With the queue empty the worker sleeps; otherwise change is set
                                // so the finally block, which still runs after this return, calls
                                // Change().
                                if (mvwait.size() == 0) {
                                    sleep = true;
                                    System.out.println("a8");
                                    change = false;
                                } else {
                                    sleep = false;
                                    change = true;
                                }
                                return;
                            } else {
                                file.delete();
                                filesize = 0;
                            }
                        }

                        // Lengths of 1,000,000 bytes or less, including -1 for unknown, are
                        // treated as a bad host.
                        if (size <= 1000000) {
                            System.out.println("大小问题1:" + size);
                            next();
                        } else if (size < availableBlocks && !CDstop) {
                            // Resumes where the local file ends. For example, with 400000 bytes on
                            // disk and a size of 5000000, the header is "bytes=400000-5000000" and
                            // the file is written from offset 400000.
                            BasicHeader header = new BasicHeader("Range", "bytes=" + filesize + "-" + size);
                            request.addHeader(header);
                            response = client.execute(request);
                            entity = response.getEntity();
                            is = entity.getContent();
                            if (is != null) {
                                File dir = new File(savePath);
                                dir.mkdirs();
                                dfile = new RandomAccessFile(file, "rw");
                                dfile.seek(filesize);
                                System.out.println("download:" + size);

                                byte[] buf = new byte[1024];
                                int byteCount = -1;
                                downLoadFileSize = 0;
                                while (true) {
                                    if (CDstop) {
                                        break;
                                    }
                                    if ((byteCount = is.read(buf)) > 0) {
                                        dfile.write(buf, 0, byteCount);
                                        downLoadFileSize = downLoadFileSize + byteCount;
                                        // For example, 400000 bytes on disk plus 100000 fetched,
                                        // out of 5000000, gives 0.1. A value above 1 is taken as
                                        // complete and ends the loop.
                                        percent = (float) (downLoadFileSize + filesize) / size;
                                        if (percent > 1) {
                                            BBVRgame.gameactivity.downloadcomplete(2, season, musicID);
                                            if (mvwait.size() == 0) {
                                                sleep = true;
                                                System.out.println("a9");
                                                change = false;
                                                params.clear();
                                            } else {
                                                sleep = false;
                                                change = true;
                                            }
                                            break;
                                        } else {
                                            // Progress goes to the activity only for the season
                                            // PublicData.season currently names, and not after a
                                            // stop.
                                            if (season == PublicData.season) {
                                                if (!CDstop) {
                                                    BBVRgame.gameactivity.updateproess(musicID, percent);
                                                }
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            } else {
                                throw new RuntimeException("stream is null");
                            }
                        } else if (size > availableBlocks) {
                            System.out.println("空间不足:" + size);
                            next();
                        }
                    } catch (Exception e) {
                        // The return skips the final hash check, but the finally block still runs.
                        System.out.println("ERROR2:" + e.toString());
                        if (!CDstop) {
                            next();
                        }
                        return;
                    } finally {
                        // Aborts both requests, closes the file and stream, shuts down both
                        // clients, and then performs any requested switch.
                        try {
                            if (dfile != null) dfile.close();
                            request.abort();
                            request_test.abort();
                            if (is != null) {
                                is.close();
                                is = null;
                                System.out.println("is = null");
                            }
                            if (client != null) {
                                client.getConnectionManager().shutdown();
                                client = null;
                            }
                            if (client_test != null) {
                                client_test.getConnectionManager().shutdown();
                                client_test = null;
                            }
                            if (change) Change();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (change) Change();
                            System.out.println("is error");
                        }
                    }
                    // After the transfer the whole file is hashed, so a resumed file counts only
                    // if all its parts together match.
                    if (!CDstop) {
                        try {
                            md5_code = md5util.getFileMD5String(file).toUpperCase();
                            System.out.println("MD5:" + md5_code + " | " + "MD5:" + mv_md5.get(season).get(musicID));
                            if (md5_code != null && md5_code.equals(mv_md5.get(season).get(musicID))) {
                                BBVRgame.gameactivity.downloadcomplete(2, season, musicID);
                                if (mvwait.size() == 0) {
                                    sleep = true;
                                    System.out.println("a10");
                                    change = false;
                                } else {
                                    // Here Change() is called directly rather than through the
                                    // change flag, since the finally block has already run.
                                    sleep = false;

                                    Change();
                                }
                            } else {
                                // next() moves on to the next host. The unmatched file is kept,
                                // so when the remote size is not larger, the retry reaches the
                                // size <= filesize branch, deletes it there and downloads it
                                // again from the start.
                                if (!CDstop) next();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (change) Change();
                        return;
                    }
                    return;
                } else {
                    // Offline, the entry fails with code 3 only when the network is still reported
                    // down on this second check.
                    if (!BBVRgame.checkNetWorkStatus()) {
                        BBVRgame.gameactivity.downloadcomplete(3, season, musicID);
                        sleep = false;
                        Change();
                    }
                }
            }
        } else {
            BBVRgame.gameactivity.downloadcomplete(3, season, musicID);
            sleep = false;
            System.out.println("a7");
            Change();
        }
    }

    /**
     * Supplies the version name for the User-Agent header, and an empty string if the package
     * lookup throws.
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
     * Clears the stop, change and progress state and restarts the chain from easy.btm on host 0;
     * next() calls it when a .btm retry throws an IOException.
     */
    private void reset() {
        hostnumber = 0;
        sleep = false;
        downLoadFileSize = 0;
        CDstop = false;
        downloadcode = "easy";
        change = false;
        percent = 0;
        try {
            Checkfile(BBVRgame.host.get(hostnumber) + "folder" + season + "/" + musicID + "/easy.btm", BBVRgame.gameactivity.getExternalFilesDir(null).getPath() + "/folder" + season + "/" + musicID + "/", "easy.btm", easy_xml_md5.get(season).get(musicID), downloadcode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
