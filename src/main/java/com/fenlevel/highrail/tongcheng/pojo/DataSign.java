/*
 * Signs and sends XML requests to the scenery service. query wraps a caller's body with
 * getHeader's signed header, posts the document with tongchengApi, and streams the reply through a
 * SAX ContentHandler. Results therefore end up in the handler's own fields rather than in a return
 * value. Each header carries the request time and a signature over it, so a fresh header is built
 * for every call.
 */
package com.fenlevel.highrail.tongcheng.pojo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 同程景点接口：请求头（含数字签名）与请求发送
 */
public class DataSign {
	private static final String TONGCHENG_URL = "http://tcopenapi.17usoft.com/";
	private static final String VERSION = "20111128102912";
	private static final String ACCOUNT_ID = "YOUR_ACCOUNT_ID";
	private static final String ACCOUNT_KEY = "YOUR_ACCOUNT_KEY";

	/**
	 * 生成请求头。version 为空时用默认接口版本；digitalSign 为按参数名排序的参数串加密钥的 MD5。
	 */
	public static String getHeader(String version, String serviceName) {
		// Only "" selects the default version. A null version is kept and goes into the header and
		// the signature as the text null.
		if ("".equalsIgnoreCase(version)) {
			version = VERSION;
		}
		// Millisecond time in the device's time zone. This one string is used in both the
		// signature and the header, so both must match.
		String reqTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		// Builds name=value pairs joined by & in the name order AccountID, ReqTime, ServiceName,
		// Version, then appends the key directly with no separator.
		String sign = md5("AccountID=" + ACCOUNT_ID + "&ReqTime=" + reqTime + "&ServiceName="
				+ serviceName + "&Version=" + version + ACCOUNT_KEY);
		return "<header><version>" + version + "</version><accountID>" + ACCOUNT_ID
				+ "</accountID><serviceName>" + serviceName + "</serviceName><digitalSign>" + sign
				+ "</digitalSign><reqTime>" + reqTime + "</reqTime></header>";
	}

	private static String md5(String s) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < b.length; i++) {
				// OR-ing with 0x100 forces three hex digits, and dropping the first keeps two with
				// any leading zero. Byte 0x0a gives 10a, then 0a, so the digest becomes 32
				// characters.
				sb.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure returns an empty string, which then goes into the header as it is.
			return "";
		}
	}

	// 向同程接口 POST 请求 XML，返回响应流
	public static InputStream tongchengApi(String sUrl, String req) throws Exception {
		byte[] sendbyte = req.getBytes("UTF-8");
		// sUrl is appended to a base that already ends in a slash, so it must be a relative path.
		HttpURLConnection urlConn = (HttpURLConnection) new URL(TONGCHENG_URL + sUrl).openConnection();
		urlConn.setDoOutput(true);
		urlConn.setDoInput(true);
		urlConn.setRequestMethod("POST");
		urlConn.setUseCaches(false);
		urlConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		OutputStream out = urlConn.getOutputStream();
		out.write(sendbyte);
		out.flush();
		out.close();
		// getInputStream throws on an HTTP error status, and the exception reaches the caller. The
		// caller must close the returned stream.
		return urlConn.getInputStream();
	}

	/**
	 * 组装请求（请求头 + body）发送，并用 handler 解析响应，同 TicketTypeLis
	 */
	static void query(String sUrl, String serviceName, String body, ContentHandler handler)
			throws Exception {
		String req = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<request>"
				+ getHeader("", serviceName) + body + "</request>";
		InputStream ss = tongchengApi(sUrl, req);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			// Turns off external entities where the parser supports these features. A parser that
			// rejects them is used with its own defaults.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
		XMLReader xr = spf.newSAXParser().getXMLReader();
		xr.setContentHandler(handler);
		xr.parse(new InputSource(ss));
		ss.close();
	}
}
