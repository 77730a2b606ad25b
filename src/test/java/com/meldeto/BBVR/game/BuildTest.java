/*
 * Covers three separate helpers. MD5Util's digest of a file is compared with the JDK MessageDigest
 * result, a string resource is read through R, and CheckAndDownload.getJsonObject is run against a
 * local HTTP server that serves JSON on one path and plain text on every other.
 */
package com.meldeto.BBVR.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.meldeto.BBVR.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Test
	public void md5OfAFileMatchesTheJdkDigest() throws Exception {
		File file = File.createTempFile("md5", ".bin");
		// The 20000 bytes follow a repeating pattern of i * 31 cut to a byte, so the digest covers
		// many reads rather than one.
		byte[] bytes = new byte[20000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 31);
		}
		Files.write(file.toPath(), bytes);
		// "%032x" pads the hex to 32 digits, because BigInteger drops leading zeros. Signum 1
		// keeps the digest value positive.
		String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		assertEquals(expected, MD5Util.getFileMD5String(file));
	}

	@Test
	public void stringsResolveThroughR() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Incomplete", context.getResources().getString(R.string.incomplete));
	}

	@Test
	public void getJsonObjectFetchesJsonAndGivesNullForOtherBodies() throws Exception {
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = (exchange.getRequestURI().getPath().equals("/ok.json")
					? "{\"data\":{\"version\":\"3\"}}" : "not json").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			JSONObject json = CheckAndDownload.getJsonObject(base + "/ok.json");
			assertEquals("3", json.getJSONObject("data").getString("version"));
			// A body that is not JSON gives null rather than an exception.
			assertNull(CheckAndDownload.getJsonObject(base + "/other"));
		} finally {
			// Stopping inside finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
