/*
 * Flight order lookup response: an error flag and message, plus the order as a nested FlightOrder
 * whose only field is the state name. Order stays null unless set, so getOrder().getStateName()
 * throws when no order came back.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 机票订单查询的响应
 *
 */
public class GetFlightOrderResp {
	/** 是否出错 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 订单 */
	FlightOrder Order;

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
	public FlightOrder getOrder() {
		return Order;
	}
	public void setOrder(FlightOrder order) {
		Order = order;
	}

	/** 订单信息 */
	public static class FlightOrder {
		/** 订单状态名称 */
		String StateName;

		public String getStateName() {
			return StateName;
		}
		public void setStateName(String stateName) {
			StateName = stateName;
		}
	}
}
