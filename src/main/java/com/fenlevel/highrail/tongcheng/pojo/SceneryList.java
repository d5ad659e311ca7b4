package com.fenlevel.highrail.tongcheng.pojo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the GetSceneryList reply. The sceneryList element carries the paging values and
 * the picture base URL as attributes, and each scenery element becomes one Scenery.
 */
public class SceneryList extends DefaultHandler {
	String rspCode;
	int page;
	int pageSize;
	int totalPage;
	int totalCount;
	String baseURL;
	List<Scenery> scenery = new ArrayList<Scenery>();
	Scenery item;
	StringBuilder text = new StringBuilder();

	/**
	 * Sends the query body and parses the reply. Returns null when the call fails or the service
	 * refuses it (rspCode other than "0000"); an empty result is a list with no sceneries.
	 */
	public static SceneryList getSceneryList(String body) {
		SceneryList sceneryList = new SceneryList();
		try {
			DataSign.query("handlers/scenery/queryhandler.ashx", "GetSceneryList", body, sceneryList);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return "0000".equals(sceneryList.rspCode) ? sceneryList : null;
	}

	public void startElement(String uri, String localName, String name, Attributes atts)
			throws SAXException {
		text.setLength(0);
		if (localName.equals("sceneryList")) {
			page = toInt(atts.getValue("page"));
			pageSize = toInt(atts.getValue("pageSize"));
			totalPage = toInt(atts.getValue("totalPage"));
			totalCount = toInt(atts.getValue("totalCount"));
			baseURL = atts.getValue("imgbaseURL");
		} else if (localName.equals("scenery")) {
			item = new Scenery();
			scenery.add(item);
		}
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String name) throws SAXException {
		String data = text.toString();
		if (localName.equals("rspCode")) {
			rspCode = data;
		} else if (item != null) {
			if (localName.equals("sceneryId")) {
				item.sceneryId = toInt(data);
			} else if (localName.equals("sceneryName")) {
				item.sceneryName = data;
			} else if (localName.equals("sceneryAddress")) {
				item.sceneryAddress = data;
			} else if (localName.equals("gradeId")) {
				item.gradeId = toInt(data);
			} else if (localName.equals("scenerySummary")) {
				item.scenerySummary = data;
			} else if (localName.equals("imgPath")) {
				item.imgPath = data;
			} else if (localName.equals("adviceAmount")) {
				item.adviceAmount = toInt(data);
			}
		}
		text.setLength(0);
	}

	// Text that is not a number gives 0, as in TicketTypeLis.
	static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	public List<Scenery> getScenery() {
		return scenery;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public String getBaseURL() {
		return baseURL;
	}
}
