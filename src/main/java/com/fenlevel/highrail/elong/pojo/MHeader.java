/*
 * Carries the header block that VerifyCreditCardReq embeds. Its field initializers give a new
 * instance channel, device, version and client-type values at once, while AuthCode stays null
 * until set.
 */
package com.fenlevel.highrail.elong.pojo;

public class MHeader {
	String ChannelId = "YOUR_CHANNEL_ID";
	String DeviceId = "4321";
	String AuthCode = null;// OAM 方式登陆后的授权信息
	String Version = "200";// 版本号
	/**
	 * The default 3 selects the Web code listed beside it.
	 */
	int ClientType = 3;// 终端渠道 0 未知 1,IOS 2,Android 3,Web

	public String getChannelId() {
		return ChannelId;
	}

	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}

	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public String getAuthCode() {
		return AuthCode;
	}

	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}

	public int getClientType() {
		return ClientType;
	}

	public void setClientType(int clientType) {
		ClientType = clientType;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

}
