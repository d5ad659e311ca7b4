/*
 * Shows one CodeSpinner per default setting and loads each from PC_SYS_CONFIG at start. OK writes
 * them all back and closes; Back closes without saving. The shortcut button asks the home screen
 * for a launcher icon.
 */
package com.fenlevel.highrail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.PC_SYS_CONFIG;

//系统设置:各查询的默认城市与默认日期
public class SetupActivity extends ParentActivity {
	//设置项:控件,配置键,默认值(与各查询界面读取时的默认值一致)
	final int[] ids = {R.id.default_train, R.id.default_train_time, R.id.default_flight, R.id.default_flight_time,
			R.id.default_hotel, R.id.default_hotel_time, R.id.default_desc};
	final String[] keys = {"default_train", "default_train_time", "default_flight", "default_flight_time",
			"default_hotel", "default_hotel_time", "default_desc"};
	/**
	 * ids, keys and defs are read with the same index, so they must keep the same length and
	 * order. A mismatch pairs a control with the wrong key or runs past an array.
	 */
	final String[] defs = {"2", "1", "2", "2", "1", "1", "1"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup);
		setTitle(R.string.title_setup);

		for (int i = 0; i < ids.length; i++) {
			CodeSpinner spinner = (CodeSpinner) findViewById(ids[i]);
			// Each spinner starts from its key's stored value, with defs[i] passed as the default.
			spinner.setCode(PC_SYS_CONFIG.getConfValue(this, keys[i], defs[i]));
		}

		Button button = (Button) findViewById(R.id.ButtonOk);
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < ids.length; i++) {
					CodeSpinner spinner = (CodeSpinner) findViewById(ids[i]);
					// Every setting is written, changed or not, and the activity finishes only
					// after the loop has saved all of them.
					PC_SYS_CONFIG.setConfValue(SetupActivity.this, keys[i], spinner.getCode());
				}
				Toast.makeText(SetupActivity.this, "设置已保存", Toast.LENGTH_SHORT).show();
				finish();
			}
		});

		button = (Button) findViewById(R.id.ButtonBack);
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		button = (Button) findViewById(R.id.ButtonShortcut);
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				addShortcut(SetupActivity.this);
				Toast.makeText(SetupActivity.this, "已发送创建快捷方式请求", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 在桌面创建本程序的快捷方式 */
	public static void addShortcut(Activity act) {
		// sendBroadcast returns nothing, so whether an icon appears is up to the receiving
		// launcher; the toast only reports that the request went out.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, act.getString(R.string.app_name));
		shortcut.putExtra("duplicate", false); //不允许重复创建
		// The shortcut starts the package's launch intent, the same entry point as the app icon.
		Intent launch = act.getPackageManager().getLaunchIntentForPackage(act.getPackageName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(act, R.drawable.icon));
		act.sendBroadcast(shortcut);
	}
}
