/*
 * Shows one brand-apartment listing's details. initView sets up a map that cannot be moved by
 * gestures and reads the block, city and county codes from the launching Intent. initData then
 * shows a loading state, posts a detail request keyed by the block code, and builds two tabbed
 * fragments in a ViewPager. When the response reaches the handler, it is parsed into
 * apartmentDetail, pushed to both fragments, written into the header text views, and turned into a
 * rolling image banner with indicator dots; unless both coordinates are zero, the listing is also
 * marked on the map. Tapping the map opens a full map screen, and the map view's lifecycle is
 * forwarded from onResume, onPause and onDestroy.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.FragmentAdapter;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ApartmentDetail;
import com.rallevel.slh_house.bean.eventbus.HouseDetailEvent;
import com.rallevel.slh_house.fragment.ApartmentDetailFragment;
import com.rallevel.slh_house.fragment.ApartmentSelectDetailFragment;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;
import com.rallevel.slh_house.widget.viewpager.RollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 品牌公寓-房源详情
 */
public class ApartmentFlatDetialActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener {

    /**
     * Filled from the launching Intent in initView. blockcode becomes the blockCode request
     * parameter, and all three codes go to the listing fragment's constructor.
     */
    private String blockcode;
    private String cityCode;
    private String countyCode;
    /**
     * Null until the detail request returns; onMapClick reads it and ignores taps on the map
     * before the response arrives.
     */
    private ApartmentDetail apartmentDetail;
    /**
     * Both fragments are created in initData, and the response handler refreshes them with the
     * parsed detail once they are added.
     */
    private ApartmentDetailFragment houseDetailFragment;
    private ApartmentSelectDetailFragment houseListFragment;
    /**
     * Picture list from the response; the banner gets one image view per entry.
     */
    private List<ApartmentDetail.HpHousePicturelistBean> imageInfos;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.scroll)
    ScrollView scroll;
    private BaiduMap mBaiduMap;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.ll_top_map)
    LinearLayout ll_top_map;
    @BindView(R.id.ll_map)
    LinearLayout ll_map;
    @BindView(R.id.vp_house_img)
    RollViewPager vp_house_img;
    @BindView(R.id.dots_ll)
    LinearLayout dots_ll;
    @BindView(R.id.rt_top)
    RelativeLayout rt_top;
    /**
     * Both lists are cleared and rebuilt on each response, so a repeated response does not
     * duplicate banner pages or dots. dotList is the list handed to RollViewPager.
     */
    private List<ImageView> houseImgList = new ArrayList<>();
    private List<View> dotList = new ArrayList<>();
    @BindView(R.id.tv_buildName)
    TextView tv_buildName;
    @BindView(R.id.tv_house_name)
    TextView tv_house_name;
    @BindView(R.id.tv_traffic)
    TextView tv_traffic;
    @BindView(R.id.tv_rent_money)
    TextView tv_rent_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_apartment_flat_details, true);
    }

    @Subscribe
    public void onEvent(HouseDetailEvent event) {
        event.getType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off the location layer on mBaiduMap, the map object taken from mMapView in
        // initBDView.
        closeMyLocationOverlay();
        // Any exception from destroying the map view is caught and ignored.
        try {
            //可能是释放地图资源，使用完MapView后，在onDestroy（）中调用MapView.onDestroy()，释放地图资源。
            mMapView.onDestroy();
            // Cleared so the null checks in onResume and onPause skip the destroyed view
            // afterwards.
            mMapView = null;
        } catch (Exception e) {
        }
    }

    @Override
    protected void initView() {
        // Map setup reads the bound mMapView, so it relies on the view binding having already run.
        initBDView();
        Intent intent = getIntent();
        blockcode = intent.getStringExtra("blockcode");
        cityCode = intent.getStringExtra("cityCode");
        countyCode = intent.getStringExtra("countyCode");
        setTitle(getResources().getString(R.string.apartment_detail));
    }

    /**
     * 百度地图初始化
     */
    private void initBDView() {
        // The map object is fetched once. Registering this activity as both load and click
        // callback makes onMapLoaded and onMapClick below fire.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapClickListener(this);
        UiSettings settings = mBaiduMap.getUiSettings();
        // Gestures are turned off so the preview map cannot be panned, tilted or zoomed by the
        // user.
        settings.setAllGesturesEnabled(false);
        settings.setOverlookingGesturesEnabled(false);
        //禁用所有手势
        settings.setAllGesturesEnabled(false);
        //禁止缩放手势
        settings.setZoomGesturesEnabled(false);
    }

    @Override
    protected void initData() {
        // loading() is paired with loadSuccess(), which the response handler calls.
        loading();
        getHouseDetail();

        // The banner height is three quarters of the screen width; for example, 1080 px wide gives
        // 810 px tall, a 4:3 frame.
        int houseImgHei = getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vp_house_img.getLayoutParams();
        layoutParams.height = houseImgHei;
        vp_house_img.setLayoutParams(layoutParams);

        // Title order is list first, then detail, matching the order of the fragments added below.
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.apartment_home_list));
        titles.add(getResources().getString(R.string.apartment_home_detail));

        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        List<Fragment> fragments = new ArrayList<>();
        houseListFragment = new ApartmentSelectDetailFragment(cityCode, countyCode, blockcode);
        // The fragment gets whatever apartmentDetail holds at this moment. The response handler
        // later passes it the parsed detail through reflashData.
        houseDetailFragment = new ApartmentDetailFragment(apartmentDetail);
        fragments.add(houseListFragment);
        fragments.add(houseDetailFragment);
        // The limit equals the page count (2), so neither page is torn down when the user swipes
        // between them.
        viewpager.setOffscreenPageLimit(fragments.size());
        FragmentAdapter mFragmentAdapteradapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(mFragmentAdapteradapter);
        // Links tabs and pager, so selecting a tab moves the pager and swiping moves the tab
        // indicator.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);
    }

    /**
     * 房源详情数据
     */
    private void getHouseDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("blockCode", blockcode);

        // Created with the no-argument constructor, the Handler binds to the looper of the thread
        // calling getHouseDetail, and all view updates below run there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // msg.obj is read as the JSON body. Any exception anywhere in this block is
                    // caught and printed, and the steps after it are skipped.
                    loadSuccess();
                    String data = (String) msg.obj;
                    apartmentDetail = JSONObject.parseObject(data, ApartmentDetail.class);
                    if (houseDetailFragment.isAdded() && houseDetailFragment != null) {
                        houseDetailFragment.reflashData(apartmentDetail);
                    }
                    if (houseListFragment.isAdded() && houseListFragment != null) {
                        houseListFragment.reflashData(apartmentDetail);
                    }

                    String countyName = apartmentDetail.getCountyName();
                    String buildName = apartmentDetail.getBuildName();
                    String blockName = apartmentDetail.getBlockName();

                    // Null name parts become a single space so the text never shows "null". For
                    // example, county "A", build null and block "B" give "A" + " " + " " + "B".
                    if (countyName == null) countyName = " ";
                    if (buildName == null) buildName = " ";
                    if (blockName == null) blockName = " ";

                    tv_buildName.setText(countyName + buildName + " " + blockName);

                    tv_house_name.setText(apartmentDetail.getLocationAddress());
                    String traffic = apartmentDetail.getDistanceInfo();
                    tv_traffic.setText(traffic);
                    // A missing rent, or the literal string "null", shows only the currency sign.
                    // Otherwise a value of 2500 shows as "￥2500起".
                    if (apartmentDetail.getRentAmountLow() == null || "null".equals(apartmentDetail.getRentAmountLow())) {
                        tv_rent_money.setText("￥");
                    } else {
                        tv_rent_money.setText("￥" + apartmentDetail.getRentAmountLow() + "起");
                    }
                    imageInfos = apartmentDetail.getHpPiclist();
                    houseImgList.clear();
                    // Each picture gets a view with rounded top corners (radius 20). An entry with
                    // no picture address falls back to the default banner drawable.
                    if (MyUtils.isNotEmpty(imageInfos)) {
                        for (int i = 0; i < imageInfos.size(); i++) {
                            ApartmentDetail.HpHousePicturelistBean img = imageInfos.get(i);
                            RoundedImageView imageView = new RoundedImageView(act);
                            imageView.setCornerRadius(20, 20, 0, 0);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if (MyUtils.isNotEmpty(img.getALYPICTUREADDR())) {
                                String imagePath = UpLoadUtils.getMiddlePicUrlFromType(img.getALYPICTUREADDR());
                                ImageLoader.loadNetApartImage(act, imagePath, imageView);
                            } else {
                                imageView.setImageResource(R.drawable.banner_defait);
                            }
                            houseImgList.add(imageView);
                        }
                    } else {
                        // An empty or missing list still yields one default image, so the banner
                        // and its dot row are never empty.
                        RoundedImageView imageView = new RoundedImageView(act);
                        imageView.setCornerRadius(20, 20, 0, 0);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageResource(R.drawable.banner_defait);
                        houseImgList.add(imageView);
                    }

                    //轮播图
                    firstDot(houseImgList.size());
                    RollViewPager rollViewPager = new RollViewPager(ApartmentFlatDetialActivity.this, dotList, new RollViewPager.OnPageClick() {
                        @Override
                        public void onPageClick(int position) {
                        }
                    });
                    LinearLayout.LayoutParams layoutParamss = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rollViewPager.setImageUrlList(houseImgList);
                    // Clearing rt_top also removes the bound vp_house_img and dots_ll. The new
                    // pager is added first and dots_ll after it, so the dots are drawn on top.
                    rt_top.removeAllViews();
                    rollViewPager.startRoll();
                    rt_top.addView(rollViewPager, layoutParamss);
                    rt_top.addView(dots_ll);

                    double latitude = apartmentDetail.getLatitude();
                    double longitude = apartmentDetail.getLongitude();
                    // Only the exact pair (0, 0) is treated as having no location and hides the
                    // map block; a point with just one zero coordinate is still plotted.
                    if (latitude == 0 && longitude == 0) {
                        ll_top_map.setVisibility(View.GONE);
                    } else {
                        initLocation(latitude, longitude);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        sendRequest(Urls.get_apartment_detail, params, handler, false, true, true);
    }

    @Override
    protected void reLoad() {
    }

    /**
     * Builds size dots of 6 dp each, with 5 px margins on both sides. The first dot uses the focus
     * background and the rest use the normal one.
     */
    private void firstDot(int size) {
        //初始化轮播指示点
        dots_ll.removeAllViews();
        dotList.clear();
        for (int i = 0; i < size; i++) {
            View view = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MyUtils.dip2px(this, 6), MyUtils.dip2px(this, 6));
            layoutParams.setMargins(5, 0, 5, 0);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focus);
            } else {
                view.setBackgroundResource(R.drawable.dot_normal);
            }
            dots_ll.addView(view, layoutParams);
            dotList.add(view);
        }
    }

    /**
     * 百度地图初化始定位
     */
    @Override
    public void onMapLoaded() {
        // Runs once the map finishes loading. It fixes zoom level 15, hides the zoom and scale
        // controls, and turns on the location layer in NORMAL mode with the default icon (null).
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        // 隐藏比例尺控件
        mMapView.showScaleControl(false);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        openMyLocationOverlay();
    }

    public void openMyLocationOverlay() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
    }

    /**
     * 关闭图层和定位
     */
    public void closeMyLocationOverlay() {
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Taps before the detail response arrives are ignored.
        if (apartmentDetail == null) {
            return;
        }
        Bundle mapBundle = new Bundle();
        // The map screen receives the listing's stored coordinates, not the tapped latLng.
        mapBundle.putDouble("latitude", apartmentDetail.getLatitude());
        mapBundle.putDouble("longitude", apartmentDetail.getLongitude());
        openActivity(ApartmentDetailMapActivity.class, mapBundle);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Drops the orange location marker on the point, then centres the map on it.
     */
    private void initLocation(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        addMarkerToMap(point, getBitmapDescriptorFromResource(R.drawable.ic_location_orange_dc));
        focusMapTo(point, true);

    }

    public Overlay addMarkerToMap(LatLng ll, BitmapDescriptor bmp) {
        // Convenience overload: no extra data and z-index 0.
        return addMarkerToMap(ll, bmp, null, 0);
    }

    public Overlay addMarkerToMap(LatLng ll, BitmapDescriptor bmp, Bundle data, int zIndex) {
        MarkerOptions markerOption = new MarkerOptions().position(ll)
                .icon(bmp).zIndex(zIndex);
        Overlay marker = mBaiduMap.addOverlay(markerOption);
        // Extra info is attached only when a bundle is supplied.
        if (data != null) {
            marker.setExtraInfo(data);
        }
        return marker;
    }

    /**
     * 得到标记图标
     */
    public BitmapDescriptor getBitmapDescriptorFromResource(int resId) {
        BitmapDescriptor bmp = BitmapDescriptorFactory.fromResource(resId);
        return bmp;
    }

    public void focusMapTo(LatLng ll, boolean isNeedAnimateMap) {
        // A null point is ignored; otherwise the map centre is animated to the point.
        if (ll != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mMapView is null after onDestroy, so the check avoids forwarding to a destroyed view.
        if (null != mMapView)
            mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mMapView)
            mMapView.onPause();
    }
}
