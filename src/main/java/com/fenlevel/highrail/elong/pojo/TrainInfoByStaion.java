/*
 * Holds one train row from a search that found tickets. It resembles TrainBasicInfo but adds a
 * via-station block and has no CostTime or Distance. All fields are package-private with plain
 * accessors and no logic; unset strings stay null and ints stay 0. Code that maps between the two
 * classes must handle the differing fields and the int-typed LowPriceInfo.
 */
package com.fenlevel.highrail.elong.pojo;

public class TrainInfoByStaion {
	String TrainName; // 车次
	String TrainCode; // 车型。 Z1-8次特快 Z51-98次特快 D 动车 G 高铁 C 城铁 T 特快 K 快速 L 临客 Y 游 S 市郊 ……
	/**
	 * A plain int, so the tables beside it are not checked and any value can be set.
	 */
	int Type; // 根据与这两个车站间的距离设置的类型。 1：高铁动车查询2（查询日期下午三点后的车次）： 0：没有直达车次，但有联运方案 1：有E卡通 2：有移动支付
	// 1：快客动车查询（留为之后版本使用）： 0：没有直达车次，但有联运方案 1：有E卡通 2：有移动支付 2：其他车次查询（留为之后版本使用）： 0：没有直达车次，但有联运方案 1：有E卡通 2：有移动支付
	String StartStation; // 车站名
	String StartTime; // 开车时间
	/**
	 * The three via-station fields stay null unless set. Their comments say responses without a
	 * via station return an empty value, so check for both null and empty.
	 */
	String SearchStationArriveTime;// to_station_name 车次到达经由站的时间，无该参数的地址返回为空json序列（暂时不用)
	String SearchStation;// arrive_station_name 车次途经的经由站，无该参数的地址返回为空json序列（暂时不用）
	String SearchStationStartTime;// 车次开出经由站的时间，无该参数的地址返回为空json序列（暂时不用
	String EndStation; // 终点站车站名
	String EndTime; // 到达时间
	String CostDays; // 历时 （自然日）
	/**
	 * Uses the same seat coding as TrainBasicInfo. Null from an unset field is distinct from the
	 * empty no-ticket string, so handle null before comparing with equals.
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
	 * An int here, unlike the String field of the same name in TrainBasicInfo; an unset object
	 * reads 0.
	 */
	int LowPriceInfo;// 该列车可以低价购票 : 有 : 没有 : 暂无低价
	// 高铁动车查询2，查到票的车次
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

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getSearchStationArriveTime() {
		return SearchStationArriveTime;
	}

	public void setSearchStationArriveTime(String searchStationArriveTime) {
		SearchStationArriveTime = searchStationArriveTime;
	}

	public String getSearchStation() {
		return SearchStation;
	}

	public void setSearchStation(String searchStation) {
		SearchStation = searchStation;
	}

	public String getSearchStationStartTime() {
		return SearchStationStartTime;
	}

	public void setSearchStationStartTime(String searchStationStartTime) {
		SearchStationStartTime = searchStationStartTime;
	}

	public String getEndStation() {
		return EndStation;
	}

	public void setEndStation(String endStation) {
		EndStation = endStation;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getCostDays() {
		return CostDays;
	}

	public void setCostDays(String costDays) {
		CostDays = costDays;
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

	/**
	 * Returns the raw int, and this class gives the value no further meaning.
	 */
	public int getLowPriceInfo() {
		return LowPriceInfo;
	}

	public void setLowPriceInfo(int lowPriceInfo) {
		LowPriceInfo = lowPriceInfo;
	}

}
