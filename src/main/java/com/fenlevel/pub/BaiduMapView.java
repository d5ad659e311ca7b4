/*
 * Shows a Baidu map centred on a latitude and longitude passed in the launching intent, with a
 * marker at that point. With maptype 1 the marker is labelled with the remark text. With maptype 2
 * it is labelled as the user's own position, and a nearby POI search for the remark runs; its
 * results are drawn on the map and listed in a second view. Two buttons switch between the map and
 * that list. The map manager shared through MyApplication is started on create and stopped on
 * destroy only in one locate mode.
 */
package com.fenlevel.pub;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.PoiOverlay;
import com.fenlevel.highrail.MainActivity;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.pub.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapView extends MapActivity {

	Button query1;
	Button query2;
	ListView gridview;
	LinearLayout LayoutList;
	BaiduMapListAdapter listadapter;
	private double latitude;
	private double longitude;
	private int maptype = 1;
	private String remark = "";

	MKSearch mSearch = null; // 搜索模块

	MapView mMapView = null; // 地图View

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_mapview);
		this.setTitleSele(R.string.baidu_title);

		// If the intent has no extras, the first read throws and the catch keeps the defaults:
		// maptype 1, coordinates 0 and an empty remark.
		try {
			Intent intent = this.getIntent();
			Bundle myBundle = intent.getExtras();
			maptype = myBundle.getInt("maptype");
			latitude = myBundle.getDouble("latitude");
			longitude = myBundle.getDouble("longitude");
			remark = myBundle.getString("remark");
		} catch (Exception e) {
			e.printStackTrace();
		}

		LayoutList = (LinearLayout) findViewById(R.id.LayoutList);
		query1 = (Button) findViewById(R.id.query1);
		query2 = (Button) findViewById(R.id.query2);
		gridview = (ListView) findViewById(R.id.gridview);
		listadapter = new BaiduMapListAdapter(this, latitude, longitude);
		// Starts the application-wide map manager; onDestroy stops it again only when the locate
		// type is 2.
		MyApplication.myApp.mBMapMan.start();
		// 如果使用地图SDK，请初始化地图Activity
		super.initMapActivity(MyApplication.myApp.mBMapMan);
		mMapView = (MapView) findViewById(R.id.bmapView);
		// 设置启用内置的缩放控件
		mMapView.setBuiltInZoomControls(true);
		mMapView.setDrawOverlayWhenZooming(true);
		// 用给定的经纬度构造GeoPoint，单位是微度 (度 * 1E6)
		GeoPoint point = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));

		mMapView.getController().setCenter(point);
		mMapView.getController().setZoom(15);
		// The bounds are set from the intrinsic size so the marker is drawn at its natural size.
		Drawable marker = getResources().getDrawable(R.drawable.iconmarka);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());

		List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();

		// Any other maptype leaves the item list empty, though the overlay is still added.
		if (maptype == 1) {
			mGeoList.add(new OverlayItem(point, remark, remark));
		} else if (maptype == 2) {
			mGeoList.add(new OverlayItem(point, "我的位置", "我的位置"));
		}

		mMapView.getOverlays().add(new OverItemT(marker, this, mGeoList));
		// 请求地图搜索
		if (maptype == 2) {
			((LinearLayout) findViewById(R.id.LayoutQuery))
					.setVisibility(View.VISIBLE);
			mSearch = new MKSearch();

			// Sets the SDK-wide page size for POI results to 30 before the search starts.
			MKSearch.setPoiPageCapacity(30);

			mSearch.init(MyApplication.myApp.mBMapMan, new MKSearchListener() {
				public void onGetPoiResult(MKPoiResult res, int type, int error) {
					// A non-zero error code or a null result only shows a not-found toast, leaving
					// the map and the list unchanged.
					if (error != 0 || res == null) {
						Toast.makeText(BaiduMapView.this, "抱歉，未找到结果",
								Toast.LENGTH_LONG).show();
						return;
					}
					if (res != null) {
						// 创建PoiOverlay
						PoiOverlay poiOverlay = new PoiOverlay(
								BaiduMapView.this, mMapView);
						// 设置poi数据
						poiOverlay.setData(res.getAllPoi());
						// 向地图添加PoiOverlay
						mMapView.getOverlays().add(poiOverlay);
						// 更新地图
						mMapView.invalidate();
						// The list view gets its adapter only when a result arrives, so the list
						// stays empty until then.
						listadapter.poiList = res.getAllPoi();
						gridview.setAdapter(listadapter);
						Toast.makeText(
								BaiduMapView.this,
								"搜索到" + res.getAllPoi().size()
										+ "个结果，点击标注可以查询详细信息",
								Toast.LENGTH_LONG).show();
					}
				}

				public void onGetDrivingRouteResult(
						MKDrivingRouteResult res, int error) {
				}

				public void onGetTransitRouteResult(
						MKTransitRouteResult res, int error) {
				}

				public void onGetWalkingRouteResult(
						MKWalkingRouteResult res, int error) {
				}

				public void onGetAddrResult(MKAddrInfo res, int error) {
				}

			});
			// Searches for the remark as a keyword within radius 5000 of the centre; results
			// arrive through onGetPoiResult above.
			mSearch.poiSearchNearBy(remark, point, 5000);
		}
		// query1 shows the map and hides the list, and query2 does the reverse; each marks its own
		// button as pressed.
		query1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				query1.setBackgroundResource(R.drawable.button_press);
				query2.setBackgroundResource(R.drawable.main_button);
				LayoutList.setVisibility(View.GONE);
				mMapView.setVisibility(View.VISIBLE);
			}
		});
		query2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				query1.setBackgroundResource(R.drawable.main_button);
				query2.setBackgroundResource(R.drawable.button_press);
				LayoutList.setVisibility(View.VISIBLE);
				mMapView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (MyApplication.myApp.mylocate != null
				&& MyApplication.myApp.mylocate.getLocateType() == 2) {
			MyApplication.myApp.mBMapMan.stop();
		}
		super.onDestroy();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Sets the title text and wires the back and home buttons. Each lookup has its own try, so a
	 * layout lacking any of these views still works, and a missing title view falls back to the
	 * window title.
	 */
	public void setTitleSele(int stitle) {
		try {
			TextView tv = (TextView) findViewById(R.id.title);
			tv.setText(stitle);
		} catch (Exception e) {
			this.setTitle(stitle);
		}
		// 返回
		try {
			Button button = (Button) findViewById(R.id.back);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					BaiduMapView.this.finish();
				}
			});
		} catch (Exception e) {
		}
		// 返回HOME页面
		try {
			Button home_return = (Button) findViewById(R.id.home_return);
			home_return.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(BaiduMapView.this, MainActivity.class);
					// CLEAR_TOP returns to a MainActivity already in the task and finishes the
					// activities above it, this one included.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					BaiduMapView.this.startActivity(intent);
				}
			});
		} catch (Exception e) {
		}
	}
}
