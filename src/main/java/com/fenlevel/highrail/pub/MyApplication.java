/*
 * Application object that every screen shares. onCreate publishes it in the static myApp, opens
 * the database adapter and the map manager, and installs a crash handler. The public fields carry
 * booking state that one screen sets and a later screen reads, so the screens rely on running in
 * order. Ads pass through here: initAd fills adList from the ad server, ParentActivity picks from
 * it using myAdOrder, and startAdDownload downloads the entries marked for download on background
 * threads.
 */
package com.fenlevel.highrail.pub;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.BMapManager;
import com.fenlevel.highrail.elong.pojo.CreateGrouponOrder;
import com.fenlevel.highrail.elong.pojo.FlightItem;
import com.fenlevel.highrail.elong.pojo.HotelItem;
import com.fenlevel.highrail.elong.pojo.RoomType;
import com.fenlevel.highrail.tongcheng.pojo.Scenery;
import com.fenlevel.highrail.tongcheng.pojo.TicketType;
import com.fenlevel.pub.AdInfo;
import com.fenlevel.pub.DbAdapter;
import com.fenlevel.pub.DbInterface;
import com.fenlevel.pub.MyLocate;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.date;
import com.fenlevel.pub.wwpublic;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The app: its database, map manager, position, ads, and the state that the booking screens hand on.
 */
public class MyApplication extends Application implements DbInterface {
	/**
	 * Set in onCreate, before any activity runs. The static CrashHandler reaches the configuration
	 * through it.
	 */
	public static MyApplication myApp;
	/** The ad server's list: one AdInfo record (';'-separated) a line. */
	static final String AD_URL = "http://ad.example.com/fenlevel/highrail/adlist.txt";
	/**
	 * Fixed path on external storage; the crash handler creates its parent folders before writing.
	 */
	static final String CRASH_FILE = "/sdcard/fenlevel/highrail/ex.cr";

	public DbAdapter dbAdapter;
	public BMapManager mBMapMan;
	public MyLocate mylocate;

	/**
	 * initAd replaces this list as a whole, with one it has fully built first; it never edits the
	 * list in place.
	 */
	public List<AdInfo> adList = new ArrayList<AdInfo>();
	/**
	 * Incremented before each banner pick and then used modulo the list size, so the first banner
	 * shows entry 1. With 3 ads the picks go 1, 2, 0, 1, and so on.
	 */
	public int myAdOrder = 0;
	/**
	 * Set only after initAd succeeds, so a failed read is tried again at the next banner.
	 */
	public boolean ifInitAd = false;

	// 航班
	public int flight_type = 1; // 1单程 2往返
	/**
	 * Tells which leg of a round trip (flight_type 2) the screens are working on.
	 */
	public int leave_or_arrive = 1; // 1去程 2回程
	public FlightItem leave_flight, arrive_flight;
	public String checkin_date, checkout_date, checkin_city, checkout_city;
	public String space_select, airline;
	public String Terminal1, Terminal2;
	public String ReturnRegulate1, ReturnRegulate2, ChangeRegulate1, ChangeRegulate2;
	// 酒店
	public HotelItem curr_hotel;
	public RoomType curr_room;
	// 团购
	public CreateGrouponOrder GrouponOrder;
	// 景点
	public Scenery scenery;
	public TicketType ticketType;

