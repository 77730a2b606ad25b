/*
 * Stand-in for the game's content server (a game's server is not rebuilt here): a plain static
 * file server on this machine over a content folder that it makes at its start. It serves the
 * version and catalogue JSON, and per song the icon, sample, three charts and the MV; sizes pass
 * the game's own floors, catalogue MD5s are computed from the files, Content-Length is sent and
 * "Range: bytes=a-b" is honoured.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

public class ContentServer {
	public static final int VERSION = 1;
	/** Real songs per season; every other season holds one song named null. */
	static final int[] SONGS = new int[24];

	static {
		SONGS[0] = 8;
		SONGS[11] = 1;
		SONGS[12] = 1;
	}

	/** Each request served: its path, and its Range header when it has one. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final File root;
	private final HttpServer server;
	private final String base;

	public ContentServer(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		make();
		server.createContext("/", this::serve);
		server.start();
	}

	public String versionUrl() {
		return base + "/BBVR/BBVR_ver.json";
	}

	public File root() {
		return root;
	}

	public void stop() {
		server.stop(0);
	}

	private void make() throws IOException {
		StringBuilder data = new StringBuilder("{\"data\":{\"season\":[");
		for (int s = 0; s < 24; s++) {
			data.append(s > 0 ? "," : "").append("{\"music\":[");
			for (int m = 0; m < Math.max(1, SONGS[s]); m++) {
				data.append(m > 0 ? "," : "").append(SONGS[s] == 0 ? song("null", "", "", "", "", "", "") : song(s, m));
			}
			data.append("]}");
		}
		data.append("]}}");
		File detail = write("BBVR/BBVR_data.json", data.toString().getBytes(StandardCharsets.UTF_8));
		// One catalogue URL for each of the game's six version mirrors: the game reads detail[]
		// by the index of the mirror that answered.
		String detailurls = String.join(",", Collections.nCopies(6, "\"" + base + "/BBVR/BBVR_data.json\""));
		String ver = "{\"data\":{\"version\":\"" + VERSION + "\",\"detailmd5\":\"" + md5(detail)
				+ "\",\"detail\":[" + detailurls + "],\"host\":[\"" + base
				+ "/BBVR/\"],\"mvhost\":[\"" + base + "/BBVR/\"]}}";
		write("BBVR/BBVR_ver.json", ver.getBytes(StandardCharsets.UTF_8));
	}

	private String song(int s, int m) throws IOException {
		String dir = "BBVR/folder" + s + "/" + m + "/";
		Random random = new Random(s * 100 + m);
		BufferedImage image = new BufferedImage(180, 90, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 90; y++) {
			for (int x = 0; x < 180; x++) {
				image.setRGB(x, y, (random.nextInt(64) << 16) | ((40 + 25 * m) << 8) | (60 + 15 * s));
			}
		}
		File icon = new File(root, dir + "icon.01P");
		icon.getParentFile().mkdirs();
		ImageIO.write(image, "png", icon);
		byte[] sample = new byte[4000];
		random.nextBytes(sample);
		File samplefile = write(dir + "sample.01S", sample);
		byte[] mv = new byte[1100000];
		random.nextBytes(mv);
		File mvfile = write(s > 11 ? "BBVPN/mv" + ((s - 12) * 8 + 1 + m) + "/mv.km" : dir + "mv.01M", mv);
		String[] md5s = new String[3];
		for (int k = 0; k < 3; k++) {
			md5s[k] = md5(write(dir + new String[] { "easy", "normal", "hard" }[k] + ".btm", chart("Song " + s + "-" + (m + 1), k)));
		}
		return song("Song " + s + "-" + (m + 1), md5(icon), md5(samplefile), md5s[0], md5s[1], md5s[2], md5(mvfile));
	}

	private static String song(String name, String icon, String sample, String easy, String normal, String hard, String mv) {
		return "{\"name\":\"" + name + "\",\"singer\":\"Singer\",\"time\":\"0:32\",\"information\":\"A test song\","
				+ "\"easy\":\"3\",\"normal\":\"6\",\"hard\":\"9\",\"rank_id\":\"rank\",\"size\":\"1.1MB\","
				+ "\"icon_md5\":\"" + icon + "\",\"sample_md5\":\"" + sample + "\",\"easy_xml_md5\":\"" + easy
				+ "\",\"normal_xml_md5\":\"" + normal + "\",\"hard_xml_md5\":\"" + hard + "\",\"mv_md5\":\"" + mv + "\"}";
	}

	/**
	 * 60 rows half a second apart from 2 s on: a tap note on line row%4 (every tenth a three-hit
	 * note), and in hard a second tap note on line (row+2)%4 on even rows.
	 */
	static byte[] chart(String name, int mode) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<chart>\n<information><soundname>")
				.append(name).append("</soundname><beat>120</beat><ttb>4</ttb><start>0</start><delay>0</delay></information>\n");
		for (int r = 0; r < 60; r++) {
			String time = String.format("%.3f", 2 + r * 0.5f);
			boolean second = mode == 2 && r % 2 == 0 && r % 10 != 9;
			xml.append("<postion>")
					.append(slot(1, r % 4, r % 10 == 9 ? 3 : 1, time, 0))
					.append(slot(2, (r + 2) % 4, 1, time, second ? 0 : -1))
					.append(slot(3, 0, 1, time, -1))
					.append(slot(4, 0, 1, time, -1))
					.append("</postion>\n");
		}
		return xml.append("</chart>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String slot(int k, int line, int hit, String time, int matter) {
		return "<m" + k + " line=\"" + line + "\" hit=\"" + hit + "\" time=\"" + time + "\">" + matter + "</m" + k + ">";
	}

	private File write(String path, byte[] bytes) throws IOException {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return file;
	}

	static String md5(File file) throws IOException {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath());
		if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
			byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
			return;
		}
		long length = file.length();
		long from = 0;
		long to = length - 1;
		int code = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		requests.add(exchange.getRequestURI().getPath() + (range == null ? "" : " " + range));
		if (range != null && range.startsWith("bytes=")) {
			String[] parts = range.substring(6).split("-", -1);
			from = Long.parseLong(parts[0].trim());
			if (parts.length > 1 && !parts[1].trim().isEmpty()) {
				to = Math.min(to, Long.parseLong(parts[1].trim()));
			}
			code = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
		}
		long count = Math.max(0, to - from + 1);
		exchange.sendResponseHeaders(code, count == 0 ? -1 : count);
		try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
			in.seek(from);
			byte[] buf = new byte[8192];
			while (count > 0) {
				int n = in.read(buf, 0, (int) Math.min(buf.length, count));
				if (n < 0) {
					break;
				}
				out.write(buf, 0, n);
				count -= n;
			}
		}
	}
}
