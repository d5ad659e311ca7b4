/*
 * Holds the guarantee and prepayment rules attached to a RoomType: what triggers them, the time
 * and date windows, how the amount is computed, the description and which weekdays apply. Fields
 * are plain data with accessors, and nothing validates the windows.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;

public class VouchSet {
	boolean IsArriveTimeVouch;// 是否需要填写到店时间
	boolean IsRoomCountVouch;// 是否需要预订多间
	int DateType;
	String ArriveEndTime;// 最晚到店时间
	String ArriveStartTime;// 最早到店时间
	Date StartDate;// 开始日期
	Date EndDate;// 截止日期
	int RoomCount;// 预订间数
	/**
	 * An unset object reads 0, the room-count method among the listed codes.
	 */
	int VouchMoneyType;// 担保金额计算类型 0：按房间数 1：按第一天房费 2：取消政策表
	/**
	 * The comment gives the full-width '；' as separator, unlike the ASCII ';' in HotelItem's
	 * texts, so splitting on ';' alone leaves it whole.
	 */
	String Descrition; // 担保和预付描述 以‘；’分割，每个部分为一个段落
	/**
	 * Seven flags, e.g. {1,0,1,0,1,0,1} marks four days valid; the array is stored and returned
	 * itself, so a caller's edits change this object.
	 */
	int[] IsWeekEffective;// 常规计划每周几有效，只在常规计划房型中才会有该字段 有效：1,0,1,0,1,0,1

	public boolean isArriveTimeVouch() {
		return IsArriveTimeVouch;
	}

	public void setArriveTimeVouch(boolean isArriveTimeVouch) {
		IsArriveTimeVouch = isArriveTimeVouch;
	}

	public boolean isRoomCountVouch() {
		return IsRoomCountVouch;
	}

	public void setRoomCountVouch(boolean isRoomCountVouch) {
		IsRoomCountVouch = isRoomCountVouch;
	}

	public int getDateType() {
		return DateType;
	}

	public void setDateType(int dateType) {
		DateType = dateType;
	}

	public String getArriveEndTime() {
		return ArriveEndTime;
	}

	public void setArriveEndTime(String arriveEndTime) {
		ArriveEndTime = arriveEndTime;
	}

	public String getArriveStartTime() {
		return ArriveStartTime;
	}

	public void setArriveStartTime(String arriveStartTime) {
		ArriveStartTime = arriveStartTime;
	}

	public Date getStartDate() {
		return StartDate;
	}

	public void setStartDate(Date startDate) {
		StartDate = startDate;
	}

	public Date getEndDate() {
		return EndDate;
	}

	public void setEndDate(Date endDate) {
		EndDate = endDate;
	}

	public int getRoomCount() {
		return RoomCount;
	}

	public void setRoomCount(int roomCount) {
		RoomCount = roomCount;
	}

	public int getVouchMoneyType() {
		return VouchMoneyType;
	}

	public void setVouchMoneyType(int vouchMoneyType) {
		VouchMoneyType = vouchMoneyType;
	}

	public String getDescrition() {
		return Descrition;
	}

	public void setDescrition(String descrition) {
		Descrition = descrition;
	}

	public int[] getIsWeekEffective() {
		return IsWeekEffective;
	}

	public void setIsWeekEffective(int[] isWeekEffective) {
		IsWeekEffective = isWeekEffective;
	}

}
