/*
 * Holds one train from a station-to-station search, covering identity, the two stations with their
 * times, duration, distance, per-class seat availability and the low-price note. Every field
 * except Type is a String. Durations, distances and seat states therefore arrive as text, and any
 * arithmetic or comparison needs parsing by the caller.
 */
package com.fenlevel.highrail.elong.pojo;

public class TrainBasicInfo {
	String TrainName; // 车次
	String TrainCode; // 车型。 Z1-8次特快 Z51-98次特快 D 动车 G 高铁 C 城铁 T 特快 K 快速 L 临客 Y 游 S 市郊 ……
	/**
	 * How to read Type depends on which query produced the record, per the table beside it; an
	 * unset instance reads 0.
	 */
	int Type; // 根据与这两个车站间的距离设置的类型。 1：高铁动车查询2（查询日期下午三点后的车次）：
	// 0：没有直达车次，但有联运方案
	// 1：有E卡通
	// 2：有移动支付 1：快客动车查询（留为之后版本使用）： 0：没有直达车次，但有联运方案 1：有E卡通 2：有移动支付 2：其他车次查询（留为之后版本使用）： 0：没有直达车次，但有联运方案 1：有E卡通 2：有移动支付
	String StartStation; // 车站名
	String EndStation; // 车站名
	String StartTime; // 开车时间
	String EndTime; // 到达时间
	/**
	 * Text in hh:mm form such as "02:30", so it must be split on the colon before use; CostDays is
	 * a separate string.
	 */
	String CostTime; // 历时(hh:mm)
	String CostDays; // 历时 （自然日）
	String Distance; // 距离（公里）
	/**
	 * The seat fields below follow this coding, so compare them with equals. Treat null, which an
	 * unset field holds, separately from the empty no-ticket value.
	 */
	String HardSeat; // 硬座 ：“”：无票 “有”：有票 “M”：多余90张
	String SoftSeat; // 软座
	String HardSleep; // 硬卧
	String SoftSleep; // 软卧
	String SeatA; // A座（高铁）
	String SeatB; // B座（高铁）
	String SeatSuper; // 商务座
	String GJRW; // 高级软卧（高铁）
	/**
	 * This is a String here, while TrainInfoByStaion keeps the same-named field as an int, so
	 * values copied between the two need converting.
	 */
	String LowPriceInfo;// 该列车可以低价购票 : 有AppPrice平台专享，请登录; 没有: 暂无低价
	// 查询日期下午三点后的查询结果（车票列表），Type类型为G/D/K/T的车次才能使用（高铁动车查询2）
	public String getTrainName() {
		return TrainName;
	}

	public void setTrainName(String trainName) {
		TrainName = trainName;
	}

	public String getTrainCode() {
		return TrainCode;
	}

	public void setTrainCode(String trainCode) {
		TrainCode = trainCode;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getStartStation() {
		return StartStation;
	}

	public void setStartStation(String startStation) {
		StartStation = startStation;
	}

	public String getEndStation() {
		return EndStation;
	}

	public void setEndStation(String endStation) {
		EndStation = endStation;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getCostTime() {
		return CostTime;
	}

	public void setCostTime(String costTime) {
		CostTime = costTime;
	}

	public String getCostDays() {
		return CostDays;
	}

	public void setCostDays(String costDays) {
		CostDays = costDays;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getHardSeat() {
		return HardSeat;
	}

	public void setHardSeat(String hardSeat) {
		HardSeat = hardSeat;
	}

	public String getSoftSeat() {
		return SoftSeat;
	}

	public void setSoftSeat(String softSeat) {
		SoftSeat = softSeat;
	}

	public String getHardSleep() {
		return HardSleep;
	}

	public void setHardSleep(String hardSleep) {
		HardSleep = hardSleep;
	}

	public String getSoftSleep() {
		return SoftSleep;
	}

	public void setSoftSleep(String softSleep) {
		SoftSleep = softSleep;
	}

	public String getSeatA() {
		return SeatA;
	}

	public void setSeatA(String seatA) {
		SeatA = seatA;
	}

	public String getSeatB() {
		return SeatB;
	}

	public void setSeatB(String seatB) {
		SeatB = seatB;
	}

	public String getSeatSuper() {
		return SeatSuper;
	}

	public void setSeatSuper(String seatSuper) {
		SeatSuper = seatSuper;
	}

	public String getGJRW() {
		return GJRW;
	}

	public void setGJRW(String gjrw) {
		GJRW = gjrw;
	}

	public String getLowPriceInfo() {
		return LowPriceInfo;
	}

	public void setLowPriceInfo(String lowPriceInfo) {
		LowPriceInfo = lowPriceInfo;
	}

}
