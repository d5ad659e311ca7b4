/*
 * Holds one voucher record (codes, status, the order and product it was bound to, where it applies
 * and its validity lists) as package-private fields with plain accessors and no logic.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;
import java.util.List;

public class QuanInfo {
	int QuanID;// 券编号
	String QuanCode;// 券号
	String QuanPwd;// 券验证码
	/**
	 * A fresh object has Status 0, which the listed codes read as valid, so an unset status looks
	 * the same as a valid one.
	 */
	int Status;// 券状态，0：有效 1：已使用 2：冻结
	int OrderID;// 购买该券的订单id
	int GrouponID;// 下单时绑定的团单id
	int ProdId;// 下单时绑定的产品id
	String ProdName;// 下单时绑定的产品名称
	/**
	 * Holds several codes at once, e.g. [2, 3] marks use for hotels and train tickets; the list is
	 * stored and returned without copying.
	 */
	List<Integer> QuanType;// 适用的交通工具，1:机票 2:酒店 3：火车票
	List<Integer> ProviderID;// 适用的酒店代理商
	String Mobile;// 购买人手机
	/**
	 * These hold Date objects, so the yyyy-MM-dd form only describes text outside this class, and
	 * nothing here checks that the start and end lists match in length.
	 */
	List<Date> EffectStartTime;// 有效期开始 yyyy-MM-dd格式
	List<Date> EffectEndTime;// 有效期结束 yyyy-MM-dd格式

	public int getQuanID() {
		return QuanID;
	}

	public void setQuanID(int quanID) {
		QuanID = quanID;
	}

	public String getQuanCode() {
		return QuanCode;
	}

	public void setQuanCode(String quanCode) {
		QuanCode = quanCode;
	}

	public String getQuanPwd() {
		return QuanPwd;
	}

	public void setQuanPwd(String quanPwd) {
		QuanPwd = quanPwd;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getOrderID() {
		return OrderID;
	}

	public void setOrderID(int orderID) {
		OrderID = orderID;
	}

	public int getGrouponID() {
		return GrouponID;
	}

	public void setGrouponID(int grouponID) {
		GrouponID = grouponID;
	}

	public int getProdId() {
		return ProdId;
	}

	public void setProdId(int prodId) {
		ProdId = prodId;
	}

	public String getProdName() {
		return ProdName;
	}

	public void setProdName(String prodName) {
		ProdName = prodName;
	}

	public List<Integer> getQuanType() {
		return QuanType;
	}

	public void setQuanType(List<Integer> quanType) {
		QuanType = quanType;
	}

	public List<Integer> getProviderID() {
		return ProviderID;
	}

	public void setProviderID(List<Integer> providerID) {
		ProviderID = providerID;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public List<Date> getEffectStartTime() {
		return EffectStartTime;
	}

	public void setEffectStartTime(List<Date> effectStartTime) {
		EffectStartTime = effectStartTime;
	}

	public List<Date> getEffectEndTime() {
		return EffectEndTime;
	}

	public void setEffectEndTime(List<Date> effectEndTime) {
		EffectEndTime = effectEndTime;
	}

}
