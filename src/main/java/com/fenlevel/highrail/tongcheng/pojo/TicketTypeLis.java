/*
 * Sends a GetSceneryTicketTypeList request for one scenery id and parses the XML reply with SAX
 * into a response code, a description and a list of TicketType objects. The static factory builds
 * the request, streams the reply into a new instance that is its own ContentHandler, and returns
 * that instance. startElement picks the field to fill, characters writes into it, and endElement
 * clears the choice, so tagName and text are state shared by these three callbacks during one
 * parse. Parsing a second document into the same instance would append to the same list.
 */
package com.fenlevel.highrail.tongcheng.pojo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TicketTypeLis implements ContentHandler {
	String rspCode;
	String rspDesc;
	/**
	 * The ticket being filled; it is replaced at each ticketType start, and field elements always
	 * write to the most recent one.
	 */
	TicketType ticket;
	List<TicketType> ticketType = new ArrayList<TicketType>();
	/**
	 * Name of the open field element, or empty between elements, so whitespace and the text of
	 * unknown elements are ignored.
	 */
	String tagName = "";
	/**
	 * Text gathered for the current element; it is cleared at every element start.
	 */
	String text = "";

	/**
	 * Never throws: any failure in the request or the parse is printed, and the instance is
	 * returned with whatever was read before it, so rspCode may be null and the list may be empty
	 * or partial.
	 */
	public static TicketTypeLis getTicketTypeLis(int sceneryId) {
		TicketTypeLis ticketList = new TicketTypeLis();
		try {
			String header = DataSign
					.getHeader("", "GetSceneryTicketTypeList");
			String req = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<request>"
					+ header
					+ "<body>"
					+ "<sceneryId>"
					+ sceneryId
					+ "</sceneryId>"
					+ "</body>" + "</request>";
			InputStream ss = DataSign.tongchengApi(
					"handlers/scenery/queryhandler.ashx", req);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Do not resolve external entities in the server response
			try {
				// If the parser rejects either feature, the exception is swallowed and parsing
				// goes on with the factory defaults.
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(ticketList);
			xr.parse(new InputSource(ss));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ticketList;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text outside a known field element is dropped here because tagName is empty there.
		if (!"".equalsIgnoreCase(tagName)) {
			// The parser may hand one element's text over in several pieces; data is all of it so far.
			text += new String(ch, start, length);
			String data = text;
			// Each chunk sets the field again from the full text so far; for example "128"
			// delivered as "12" then "8" first stores 12, then 128.
			if ("rspCode".equalsIgnoreCase(tagName)) {
				rspCode = data;
			} else if ("rspDesc".equalsIgnoreCase(tagName)) {
				rspDesc = data;
			} else if ("ticketTypeId".equalsIgnoreCase(tagName)) {
				// A value that is not an int leaves the field at its previous value, which is 0
				// for a new ticket.
				try {
					ticket.setTicketTypeId(Integer.parseInt(data));
				} catch (Exception e) {
				}
			} else if ("ticketTypeName".equalsIgnoreCase(tagName)) {
				ticket.setTicketTypeName(data);
			} else if ("adviceAmount".equalsIgnoreCase(tagName)) {
				try {
					ticket.setAdviceAmount(Integer.parseInt(data));
				} catch (Exception e) {
				}
			} else if ("amount".equalsIgnoreCase(tagName)) {
				try {
					ticket.setAmount(Integer.parseInt(data));
				} catch (Exception e) {
				}
			} else if ("saveAmount".equalsIgnoreCase(tagName)) {
				try {
					ticket.setSaveAmount(Integer.parseInt(data));
				} catch (Exception e) {
				}
			} else if ("commentBonus".equalsIgnoreCase(tagName)) {
				try {
					ticket.setCommentBonus(Integer.parseInt(data));
				} catch (Exception e) {
				}
			} else if ("getTicketMode".equalsIgnoreCase(tagName)) {
				ticket.setGetTicketMode(data);
			} else if ("payMode".equalsIgnoreCase(tagName)) {
				ticket.setPayMode(data);
			}
		}
	}

	public void startElement(String uri, String localName, String name,
			Attributes atts) throws SAXException {
		// Clearing here drops text left over from a parent element before this element's own text
		// arrives.
		text = "";
		// The ticket is added to the list as soon as its element starts, so it stays listed even
		// if none of its fields are filled.
		if (localName.equals("ticketType")) {
			ticket = new TicketType();
			ticketType.add(ticket);
		} else if (localName.equals("rspCode")) {
			tagName = "rspCode";
		} else if (localName.equals("rspDesc")) {
			tagName = "rspDesc";
		} else if (localName.equals("ticketTypeId")) {
			tagName = "ticketTypeId";
		} else if (localName.equals("ticketTypeName")) {
			tagName = "ticketTypeName";
		} else if (localName.equals("adviceAmount")) {
			tagName = "adviceAmount";
		} else if (localName.equals("amount")) {
			tagName = "amount";
		} else if (localName.equals("saveAmount")) {
			tagName = "saveAmount";
		} else if (localName.equals("commentBonus")) {
			tagName = "commentBonus";
		} else if (localName.equals("getTicketMode")) {
			tagName = "getTicketMode";
		} else if (localName.equals("payMode")) {
			tagName = "payMode";
		}
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Cleared on every end tag, including ticketType and unknown tags, so text after a field
		// closes is not appended to it.
		tagName = "";
	}

	public void endDocument() throws SAXException {
	}

	public void endPrefixMapping(String prefix) throws SAXException {
	}

	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	public void processingInstruction(String target, String data)
			throws SAXException {
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void skippedEntity(String name) throws SAXException {
	}

	public void startDocument() throws SAXException {
	}

	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
	}

	/**
	 * Returns the list field itself, so changes made by the caller are seen by this instance.
	 */
	public List<TicketType> getTicketType() {
		return ticketType;
	}

	public void setTicketType(List<TicketType> ticketType) {
		this.ticketType = ticketType;
	}

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public String getRspDesc() {
		return rspDesc;
	}

	public void setRspDesc(String rspDesc) {
		this.rspDesc = rspDesc;
	}

}
