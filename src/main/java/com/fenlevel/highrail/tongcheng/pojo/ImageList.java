/*
 * Fetches a scenery's pictures and parses the reply in a single pass. getSceneryImage sends the
 * request through DataSign.query with the new object as its SAX handler. The callbacks collect
 * each element's text, start an Image at every image element, and fill that Image's path at the
 * closing imagePath.
 */
package com.fenlevel.highrail.tongcheng.pojo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the GetSceneryImageList reply: each image element becomes one Image, in
 * document order. Never null; a failed call gives an empty list.
 */
public class ImageList extends DefaultHandler {
	List<Image> imageList = new ArrayList<Image>();
	Image image;
	StringBuilder text = new StringBuilder();

	/**
	 * Failures are only printed, so the result may hold no images, or only those parsed before the
	 * error.
	 */
	public static ImageList getSceneryImage(int sceneryId) {
		ImageList list = new ImageList();
		try {
			DataSign.query("handlers/scenery/queryhandler.ashx", "GetSceneryImageList",
					"<body><sceneryId>" + sceneryId + "</sceneryId></body>", list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public void startElement(String uri, String localName, String name, Attributes atts)
			throws SAXException {
		// Text is cleared at every start and end tag, so endElement sees only the text since the
		// last tag.
		text.setLength(0);
		if (localName.equals("image")) {
			image = new Image();
			imageList.add(image);
		}
	}

	/**
	 * SAX may deliver one text node in several pieces, so each piece is appended rather than
	 * assigned.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String name) throws SAXException {
		// An imagePath that comes before any image element is ignored. A second imagePath within
		// the same image replaces the first.
		if (localName.equals("imagePath") && image != null) {
			image.imagePath = text.toString();
		}
		text.setLength(0);
	}

	public List<Image> getImageList() {
		return imageList;
	}
}
