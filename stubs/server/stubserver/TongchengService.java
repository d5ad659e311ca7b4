package stubserver;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Element;

/**
 * Stands in for the Tongcheng (17u) scenery services the app's DataSign calls: GetSceneryList (by city
 * and/or name keyword, or within a radius), GetSceneryTicketTypeList, GetSceneryTrafficInfo,
 * GetSceneryImageList and SubmitSceneryOrder, answered from stubs/server/data/tongcheng.txt; and the
 * scenery pictures (placeholder PNGs) under the image base URL it hands out.
 */
public final class TongchengService implements StubServer.Area {
	static final String PIC_HOST = "upload.17u.com";
	static final String PIC_PATH = "/uploadfile/sceneryimg/";
	static final String ACCOUNT_KEY = "YOUR_ACCOUNT_KEY";

	/** One scenic spot of the data file. */
	static final class Spot {
		int id, grade, pictures;
		String city, name, address, summary, traffic;
		double lat, lon;
		List<String[]> tickets = new ArrayList<String[]>(); // {ticketTypeId, name, adviceAmount, amount}
	}

	static final List<Spot> spots = new ArrayList<Spot>();
	static final AtomicInteger orderSeq = new AtomicInteger();

	public void register() {
		try {
			File data = new File(System.getProperty("stubserver.data", "stubs/server/data"), "tongcheng.txt");
			for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
				if (line.startsWith("#") || line.trim().isEmpty()) {
					continue;
				}
				String[] f = line.split("\\|");
				Spot s = new Spot();
				s.id = Integer.parseInt(f[0]);
				s.city = f[1];
				s.name = f[2];
				s.grade = Integer.parseInt(f[3]);
				s.address = f[4];
				s.lat = Double.parseDouble(f[5]);
				s.lon = Double.parseDouble(f[6]);
				s.pictures = Integer.parseInt(f[7]);
				String[] t = f[8].split(",");
				for (int i = 0; i < t.length; i++) {
					String[] p = t[i].split(":");
					s.tickets.add(new String[] { String.valueOf(s.id * 10 + i + 1), p[0], p[1], p[2] });
				}
				s.summary = f[9];
				s.traffic = f[10];
				spots.add(s);
			}
		} catch (Exception e) {
			throw new IllegalStateException("stubserver: cannot read Tongcheng data", e);
		}
		Tongcheng.on("GetSceneryList", b -> sceneryList(signed(b)));
		Tongcheng.on("GetSceneryTicketTypeList", b -> ticketTypes(spot(signed(b))));
		Tongcheng.on("GetSceneryTrafficInfo", b -> traffic(spot(signed(b))));
		Tongcheng.on("GetSceneryImageList", b -> images(spot(signed(b))));
		Tongcheng.on("SubmitSceneryOrder", b -> order(signed(b)));
		StubServer.route(PIC_HOST, PIC_PATH, req -> StubServer.Reply.png(req.path, 160, 120));
	}

	/** Checks the header's digitalSign: MD5 of the sorted header fields and the account key. */
	static Element signed(Element body) throws Exception {
		Element h = (Element) body.getOwnerDocument().getElementsByTagName("header").item(0);
		String s = "AccountID=" + Tongcheng.text(h, "accountID") + "&ReqTime=" + Tongcheng.text(h, "reqTime")
				+ "&ServiceName=" + Tongcheng.text(h, "serviceName") + "&Version=" + Tongcheng.text(h, "version")
				+ ACCOUNT_KEY;
		StringBuilder md5 = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			md5.append(String.format("%02x", x));
		}
		if (!md5.toString().equals(Tongcheng.text(h, "digitalSign"))) {
			throw new Tongcheng.Fail("1002", "数字签名错误");
		}
		return body;
	}

	static Spot spot(Element body) throws Tongcheng.Fail {
		String id = Tongcheng.text(body, "sceneryId");
		for (Spot s : spots) {
			if (String.valueOf(s.id).equals(id)) {
				return s;
			}
		}
		throw new Tongcheng.Fail("2001", "景点不存在");
	}

	/**
	 * Keyword search: searchFields names the fields (cityName, sceneryName) and the URL-encoded keyword
	 * holds their values in the same order, comma-separated. Else the spots within radius metres of
	 * lat/lon, nearest first. Pages are 1-based.
	 */
	static String sceneryList(Element body) throws Exception {
		List<Spot> found = new ArrayList<Spot>();
		String fields = Tongcheng.text(body, "searchFields");
		if (!fields.isEmpty()) {
			String[] names = fields.split(",");
			String[] keys = URLDecoder.decode(Tongcheng.text(body, "keyword"), "UTF-8").split(",", names.length);
			for (Spot s : spots) {
				boolean ok = keys.length == names.length;
				for (int i = 0; ok && i < names.length; i++) {
					if (names[i].equals("cityName")) {
						ok = keys[i].startsWith(s.city);
					} else if (names[i].equals("sceneryName")) {
						ok = s.name.contains(keys[i]);
					} else {
						throw new Tongcheng.Fail("2002", "不支持的查询字段：" + names[i]);
					}
				}
				if (ok) {
					found.add(s);
				}
			}
		} else {
			double lat = Double.parseDouble(Tongcheng.text(body, "lat"));
			double lon = Double.parseDouble(Tongcheng.text(body, "lon"));
			int radius = Integer.parseInt(Tongcheng.text(body, "radius"));
			for (Spot s : spots) {
				if (distance(lat, lon, s.lat, s.lon) <= radius) {
					found.add(s);
				}
			}
			found.sort(Comparator.comparingDouble(s -> distance(lat, lon, s.lat, s.lon)));
		}
		int page = Integer.parseInt(Tongcheng.text(body, "page"));
		int pageSize = Integer.parseInt(Tongcheng.text(body, "pageSize"));
		int totalPage = (found.size() + pageSize - 1) / pageSize;
		StringBuilder sb = new StringBuilder("<sceneryList page=\"" + page + "\" pageSize=\"" + pageSize
				+ "\" totalPage=\"" + totalPage + "\" totalCount=\"" + found.size() + "\" imgbaseURL=\"http://"
				+ PIC_HOST + PIC_PATH + "\">");
		for (int i = (page - 1) * pageSize; i >= 0 && i < found.size() && i < page * pageSize; i++) {
			Spot s = found.get(i);
			int advice = Integer.MAX_VALUE;
			for (String[] t : s.tickets) {
				advice = Math.min(advice, Integer.parseInt(t[2]));
			}
			sb.append("<scenery><sceneryId>" + s.id + "</sceneryId><sceneryName>" + Tongcheng.esc(s.name)
					+ "</sceneryName><gradeId>" + s.grade + "</gradeId><sceneryAddress>" + Tongcheng.esc(s.address)
					+ "</sceneryAddress><scenerySummary>" + Tongcheng.esc(s.summary) + "</scenerySummary><imgPath>"
					+ s.id + "/0.png</imgPath><adviceAmount>" + advice + "</adviceAmount></scenery>");
		}
		return sb.append("</sceneryList>").toString();
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	static String ticketTypes(Spot s) {
		StringBuilder sb = new StringBuilder("<ticketTypeList>");
		for (String[] t : s.tickets) {
			int advice = Integer.parseInt(t[2]), amount = Integer.parseInt(t[3]);
			sb.append("<ticketType><ticketTypeId>" + t[0] + "</ticketTypeId><ticketTypeName>" + Tongcheng.esc(t[1])
					+ "</ticketTypeName><adviceAmount>" + advice + "</adviceAmount><amount>" + amount
					+ "</amount><saveAmount>" + (advice - amount) + "</saveAmount></ticketType>");
		}
		return sb.append("</ticketTypeList>").toString();
	}

	static String traffic(Spot s) {
		return "<sceneryId>" + s.id + "</sceneryId><traffic>" + Tongcheng.esc(s.traffic) + "</traffic><latitude>"
				+ s.lat + "</latitude><longitude>" + s.lon + "</longitude>";
	}

	static String images(Spot s) {
		StringBuilder sb = new StringBuilder("<imageList imgbaseURL=\"http://" + PIC_HOST + PIC_PATH + "\">");
		for (int i = 1; i <= s.pictures; i++) {
			sb.append("<image><imagePath>" + s.id + "/" + i + ".png</imagePath></image>");
		}
		return sb.append("</imageList>").toString();
	}

	/** Checks the order and gives it a new order number. */
	static String order(Element body) throws Exception {
		Spot s = spot(body);
		String[] ticket = null;
		for (String[] t : s.tickets) {
			if (t[0].equals(Tongcheng.text(body, "ticketPriceId"))) {
				ticket = t;
			}
		}
		if (ticket == null) {
			throw new Tongcheng.Fail("3001", "门票类型不存在");
		}
		int number;
		try {
			number = Integer.parseInt(Tongcheng.text(body, "ticketNumber"));
		} catch (NumberFormatException e) {
			number = 0;
		}
		if (number < 1 || number > 100) {
			throw new Tongcheng.Fail("3002", "预订张数须为1-100张");
		}
		for (String f : new String[] { "bookingName", "travelerName" }) {
			if (Tongcheng.text(body, f).isEmpty()) {
				throw new Tongcheng.Fail("3003", "姓名不能为空");
			}
		}
		for (String f : new String[] { "bookingMobile", "travelerMobile" }) {
			if (!Tongcheng.text(body, f).matches("1\\d{10}")) {
				throw new Tongcheng.Fail("3004", "手机号码不正确：" + Tongcheng.text(body, f));
			}
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		df.setLenient(false);
		String date = Tongcheng.text(body, "travelDate");
		try {
			if (!df.format(df.parse(date)).equals(date) || date.compareTo(df.format(new Date())) < 0) {
				throw new Exception();
			}
		} catch (Exception e) {
			throw new Tongcheng.Fail("3005", "出游日期不正确：" + date);
		}
		String no = new SimpleDateFormat("yyMMddHHmmss").format(new Date())
				+ String.format("%03d", orderSeq.incrementAndGet() % 1000);
		return "<orderSerialId>" + no + "</orderSerialId><amount>" + Integer.parseInt(ticket[3]) * number
				+ "</amount>";
	}
}
