/*
 * Holds detail text lines, hotel detail entries and photo URLs for one item. Each list is null
 * until set, and getters return the stored list itself, so changes through a getter's result alter
 * this object.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

public class DetailContent {
	List<String> Contents;
	List<TuanHotelDetailInfo> HotelDetailInfos;
	
	List<String> PhotoUrls;

	public List<TuanHotelDetailInfo> getHotelDetailInfos() {
		return HotelDetailInfos;
	}

	public void setHotelDetailInfos(List<TuanHotelDetailInfo> hotelDetailInfos) {
		HotelDetailInfos = hotelDetailInfos;
	}

	public List<String> getContents() {
		return Contents;
	}

	public void setContents(List<String> contents) {
		Contents = contents;
	}

	public List<String> getPhotoUrls() {
		return PhotoUrls;
	}

	public void setPhotoUrls(List<String> photoUrls) {
		PhotoUrls = photoUrls;
	}
	
}
