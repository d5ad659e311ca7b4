/*
 * Holds one hotel comment: an int id, hotel id, user name, content, comment time and an int
 * RecommendType, with plain accessors.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;

/**
 * 酒店评论项
 *
 */
public class HotelCommentItem {
	/** 酒店评论Id */
	int Id;
	/** 酒店id */
	String HotelId;
	/** 用户名 */
	String UserName;
	/** 评论内容 */
	String Content;
	/** 评论时间 */
	Date CommentDateTime;
	/** 客人评价选项 */
	int RecommendType;
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getHotelId() {
		return HotelId;
	}
	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	/**
	 * Returns the stored Date itself; a caller that changes it changes this item, and it is null
	 * until set.
	 */
	public Date getCommentDateTime() {
		return CommentDateTime;
	}
	public void setCommentDateTime(Date commentDateTime) {
		CommentDateTime = commentDateTime;
	}
	/**
	 * Kept as a raw int; this class maps no values to meanings and defaults it to 0.
	 */
	public int getRecommendType() {
		return RecommendType;
	}
	public void setRecommendType(int recommendType) {
		RecommendType = recommendType;
	}

}
