/*
 * Opens InfoMainActivity from the home screen and checks each of its tools: travel search,
 * location and nearby search on the map screen, metro map download and display, flashlight,
 * compass, app rows and partner links. Files go to fixed /sdcard/fenlevel paths, so a test that
 * depends on a file being missing deletes it first with rm(). Results that arrive later are
 * awaited with waitFor(). GPS fixes, sensors, the camera and package installs are set up through
 * Robolectric shadows.
 */
package com.fenlevel.highrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.fenlevel.pub.BaiduMapView;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.OverItemT;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.tencent.appwallsdk.QQAppWallSDK;

/** The info screen's jobs (issue 9), each from the home screen. */
public class InfoTest extends TestEnv {
	/**
	 * Folder of the metro map files, one <citycode>.jia per city.
	 */
	static final String MAPS = "/sdcard/fenlevel/highrail/metromap/";

	static InfoMainActivity info() {
		return open(home(), R.id.btn_info, InfoMainActivity.class);
	}

	/** A GPS fix in Beijing (Dongdan) before the app starts. */
	static void located() {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(39.9079);
		loc.setLongitude(116.4000);
		// Stored as the GPS provider's last known location, so the screen finds a fix without any
		// location updates. 39.9079 degrees is 39907900 in the E6 units checked later.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
	}

	@Test
	public void travelSearchOpensThePlaceAndKeepsIt() throws Exception {
		InfoMainActivity info = info();
		// With the destination field empty, the search only prompts.
		info.findViewById(R.id.btn_query).performClick();
		assertEquals("请输入目的地地名或景点", msg());
		((EditText) info.findViewById(R.id.lvyou_desc)).setText(" 桂林 ");
		info.findViewById(R.id.btn_query).performClick();
		// The input is trimmed and percent-encoded as UTF-8 into the search address.
		assertEquals("http://lvyou.baidu.com/search?word=%E6%A1%82%E6%9E%97", shadowOf(info).getNextStartedActivity().getDataString());
		// With default_desc set to "3", a freshly opened info screen shows the last searched
		// destination.
		PC_SYS_CONFIG.setConfValue(info, "default_desc", "3");
		assertEquals("桂林", ((EditText) open(home(), R.id.btn_info, InfoMainActivity.class).findViewById(R.id.lvyou_desc)).getText().toString());
	}

	@Test
	public void myLocationNeedsAFix() throws Exception {
		info().findViewById(R.id.btn_mylocate).performClick();
		// Without a last known fix, the button only shows this message.
		assertEquals("未能定位您的位置，请稍候再试", msg());
		located();
		InfoMainActivity info = info();
		info.findViewById(R.id.btn_mylocate).performClick();
		BaiduMapView map = start(BaiduMapView.class, next(info, BaiduMapView.class));
		// The first overlay on the map view holds the marker of the user's own position as item 0.
		OverlayItem mark = ((OverItemT) ((MapView) map.findViewById(R.id.bmapView)).getOverlays().get(0)).getItem(0);
		assertEquals("我的位置", mark.getTitle());
		// A delta of 1 allows for rounding when degrees are turned into E6 integers.
		assertEquals(39907900, mark.getPoint().getLatitudeE6(), 1);
		assertEquals(116400000, mark.getPoint().getLongitudeE6(), 1);
	}

