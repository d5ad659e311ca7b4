/*
 * Drives the sale-agency screen from the home screen's tap through its province and city spinners
 * and its nearby button, and checks only what the screens show. waitHint polls the hint text
 * through TestEnv.waitFor until it starts with an expected prefix. Each assertion therefore runs
 * after the lookup has rewritten the hint. The nearby test gives the map screen a fixed position
 * by feeding a Location to a MyLocate and installing it on MyApplication.myApp before the tap.
 */
package com.fenlevel.highrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlevel.highrail.pub.MyApplication;
import com.fenlevel.pub.BaiduMapView;
import com.fenlevel.pub.MyLocate;

import org.junit.Test;

/** T7: ticket sale agencies by province and city, and nearby on the map. */
public class SaleQueryActivityTest extends TestEnv {
	SaleQueryActivity act;

	/**
	 * The wait matches a prefix, not the full text, so the prefix must tell the new hint from the
	 * old one. After the city change the test waits on "广东省深圳", because the previous "广东省广州…" hint
	 * already starts with "广东省".
	 */
	String waitHint(String start) throws Exception {
		final TextView hint = (TextView) act.findViewById(R.id.trainhint);
		waitFor(() -> hint.getText().toString().startsWith(start));
		return hint.getText().toString();
	}

	@Test
	public void agenciesByProvinceAndCity() throws Exception {
		act = open(home(), R.id.btn_train_sale, SaleQueryActivity.class);
		assertEquals("北京市北京共有2个火车票代售点", waitHint("北京市"));
		Spinner sheng = (Spinner) act.findViewById(R.id.sheng);
		assertEquals(5, sheng.getCount());

		sheng.setSelection(2);// 广东省
		assertEquals("广东省广州共有2个火车票代售点", waitHint("广东省"));
		Spinner city = (Spinner) act.findViewById(R.id.city);
		assertEquals("深圳", city.getItemAtPosition(1));
		city.setSelection(1);
		assertEquals("广东省深圳共有1个火车票代售点", waitHint("广东省深圳"));
		ListView list = (ListView) act.findViewById(R.id.gridview);
		// Passing a null convertView makes the adapter build a fresh row view for position 0,
		// independent of what the ListView has laid out.
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.timeinfo);
		assertEquals("地址:福田区华强北路1016号", row.getText().toString());
	}

	@Test
	public void nearbyOpensTheMapSearch() throws Exception {
		act = open(home(), R.id.btn_train_sale, SaleQueryActivity.class);
		MyLocate locate = new MyLocate(act);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(39.9);
		loc.setLongitude(116.4);
		locate.onLocationChanged(loc);
		// The locate object is installed before the nearby tap, so the map screen built inside
		// open already sees this position.
		MyApplication.myApp.mylocate = locate;
		ListView list = (ListView) open(act, R.id.btn_query_nearby, BaiduMapView.class).findViewById(R.id.gridview);
		// The map screen fills its list asynchronously; until then the adapter is null and
		// getCount would throw.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
		assertEquals("前门大街火车票代售点", row.getText().toString());
	}
}
