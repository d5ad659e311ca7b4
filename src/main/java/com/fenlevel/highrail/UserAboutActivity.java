/*
 * Shows a text asset as a page of titled sections. The callUserAbout helpers start it with the
 * asset name and an optional title as extras. onCreate reads the asset as GBK text, cuts it at
 * lines of the form "[title]", and passes each finished section to addNew. addNew fills the next
 * of ten fixed slots in the user_about layout, tracked by iCount, so sections appear in file
 * order. When the title is exactly "关于", the app's version name is added as one more section.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.wwpublic;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserAboutActivity extends ParentActivity {
	/**
	 * Asset path taken from the "filename" extra in onCreate.
	 */
	String filename;
	/**
	 * Number of sections placed so far; the next section goes to slot iCount + 1, and only slots 1
	 * to 10 exist.
	 */
	int iCount = 0;

	/**
	 * Opens the page for an asset and keeps the default title.
	 */
	public static void callUserAbout(ParentActivity c, String filename) {
		Intent intent = new Intent();
		Bundle myBundelForName = new Bundle();
		myBundelForName.putString("filename", filename);
		intent.putExtras(myBundelForName);
		intent.setClass(c, UserAboutActivity.class);
		c.startActivity(intent);
	}
	
	/**
	 * Also passes a "title" extra, which replaces the default title; the version section is added
	 * only when this title is "关于".
	 */
	public static void callUserAbout(ParentActivity c, String filename,String title) {
		Intent intent = new Intent();
		Bundle myBundelForName = new Bundle();
		myBundelForName.putString("filename", filename);
		myBundelForName.putString("title", title);
		intent.putExtras(myBundelForName);
		intent.setClass(c, UserAboutActivity.class);
		c.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_about);

		String maintitle = "-关于-";

		// file name and title
		try {
			Intent intent = getIntent();
			Bundle myBundle = intent.getExtras();
			// With no extras, getExtras returns null, the exception is caught just below and
			// filename stays null.
			filename = myBundle.getString("filename");

			// The two-argument callUserAbout puts no "title" extra, so the default stays and the
			// version row below is then not added.
			maintitle = myBundle.getString("title", maintitle);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setTitle(maintitle);

		// load from file
		try {
			AssetManager am = getAssets();
			InputStream is = am.open(filename);

			String title = "";
			String text = "";
			// The asset is decoded as GBK, so it must be stored in that encoding or its Chinese
			// text comes out garbled.
			InputStreamReader inputReader = new InputStreamReader(is, "GBK");
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			// Example: lines "intro", "[Help]", "a", "b" yield a section ("", "intro\n") and then
			// a section ("Help", "a\nb\n").
			while ((line = bufReader.readLine()) != null) {
				line = wwpublic.ss(line);
				// The "]" must come after the "[", and "[]" gives an empty title.
				if (line.startsWith("[") && line.indexOf(']') > 0) { // title
					// A header closes the section before it; when the file starts with a header,
					// that empty leading section is dropped by addNew's emptiness check.
					addNew(title, text);
					title =  line.substring(1, line.indexOf(']'));
					text = "";
				} else {
					// Body lines keep a trailing newline, so section text always ends with "\n".
					text += line + "\n";
				}
			}
			// Flushes the last section, which has no header after it to close it.
			addNew(title, text);
			
			// Compares against the title actually set; the default "-关于-" does not match.
			if ("关于".equalsIgnoreCase(maintitle)) {
				PackageInfo info;

				try {
					info = this.getPackageManager().getPackageInfo(
							this.getPackageName(), 0);
					String versionName = info.versionName;
					addNew("当前软件版本号", versionName);
				} catch (Exception e) {
				}

			}
			
			// Reached only when everything above succeeded; an exception skips these closes.
			bufReader.close();
			inputReader.close();
			is.close();
		} catch (Exception e) {
		}

	}

	/**
	 * Places one section in the next free slot, or skips it when both title and text are empty by
	 * the wwpublic.ss test.
	 */
	private void addNew(String title, String text) {
		// skip sections with neither title nor text
		if (wwpublic.ss(title).equalsIgnoreCase(" ")
				&& wwpublic.ss(text).equalsIgnoreCase(" "))
			return;

		// Counted before the slot is chosen. From the 11th section on, no branch matches, layout
		// stays null, and the resulting exception is caught below, so that section is not shown.
		iCount++;

		LinearLayout layout = null;
		TextView tvtitle = null;
		TextView tvtext = null;
		if (iCount == 1) {
			layout = (LinearLayout) findViewById(R.id.layout1);
			tvtitle = (TextView) findViewById(R.id.title1);
			tvtext = (TextView) findViewById(R.id.text1);
		} else if (iCount == 2) {
			layout = (LinearLayout) findViewById(R.id.layout2);
			tvtitle = (TextView) findViewById(R.id.title2);
			tvtext = (TextView) findViewById(R.id.text2);
		} else if (iCount == 3) {
			layout = (LinearLayout) findViewById(R.id.layout3);
			tvtitle = (TextView) findViewById(R.id.title3);
			tvtext = (TextView) findViewById(R.id.text3);
		} else if (iCount == 4) {
			layout = (LinearLayout) findViewById(R.id.layout4);
			tvtitle = (TextView) findViewById(R.id.title4);
			tvtext = (TextView) findViewById(R.id.text4);
		} else if (iCount == 5) {
			layout = (LinearLayout) findViewById(R.id.layout5);
			tvtitle = (TextView) findViewById(R.id.title5);
			tvtext = (TextView) findViewById(R.id.text5);
		} else if (iCount == 6) {
			layout = (LinearLayout) findViewById(R.id.layout6);
			tvtitle = (TextView) findViewById(R.id.title6);
			tvtext = (TextView) findViewById(R.id.text6);
		} else if (iCount == 7) {
			layout = (LinearLayout) findViewById(R.id.layout7);
			tvtitle = (TextView) findViewById(R.id.title7);
			tvtext = (TextView) findViewById(R.id.text7);
		} else if (iCount == 8) {
			layout = (LinearLayout) findViewById(R.id.layout8);
			tvtitle = (TextView) findViewById(R.id.title8);
			tvtext = (TextView) findViewById(R.id.text8);
		} else if (iCount == 9) {
			layout = (LinearLayout) findViewById(R.id.layout9);
			tvtitle = (TextView) findViewById(R.id.title9);
			tvtext = (TextView) findViewById(R.id.text9);
		} else if (iCount == 10) {
			layout = (LinearLayout) findViewById(R.id.layout10);
			tvtitle = (TextView) findViewById(R.id.title10);
			tvtext = (TextView) findViewById(R.id.text10);
		}

		try {
			layout.setVisibility(View.VISIBLE);
			// A section without a title hides the title view and shows only its body text.
			if (wwpublic.ss(title).equalsIgnoreCase(" ")) {
				tvtitle.setVisibility(View.GONE);
			} else {
				tvtitle.setText(title);
			}
			tvtext.setText(text);
		} catch (Exception e) {
		}
	}
}
