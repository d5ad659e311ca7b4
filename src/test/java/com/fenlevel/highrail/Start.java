/*
 * Renders the launcher screen as a device would show it at start-up, for a person to inspect
 * rather than for assertions. It prepares the environment through TestEnv.setUp, builds
 * MainActivity from a launcher intent, and idles the main looper so posted work and any
 * first-start dialog appear. It then lays out the decor view at a fixed 480×800 and draws it into
 * a PNG. print walks the view tree to standard out, followed by the latest dialog's title, message
 * and buttons. Only an exception makes it fail.
 */
package com.fenlevel.highrail;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start (README "Start"): does the host's part. Starts the replacement server as the network, sets the
 * proxy and a mounted SD card (TestEnv), launches the launcher activity as the home screen launcher does,
 * saves its screen as target/screen.png and prints the texts on it and on a dialog in front of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Called directly because this class does not extend TestEnv, so no @Before runs it.
		TestEnv.setUp();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.fenlevel.highrail", "com.fenlevel.highrail.MainActivity");
		MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Idling runs work posted during creation, such as a first-start dialog, before the screen
		// is captured.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = home.getWindow().getDecorView();
		// The decor view is measured and laid out by hand with EXACTLY specs matching the bitmap.
		// Without this it would keep zero size and draw nothing.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap png = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(png));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + home.getTitle() + " (target/screen.png)");
		print(screen);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog stays the latest one, so isShowing keeps a dialog that was already
		// closed out of the printout.
		if (dlg != null && dlg.isShowing())
			System.out.println("== 对话框: " + shadowOf(dlg).getTitle() + "\n" + shadowOf(dlg).getMessage() + "\n["
					+ dlg.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
					+ dlg.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
	}

	/**
	 * Depth-first, parent before children. An INVISIBLE or GONE view returns before its children,
	 * so its whole subtree is skipped. Empty TextViews print nothing. Buttons are TextViews, so
	 * their labels print too.
	 */
	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
