/*
 * Request for a city's current group-buy list: a new MHeader, the city id, and paging that
 * defaults to the first page of 10 items. Pages here count from 1, not 0.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 取得城市当前团购列表的请求，页号从1开始
 *
 */
public class GetCurrentGrouponListReq {
	MHeader Header = new MHeader();
	/** 团购城市ID */
	String CityId;
	/** 页号，从1开始 */
	int PageIndex = 1;
	/** 每页条数 */
	int PageSize = 10;

	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public String getCityId() {
		return CityId;
	}
	public void setCityId(String cityId) {
		CityId = cityId;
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
}
