/*
 * Shows one location on a map. The coordinates come from the launching intent, a marker is placed
 * there and the camera moves to it. Once the map reports it has loaded, it is set to the normal
 * map type at zoom 16. initData uses the map that initView obtained and registered, so initView
 * must run first. The map view's resume, pause and destroy calls are forwarded from the activity's
 * lifecycle.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.rallevel.slh_house.R;

/**
 * 房源位置大图：打开时带 latitude、longitude，在地图上标出该位置。
 */
public class ApartmentDetailMapActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LatLng point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_apartment_detail_map, true);
    }

    @Override
    protected void initView() {
        setTitle("位置");
        mMapView = (MapView) findViewById(R.id.mMapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra reads as 0, so an intent without coordinates marks latitude 0, longitude
        // 0.
        point = new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0));
        mBaiduMap.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_orange_dc)).zIndex(0));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }

    @Override
    public void onMapLoaded() {
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Zoom is applied here, after the map has reported that it loaded, not when the marker is
        // added.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));
    }

    @Override
    protected void reLoad() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            // Nulling the view makes the null checks in onResume and onPause skip it once it is
            // destroyed.
            mMapView = null;
        }
    }
}
