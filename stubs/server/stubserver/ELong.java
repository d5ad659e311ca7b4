package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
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

	/** Decrypts a card or ID number as the app encrypts it: AES-128-CBC, zero IV, PKCS7, Base64. */
	public static String decrypt(String base64) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
				new IvParameterSpec(new byte[16]));
		return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
	}
}
