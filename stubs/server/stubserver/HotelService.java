package stubserver;

import static stubserver.ELong.midnight;
import static stubserver.ELong.num;
import static stubserver.ELong.str;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for eLong's hotel service: Hotel.aspx GetHotelList, GetHotelDetail, GetHotelComments,
 * GeneratHotelOrder (as the app spells it), OtherService.aspx GetLocationList, MyElong.aspx GetHotelOrder and
 * CancelHotelOrder, and the hotel pictures (placeholder PNGs under PIC). Answers are computed from the request
 * and the data in stubs/server/data/hotels.txt; orders live in memory while the server runs.
 */
public final class HotelService implements StubServer.Area {
	static final String PIC = "http://mobile-api.elong.com/OpenApi/HotelPic/";
	static final long DAY = 24L * 3600 * 1000;

	static final class Hotel {
		String[] f;
		List<String[]> rooms = new ArrayList<String[]>();
	}

	static final class Order {
		int no;
		Hotel hotel;
		String[] room;
		long arrive, leave, early, late, created;
		int rooms;
		double total;
		String guests, vouch;
		boolean cancelled;
	}

	static final Map<String, String[]> cities = new LinkedHashMap<String, String[]>();
	static final Map<String, Hotel> hotels = new LinkedHashMap<String, Hotel>();
	static final List<String[]> comments = new ArrayList<String[]>();
	static final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();

