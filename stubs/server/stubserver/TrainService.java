package stubserver;

import static stubserver.ELong.str;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

/**
 * Stands in for the train actions of the eLong JSON service (Train.aspx): trains between two stations,
 * a train and its stops, the trains at a station, seats left, running status and ticket sale agencies,
 * each computed from the request, the clock and the timetable stubs/server/data/train.txt.
 */
public final class TrainService implements StubServer.Area {
	/** Tickets are sold this many days ahead (预售期). */
	static final int PRESALE_DAYS = 20;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	/** A stop; times in minutes from 00:00 of the train's first day, -1 when none. */
	static final class Stop {
		String name;
		int arrive, start, distance;
	}

	static final class Train {
		String name;
		Map<String, Integer> seats = new LinkedHashMap<String, Integer>();
		List<Stop> stops = new ArrayList<Stop>();
	}

	final Map<String, String> codes = new HashMap<String, String>();
	final List<Train> trains = new ArrayList<Train>();
	final List<String[]> agencies = new ArrayList<String[]>();

	public void register() {
		try {
			load(new File(new File(System.getProperty("stubserver.files", "stubs/server/files")).getParentFile(),
					"data/train.txt"));
		} catch (Exception e) {
			throw new IllegalStateException("train data", e);
		}
		ELong.on("Train.aspx", "GetTrainInfoByStartEnd", this::byStartEnd);
		ELong.on("Train.aspx", "GetTrainBasicInfo", this::basicInfo);
		ELong.on("Train.aspx", "GetStopTimes", this::stopTimes);
		ELong.on("Train.aspx", "GetTrainInfoByStation", this::byStation);
		ELong.on("Train.aspx", "GetTrainDynamic", this::dynamic);
		ELong.on("Train.aspx", "GetSaleAgency", this::saleAgency);
	}

