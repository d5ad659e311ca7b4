package com.fenlevel.highrail.tongcheng.pojo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the GetSceneryTrafficInfo reply: the traffic guide and the coordinates of one
 * scenery. Never null; a failed call leaves the fields null.
 */
public class SceneryTrafficInfo extends DefaultHandler {
	String traffic;
	String latitude;
	String longitude;
	StringBuilder text = new StringBuilder();

	public static SceneryTrafficInfo getSceneryTrafficInfo(int sceneryId) {
		SceneryTrafficInfo info = new SceneryTrafficInfo();
		try {
			DataSign.query("handlers/scenery/queryhandler.ashx", "GetSceneryTrafficInfo",
					"<body><sceneryId>" + sceneryId + "</sceneryId></body>", info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	public void startElement(String uri, String localName, String name, Attributes atts)
			throws SAXException {
		text.setLength(0);
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String name) throws SAXException {
		if (localName.equals("traffic")) {
			traffic = text.toString();
		} else if (localName.equals("latitude")) {
			latitude = text.toString();
		} else if (localName.equals("longitude")) {
			longitude = text.toString();
		}
		text.setLength(0);
	}

	public String getTraffic() {
		return traffic;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
