package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's ad server (http://ad.example.com/fenlevel/...: the ad list, the ads' pictures; their
 * APKs are files under files/ad.example.com) and for the two metro map archives on www.umeng.com (zips of
 * the city pictures named &lt;city&gt;.jia). Data: stubs/server/data/ads.txt and data/metromap1|2/&lt;city&gt;.png.
 */
public final class AdsAndMaps implements StubServer.Area {
	static final File FILES = new File(System.getProperty("stubserver.files", "stubs/server/files"));
	static final File DATA = new File(FILES.getAbsoluteFile().getParentFile(), "data");

	public void register() {
		StubServer.route("ad.example.com", "/fenlevel/highrail/adlist.txt", req -> adList());
		StubServer.route("ad.example.com", "/fenlevel/pic/", this::picture);
		StubServer.route("www.umeng.com", "/uploads/apps/505bbba45270153d04000010/", this::metroArchive);
		StubServer.route("www.umeng.com", "/uploads/apps/505bbbb552701565ed000030/", this::metroArchive);
	}

	/** The ad records, highest priority first; download ads get the size of their APK as file_size. */
	static StubServer.Reply adList() throws Exception {
		List<String[]> ads = ads();
		ads.sort((a, b) -> Integer.parseInt(b[13]) - Integer.parseInt(a[13]));
		StringBuilder sb = new StringBuilder();
		for (String[] ad : ads) {
			String line = String.join(";", ad);
			File apk = new File(FILES, ad[7].replaceFirst("^http://", ""));
			if (("1".equals(ad[6]) || "2".equals(ad[6])) && apk.isFile()) {
				long n = apk.length();
				line += ";" + (n < 1024 * 1024 ? String.format("%.1fK", n / 1024.0) : String.format("%.1fM", n / 1048576.0));
			}
			sb.append(line).append("\r\n");
		}
		return StubServer.Reply.text("text/plain", sb.toString());
	}

	/** show_&lt;adid&gt;.png (an icon for show_type 1, else a banner) or after_&lt;adid&gt;.png (the ad's page). */
	StubServer.Reply picture(StubServer.Request req) throws Exception {
		String name = req.path.substring(req.path.lastIndexOf('/') + 1);
		String[] p = name.replace(".png", "").split("_");
		for (String[] ad : ads()) {
			if (p.length == 2 && ad[0].equals(p[1])) {
				if ("after".equals(p[0])) {
					return StubServer.Reply.png(req.path, 240, 320);
				}
				return "1".equals(ad[3]) ? StubServer.Reply.png(req.path, 38, 38) : StubServer.Reply.png(req.path, 320, 48);
			}
		}
		return StubServer.Reply.notFound("no ad picture " + name);
	}

	/** metromapN.*.apk: a zip of data/metromapN/&lt;city&gt;.png, each stored as &lt;city&gt;.jia. */
	StubServer.Reply metroArchive(StubServer.Request req) throws Exception {
		String name = req.path.substring(req.path.lastIndexOf('/') + 1);
		File dir = new File(DATA, name.substring(0, name.indexOf('.')));
		if (!dir.isDirectory()) {
			return StubServer.Reply.notFound("no metro archive " + name);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		String[] cities = dir.list();
		Arrays.sort(cities);
		for (String png : cities) {
			zip.putNextEntry(new ZipEntry(png.replace(".png", ".jia")));
			zip.write(Files.readAllBytes(new File(dir, png).toPath()));
			zip.closeEntry();
		}
		zip.close();
		return new StubServer.Reply(200, "application/zip", out.toByteArray());
	}

	static List<String[]> ads() throws Exception {
		List<String[]> ads = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(DATA, "ads.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) {
				ads.add(line.split(";", -1));
			}
		}
		return ads;
	}
}
