/*
 * Carries one advertisement record, filled either through setters or from one semicolon-separated
 * line by the String constructor. The parsing constructor reads fields by fixed position and never
 * throws, so a short or malformed line leaves the fields after the failure at their defaults.
 */
package com.fenlevel.pub;

//  ==================================================
//  === 广告信息结构 ===
//  ==================================================

public class AdInfo {
	String adid; // 广告ID
	String ad_name; // 广告名称
	String pos_type; // 广告位置
	int show_type; // 展现方式
	String show_picurl; // 展现的图片URL
	String show_text; // 展现的文字内容
	int after_click; // 点击后动作
	String after_url; // 点击后访问的URL
	int two_after_click;  // 点击后动作
	String two_after_url;  // 点击后访问的URL
	String packet_name;
	String call_name;
	String exp_date; // 广告失效日期
	int priority; // 优先级
	String other_info; // 其它信息
	String file_size; // 大小
	/**
	 * sts and downfrom start at 1 with either constructor; the line format has no field for them.
	 */
	int sts = 1; // 状态
	int downfrom = 1;

	public AdInfo() {
	}

	/**
	 * Expects at least 15 fields in declaration order, from adid to other_info, with file_size as
	 * an optional 16th. At the first missing field or bad int, the rest are skipped and keep null
	 * or 0.
	 */
	public AdInfo(String input) {
		try {
			// String.split drops trailing empty strings; for example, 15 fields with an empty last
			// one give 14 entries, so ss[14] throws and other_info and file_size stay null.
			String[] ss = input.split(";");
			this.adid = ss[0];
			this.ad_name = ss[1];
			this.pos_type = ss[2];
			this.show_type = Integer.parseInt(ss[3]);
			this.show_picurl = ss[4];
			this.show_text = ss[5];
			this.after_click = Integer.parseInt(ss[6]);
			this.after_url = ss[7];
			// The second click action is the only field whose bad int does not end parsing; it
			// becomes 0 instead.
			try {
				this.two_after_click = Integer.parseInt(ss[8]);
			} catch (Exception e) {
				this.two_after_click = 0;
			}
			this.two_after_url = ss[9];
			this.packet_name = ss[10];
			this.call_name = ss[11];
			this.exp_date = ss[12];
			this.priority = Integer.parseInt(ss[13]);
			this.other_info = ss[14];
			// A 15-field line sets file_size to empty, so file_size is null only when parsing
			// stopped earlier.
			if (ss.length >= 16) {
				file_size = ss[15];
			} else {
				file_size = "";
			}
		} catch (Exception e) {
		}
	}

	public String getFile_size() {
		return file_size;
	}

	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}

	public int getDownfrom() {
		return downfrom;
	}

	public void setDownfrom(int downfrom) {
		this.downfrom = downfrom;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public String getPos_type() {
		return pos_type;
	}

	public void setPos_type(String pos_type) {
		this.pos_type = pos_type;
	}

	public int getShow_type() {
		return show_type;
	}

	public void setShow_type(int show_type) {
		this.show_type = show_type;
	}

	public String getShow_picurl() {
		return show_picurl;
	}

	public void setShow_picurl(String show_picurl) {
		this.show_picurl = show_picurl;
	}

	public String getShow_text() {
		return show_text;
	}

	public void setShow_text(String show_text) {
		this.show_text = show_text;
	}

	public int getAfter_click() {
		return after_click;
	}

	public void setAfter_click(int after_click) {
		this.after_click = after_click;
	}

	public String getAfter_url() {
		return after_url;
	}

	public void setAfter_url(String after_url) {
		this.after_url = after_url;
	}

	public int getTwo_after_click() {
		return two_after_click;
	}

	public void setTwo_after_click(int two_after_click) {
		this.two_after_click = two_after_click;
	}

	public String getTwo_after_url() {
		return two_after_url;
	}

	public void setTwo_after_url(String two_after_url) {
		this.two_after_url = two_after_url;
	}

	public String getPacket_name() {
		return packet_name;
	}

	public void setPacket_name(String packet_name) {
		this.packet_name = packet_name;
	}

	public String getCall_name() {
		return call_name;
	}

	public void setCall_name(String call_name) {
		this.call_name = call_name;
	}

	public String getExp_date() {
		return exp_date;
	}

	public void setExp_date(String exp_date) {
		this.exp_date = exp_date;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getOther_info() {
		return other_info;
	}

	public void setOther_info(String other_info) {
		this.other_info = other_info;
	}

	public int getSts() {
		return sts;
	}

	public void setSts(int sts) {
		this.sts = sts;
	}

}
