package com.umeng.fb;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * Stand-in for the Umeng feedback SDK (com.umeng.fb.UMFeedbackService), which no registry serves. There is
 * no feedback server, so no reply ever arrives and none is announced: the stand-in records each opening of
 * the feedback form, where a run or test can read it.
 */
public class UMFeedbackService {
	/** Class names of the contexts that opened the feedback form, oldest first. */
	public static final List<String> opened = new ArrayList<String>();

	public static void enableNewReplyNotification(Context context, NotificationType type) {
		// no feedback server: no reply to announce
	}

	public static synchronized void openUmengFeedbackSDK(Context context) {
		opened.add(context.getClass().getName());
	}
}
