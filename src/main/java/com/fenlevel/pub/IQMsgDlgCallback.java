package com.fenlevel.pub;

/**
 * Action of a question dialog button (Android.QMsgDlg).
 */
public interface IQMsgDlgCallback {
	void onSureClick();
}
