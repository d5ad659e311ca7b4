package com.umeng.fb;

/** Stand-in for the Umeng feedback SDK's com.umeng.fb.NotificationType: how new replies are announced. */
public enum NotificationType {
	NotificationBar, AlertDialog
}