	public void register() {
		load();
		ELong.on("Hotel.aspx", "GetHotelList", HotelService::list);
		ELong.on("Hotel.aspx", "GetHotelDetail", HotelService::detail);
		ELong.on("Hotel.aspx", "GetHotelComments", HotelService::comments);
		ELong.on("Hotel.aspx", "GeneratHotelOrder", HotelService::book);
		ELong.on("OtherService.aspx", "GetLocationList", HotelService::locations);
		ELong.on("MyElong.aspx", "GetHotelOrder", q -> orderInfo(find(q)));
		ELong.on("MyElong.aspx", "CancelHotelOrder", HotelService::cancel);
		StubServer.route("mobile-api.elong.com", "/OpenApi/HotelPic/", r -> {
			// <hotel id>_<index>.png, index below the hotel's picture count
			String[] p = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "").split("_");
			Hotel h = hotels.get(p[0]);
			if (h == null || p.length < 2 || Integer.parseInt(p[1]) >= Integer.parseInt(h.f[12])) {
				return StubServer.Reply.notFound("no picture " + r.path);
			}
			return StubServer.Reply.png(r.path, 320, 240);
		});
	}

	static synchronized void load() {
		if (!hotels.isEmpty()) {
			return;
		}
		try {
			File f = new File(System.getProperty("stubserver.data", "stubs/server/data"), "hotels.txt");
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				String[] p = line.split("\\|", -1);
				if (p[0].equals("CITY")) {
					cities.put(p[1], p);
				} else if (p[0].equals("HOTEL")) {
					Hotel h = new Hotel();
					h.f = p;
					hotels.put(p[1], h);
				} else if (p[0].equals("ROOM")) {
					hotels.get(p[1]).rooms.add(p);
				} else if (p[0].equals("COMMENT")) {
					comments.add(p);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("hotel data", e);
		}
	}

	static long day(JsonObject q, String key) throws ELong.Fail {
		if (str(q, key).isEmpty()) {
			throw new ELong.Fail("缺少日期：" + key);
		}
		return ELong.date(str(q, key));
	}

	/** Nightly prices of room over [in, out): the Friday and Saturday nights at the weekend price. */
	static double[] nights(String[] room, long in, long out) throws ELong.Fail {
		double[] prices = prices(room, in, out);
		// a last-minute room booked for tonight sells its first night 20 % off
		if (lastMinute(room, in)) {
			prices[0] = Math.round(prices[0] * 0.8);
		}
		return prices;
	}

	static double[] prices(String[] room, long in, long out) throws ELong.Fail {
		int n = (int) Math.round((midnight(out) - midnight(in)) / (double) DAY);
		if (n < 1) {
			throw new ELong.Fail("离店日期必须晚于入住日期");
		}
		double[] prices = new double[n];
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(midnight(in));
		for (int i = 0; i < n; i++) {
			int dow = c.get(Calendar.DAY_OF_WEEK);
			prices[i] = Double.parseDouble(room[dow == Calendar.FRIDAY || dow == Calendar.SATURDAY ? 5 : 4]);
			c.add(Calendar.DATE, 1);
		}
		return prices;
	}

	static boolean lastMinute(String[] room, long in) {
		return room[8].equals("Y") && midnight(in) == midnight(System.currentTimeMillis());
	}

	static double sum(double[] prices) {
		double s = 0;
		for (double p : prices) {
			s += p;
		}
		return s;
	}

	/** Rooms of this type still free on every night of [in, out). */
	static synchronized int free(Hotel h, String[] room, long in, long out) {
		int free = Integer.parseInt(room[6]);
		int least = free;
		for (long d = midnight(in); d < midnight(out); d += DAY) {
			int used = 0;
			for (Order o : orders.values()) {
				if (!o.cancelled && o.hotel == h && o.room == room && o.arrive <= d && d < o.leave) {
					used += o.rooms;
				}
			}
			least = Math.min(least, free - used);
		}
		return least;
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180;
		double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
				+ Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	/** The cheapest average nightly price among the hotel's free rooms (all rooms when none is free). */
	static double lowest(Hotel h, long in, long out) throws ELong.Fail {
		double best = Double.MAX_VALUE, any = Double.MAX_VALUE;
		for (String[] room : h.rooms) {
			double avg = Math.round(sum(nights(room, in, out)) / nights(room, in, out).length);
			any = Math.min(any, avg);
			if (free(h, room, in, out) > 0) {
				best = Math.min(best, avg);
			}
		}
		return best == Double.MAX_VALUE ? any : best;
	}

	/** Star code 0 is any, 2 is two stars or fewer, others exactly that many stars. */
	static boolean stars(int code, int star) {
		return code == 0 || (code == 2 ? star <= 2 : star == code);
	}

	static Object list(JsonObject q) throws ELong.Fail {
		long in = day(q, "CheckInDate"), out = day(q, "CheckOutDate");
		String city = str(q, "CityName"), name = str(q, "HotelName"), area = str(q, "AreaName");
		boolean positioning = q.has("IsPositioning") && q.get("IsPositioning").getAsBoolean();
		double lat = num(q, "Latitude"), lng = num(q, "Longitude"), radius = num(q, "Radius");
		double low = num(q, "LowestPrice"), high = num(q, "HighestPrice");
		int star = (int) num(q, "StarCode"), orderBy = (int) num(q, "OrderBy");
		List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
		for (Hotel h : hotels.values()) {
			String[] f = h.f;
			double d = distance(lat, lng, Double.parseDouble(f[8]), Double.parseDouble(f[9]));
			double price = lowest(h, in, out);
			if ((positioning && d > radius) || (!city.isEmpty() && !city.equals(f[2]))
					|| (!name.isEmpty() && !f[3].contains(name)) || (!area.isEmpty() && !area.equals(f[6]) && !area.equals(f[7]))
					|| price < low || (high > 0 && price > high) || !stars(star, Integer.parseInt(f[4]))) {
				continue;
			}
			String bargain = "";
			for (String[] room : h.rooms) {
				if (lastMinute(room, in) && free(h, room, in, out) > 0) {
					bargain = "今夜特价：" + room[3] + "￥" + (long) nights(room, in, out)[0];
				}
			}
			int good = 0, total = 0;
			for (String[] c : comments) {
				if (c[1].equals(f[1])) {
					total++;
					good += Integer.parseInt(c[4]) >= 2 ? 1 : 0;
				}
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("HotelId", f[1]);
			m.put("HotelName", f[3]);
			m.put("StarCode", Integer.parseInt(f[4]));
			m.put("Rating", Double.parseDouble(f[5]));
			m.put("Latitude", Double.parseDouble(f[8]));
			m.put("Longitude", Double.parseDouble(f[9]));
			m.put("Address", f[10]);
			m.put("Distance", positioning ? d : 0);
			m.put("DistrictName", f[6]);
			m.put("PicUrl", PIC + f[1] + "_0.png");
			m.put("LowestPrice", price);
			m.put("Currency", "RMB");
			m.put("GoodCommentCount", good);
			m.put("BadCommentCount", total - good);
			m.put("TotalCommentCount", total);
			m.put("LastMinutesDesp", bargain);
			hits.add(m);
		}
		// 1 price, 3 star (higher first), otherwise recommended: nearest first around a position, else best rated
		Comparator<Map<String, Object>> by = orderBy == 1 ? Comparator.comparing(m -> (Double) m.get("LowestPrice"))
				: orderBy == 3 ? Comparator.comparing(m -> -(Integer) m.get("StarCode"))
				: positioning ? Comparator.comparing(m -> (Double) m.get("Distance"))
				: Comparator.comparing(m -> -(Double) m.get("Rating"));
		hits.sort(by);
		int size = (int) num(q, "PageSize");
		if (size <= 0) {
			size = 20;
		}
		int from = Math.min(hits.size(), (int) num(q, "PageIndex") * size);
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("HotelCount", hits.size());
		resp.put("HotelList", hits.subList(from, Math.min(hits.size(), from + size)));
		return resp;
	}

	static Hotel hotel(JsonObject q) throws ELong.Fail {
		Hotel h = hotels.get(str(q, "HotelId"));
		if (h == null) {
			throw new ELong.Fail("酒店不存在：" + str(q, "HotelId"));
		}
		return h;
	}

	/** The guarantee rule of a room as the app reads it, or null when the room needs none. */
	static Map<String, Object> vouchSet(String[] room) {
		String v = room[9];
		if (v.equals("-")) {
			return null;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("IsRoomCountVouch", v.startsWith("C"));
		m.put("IsArriveTimeVouch", v.startsWith("T"));
		if (v.startsWith("C")) {
			m.put("RoomCount", Integer.parseInt(v.substring(1)));
			m.put("VouchMoneyType", 1);
			m.put("Descrition", "预订" + v.substring(1) + "间及以上需信用卡担保；担保金额为首晚房费");
		} else if (v.startsWith("T")) {
			String[] t = v.substring(1).split("-");
			m.put("ArriveStartTime", t[0]);
			m.put("ArriveEndTime", t[1]);
			m.put("VouchMoneyType", 0);
			m.put("Descrition", t[0] + "至" + t[1] + "之间到店需信用卡担保；担保金额为全部房费");
		} else {
			m.put("VouchMoneyType", 1);
			m.put("Descrition", "该房型需信用卡担保；担保金额为首晚房费");
		}
		return m;
	}

	static Object detail(JsonObject q) throws ELong.Fail {
		Hotel h = hotel(q);
		long in = day(q, "CheckInDate"), out = day(q, "CheckOutDate");
		String[] f = h.f;
		List<Map<String, Object>> rooms = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < h.rooms.size(); i++) {
			String[] room = h.rooms.get(i);
			double[] p = nights(room, in, out);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("RoomTypeId", room[2]);
			m.put("RoomTypeName", room[3]);
			m.put("RatePlanId", i + 1);
			m.put("FirstDayPrice", p[0]);
			m.put("AveragePrice", Math.round(sum(p) / p.length * 100) / 100.0);
			m.put("TotalPrice", sum(p));
			m.put("OriginalPrice", prices(room, in, out)[0]);
			m.put("IsAvailable", free(h, room, in, out) > 0);
			m.put("IsLastMinutesRoom", lastMinute(room, in));
			m.put("Description", room[10]);
			m.put("PayType", Integer.parseInt(room[7]));
			m.put("GuestType", "1");
			m.put("Currency", "RMB");
			m.put("MinCheckinRooms", 1);
			m.put("VouchSet", vouchSet(room));
			rooms.add(m);
		}
		List<String> pics = new ArrayList<String>();
		for (int i = 0; i < Integer.parseInt(f[12]); i++) {
			pics.add(PIC + f[1] + "_" + i + ".png");
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("HotelId", f[1]);
		m.put("HotelName", f[3]);
		m.put("Star", Integer.parseInt(f[4]));
		m.put("Rating", Double.parseDouble(f[5]));
		m.put("AreaName", f[6]);
		m.put("Latitude", Double.parseDouble(f[8]));
		m.put("Longitude", Double.parseDouble(f[9]));
		m.put("Address", f[10]);
		m.put("Phone", f[11]);
		m.put("FeatureInfo", f[13]);
		m.put("GeneralAmenities", f[14]);
		m.put("TrafficAndAroundInformations", f[15]);
		m.put("PicUrl", pics.isEmpty() ? "" : pics.get(0));
		m.put("PicUrls", pics);
		m.put("Rooms", rooms);
		return m;
	}

	/** Comments on any id (hotel, groupon hotel or scenery), newest first; none for an id without data. */
	static Object comments(JsonObject q) throws Exception {
		String id = str(q, "HotelId");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < comments.size(); i++) {
			String[] c = comments.get(i);
			if (c[1].equals(id)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("Id", i + 1);
				m.put("HotelId", id);
				m.put("UserName", c[2]);
				m.put("CommentDateTime", df.parse(c[3]));
				m.put("RecommendType", Integer.parseInt(c[4]));
				m.put("Content", c[5]);
				list.add(m);
			}
		}
		list.sort(Comparator.comparing(m -> -((Date) m.get("CommentDateTime")).getTime()));
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("Comments", list);
		return resp;
	}

	static Object locations(JsonObject q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String[] c = cities.get(str(q, "CityName"));
		for (int i = 2; c != null && i <= 3; i++) {
			for (String name : c[i].split(",")) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("Type", i == 2 ? "District" : "BusinessArea");
				m.put("Name", name);
				list.add(m);
			}
		}
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("LocationList", list);
		return resp;
	}

	/** Minutes of a "HH:mm" or "次日HH:mm" time after the arrival day's midnight. */
	static int minutes(String t) {
		int next = t.startsWith("次日") ? 24 * 60 : 0;
		String[] p = t.replace("次日", "").split(":");
		return next + Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	/** Whether the booking must be guaranteed: by room count, by an arrival window overlapping the rule's, or always. */
	static boolean needsVouch(String[] room, int count, long arrive, long early, long late) {
		String v = room[9];
		if (v.startsWith("C")) {
			return count >= Integer.parseInt(v.substring(1));
		}
		if (v.startsWith("T")) {
			String[] t = v.substring(1).split("-");
			return (late - arrive) / 60000 > minutes(t[0]) && (early - arrive) / 60000 < minutes(t[1]);
		}
		return v.equals("A");
	}

	static synchronized Object book(JsonObject q) throws Exception {
		Hotel h = hotel(q);
		String[] room = null;
		for (int i = 0; i < h.rooms.size(); i++) {
			if (h.rooms.get(i)[2].equals(str(q, "RoomTypeId")) && i + 1 == (int) num(q, "RatePlanID")) {
				room = h.rooms.get(i);
			}
		}
		if (room == null) {
			throw new ELong.Fail("房型或价格计划不存在");
		}
		Order o = new Order();
		o.hotel = h;
		o.room = room;
		o.arrive = midnight(day(q, "ArriveDate"));
		o.leave = midnight(day(q, "LeaveDate"));
		o.early = str(q, "ArriveTimeEarly").isEmpty() ? o.arrive : ELong.date(str(q, "ArriveTimeEarly"));
		o.late = str(q, "ArriveTimeLate").isEmpty() ? o.arrive + DAY : ELong.date(str(q, "ArriveTimeLate"));
		o.rooms = (int) num(q, "RoomCount");
		List<String> guests = new ArrayList<String>();
		if (q.has("GuestNames")) {
			for (JsonElement g : q.getAsJsonArray("GuestNames")) {
				if (!g.getAsString().trim().isEmpty()) {
					guests.add(g.getAsString().trim());
				}
			}
		}
		o.guests = String.join(";", guests);
		if (o.arrive < midnight(System.currentTimeMillis())) {
			throw new ELong.Fail("入住日期已过");
		}
		if (o.rooms < 1 || guests.size() < o.rooms || guests.size() > o.rooms * 2) {
			throw new ELong.Fail("入住人数与房间数不符");
		}
		if (!str(q, "ConnectorMobile").matches("1\\d{10}")) {
			throw new ELong.Fail("联系人手机号码不正确");
		}
		if (free(h, room, o.arrive, o.leave) < o.rooms) {
			throw new ELong.Fail("该房型房量不足");
		}
		o.total = sum(nights(room, o.arrive, o.leave)) * o.rooms;
		if (Math.abs(o.total - num(q, "TotalPrice")) > 0.01) {
			throw new ELong.Fail("房价已变化，应为￥" + o.total + "，请重新查询");
		}
		if (num(q, "VouchSetType") != 1 && needsVouch(room, o.rooms, o.arrive, o.early, o.late)) {
			throw new ELong.Fail("该房型需要信用卡担保");
		}
		if (num(q, "VouchSetType") == 1) {
			String number = ELong.card(q.has("CreditCard") ? q.getAsJsonObject("CreditCard") : new JsonObject());
			o.vouch = "信用卡担保 ￥" + num(q, "VouchMoney") + "（尾号" + number.substring(number.length() - 4) + "）";
		}
		o.no = 20120001 + orders.size();
		o.created = System.currentTimeMillis();
		orders.put(o.no, o);
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("IsSucceed", true);
		resp.put("OrderNo", String.valueOf(o.no));
		return resp;
	}

	static synchronized Order find(JsonObject q) throws ELong.Fail {
		Order o = orders.get((int) num(q, "OrderNo"));
		if (o == null) {
			throw new ELong.Fail("订单不存在：" + str(q, "OrderNo"));
		}
		return o;
	}

	/** Cancellable until the latest arrival time, when not cancelled yet. */
	static boolean cancelable(Order o) {
		return !o.cancelled && System.currentTimeMillis() < o.late;
	}

	/** The order with its state: cancelled, checked out once the leave date has come, otherwise confirmed. */
	static synchronized Object orderInfo(Order o) {
		boolean done = System.currentTimeMillis() >= o.leave;
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("OrderNo", o.no);
		m.put("HotelId", o.hotel.f[1]);
		m.put("HotelName", o.hotel.f[3]);
		m.put("HotelAddress", o.hotel.f[10]);
		m.put("RoomTypeId", o.room[2]);
		m.put("RoomTypeName", o.room[3]);
		m.put("RoomCount", o.rooms);
		m.put("GuestName", o.guests);
		m.put("GuestCount", o.guests.split(";").length);
		m.put("ArriveDate", new Date(o.arrive));
		m.put("LeaveDate", new Date(o.leave));
		m.put("DateEarly", new Date(o.early));
		m.put("DateLate", new Date(o.late));
		m.put("CreateDate", new Date(o.created));
		m.put("SumPrice", o.total);
		m.put("Currency", "RMB");
		m.put("VouchSet", o.vouch == null ? "" : o.vouch);
		m.put("IsConfirmed", !o.cancelled);
		m.put("StateCode", o.cancelled ? "C" : done ? "F" : "A");
		m.put("StateName", o.cancelled ? "已取消" : done ? "已离店" : "已确认");
		m.put("Cancelable", cancelable(o));
		return m;
	}

	static synchronized Object cancel(JsonObject q) throws ELong.Fail {
		Order o = find(q);
		if (!cancelable(o)) {
			throw new ELong.Fail(o.cancelled ? "订单已取消" : "已过最晚到店时间，订单不能取消");
		}
		o.cancelled = true;
		return orderInfo(o);
	}
}