	@Test
	public void nearbySearchListsPlacesWithDistances() throws Exception {
		located();
		InfoMainActivity info = info();
		TextView bank = info.findViewById(R.id.nearby3);
		assertEquals("银行", bank.getText().toString());
		bank.performClick();
		Intent i = next(info, BaiduMapView.class);
		// Nearby searches open the map screen with maptype 2.
		assertEquals(2, i.getIntExtra("maptype", 0));
		BaiduMapView map = start(BaiduMapView.class, i);
		msg();
		assertEquals("搜索到2个结果，点击标注可以查询详细信息", ShadowToast.getTextOfLatestToast());
		ListView list = map.findViewById(R.id.gridview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("中国工商银行王府井支行", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		// 39.9079,116.4000 to 39.9161,116.4112: 1.33 km
		assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString().matches("东城区王府井大街200号  距离13\\d\\d米"));
		info.findViewById(R.id.nearby8).performClick(); // 网吧
		start(BaiduMapView.class, next(info, BaiduMapView.class));
		msg();
		assertEquals("搜索到1个结果，点击标注可以查询详细信息", ShadowToast.getTextOfLatestToast());
		((EditText) info.findViewById(R.id.nearby)).setText("溜冰场");
		// A typed keyword with no matches ends in the not-found toast.
		info.findViewById(R.id.btn_querynearby).performClick();
		start(BaiduMapView.class, next(info, BaiduMapView.class));
		msg();
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
	}

	/** Pictures as a device decodes them (native); ads off, as native decoding of their files needs java.io opened. */
	static void nativePictures() {
		// IF_REMOVEAD "1" keeps ads off, and rm(MAPS) makes each map test start with no map files.
		PC_SYS_CONFIG.setConfValue(RuntimeEnvironment.getApplication(), "IF_REMOVEAD", "1");
		rm(MAPS);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void metroMapIsDownloadedShownAndZoomed() throws Exception {
		nativePictures();
		InfoMainActivity info = info();
		((CodeSpinner) info.findViewById(R.id.metrocity)).setCode("shenzhen");
		// The city was chosen by code above, and querying a city that has no map file offers the
		// download.
		info.findViewById(R.id.query).performClick();
		assertEquals("深圳的地铁运行图文件不存在，是否下载？", msg());
		ok();
		// The download finishes later, so the test polls until the map screen has been started.
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		Intent i = next(info, MetroShowActivity.class);
		assertEquals("shenzhen", i.getStringExtra("citycode"));
		// Checks what the download leaves in MAPS: a non-empty taipei.jia and no beijing.jia.
		assertTrue(new File(MAPS + "taipei.jia").length() > 0 && !new File(MAPS + "beijing.jia").exists());
		// The chosen city is remembered under METRO_CITY.
		assertEquals("shenzhen", PC_SYS_CONFIG.getConfValue(info, "METRO_CITY", ""));
		MetroShowActivity show = start(MetroShowActivity.class, i);
		View map = ((LinearLayout) show.findViewById(R.id.twill)).getChildAt(0);
		assertFalse(covers(map, 170)); // the 160 x 120 picture at scale 1
		show.findViewById(R.id.big).performClick();
		assertTrue(covers(map, 170));
		show.findViewById(R.id.small).performClick();
		assertFalse(covers(map, 170));
		// Once the file exists, the download button asks before fetching again.
		info.findViewById(R.id.download).performClick();
		assertEquals("深圳的地铁运行图文件已经存在，是否重新下载？", msg());
	}

	/** A proxy that answers the next request with the first half of the replacement server's answer, then hangs up. */
	static void cutShort() throws Exception {
		ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Captures the current proxy port before it is replaced below, so the real answer still
		// comes from the earlier server.
		Proxy stub = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")));
		// From here on, the app's HTTP requests reach this socket instead.
		System.setProperty("http.proxyPort", String.valueOf(ss.getLocalPort()));
		new Thread(() -> {
			// Serves one request only. Leaving the block closes both sockets, which cuts the reply
			// short.
			try (ss; Socket s = ss.accept()) {
				// A request sent to a proxy names the absolute address in its first line, as in
				// "GET <address> HTTP/1.1", so field 1 is the address to fetch.
				String url = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine().split(" ")[1];
				byte[] body = new URL(url).openConnection(stub).getInputStream().readAllBytes();
				s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
				// The header promises body.length bytes but only half of them follow, so the
				// reader sees the stream end early.
				s.getOutputStream().write(body, 0, body.length / 2);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}).start();
	}

	@Test
	public void aMetroDownloadCutShortIsAnError() throws Exception {
		nativePictures();
		InfoMainActivity info = info();
		((CodeSpinner) info.findViewById(R.id.metrocity)).setCode("shenzhen");
		// Installed before the click so that the download goes through the cut-short reply.
		cutShort();
		info.findViewById(R.id.download).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("下载地铁运行图文件出错", ShadowToast.getTextOfLatestToast());
		// A failed download must leave no partial file behind.
		assertEquals(0, new File(MAPS).list().length);
	}

	/** Whether the map view paints the point (x, x*3/4). */
	static boolean covers(View v, int x) {
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// Unpainted pixels of the fresh bitmap stay 0. The sampled point is pulled 5 pixels up and
		// left: x = 170 samples (165, 122), which is just outside a 160 x 120 picture drawn at
		// scale 1 and inside it once enlarged.
		return b.getPixel(x - 5, x * 3 / 4 - 5) != 0;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void brokenOrMissingMetroFilesAreRefused() throws Exception {
		nativePictures();
		new File(MAPS).mkdirs();
		FileOutputStream out = new FileOutputStream(MAPS + "beijing.jia");
		// Text that cannot be decoded as a picture makes the map screen refuse the file and
		// finish.
		out.write("not a picture".getBytes());
		out.close();
		Intent i = new Intent().putExtra("citycode", "beijing").putExtra("cityname", "北京");
		MetroShowActivity show = start(MetroShowActivity.class, i);
		assertEquals("线路图文件不正确，请重新下载", ShadowToast.getTextOfLatestToast());
		assertTrue(show.isFinishing());
		new File(MAPS + "beijing.jia").delete();
		new File(MAPS + "beijing.jia").createNewFile(); // empty: counts as missing
		info().findViewById(R.id.query).performClick();
		assertEquals("北京的地铁运行图文件不存在，是否下载？", msg());
	}

	@Test
	public void flashlightUsesTheTorchOrTheScreen() throws Exception {
		MainActivity home = home();
		home.findViewById(R.id.btn_info).performClick();
		// Keeps the controller so the test can later pause, stop and destroy the screen itself.
		ActivityController<InfoMainActivity> screen = Robolectric.buildActivity(InfoMainActivity.class,
				next(home, InfoMainActivity.class)).setup();
		InfoMainActivity info = screen.get();
		CheckBox used = info.findViewById(R.id.is_used);
		// Level 30 of scale 50 is shown as 30 * 100 / 50 = 60% in the checkbox label.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 50));
		msg();
		assertEquals("使用闪光灯(60%电量)", used.getText().toString());
		TextView button = info.findViewById(R.id.btn_flashlight);
		// With the box unchecked, the flashlight screen lights the display at full brightness
		// instead of using the torch.
		button.performClick();
		InfoFlashLightActivity light = start(InfoFlashLightActivity.class, next(info, InfoFlashLightActivity.class));
		assertEquals(1.0f, light.getWindow().getAttributes().screenBrightness, 0);
		light.findViewById(R.id.turnoff).performClick();
		assertTrue(light.isFinishing());
		used.setChecked(true);
		button.performClick();
		assertEquals("关闭", button.getText().toString());
		// The camera is read from InfoMainActivity's private field camera by reflection.
		java.lang.reflect.Field f = InfoMainActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera cam = (Camera) f.get(info);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, cam.getParameters().getFlashMode());
		screen.pause(); // leaving turns it off
		assertEquals("打开", button.getText().toString());
		assertTrue(shadowOf(cam).isReleased());
		screen.stop().destroy(); // the battery receiver goes with the screen
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
	}

	/** A camera whose flash takes no torch mode. */
	@Implements(Camera.class)
	public static class NoTorchCamera extends ShadowCamera {
		/**
		 * Every parameter change fails, as on a camera whose flash rejects torch mode. The screen
		 * must then release the camera and keep the button at 打开.
		 */
		@Implementation
		protected void setParameters(Camera.Parameters p) {
			throw new RuntimeException("setParameters failed");
		}
	}

	@Test
	@Config(shadows = NoTorchCamera.class)
	public void aTorchTheCameraRejectsLeavesTheCameraFreeAndTheButtonOff() throws Exception {
		InfoMainActivity info = info();
		((CheckBox) info.findViewById(R.id.is_used)).setChecked(true);
		TextView button = info.findViewById(R.id.btn_flashlight);
		button.performClick();
		assertEquals("打开", button.getText().toString());
		java.lang.reflect.Field f = InfoMainActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		assertTrue(shadowOf((Camera) f.get(info)).isReleased());
	}

	@Test
	public void compassDialFollowsTheOrientationSensor() throws Exception {
		SensorManager sm = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		// Registered before the compass opens, so the screen can find an orientation sensor.
		shadowOf(sm).addSensor(orientation);
		Compass compass = open(info(), R.id.btn_compass, Compass.class);
		shadowOf(sm).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 90f, 0, 0 }).build());
		// An azimuth of 90 degrees turns the dial by -90 and shows 90° in the title.
		assertEquals(-90f, compass.findViewById(R.id.image1).getRotation(), 0);
		assertEquals("指南针 90°", compass.getTitle().toString());
	}