	@Override
	public void onCreate() {
		super.onCreate();
		myApp = this;
		dbAdapter = new DbAdapter(this);
		mBMapMan = new BMapManager(this);
		// 异常退出时保存错误信息，下次启动时发送
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler))
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
	}

	public DbAdapter getDbAdapter() {
		return dbAdapter;
	}

	/**
	 * Reads the ad records from the ad server; expired ones (exp_date before today) are left out.
	 */
	public void initAd() throws Exception {
		List<AdInfo> list = new ArrayList<AdInfo>();
		// Takes the first ten characters, which must be yyyy-MM-dd for the string comparison below
		// to order dates correctly.
		String today = date.GetLocalTime().substring(0, 10);
		BufferedReader in = new BufferedReader(new InputStreamReader(new URL(AD_URL).openStream(), "UTF-8"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				// Skips lines that wwpublic.ss turns into a single space, which is the blank test
				// this code uses throughout.
				if (wwpublic.ss(line).equalsIgnoreCase(" "))
					continue;
				AdInfo ad = new AdInfo(line.trim());
				// Drops any line whose AdInfo has no adid instead of failing the whole read.
				if (ad.getAdid() == null)
					continue;
				// Keeps an ad that has no expiry date. An ad that expires today is still kept,
				// because only dates before today compare below zero.
				if (!wwpublic.ss(ad.getExp_date()).equalsIgnoreCase(" ") && ad.getExp_date().compareTo(today) < 0)
					continue;
				list.add(ad);
			}
		} finally {
			in.close();
		}
		// Reached only after the whole stream is read. An exception from opening or reading leaves
		// the old list in place and ifInitAd false.
		adList = list;
		ifInitAd = true;
	}

	/**
	 * Downloads the APK of each ad marked for download (sts 2): after_url, or two_after_url when the
	 * download started from the ad's picture page (downfrom 2); then hands it to the installer. sts becomes
	 * 3 when done, 1 when the download failed.
	 */
	public void startAdDownload(final Context ctx) {
		// Each marked ad gets its own thread, so several downloads can run at once and this method
		// returns immediately.
		for (final AdInfo ad : adList) {
			if (ad.getSts() != 2)
				continue;
			// Reads downfrom before resetting it to 1, so the next download uses after_url unless
			// downfrom is set to 2 again.
			final String url = ad.getDownfrom() == 2 ? ad.getTwo_after_url() : ad.getAfter_url();
			ad.setDownfrom(1);
			new Thread() {
				public void run() {
					// One file per adid in the shared folder.
					String sFile = "/sdcard/fenlevel/" + ad.getAdid() + ".apk";
					try {
						SrvProxy.getURLSrc(url, sFile);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(sFile)), "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ctx.startActivity(intent);
						// Set to 3 only once the installer has been started. Any exception sets 1
						// instead, and adClick accepts 1 as a state from which to start again.
						ad.setSts(3);
					} catch (Exception e) {
						e.printStackTrace();
						ad.setSts(1);
					}
				}
			}.start();
		}
	}

	/**
	 * True while this copy shows ads, i.e. they were not removed (IF_REMOVEAD).
	 */
	public boolean isIfAdVerse() {
		// Ads show unless the stored flag is exactly "1". The call passes "0" as the fallback
		// value.
		return !"1".equals(PC_SYS_CONFIG.getConfValue(this, "IF_REMOVEAD", "0"));
	}

	/**
	 * Saves the crash text to CRASH_FILE and sets IF_LAST_EXCEPTION, so that MainActivity sends it on the
	 * next start; then lets the former handler end the process.
	 */
	static class CrashHandler implements Thread.UncaughtExceptionHandler {
		/**
		 * The handler that was installed before this one. It is kept so the usual crash handling
		 * still runs after the file is written.
		 */
		private Thread.UncaughtExceptionHandler former;

		CrashHandler(Thread.UncaughtExceptionHandler former) {
			this.former = former;
		}

		public void uncaughtException(Thread t, Throwable e) {
			try {
				File file = new File(CRASH_FILE);
				// Creates the folders first, because the PrintWriter constructor throws when it
				// cannot create the file.
				file.getParentFile().mkdirs();
				PrintWriter pw = new PrintWriter(file, "UTF-8");
				pw.println(date.GetLocalTime() + " " + t.getName());
				e.printStackTrace(pw);
				pw.close();
				// Reached only when the file was written without an exception; any failure skips
				// the flag.
				PC_SYS_CONFIG.setConfValue(myApp, "IF_LAST_EXCEPTION", "1");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Runs even when saving failed, so the crash still ends the way it would have without
			// this handler.
			if (former != null)
				former.uncaughtException(t, e);
		}
	}
}
