package com.meldeto.BBVR.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import contentserver.ContentServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

	@Test
	public void twoRangedThreadsFillOneFileWithTheServersBytes() throws Exception {
		File root = Files.createTempDirectory("content").toFile();
		ContentServer server = new ContentServer(root);
		try {
			File source = new File(root, "BBVR/folder0/0/sample.01S");
			byte[] bytes = Files.readAllBytes(source.toPath());
			// The sample file's URL is built by swapping the version file name in versionUrl for
			// the sample's path under the same BBVR root.
			URL url = new URL(server.versionUrl().replace("BBVR_ver.json", "folder0/0/sample.01S"));
			File target = File.createTempFile("shared", ".bin");
			// The first block ends on a whole 1024-byte read, so its end byte comes in a read of its own.
			int half = 1025;
			// Both ranges are inclusive: the first covers bytes 0 to 1024, which is 1025 bytes,
			// and the second covers byte 1025 to the last byte. Each getDownloadSize must equal
			// its range length.
			FileDownloadThread first = new FileDownloadThread(url, target, 0, half - 1);
			FileDownloadThread second = new FileDownloadThread(url, target, half, bytes.length - 1);
			// The two threads write into the same target at once, and both joins come before the
			// file is read back.
			first.start();
			second.start();
			first.join();
			second.join();
			assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
			assertEquals(half, first.getDownloadSize());
			assertEquals(bytes.length - half, second.getDownloadSize());
		} finally {
			server.stop();
		}
	}

	@Test
	public void marqueeSplitsOnBarsAndKeepsOrEmpties() {
		SetMarqueeText marquee = new SetMarqueeText("a||b||");
		assertEquals(2, marquee.Size());
		assertEquals("b", marquee.getText(1));
		// A null text keeps the two earlier parts, but an empty text leaves no parts.
		marquee.setText(null);
		assertEquals(2, marquee.Size());
		marquee.setText("");
		assertEquals(0, marquee.Size());
	}

	@Test
	public void chartGivesInformationAndRowsAndCountsNoRepeatHits() throws Exception {
		String chart = "<chart><information><soundname>Tune</soundname><beat>128.5</beat><ttb>4</ttb><start>10</start>"
				+ "<delay>250</delay></information>"
				+ "<postion><m1 line=\"0\" hit=\"1\" time=\"1.5\">0</m1><m2 line=\"2\" hit=\"3\" time=\"1.5\">0</m2>"
				+ "<m3 line=\"1\" hit=\"1\" time=\"1.5\">-1</m3><m4 line=\"3\" hit=\"1\" time=\"2\">2</m4></postion>"
				+ "<postion><m1 line=\"1\" hit=\"1\" time=\"3\">1</m1><m2 line=\"0\" hit=\"1\" time=\"0\">-1</m2>"
				+ "<m3 line=\"0\" hit=\"1\" time=\"0\">-1</m3><m4 line=\"0\" hit=\"1\" time=\"0\">-1</m4></postion></chart>";
		// The reset comes first so that PublicData.total counts only the notes of this chart.
		PublicData.reset();
		XMLContentHandler handler = new XMLContentHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new ByteArrayInputStream(chart.getBytes(StandardCharsets.UTF_8)), handler);
		assertEquals("Tune", PublicData.soundname);
		assertEquals(128.5f, PublicData.beat, 0);
		assertEquals(4, PublicData.ttb);
		assertEquals(10, PublicData.start);
		assertEquals(250, PublicData.delay);
		List<ButtonContact> rows = handler.getButtonContacts();
		assertEquals(2, rows.size());
		assertEquals(3, rows.get(0).gethit(1));
		assertEquals(3, rows.get(0).getline(3));
		assertEquals(2f, rows.get(0).gettime(3), 0);
		assertEquals(2, rows.get(0).getmatter(3));
		assertEquals(1, rows.get(1).getline(0));
		// The expected 3 matches the notes whose text is not -1 and whose hit is 1: m1 and m4 of
		// the first row and m1 of the second. The hit="3" note m2 is not among them.
		assertEquals(3, PublicData.total);
	}
}
