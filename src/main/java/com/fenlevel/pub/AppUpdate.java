package com.fenlevel.pub;

import android.content.Context;
import android.os.Handler;

import com.fenlevel.highrail.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Looks for a newer version in the Umeng online parameters: new_vercode (its versionCode), update_info (its
 * notes), update_url (its APK) and noad_url (the APK of the ad-free build).
 */
public class AppUpdate {
	private Context mContext;
	private Handler mHandler;
	public int newvercode = 0;
	public String updateinfo = "";
	public String appUpdateUrl = "";

	public AppUpdate(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	/**
	 * 0 this is the newest version, 1 a newer one is out, 2 the check failed (no online parameters); a
	 * failure also sends -3 to the handler.
	 */
	public int checkAppUpdate() {
		try {
			String sv = MobclickAgent.getConfigParams(mContext, "new_vercode");
			if (!wwpublic.ss(sv).equalsIgnoreCase(" ")) {
				newvercode = Integer.parseInt(sv.trim());
				updateinfo = MobclickAgent.getConfigParams(mContext, "update_info");
				appUpdateUrl = MobclickAgent.getConfigParams(mContext, "update_url");
				int curvercode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
				return newvercode > curvercode ? 1 : 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SrvProxy.sendMsg(mHandler, -3);
		return 2;
	}

	/** 取消更新：本版本不再提示 */
	public IQMsgDlgCallback appUpdateCancel = new IQMsgDlgCallback() {
		public void onSureClick() {
			PC_SYS_CONFIG.setConfValue(mContext, "CURR_APP_VERCODE", Integer.toString(newvercode));
		}
	};

	/** 更新成无广告版 */
	public IQMsgDlgCallback appUpdateSure = new IQMsgDlgCallback() {
		public void onSureClick() {
			UpdateService.callUpdate(mContext, MobclickAgent.getConfigParams(mContext, "noad_url"),
					mContext.getString(R.string.app_name));
		}
	};
}
