package com.meldeto.BBVR.game;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one byte range of a URL into a shared file at that range's offset, so several threads
 * can fill the same file.
 */
public class FileDownloadThread extends Thread {
	private static final int BUFFER_SIZE = 1024;
	private URL url;
	private File file; // 要下载的文件名
	private int startPosition; // 要下载的文件块的开始位置
	private int endPosition; // 要下载的文件块的结束位置
	private int curPosition; // 当前该文件下载字节数
	private volatile boolean finished = false; // 该文件块下载是否完成
	private volatile int downloadSize = 0; // 该文件块已经下载多少个字节

	/**
	 * 构造函数
	 * 
	 * @param url
	 *            要下载的文件地址
	 * @param file
	 *            要下载到哪个文件里去
	 * @param startPosition
	 *            文件块的开始位置
	 * @param endPosition
	 *            文件块的结束位置
	 */
	public FileDownloadThread(URL url, File file, int startPosition, int endPosition) {
		this.url = url;
		this.file = file;
		this.startPosition = startPosition;
		this.curPosition = startPosition;
		this.endPosition = endPosition;
	}

	@Override
	public void run() {
		BufferedInputStream bis = null;
		RandomAccessFile fos = null;
		byte[] buf = new byte[BUFFER_SIZE];
		URLConnection con = null;
		try {
			con = url.openConnection();
			con.setAllowUserInteraction(true);
			con.setRequestProperty("User-agent",
					"\tMozilla/5.0 (Windows NT 6.1; WOW64; rv:33.0) Gecko/20100101 Firefox/33.0");
			con.setRequestProperty("Range", "bytes=" + startPosition + "-" + endPosition);
			// 使用java中的RandomAccessFile 对文件进行随机读写操作
			fos = new RandomAccessFile(file, "rw");
			// 设置开始写文件的位置
			fos.seek(startPosition);
			bis = new BufferedInputStream(con.getInputStream());
			// 开始循环以流的形式读写文件
			while (curPosition <= endPosition) {
				int len = bis.read(buf, 0, BUFFER_SIZE);
				if (len == -1) {
					break;
				}
				fos.write(buf, 0, len);
				curPosition = curPosition + len;
				if (curPosition > endPosition) {
					// The last read may pass endPosition. Only bytes up to and including
					// endPosition are counted. With end 1000 and a 20-byte read at 990, cur
					// becomes 1010 and 20 - 10 + 1 = 11 bytes are counted.
					downloadSize += len - (curPosition - endPosition) + 1;
				} else {
					downloadSize += len;
				}
			}
			// finished is set only when the loop reaches endPosition without an IOException. After
			// an error or a stream that ends early it stays false.
			this.finished = curPosition > endPosition;
		} catch (IOException e) {
			// Errors are only logged; the range is not retried.
			Log.d(this.getName() + " Error:", e.getMessage());
		} finally {
			try {
				if (bis != null) bis.close();
				if (fos != null) fos.close();
			} catch (IOException e) {
				Log.d(this.getName() + " Error:", e.getMessage());
			}
		}
	}

	/**
	 * 下载是否完成
	 * 
	 * @return
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * 已经下载的内容大小
	 */
	public int getDownloadSize() {
		return downloadSize;
	}

}
