package stubserver;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonObject;

/**
 * Stands in for eLong's group-buy service: Groupon.aspx SearchCityList, GetCurrentGrouponList, SearchGrouponDetail,
 * CreateOrder and GetQuanByCardNo, and the deal pictures (placeholder PNGs under PIC). Answers are computed from the
 * request and the data in stubs/server/data/groupon.txt; a deal ends at its day (counted from the server's start
 * day) and time; orders and their vouchers live in memory while the server runs.
 */
public final class GrouponService implements StubServer.Area {
	static final String PIC = "http://mobile-api.elong.com/OpenApi/GrouponPic/";
	static final long DAY = 24L * 3600 * 1000;

	static final class Order {
		long id;
		String card;
		String[] deal;
		List<Map<String, Object>> quans = new ArrayList<Map<String, Object>>();
	}

	static final Map<String, String> cities = new LinkedHashMap<String, String>();
	static final Map<Integer, String[]> deals = new LinkedHashMap<Integer, String[]>();
	static final Map<Integer, Long> ends = new LinkedHashMap<Integer, Long>();
	static final Map<Long, Order> orders = new LinkedHashMap<Long, Order>();
	static final Random random = new Random();

	public void register() {
		load();
		ELong.on("Groupon.aspx", "SearchCityList", q -> cityList());
		ELong.on("Groupon.aspx", "GetCurrentGrouponList", GrouponService::list);
		ELong.on("Groupon.aspx", "SearchGrouponDetail", GrouponService::detail);
		ELong.on("Groupon.aspx", "CreateOrder", GrouponService::order);
		ELong.on("Groupon.aspx", "GetQuanByCardNo", GrouponService::quans);
		StubServer.route("mobile-api.elong.com", "/OpenApi/GrouponPic/", r -> {
			// <prod id>_<index>.png, index below the deal's picture count
			String[] p = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "").split("_");
			String[] d = p.length < 2 ? null : deals.get(Integer.valueOf(p[0]));
			if (d == null || Integer.parseInt(p[1]) >= Integer.parseInt(d[14])) {
				return StubServer.Reply.notFound("no picture " + r.path);
			}
			return StubServer.Reply.png(r.path, 320, 240);
		});
	}

	static synchronized void load() {
		if (!deals.isEmpty()) {
			return;
		}
		try {
			File f = new File(System.getProperty("stubserver.data", "stubs/server/data"), "groupon.txt");
			long today = ELong.midnight(System.currentTimeMillis());
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				String[] p = line.split("\\|", -1);
				if (p[0].equals("CITY")) {
					cities.put(p[1], p[2]);
				} else if (p[0].equals("DEAL")) {
					Integer id = Integer.valueOf(p[1]);
					deals.put(id, p);
					String[] end = p[13].split("[ :]");
					ends.put(id, today + Integer.parseInt(end[0]) * DAY
							+ (Integer.parseInt(end[1]) * 60 + Integer.parseInt(end[2])) * 60000L);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("groupon data", e);
		}
	}

	static long left(String[] d) {
		return ends.get(Integer.valueOf(d[1])) - System.currentTimeMillis();
	}

	static double num(String[] d, int i) {
		return Double.parseDouble(d[i]);
	}

	/** The deals of a city that have not ended, in data order. */
	static List<String[]> current(String cityId) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] d : deals.values()) {
			if (d[3].equals(cityId) && left(d) > 0) {
				list.add(d);
			}
		}
		return list;
	}

	/** Vouchers sold so far: the data's count plus the vouchers of the orders made here. */
	static synchronized int sold(String[] d) {
		int n = Integer.parseInt(d[12]);
		for (Order o : orders.values()) {
			n += o.deal == d ? o.quans.size() : 0;
		}
		return n;
	}

	static Object cityList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, String> c : cities.entrySet()) {
			int n = current(c.getKey()).size();
			if (n > 0) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("CityID", c.getKey());
				m.put("CityName", c.getValue());
				m.put("GrouponCnt", n);
				list.add(m);
			}
		}
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("CityListCount", list.size());
		resp.put("CityList", list);
		return resp;
	}

	static Object list(JsonObject q) throws ELong.Fail {
		List<String[]> all = current(ELong.str(q, "CityId"));
		int index = (int) ELong.num(q, "PageIndex"), size = (int) ELong.num(q, "PageSize");
		if (index < 1 || size < 1) {
			throw new ELong.Fail("页号或每页条数不正确");
		}
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		for (String[] d : all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size))) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("ProdId", Integer.parseInt(d[1]));
			m.put("ProdName", d[5]);
			m.put("PhotoUrl", PIC + d[1] + "_0.png");
			m.put("Description", d[7]);
			m.put("SalePrice", num(d, 8));
			m.put("ShowPrice", num(d, 9));
			m.put("Discount", Math.round(num(d, 8) / num(d, 9) * 100) / 10.0);
			m.put("SaleNums", sold(d));
			page.add(m);
		}
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("CurPageIndex", index);
		resp.put("AllPageCount", (all.size() + size - 1) / size);
		resp.put("GrouponCnt", all.size());
		resp.put("GrouponList", page);
		return resp;
	}

	static String[] deal(JsonObject q) throws ELong.Fail {
		String[] d = deals.get((int) ELong.num(q, "ProdId"));
		if (d == null) {
			throw new ELong.Fail("团购产品不存在：" + ELong.str(q, "ProdId"));
		}
		if (left(d) <= 0) {
			throw new ELong.Fail("该团购已结束");
		}
		return d;
	}

	static Object detail(JsonObject q) throws ELong.Fail {
		String[] d = deal(q);
		List<String> pics = new ArrayList<String>();
		for (int i = 0; i < Integer.parseInt(d[14]); i++) {
			pics.add(PIC + d[1] + "_" + i + ".png");
		}
		Map<String, Object> hotel = new LinkedHashMap<String, Object>();
		hotel.put("HotelID", d[16]);
		hotel.put("HotelName", d[17]);
		hotel.put("Address", d[18]);
		hotel.put("Telephone", d[19]);
		hotel.put("SightNearBy", d[20]);
		hotel.put("Latitude", num(d, 21));
		hotel.put("Longitude", num(d, 22));
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("Contents", Arrays.asList(d[15]));
		info.put("PhotoUrls", pics);
		info.put("HotelDetailInfos", Arrays.asList(hotel));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("GrouponID", Integer.parseInt(d[2]));
		m.put("ProdId", Integer.parseInt(d[1]));
		m.put("ProdType", Integer.parseInt(d[4]));
		m.put("ProdName", d[5]);
		m.put("Title", d[6]);
		m.put("Description", d[7]);
		m.put("SalePrice", num(d, 8));
		m.put("RealCost", num(d, 10));
		m.put("ExpressFee", num(d, 11));
		m.put("LeftTime", left(d));
		m.put("DetailInfo", info);
		return m;
	}

	static synchronized Object order(JsonObject req) throws Exception {
		JsonObject q = req.has("OrderReq") ? req.getAsJsonObject("OrderReq") : new JsonObject();
		String[] d = deal(q);
		int count = (int) ELong.num(q, "BookingNums");
		boolean invoice = q.has("IsInvoice") && q.get("IsInvoice").getAsBoolean();
		if (ELong.num(q, "GrouponID") != num(d, 2)) {
			throw new ELong.Fail("团购与产品不符");
		}
		if (count < 1) {
			throw new ELong.Fail("购买数量不正确");
		}
		if (ELong.num(q, "SalePrice") != num(d, 8)) {
			throw new ELong.Fail("团购价格已变化，应为￥" + d[8]);
		}
		if (ELong.str(q, "UserName").isEmpty() || !ELong.str(q, "Mobile").matches("1\\d{10}")) {
			throw new ELong.Fail("联系人或手机号码不正确");
		}
		if (invoice) {
			JsonObject inv = q.has("Invoice") ? q.getAsJsonObject("Invoice") : new JsonObject();
			if (ELong.str(inv, "InvoiceTitle").isEmpty() || ELong.str(inv, "Address").isEmpty()) {
				throw new ELong.Fail("发票抬头和邮寄地址不能为空");
			}
			if (ELong.num(q, "ExpressFee") != num(d, 11)) {
				throw new ELong.Fail("快递费应为￥" + d[11]);
			}
		}
		ELong.card(q.has("CreditCard") ? q.getAsJsonObject("CreditCard") : new JsonObject());
		Calendar now = Calendar.getInstance();
		Order o = new Order();
		o.id = 30120001 + orders.size();
		o.card = new BigInteger(q.get("CardNo").getAsString()).toString();
		o.deal = d;
		// each voucher is valid from today until 90 days after the deal ends
		Date from = new Date(now.getTimeInMillis() - now.getTimeInMillis() % 60000);
		Date to = new Date(ends.get(Integer.valueOf(d[1])) + 90 * DAY);
		for (int i = 1; i <= count; i++) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("QuanID", (int) (o.id % 1000000) * 100 + i);
			m.put("QuanCode", o.id + String.format("%02d", i));
			m.put("QuanPwd", String.format("%06d", random.nextInt(1000000)));
			m.put("OrderID", o.id);
			m.put("GrouponID", Integer.parseInt(d[2]));
			m.put("ProdId", Integer.parseInt(d[1]));
			m.put("ProdName", d[5]);
			m.put("QuanType", Arrays.asList(2));
			m.put("Mobile", ELong.str(q, "Mobile"));
			m.put("EffectStartTime", Arrays.asList(from));
			m.put("EffectEndTime", Arrays.asList(to));
			o.quans.add(m);
		}
		orders.put(o.id, o);
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("IsSuccess", true);
		resp.put("OrderID", o.id);
		resp.put("TotalPrice", num(d, 8) * count + (invoice ? num(d, 11) : 0));
		return resp;
	}

	/** The vouchers of an order bought with the card, of status QStatus (4: all), paged from 0. */
	static synchronized Object quans(JsonObject q) {
		Order o = orders.get((long) ELong.num(q, "OrderID"));
		int status = (int) ELong.num(q, "QStatus"), size = (int) ELong.num(q, "PageSize");
		List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
		if (o != null && o.card.equals(new BigInteger(ELong.str(q, "CardNo")).toString())) {
			for (Map<String, Object> m : o.quans) {
				// unused until the validity ends, expired after
				Date to = (Date) ((List<?>) m.get("EffectEndTime")).get(0);
				m.put("Status", to.getTime() < System.currentTimeMillis() ? 2 : 0);
				if (status == 4 || status == (Integer) m.get("Status")) {
					hits.add(m);
				}
			}
		}
		int from = Math.min(hits.size(), (int) ELong.num(q, "PageIndex") * Math.max(size, 1));
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("QuanCnt", hits.size());
		resp.put("Quans", hits.subList(from, size < 1 ? hits.size() : Math.min(hits.size(), from + size)));
		return resp;
	}
}
