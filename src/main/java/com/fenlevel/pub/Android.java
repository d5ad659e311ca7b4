package com.fenlevel.pub;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenlevel.highrail.R;

/**
 * The app's message boxes: error, warning, information, question, and the "running" box shown while a
 * worker thread waits.
 */
public class Android {
	public static void EMsgDlg(Context ctx, String msg) {
		msgDlg(ctx, R.drawable.dlgerr, ctx.getString(R.string.hint_error_info), msg);
	}

	public static void WMsgDlg(Context ctx, String msg) {
		msgDlg(ctx, R.drawable.dlgwarm, ctx.getString(R.string.hint_warn_info), msg);
	}

	public static void IMsgDlg(Context ctx, String msg) {
		msgDlg(ctx, R.drawable.dlginfor, ctx.getString(R.string.hint_hint_info), msg);
	}

	public static void IMsgDlg(Context ctx, String title, String msg) {
		msgDlg(ctx, R.drawable.dlginfor, title, msg);
	}

	public static void QMsgDlg(Context ctx, String msg, IQMsgDlgCallback onSure) {
		QMsgDlg(ctx, ctx.getString(R.string.hint_sure_confirm), msg, onSure, null);
	}

	/**
	 * Yes/no question: OK runs onSure, Cancel runs onCancel when there is one.
	 */
	public static void QMsgDlg(Context ctx, String title, String msg, final IQMsgDlgCallback onSure,
			final IQMsgDlgCallback onCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setIcon(R.drawable.dlgquest);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (onSure != null)
					onSure.onSureClick();
			}
		});
		builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (onCancel != null)
					onCancel.onSureClick();
			}
		});
		builder.create().show();
	}

	/**
	 * A spinning box with msg, already showing; the caller dismisses it.
	 */
	public static ProgressDialog runningDlg(Context ctx, String msg) {
		return ProgressDialog.show(ctx, ctx.getString(R.string.hint_title_hint), msg, true);
	}

	private static void msgDlg(Context ctx, int icon, String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setIcon(icon);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