	@Test
	public void appRowsDownloadOrOpenTheApp() throws Exception {
		// Removed first so that the row takes the download path.
		rm("/sdcard/fenlevel/andreader.apk");
		InfoMainActivity info = info();
		assertEquals(View.GONE, info.findViewById(R.id.qq).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.hiapk).getVisibility());
		info.findViewById(R.id.andreader).performClick();
		assertEquals("应用不存在，是否下载？", msg());
		ok();
		// Waits for the installer start and for ifProcess to drop to false.
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null && !info.ifProcess);
		Intent install = shadowOf(info).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File("/sdcard/fenlevel/andreader.apk").length() > 0);
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.fenlevel.swreader";
		// Once the package is installed, the same row launches its MainActivity instead of
		// offering a download.
		shadowOf(info.getPackageManager()).installPackage(pi);
		info.findViewById(R.id.andreader).performClick();
		assertEquals(new ComponentName("com.fenlevel.swreader", "com.fenlevel.swreader.MainActivity"),
				shadowOf(info).getNextStartedActivity().getComponent());
	}

	@Test
	public void qqRowOnTheQqChannelArmsTheAppWall() throws Exception {
		// The UMENG_CHANNEL meta-data of the app decides which rows show; "qq" makes the qq row
		// visible.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.fenlevel.highrail").applicationInfo.metaData.putString("UMENG_CHANNEL", "qq");
		View qq = info().findViewById(R.id.qq);
		assertEquals(View.VISIBLE, qq.getVisibility());
		qq.performClick();
		// The tapped row must be the view handed to QQAppWallSDK.
		assertEquals(qq, QQAppWallSDK.triggerView);
	}

	@Test
	public void webSearchAndPartnerLinks() throws Exception {
		InfoMainActivity info = info();
		info.findViewById(R.id.more).performClick();
		Intent web = next(info, EaSou.class);
		assertEquals("宜搜搜索", web.getStringExtra("title"));
		EaSou page = start(EaSou.class, web);
		assertEquals("宜搜搜索", page.getTitle().toString());
		// The web screen loads exactly the address passed in the url extra.
		assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(web.getStringExtra("url").startsWith("http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=11"));
		int[] ids = { R.id.ad_elong, R.id.ad_vancl, R.id.ad_tuniu, R.id.ad_zhuna };
		// Parallel to ids: tapping partner button k must open a view intent on hosts[k].
		String[] hosts = { "union.elong.com", "m.vancl.com", "market.tuniu.com", "www.zhuna.cn" };
		for (int k = 0; k < 4; k++) {
			info.findViewById(ids[k]).performClick();
			Intent i = shadowOf(info).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals(hosts[k], i.getData().getHost());
		}
	}
}
