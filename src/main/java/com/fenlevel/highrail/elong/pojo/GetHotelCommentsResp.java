/*
 * Hotel comments response: an error flag and message plus a list of HotelCommentItem. The list
 * starts null, and the accessors pass the same list reference in and out without copying.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

/**
 * 获取酒店评论的响应
 *
 */
public class GetHotelCommentsResp {
	/** 是否有错误 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 评论列表 */
	List<HotelCommentItem> Comments;

	public boolean isError() {
		return IsError;
	}
	public void setError(boolean isError) {
		IsError = isError;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public List<HotelCommentItem> getComments() {
		return Comments;
	}
	public void setComments(List<HotelCommentItem> comments) {
		Comments = comments;
	}
}