	void load(File f) throws Exception {
		Train t = null;
		int prev = 0;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			String[] s = line.split(",", -1);
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			} else if (line.startsWith("@")) {
				codes.put(s[1], s[0].substring(1));
			} else if (line.startsWith("$")) {
				s[0] = s[0].substring(1);
				agencies.add(s);
			} else if (s[0].matches("[A-Z]\\d+")) {
				t = new Train();
				t.name = s[0];
				for (int i = 1; i < s.length; i++) {
					String[] kv = s[i].split("=");
					t.seats.put(kv[0], Integer.valueOf(kv[1]));
				}
				trains.add(t);
				prev = 0;
			} else {
				Stop p = new Stop();
				p.name = s[0];
				p.arrive = s[1].isEmpty() ? -1 : (prev = minutes(s[1], prev));
				p.start = s[2].isEmpty() ? -1 : (prev = minutes(s[2], prev));
				p.distance = Integer.parseInt(s[3]);
				t.stops.add(p);
			}
		}
	}

	/** "HH:mm" as minutes, on the day of prev or later. */
	static int minutes(String hhmm, int prev) {
		int m = Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
		while (m < prev) {
			m += 1440;
		}
		return m;
	}

	static String hhmm(int minutes) {
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}

	static LocalDate date(JsonObject req) throws ELong.Fail {
		try {
			return LocalDate.parse(str(req, "TrainDate"));
		} catch (Exception e) {
			throw new ELong.Fail("乘车日期不正确：" + str(req, "TrainDate"));
		}
	}

	/** The station name a query stands for: a telecode's station, else the query itself. */
	String name(String q) {
		String n = codes.get(q.toUpperCase());
		return n == null ? q : n;
	}

	/** A stop matches a name or telecode: the same station or one of that city (北京 → 北京南). */
	boolean matches(Stop p, String q) {
		return !q.isEmpty() && p.name.startsWith(name(q));
	}

	Train train(JsonObject req) throws ELong.Fail {
		for (Train t : trains) {
			if (t.name.equalsIgnoreCase(str(req, "TrainName"))) {
				return t;
			}
		}
		throw new ELong.Fail("没有找到车次" + str(req, "TrainName") + "，请检查车次是否正确");
	}

	/** TrainBasicInfo of the part of train t from stop i to stop j, seats left for date. */
	Map<String, Object> info(Train t, int i, int j, LocalDate date) {
		Stop a = t.stops.get(i), b = t.stops.get(j);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("TrainName", t.name);
		m.put("TrainCode", t.name.substring(0, 1));
		m.put("StartStation", a.name);
		m.put("EndStation", b.name);
		m.put("StartTime", hhmm(a.start % 1440));
		m.put("EndTime", hhmm(b.arrive % 1440));
		m.put("CostTime", hhmm(b.arrive - a.start));
		m.put("CostDays", String.valueOf(b.arrive / 1440 - a.start / 1440));
		m.put("Distance", String.valueOf(b.distance - a.distance));
		// the closer the day, the fewer seats left; none before today, past the presale period or once gone
		LocalDateTime now = LocalDateTime.now();
		long days = ChronoUnit.DAYS.between(now.toLocalDate(), date);
		boolean gone = date.atStartOfDay().plusMinutes(a.start % 1440).isBefore(now);
		for (Map.Entry<String, Integer> e : t.seats.entrySet()) {
			long left = days < 0 || days >= PRESALE_DAYS || gone ? 0 : e.getValue() * (days + 1) / PRESALE_DAYS;
			m.put(e.getKey(), left == 0 ? "" : left > 90 ? "M" : String.valueOf(left));
		}
		return m;
	}

	static Map<String, Object> page(String listKey, List<Map<String, Object>> list) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("CurPageIndex", 1);
		m.put("AllPageCount", 1);
		m.put("TrainListCnt", list.size());
		m.put(listKey, list);
		return m;
	}

	Object byStartEnd(JsonObject req) throws ELong.Fail {
		String from = str(req, "StartStation"), to = str(req, "EndStation");
		if (from.isEmpty() || to.isEmpty()) {
			throw new ELong.Fail("请输入出发站和到达站");
		}
		LocalDate date = date(req);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Train t : trains) {
			int i = 0, j;
			while (i < t.stops.size() && !(t.stops.get(i).start >= 0 && matches(t.stops.get(i), from))) {
				i++;
			}
			for (j = i + 1; j < t.stops.size() && !matches(t.stops.get(j), to); j++) {
			}
			if (j < t.stops.size()) {
				list.add(info(t, i, j, date));
			}
		}
		if (list.isEmpty()) {
			throw new ELong.Fail("没有找到" + name(from) + "到" + name(to) + "的列车");
		}
		list.sort(Comparator.comparing(m -> (String) m.get("StartTime")));
		return page("TrainBacicInfoList", list);
	}

	/** One train; with stations on its route, the part between them. */
	Object basicInfo(JsonObject req) throws ELong.Fail {
		Train t = train(req);
		int n = t.stops.size(), i = 0, j = n - 1;
		for (int k = 0; k < n - 1; k++) {
			if (matches(t.stops.get(k), str(req, "StartStation"))) {
				i = k;
				break;
			}
		}
		for (int k = i + 1; k < n; k++) {
			if (matches(t.stops.get(k), str(req, "EndStation"))) {
				j = k;
				break;
			}
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(info(t, i, j, date(req)));
		return page("TrainBacicInfoList", list);
	}

	Object stopTimes(JsonObject req) throws ELong.Fail {
		Train t = train(req);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Stop p : t.stops) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("StationName", p.name);
			m.put("ArriveTime", p.arrive < 0 ? "----" : hhmm(p.arrive % 1440));
			m.put("StartTime", p.start < 0 ? "----" : hhmm(p.start % 1440));
			m.put("StayTime", p.arrive < 0 || p.start < 0 ? "----" : (p.start - p.arrive) + "分");
			m.put("Distance", String.valueOf(p.distance));
			list.add(m);
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("StopTimeCnt", list.size());
		m.put("StopTimeList", list);
		return m;
	}

	Object byStation(JsonObject req) throws ELong.Fail {
		String q = str(req, "StationName");
		date(req);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Train t : trains) {
			Stop first = t.stops.get(0), last = t.stops.get(t.stops.size() - 1);
			for (Stop p : t.stops) {
				if (matches(p, q)) {
					Map<String, Object> m = new LinkedHashMap<String, Object>();
					m.put("TrainName", t.name);
					m.put("TrainCode", t.name.substring(0, 1));
					m.put("StartStation", first.name);
					m.put("StartTime", hhmm(first.start % 1440));
					m.put("SearchStation", p.name);
					m.put("SearchStationArriveTime", p.arrive < 0 ? "----" : hhmm(p.arrive % 1440));
					m.put("SearchStationStartTime", p.start < 0 ? "----" : hhmm(p.start % 1440));
					m.put("EndStation", last.name);
					m.put("EndTime", hhmm(last.arrive % 1440));
					m.put("CostDays", String.valueOf(last.arrive / 1440));
					m.put("at", (p.start < 0 ? p.arrive : p.start) % 1440);
					list.add(m);
					break;
				}
			}
		}
		if (list.isEmpty()) {
			throw new ELong.Fail("没有找到经过" + name(q) + "站的列车");
		}
		list.sort(Comparator.comparing(m -> (Integer) m.get("at")));
		list.forEach(m -> m.remove("at"));
		return page("TrainInfoStations", list);
	}

	/** Where the train's run is now relative to its arrival (QueryType 1) or departure (2) at the station. */
	Object dynamic(JsonObject req) {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("datas", datas);
		Train t;
		try {
			t = train(req);
		} catch (ELong.Fail f) {
			return out;
		}
		Stop s = null;
		for (Stop p : t.stops) {
			if (s == null && matches(p, str(req, "StationName"))) {
				s = p;
			}
		}
		if (s == null) {
			return out;
		}
		boolean leave = "2".equals(str(req, "QueryType")) && s.start >= 0 || s.arrive < 0;
		int at = leave ? s.start : s.arrive;
		Stop first = t.stops.get(0), last = t.stops.get(t.stops.size() - 1);
		LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
		// the run whose time at the station is at most 30 minutes past
		LocalDate day = now.toLocalDate().minusDays(at / 1440 + 1);
		while (day.atStartOfDay().plusMinutes(at).isBefore(now.minusMinutes(30))) {
			day = day.plusDays(1);
		}
		LocalDateTime base = day.atStartOfDay(), event = base.plusMinutes(at);
		long minutes = Duration.between(now, event).toMinutes();
		String state;
		if (now.isBefore(base.plusMinutes(first.start))) {
			state = "列车尚未从" + first.name + "站始发，计划" + TIME.format(base.plusMinutes(first.start)) + "开车";
		} else if (minutes >= 0) {
			String passed = first.name;
			for (Stop p : t.stops) {
				if (p.start >= 0 && !base.plusMinutes(p.start).isAfter(now)) {
					passed = p.name;
				}
			}
			state = "列车运行中，已过" + passed + "站，距" + (leave ? "出发" : "到达") + "还有" + minutes + "分钟";
		} else if (now.isBefore(base.plusMinutes(last.arrive))) {
			state = "列车已过该站，正开往终点站" + last.name;
		} else {
			state = "列车已到达终点站" + last.name;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("TrainName", t.name);
		m.put("StationName", s.name);
		m.put("PlanTime", TIME.format(event));
		m.put("Minutes", minutes);
		m.put("State", state);
		datas.add(m);
		return out;
	}

	/** Provinces; the cities of the asked province (or the first); the agencies of the asked city (or the first). */
	Object saleAgency(JsonObject req) throws ELong.Fail {
		List<String> provinces = new ArrayList<String>(), cities = new ArrayList<String>();
		for (String[] a : agencies) {
			if (!provinces.contains(a[0])) {
				provinces.add(a[0]);
			}
		}
		String province = str(req, "Province").isEmpty() ? provinces.get(0) : str(req, "Province");
		for (String[] a : agencies) {
			if (a[0].equals(province) && !cities.contains(a[1])) {
				cities.add(a[1]);
			}
		}
		if (cities.isEmpty()) {
			throw new ELong.Fail("没有" + province + "的代售点信息");
		}
		String city = cities.contains(str(req, "City")) ? str(req, "City") : cities.get(0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String[] a : agencies) {
			if (a[0].equals(province) && a[1].equals(city)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("Name", a[2]);
				m.put("Address", a[3]);
				m.put("Phone", a[4]);
				m.put("OpenTime", a[5]);
				list.add(m);
			}
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("ProvinceList", provinces);
		m.put("CityList", cities);
		m.put("SaleAgencyList", list);
		return m;
	}
}
