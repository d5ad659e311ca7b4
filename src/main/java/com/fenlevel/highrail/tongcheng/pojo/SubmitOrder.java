package com.fenlevel.highrail.tongcheng.pojo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the SubmitSceneryOrder reply: rspCode "0000" with the new orderSerialId, or
 * another rspCode with its rspDesc.
 */
public class SubmitOrder extends DefaultHandler {
	String rspCode;
	String rspDesc;
	String orderSerialId;
	StringBuilder text = new StringBuilder();

	/**
	 * Sends the order body. Returns null when the call fails or the reply has no rspCode.
	 */
	public static SubmitOrder submitOrder(String body) {
		SubmitOrder order = new SubmitOrder();
		try {
			DataSign.query("handlers/scenery/orderhandler.ashx", "SubmitSceneryOrder", body, order);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return order.rspCode == null ? null : order;
	}

	public void startElement(String uri, String localName, String name, Attributes atts)
			throws SAXException {
		text.setLength(0);
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String name) throws SAXException {
		if (localName.equals("rspCode")) {
			rspCode = text.toString();
		} else if (localName.equals("rspDesc")) {
			rspDesc = text.toString();
		} else if (localName.equals("orderSerialId")) {
			orderSerialId = text.toString();
		}
		text.setLength(0);
	}

	public String getRspCode() {
		return rspCode;
	}

	public String getRspDesc() {
		return rspDesc;
	}

	public String getOrderSerialId() {
		return orderSerialId;
	}
}
