/*
 * Hashes a file by streaming it through MessageDigest and hex-encoding the digest.
 */
package com.meldeto.BBVR.game;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's bytes as lower-case hex; callers upper-case it before comparing.
 */
public class MD5Util {

	public static String getFileMD5String(File file) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// The checked algorithm exception is wrapped, so callers handle one exception type.
			throw new IOException(e);
		}
		InputStream in = new FileInputStream(file);
		try {
			// The file is read in 8 KB chunks, so it is never held whole in memory.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				digest.update(buf, 0, n);
			}
		} finally {
			// Closed in finally even when a read throws.
			in.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			// Two hex digits per byte, giving 32 characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
