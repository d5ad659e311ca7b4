/*
 * Describes one bookable room type with its prices, rebate, guarantee rules, payment and guest
 * requirements; HotelItem holds a list of these. Fields are package-private with plain accessors
 * and no derived values. First-day, average and total price are each stored as given and never
 * recomputed from one another.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 房型
 * 
 * 
 */
public class RoomType {
	String RoomTypeId;// 房型Id
	String RoomTypeName;// 房型名称

	double FirstDayPrice;// 首日金额
	double AveragePrice;// 均价
	double TotalPrice;// 总金额
	boolean IsAvailable;// 金额是否可用
	/**
	 * The field shares its name with its type: in declarations HotelCoupon resolves to the type
	 * and in expressions to the field, so renaming either needs care. The same holds for VouchSet
	 * below.
	 */
	HotelCoupon HotelCoupon;// 返利信息
	String Description;// 描述
	String PicUrl;// 图片
	int RatePlanId;// 常规计划Id
	VouchSet VouchSet;//担保和预付（等）
	/**
	 * When unset, PayType is 0, which matches none of the three listed codes.
	 */
	int PayType;//付款方式 1:到店付款 2:在线付款 3:两者皆可
	int MinCheckinRooms;//最小入住房间数
	/**
	 * Held as a String, so the codes compare as text such as "1", not as the number 1.
	 */
	String GuestType;//×客人国籍: 1: Domestic 国内 ; 2: Hongkong, Macao and Taiwan 港澳台; 3: Foreign, 国外
	String Currency;//币种
	/**
	 * Boxed Boolean, unlike IsAvailable: it is null when unset, and unboxing that null into a
	 * boolean throws NullPointerException.
	 */
	Boolean IsLastMinutesRoom;//是否为尾房
	double OriginalPrice;//原价
	Boolean IsCustomerNameEn;//是否需要英文姓名

	public String getRoomTypeId() {
		return RoomTypeId;
	}

	public void setRoomTypeId(String roomTypeId) {
		RoomTypeId = roomTypeId;
	}

	public String getRoomTypeName() {
		return RoomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}

	public double getFirstDayPrice() {
		return FirstDayPrice;
	}

	public void setFirstDayPrice(double firstDayPrice) {
		FirstDayPrice = firstDayPrice;
	}

	public double getAveragePrice() {
		return AveragePrice;
	}

	public void setAveragePrice(double averagePrice) {
		AveragePrice = averagePrice;
	}

	public double getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}

	/**
	 * Under JavaBeans naming this pair exposes a property called available, whereas the boxed
	 * flags below use getIs and setIs names.
	 */
	public boolean isAvailable() {
		return IsAvailable;
	}

	public void setAvailable(boolean isAvailable) {
		IsAvailable = isAvailable;
	}

	public HotelCoupon getHotelCoupon() {
		return HotelCoupon;
	}

	public void setHotelCoupon(HotelCoupon hotelCoupon) {
		HotelCoupon = hotelCoupon;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public int getRatePlanId() {
		return RatePlanId;
	}

	public void setRatePlanId(int ratePlanId) {
		RatePlanId = ratePlanId;
	}

	public VouchSet getVouchSet() {
		return VouchSet;
	}

	public void setVouchSet(VouchSet vouchSet) {
		VouchSet = vouchSet;
	}

	public int getPayType() {
		return PayType;
	}

	public void setPayType(int payType) {
		PayType = payType;
	}

	public int getMinCheckinRooms() {
		return MinCheckinRooms;
	}

	public void setMinCheckinRooms(int minCheckinRooms) {
		MinCheckinRooms = minCheckinRooms;
	}

	public String getGuestType() {
		return GuestType;
	}

	public void setGuestType(String guestType) {
		GuestType = guestType;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public Boolean getIsLastMinutesRoom() {
		return IsLastMinutesRoom;
	}

	public void setIsLastMinutesRoom(Boolean isLastMinutesRoom) {
		IsLastMinutesRoom = isLastMinutesRoom;
	}

	public double getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		OriginalPrice = originalPrice;
	}

	public Boolean getIsCustomerNameEn() {
		return IsCustomerNameEn;
	}

	public void setIsCustomerNameEn(Boolean isCustomerNameEn) {
		IsCustomerNameEn = isCustomerNameEn;
	}

}
