package com.fenlevel.pub;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import java.util.List;
import java.util.Locale;

/**
 * The own position from Android's location service: type 0 no fix yet, 1 a network (cell/wifi) fix, 2 a
 * GPS fix; the city of the fix without "市", as the city lists name it.
 */
public class MyLocate implements LocationListener {
	private LocationManager lm;
	private int locateType = 0;
	private double latitude, longitude;
	private String cityName = "";
	/** Names the city of a fix. */
	public Geocoder geocoder;

	public MyLocate(Context context) {
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context, Locale.CHINA);
	}

	/**
	 * Takes the last known fix and listens for new ones, from GPS and, unless ifGpsOnly, from the network.
	 */
	public void getLocate(boolean ifGpsOnly) {
		try {
			Location loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (loc == null && !ifGpsOnly)
				loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (loc != null)
				onLocationChanged(loc);
			if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 100, this);
			if (!ifGpsOnly && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onLocationChanged(Location loc) {
		boolean ifGps = LocationManager.GPS_PROVIDER.equals(loc.getProvider());
		// 已有GPS定位时不用基站定位覆盖
		if (!ifGps && locateType == 2)
			return;
		latitude = loc.getLatitude();
		longitude = loc.getLongitude();
		locateType = ifGps ? 2 : 1;
		new Thread() {
			public void run() {
				findCityName(latitude, longitude);
			}
		}.start();
	}

	private void findCityName(double lat, double lon) {
		try {
			List<Address> list = geocoder.getFromLocation(lat, lon, 1);
			if (list == null || list.size() == 0)
				return;
			String s = list.get(0).getLocality();
			if (wwpublic.ss(s).equalsIgnoreCase(" "))
				s = list.get(0).getAdminArea();
			if (wwpublic.ss(s).equalsIgnoreCase(" "))
				return;
			if (s.endsWith("市"))
				s = s.substring(0, s.length() - 1);
			cityName = s;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}

	public int getLocateType() {
		return locateType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * Asks to switch GPS on when it is off, and opens the location settings on OK.
	 */
	public static void openGPS(final Context ctx) {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
			return;
		Android.QMsgDlg(ctx, "GPS未开启，是否打开GPS以便准确定位？", new IQMsgDlgCallback() {
			public void onSureClick() {
				ctx.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
	}
}
