/*
 * A paged query for a member's QuanInfo entries, filtered by order id, status and an effect time
 * window, and sent with an MHeader. The constructor presets the paging and the card number, so a
 * caller only needs to override the values that differ.
 */
package com.fenlevel.highrail.elong.pojo;

public class GetGrouponQuanReq {
	MHeader Header = new MHeader();
	long CardNo;
	int PageSize;
	int PageIndex;
	/**
	 * OrderID is a long that stays 0 unless it is set.
	 */
	long OrderID;
	int QStatus;
	/**
	 * EffectStartTime and EffectEndTime are plain Strings, not Dates. They start as null and their
	 * format is not checked here.
	 */
	String EffectStartTime;
	String EffectEndTime;

	public MHeader getHeader() {
		return Header;
	}

	public void setHeader(MHeader header) {
		Header = header;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	/**
	 * The Header initializer runs before this body, so Header is already in place. The body then
	 * sets PageSize to 20 and PageIndex and QStatus to 0. Since 0 is already the int default, only
	 * PageSize and CardNo actually change from their defaults.
	 */
	public GetGrouponQuanReq() {
		PageSize = 20;
		PageIndex = 0;
		QStatus = 0;
		// This literal is above Integer.MAX_VALUE (2147483647). It fits only in a long, the type of
		// CardNo in the order requests too.
		CardNo = 2000000000950821682L;
	}

	public long getCardNo() {
		return CardNo;
	}

	public void setCardNo(long cardNo) {
		CardNo = cardNo;
	}

	public long getOrderID() {
		return OrderID;
	}

	public void setOrderID(long orderID) {
		OrderID = orderID;
	}

	public int getQStatus() {
		return QStatus;
	}

	/**
	 * The parameter is named status, but the setter writes the QStatus field.
	 */
	public void setQStatus(int status) {
		QStatus = status;
	}

	public String getEffectStartTime() {
		return EffectStartTime;
	}

	public void setEffectStartTime(String effectStartTime) {
		EffectStartTime = effectStartTime;
	}

	public String getEffectEndTime() {
		return EffectEndTime;
	}

	public void setEffectEndTime(String effectEndTime) {
		EffectEndTime = effectEndTime;
	}
}
