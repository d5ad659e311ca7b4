package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

/**
 * Stands in for the eLong JSON service http://mobile-api.elong.com/OpenApi/JsonService/&lt;File&gt;.aspx: a
 * form POST action=..&amp;compress=false&amp;req=&lt;JSON&gt;. Dispatches on file and action to the actions
 * that areas register with {@link #on}; the answer gets the envelope fields IsError/ErrorMessage.
 */
public final class ELong implements StubServer.Area, StubServer.Handler {
	/** Computes the answer (a JsonObject, a Map or a pojo) from the request JSON; throws Fail for IsError. */
	public interface Action {
		Object answer(JsonObject req) throws Exception;
	}

	/** An error answer: IsError true with this message for the user. */
	public static class Fail extends Exception {
		public Fail(String message) {
			super(message);
		}
	}

	/** Gson for answers: no HTML escaping; java.util.Date written as "/Date(ms+0800)/". */
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
			.registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(date(d.getTime())))
			.create();

	private static final String KEY = "AES_KEY_16_CHARS";
	private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");
	private static final Map<String, Action> actions = new HashMap<String, Action>();

	/** Registers action of file, e.g. on("Hotel.aspx", "GetHotelList", req -> ...). */
	public static synchronized void on(String file, String action, Action a) {
		actions.put(file + "/" + action, a);
	}

	public void register() {
		StubServer.route("mobile-api.elong.com", "/OpenApi/JsonService/", this);
	}

	public StubServer.Reply handle(StubServer.Request req) throws Exception {
		String file = req.path.substring(req.path.lastIndexOf('/') + 1);
		Map<String, String> form = req.form();
		String action = form.get("action");
		Action a;
		synchronized (ELong.class) {
			a = actions.get(file + "/" + action);
		}
		JsonObject out;
		try {
			if (a == null) {
				throw new Fail("不支持的接口：" + file + " " + action);
			}
			out = GSON.toJsonTree(a.answer(JsonParser.parseString(form.get("req")).getAsJsonObject())).getAsJsonObject();
			if (!out.has("IsError")) {
				out.addProperty("IsError", false);
			}
			if (!out.has("ErrorMessage")) {
				out.addProperty("ErrorMessage", "");
			}
		} catch (Fail f) {
			out = new JsonObject();
			out.addProperty("IsError", true);
			out.addProperty("ErrorMessage", f.getMessage());
		}
		return StubServer.Reply.text("application/json", GSON.toJson(out));
	}

	/** The service's date form "/Date(ms+0800)/". */
	public static String date(long ms) {
		return "/Date(" + ms + "+0800)/";
	}

	/** Milliseconds of a "/Date(ms+0800)/" or "/Date(ms)/" value. */
	public static long date(String s) throws Fail {
		Matcher m = DATE.matcher(String.valueOf(s));
		if (!m.matches()) {
			throw new Fail("日期格式错误：" + s);
		}
		return Long.parseLong(m.group(1));
	}

	/** The request's value of key as text, "" when it is missing or null. */
	public static String str(JsonObject q, String key) {
		JsonElement e = q.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	/** The request's value of key as a number, 0 when it is missing or null. */
	public static double num(JsonObject q, String key) {
		JsonElement e = q.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}

	/** The start of the day (local time) that ms falls in. */
	public static long midnight(long ms) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Whether the Luhn sum of the digits n is divisible by 10. */
	public static boolean luhn(String n) {
		int s = 0;
		for (int i = 0; i < n.length(); i++) {
			int d = n.charAt(n.length() - 1 - i) - '0';
			s += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
		}
		return s % 10 == 0;
	}

	/**
	 * The number of an order's CreditCard, decrypted and checked: 13 to 19 digits with a valid Luhn sum,
	 * a CVV of 3 or 4 digits, not expired. Throws Fail with the message for the user otherwise.
	 */
	public static String card(JsonObject card) throws Fail {
		String number;
		try {
			number = decrypt(str(card, "CreditCardNumber"));
		} catch (Exception e) {
			number = "";
		}
		if (!number.matches("\\d{13,19}") || !luhn(number)) {
			throw new Fail("无效的信用卡");
		}
		if (!str(card, "VerifyCode").matches("\\d{3,4}")) {
			throw new Fail("信用卡验证码不正确");
		}
		Calendar now = Calendar.getInstance();
		if (num(card, "ExpireYear") * 12 + num(card, "ExpireMonth") < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
			throw new Fail("信用卡已过期");
		}
		return number;
	}

	/** Decrypts a card or ID number as the app encrypts it: AES-128-CBC, zero IV, PKCS7, Base64. */
	public static String decrypt(String base64) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
				new IvParameterSpec(new byte[16]));
		return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
	}
}
