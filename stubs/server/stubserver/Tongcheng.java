package stubserver;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stands in for the Tongcheng (17u) scenery XML service: a POST of
 * &lt;request&gt;&lt;header&gt;..&lt;serviceName&gt;X&lt;/serviceName&gt;..&lt;/header&gt;&lt;body&gt;..&lt;/body&gt;&lt;/request&gt;
 * (UTF-8 XML as the body) to any host under /handlers/ (e.g. handlers/scenery/queryhandler.ashx).
 * Dispatches on serviceName to the services that areas register with {@link #on} and wraps their body in
 * &lt;response&gt;&lt;header&gt;rspCode/rspDesc&lt;/header&gt;&lt;body&gt;..&lt;/body&gt;&lt;/response&gt;, rspCode "0000" = success.
 */
public final class Tongcheng implements StubServer.Area, StubServer.Handler {
	/** Computes the inner XML of the answer's body from the request's body element; throws Fail for an error. */
	public interface Service {
		String answer(Element body) throws Exception;
	}

	/** An error answer: rspCode code (not "0000") and rspDesc desc. */
	public static class Fail extends Exception {
		final String code;

		public Fail(String code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	private static final Map<String, Service> services = new HashMap<String, Service>();

	public static synchronized void on(String serviceName, Service s) {
		services.put(serviceName, s);
	}

	public void register() {
		StubServer.route("*", "/handlers/", this);
	}

	public StubServer.Reply handle(StubServer.Request req) throws Exception {
		Document doc = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(req.body));
		Element root = doc.getDocumentElement();
		String name = text(root, "serviceName");
		Service s;
		synchronized (Tongcheng.class) {
			s = services.get(name);
		}
		String code = "0000";
		String desc = "成功";
		String body = "";
		try {
			if (s == null) {
				throw new Fail("1001", "不支持的服务：" + name);
			}
			NodeList b = root.getElementsByTagName("body");
			body = s.answer(b.getLength() > 0 ? (Element) b.item(0) : doc.createElement("body"));
		} catch (Fail f) {
			code = f.code;
			desc = f.getMessage();
		}
		return StubServer.Reply.text("text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><header>"
				+ "<rspType>" + (code.equals("0000") ? 0 : 1) + "</rspType><rspCode>" + code + "</rspCode><rspDesc>"
				+ esc(desc) + "</rspDesc></header><body>" + body + "</body></response>");
	}

	/** Text of the first element named tag under e, trimmed; "" when there is none. */
	public static String text(Element e, String tag) {
		NodeList l = e.getElementsByTagName(tag);
		return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
	}

	/** Escapes &amp; &lt; &gt; for element text. */
	public static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
