package stubserver;

import static stubserver.ELong.midnight;
import static stubserver.ELong.num;
import static stubserver.ELong.str;
import static stubserver.HotelService.minutes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for eLong's flight service: Flight.aspx GetFlightList, GetTerminal, GetRestriction,
 * GenerateFlightOrder and GetFlightDynamic (today's flight status, asked by UpdateData.findFlightDyn), and
 * MyElong.aspx GetFlightOrder. Answers are computed from the request and the schedule in
 * stubs/server/data/flights.txt (daily flights, fares by class, taxes by distance, rules); orders live in
 * memory while the server runs and advance one state each time they are asked for.
 */
public final class FlightService implements StubServer.Area {
	static final long MIN = 60000L, DAY = 24 * 60 * MIN;
	static final double AIR_TAX = 50;
	static final String[] STATES = { "订单处理中", "确认", "已出票" };

	static final Map<String, String> airlines = new HashMap<String, String>();
	static final Map<String, String[]> airports = new HashMap<String, String[]>();
	static final Map<String, Double> fares = new HashMap<String, Double>();
	static final Map<String, String[]> classes = new LinkedHashMap<String, String[]>();
	static final List<String[]> rules = new ArrayList<String[]>();
	static final List<String[]> flights = new ArrayList<String[]>();
	static final Map<Integer, Integer> orders = new HashMap<Integer, Integer>();
	static int nextOrder = (int) (System.currentTimeMillis() / 1000);

	public void register() {
		load();
		ELong.on("Flight.aspx", "GetFlightList", FlightService::list);
		ELong.on("Flight.aspx", "GetTerminal", FlightService::terminal);
		ELong.on("Flight.aspx", "GetRestriction", FlightService::restriction);
		ELong.on("Flight.aspx", "GenerateFlightOrder", FlightService::book);
		ELong.on("Flight.aspx", "GetFlightDynamic", FlightService::status);
		ELong.on("MyElong.aspx", "GetFlightOrder", FlightService::order);
	}

	static synchronized void load() {
		if (!flights.isEmpty()) {
			return;
		}
		try {
			File f = new File(System.getProperty("stubserver.data", "stubs/server/data"), "flights.txt");
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				String[] p = line.split("\\|", -1);
				if (p[0].equals("AIRLINE")) {
					airlines.put(p[1], p[2]);
				} else if (p[0].equals("AIRPORT")) {
					airports.put(p[1], p);
				} else if (p[0].equals("ROUTE")) {
					fares.put(p[1] + "-" + p[2], Double.valueOf(p[3]));
					fares.put(p[2] + "-" + p[1], Double.valueOf(p[3]));
				} else if (p[0].equals("CLASS")) {
					classes.put(p[1], p);
				} else if (p[0].equals("RULE")) {
					rules.add(p);
				} else if (p[0].equals("FLIGHT")) {
					flights.add(p);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("flight data", e);
		}
	}

	static String city(String airport) {
		return airports.get(airport)[2];
	}

	/** Whether flight f flies on the day starting at midnight day (days field: 1 Monday .. 7 Sunday). */
	static boolean flies(String[] f, long day) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(day);
		return f[10].indexOf((char) ('0' + (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1)) >= 0;
	}

	static long departs(String[] f, long day) {
		return day + minutes(f[5]) * MIN;
	}

	static long arrives(String[] f, long day) {
		return day + minutes(f[6]) * MIN + (minutes(f[6]) < minutes(f[5]) ? DAY : 0);
	}

	static double oilTax(String[] f) {
		return Integer.parseInt(f[8]) <= 800 ? 70 : 140;
	}

	/** The fare of class c on flight f: the share of the route's Y fare, rounded to 10 yuan. */
	static double price(String[] f, String[] c) {
		return Math.round(fares.get(city(f[2]) + "-" + city(f[4])) * Double.parseDouble(c[4]) / 10) * 10.0;
	}

	static int promotionId(String[] f, long day) {
		return Math.floorMod((f[1] + day).hashCode(), 90000) + 10000;
	}

	/** The classes sold on f, of class type type (0: any), cheapest first. */
	static List<Map<String, Object>> sites(String[] f, int type, long day) {
		List<Map<String, Object>> sites = new ArrayList<Map<String, Object>>();
		for (char tag : f[11].toCharArray()) {
			String[] c = classes.get(String.valueOf(tag));
			if (type != 0 && type != Integer.parseInt(c[2])) {
				continue;
			}
			boolean promo = c[5].equals("Y");
			Map<String, Object> s = new LinkedHashMap<String, Object>();
			s.put("ClassType", Integer.parseInt(c[2]));
			// the share of the full fare for economy, 1 (full price of its class) above it, 0 for a special fare
			s.put("Discount", promo ? 0.0 : c[2].equals("1") ? Double.parseDouble(c[4]) : 1.0);
			s.put("Price", price(f, c));
			s.put("TypeName", c[3]);
			s.put("ClassTag", c[1]);
			s.put("TimeOfLastIssued", new Date(departs(f, day) - 60 * MIN));
			s.put("IssueCityId", Integer.parseInt(airports.get(f[2])[4]));
			s.put("IsPromotion", promo);
			s.put("PromotionId", promo ? promotionId(f, day) : 0);
			s.put("RemainTicketState", "0");
			sites.add(s);
		}
		sites.sort(Comparator.comparingDouble(s -> (Double) s.get("Price")));
		return sites;
	}

	static Object list(JsonObject q) throws ELong.Fail {
		String from = str(q, "DepartCityName"), to = str(q, "ArrivalCityName"), air = str(q, "AirCorpCode");
		long day = midnight(ELong.date(str(q, "DepartDate")));
		if (day < midnight(System.currentTimeMillis())) {
			throw new ELong.Fail("起飞日期已过");
		}
		List<String[]> found = new ArrayList<String[]>();
		for (String[] f : flights) {
			if (city(f[2]).equals(from) && city(f[4]).equals(to) && flies(f, day) && f[1].startsWith(air)
					&& departs(f, day) > System.currentTimeMillis()
					&& !sites(f, (int) num(q, "ClassType"), day).isEmpty()) {
				found.add(f);
			}
		}
		found.sort(Comparator.comparingInt(f -> minutes(f[5])));
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (String[] f : found) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("AirCorpName", airlines.get(f[1].substring(0, 2)));
			m.put("AirCorpCode", f[1].substring(0, 2));
			m.put("FlightNumber", f[1]);
			m.put("DepartTime", new Date(departs(f, day)));
			m.put("ArriveTime", new Date(arrives(f, day)));
			m.put("DepartAirport", airports.get(f[2])[3]);
			m.put("DepartAirportCode", f[2]);
			m.put("ArriveAirport", airports.get(f[4])[3]);
			m.put("ArriveAirportCode", f[4]);
			m.put("PlaneType", f[7]);
			m.put("Stops", f[9].equals("Y"));
			m.put("IsEticket", true);
			m.put("Kilometers", Integer.parseInt(f[8]));
			m.put("OilTax", oilTax(f));
			m.put("AirTax", AIR_TAX);
			m.put("Sites", sites(f, (int) num(q, "ClassType"), day));
			items.add(m);
		}
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("TotalCount", items.size());
		resp.put("FlightList", items);
		return resp;
	}

	static String[] flight(String number, String from) throws ELong.Fail {
		for (String[] f : flights) {
			if (f[1].equalsIgnoreCase(number) && f[2].equalsIgnoreCase(from)) {
				return f;
			}
		}
		throw new ELong.Fail("没有该航班：" + number);
	}

	static Object terminal(JsonObject q) throws ELong.Fail {
		String[] f = flight(str(q, "FlightNumber"), str(q, "AirPortCode"));
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("Terminal", airports.get(f[2])[3] + f[3]);
		return resp;
	}

	static Object restriction(JsonObject q) throws ELong.Fail {
		String air = str(q, "AirCorpCode"), tag = str(q, "ClassTag");
		for (String[] r : rules) {
			if ((r[1].equals(air) || r[1].equals("*")) && ("," + r[2] + ",").contains("," + tag + ",")) {
				Map<String, Object> resp = new LinkedHashMap<String, Object>();
				resp.put("ChangeRegulate", r[3]);
				resp.put("ReturnRegulate", r[4]);
				return resp;
			}
		}
		throw new ELong.Fail("没有该舱位的退改签规定：" + air + " " + tag);
	}

	static String decrypt(String base64) {
		try {
			return ELong.decrypt(base64);
		} catch (Exception e) {
			return "";
		}
	}

	/** One leg's price per passenger (fare + taxes), checked against the schedule. */
	static double leg(JsonObject c) throws ELong.Fail {
		String[] f = flight(str(c, "FlightNumber"), str(c, "DepartAirportCode"));
		long departs = ELong.date(str(c, "DepartTime")), day = midnight(departs);
		String[] cls = classes.get(str(c, "ClassTag"));
		if (!f[4].equals(str(c, "ArriveAirportCode")) || !flies(f, day) || departs != departs(f, day)) {
			throw new ELong.Fail("航班" + f[1] + "当日没有该时刻的航班");
		}
		if (departs <= System.currentTimeMillis()) {
			throw new ELong.Fail("航班" + f[1] + "已起飞");
		}
		if (cls == null || f[11].indexOf(cls[1].charAt(0)) < 0) {
			throw new ELong.Fail("航班" + f[1] + "没有该舱位");
		}
		double each = price(f, cls) + AIR_TAX + oilTax(f);
		if (num(c, "Price") != price(f, cls) || num(c, "AirTax") + num(c, "OilTax") != AIR_TAX + oilTax(f)) {
			throw new ELong.Fail("航班" + f[1] + "票价已变化，请重新查询");
		}
		return each;
	}

	static synchronized Object book(JsonObject q) throws Exception {
		if (!q.has("FlightClassList") || q.getAsJsonArray("FlightClassList").size() == 0) {
			throw new ELong.Fail("没有航班");
		}
		double each = 0;
		for (JsonElement c : q.getAsJsonArray("FlightClassList")) {
			each += leg(c.getAsJsonObject());
		}
		int passengers = q.has("PassengerList") ? q.getAsJsonArray("PassengerList").size() : 0;
		if (passengers == 0) {
			throw new ELong.Fail("请选择乘机人");
		}
		for (JsonElement e : q.getAsJsonArray("PassengerList")) {
			JsonObject p = e.getAsJsonObject();
			String id = decrypt(str(p, "CertificateNumber"));
			if (str(p, "Name").isEmpty() || id.isEmpty()
					|| num(p, "CertificateType") == 0 && !id.matches("\\d{15}|\\d{17}[\\dXx]")) {
				throw new ELong.Fail("乘机人" + str(p, "Name") + "的证件号码不正确");
			}
		}
		if (str(q, "ContactorName").isEmpty() || !str(q, "ContactMobile").matches("1\\d{10}")) {
			throw new ELong.Fail("联系人或手机号码不正确");
		}
		if (Math.abs(each * passengers - num(q, "TotalPrice")) > 0.01) {
			throw new ELong.Fail("订单金额不符，应为￥" + each * passengers);
		}
		JsonObject delivery = q.has("DeliveryInfo") ? q.getAsJsonObject("DeliveryInfo") : new JsonObject();
		if (num(delivery, "TicketGetType") == 1 && (!delivery.has("Address")
				|| str(delivery.getAsJsonObject("Address"), "AddressContent").isEmpty())) {
			throw new ELong.Fail("请填写行程单邮寄地址");
		}
		JsonObject card = q.has("CreditCard") ? q.getAsJsonObject("CreditCard") : new JsonObject();
		String number = decrypt(str(card, "CreditCardNumber"));
		if (!MyElongCardService.luhn(number)) {
			throw new ELong.Fail("信用卡卡号不正确");
		}
		if (!str(card, "VerifyCode").matches("\\d{3,4}")) {
			throw new ELong.Fail("信用卡验证码不正确");
		}
		Calendar now = Calendar.getInstance();
		if (num(card, "ExpireYear") * 12 + num(card, "ExpireMonth") < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
			throw new ELong.Fail("信用卡已过期");
		}
		int no = nextOrder++;
		orders.put(no, 0);
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("OrderNo", String.valueOf(no));
		return resp;
	}

	/** The order's state; each look-up moves it one step on, up to 已出票. */
	static synchronized Object order(JsonObject q) throws ELong.Fail {
		int no = (int) num(q, "OrderNo");
		Integer state = orders.get(no);
		if (state == null) {
			throw new ELong.Fail("订单不存在：" + no);
		}
		state = Math.min(state + 1, STATES.length - 1);
		orders.put(no, state);
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("OrderNo", no);
		o.put("StateName", STATES[state]);
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("Order", o);
		return resp;
	}

	/**
	 * Today's status of a flight number, or of the flights between two cities: a delay that follows from the
	 * flight and the date, and the state from the times and the time of the request.
	 */
	static Object status(JsonObject q) throws ELong.Fail {
		String number = str(q, "FlightNumber").toUpperCase(), from = str(q, "DepartCityName"),
				to = str(q, "ArrivalCityName");
		if (number.isEmpty() && (from.isEmpty() || to.isEmpty())) {
			throw new ELong.Fail("请输入航班号或出发、到达城市");
		}
		long now = System.currentTimeMillis(), day = midnight(now);
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (String[] f : flights) {
			if (!flies(f, day) || (number.isEmpty() ? !city(f[2]).equals(from) || !city(f[4]).equals(to)
					: !f[1].equals(number))) {
				continue;
			}
			long delay = new long[] { 0, 0, 0, 20, 50 }[Math.floorMod((f[1] + day).hashCode(), 5)] * MIN;
			long departs = departs(f, day) + delay, arrives = arrives(f, day) + delay;
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("AirCorpName", airlines.get(f[1].substring(0, 2)));
			m.put("FlightNumber", f[1]);
			m.put("DepartAirport", airports.get(f[2])[3] + f[3]);
			m.put("ArriveAirport", airports.get(f[4])[3]);
			m.put("PlanDepartTime", f[5]);
			m.put("PlanArriveTime", (minutes(f[6]) < minutes(f[5]) ? "次日" : "") + f[6]);
			m.put("DepartTime", now >= departs ? hm.format(new Date(departs)) : "--");
			m.put("ArriveTime", now >= arrives ? hm.format(new Date(arrives)) : "--");
			m.put("StateName", now >= arrives ? "到达" : now >= departs ? "起飞" : delay > 0 ? "延误" : "计划");
			items.add(m);
		}
		items.sort(Comparator.comparing(m -> (String) m.get("PlanDepartTime")));
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("FlightDynList", items);
		return resp;
	}
}
