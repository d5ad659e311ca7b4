package com.umeng.fb;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * Stand-in for the Umeng feedback SDK (com.umeng.fb.UMFeedbackService), which no registry serves. There is
 * no feedback server, so no reply ever arrives: the stand-in records the notification type asked for and
 * each opening of the feedback form, where a run or test can read them.
 */
public class UMFeedbackService {
	/** The way new replies are announced, as set by enableNewReplyNotification; null before. */
	public static NotificationType replyNotification;
	/** Class names of the contexts that opened the feedback form, oldest first. */
	public static final List<String> opened = new ArrayList<String>();

	public static void enableNewReplyNotification(Context context, NotificationType type) {
		replyNotification = type;
	}

	public static synchronized void openUmengFeedbackSDK(Context context) {
		opened.add(context.getClass().getName());
	}
}
