/*
 * Shows the detail page of one rental house or room. The page reads a house code, room code, rent
 * status and apartment flag from the launching intent, fetches the detail from the server and
 * fills an image carousel, price, layout, floor, facility grid, status labels and a small Baidu
 * map from the parsed ApartmentDetail. Each detail response is followed by requests for the latest
 * viewing record and the latest follow-up record, and the full detail request also builds the
 * share data. For per-room listings ("2") the house's room list is loaded, and tapping a room
 * reloads the page for that room. EventBus events re-run these requests, and the header menu and
 * QuickAction items open the republish or delete flows.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.ApartmentHouseDetailAdapter;
import com.rallevel.slh_house.adapter.HouseDetialFurnitureAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ApartmentDetail;
import com.rallevel.slh_house.bean.ApartmentFollowList;
import com.rallevel.slh_house.bean.ApartmentHouseRoomList;
import com.rallevel.slh_house.bean.ApartmentSeeList;
import com.rallevel.slh_house.bean.HouseContactBean;
import com.rallevel.slh_house.bean.HouseShare;
import com.rallevel.slh_house.bean.eventbus.ApartmentDetailEvent;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.CustomTools;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.ListViewForScrollView;
import com.rallevel.slh_house.widget.MyGridView;
import com.rallevel.slh_house.widget.QuickAction;
import com.rallevel.slh_house.widget.sweetalert.DelectPublishApartmentDialog;
import com.rallevel.slh_house.widget.sweetalert.PhoneListDialog;
import com.rallevel.slh_house.widget.viewpager.RollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 房间详情
 */
public class ApartmentHomeDetialActivity extends BaseActivity implements QuickAction.OnActionItemClickListener, QuickAction.OnDismissListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener
{
	@BindView(R.id.ll_top_map)
	LinearLayout ll_top_map;
	@BindView(R.id.ll_map)
	LinearLayout ll_map;
	@BindView(R.id.tv_house_stute)
	TextView tv_house_stute;
	@BindView(R.id.tv_is_online)
	TextView tv_is_online;

	@BindView(R.id.mMapView)
	MapView mMapView;
	@BindView(R.id.tv_buildName)
	TextView tv_buildName;
	@BindView(R.id.tv_orientations)
	TextView tv_orientations;
	@BindView(R.id.tv_rent_money)
	TextView tv_rent_money;
	@BindView(R.id.tv_publish_time)
	TextView tv_publish_time;
	@BindView(R.id.tv_house_name)
	TextView tv_house_name;
	@BindView(R.id.tv_room_num)
	TextView tv_room_num;
	@BindView(R.id.tv_charge_mode)
	TextView tv_charge_mode;
	@BindView(R.id.list_house_type)
	ListViewForScrollView list_house;
	@BindView(R.id.rt_top)
	RelativeLayout rt_top;
	@BindView(R.id.dots_ll)
	LinearLayout dots_ll;
	@BindView(R.id.ch_follow)
	ChooseView ch_follow;
	@BindView(R.id.ch_leard)
	ChooseView ch_leard;
	@BindView(R.id.ll_see)
	LinearLayout ll_see;
	@BindView(R.id.vp_house_img)
	RollViewPager vp_house_img;
	@BindView(R.id.furniture_gv)
	MyGridView furniture_gv;
	@BindView(R.id.ll_follow)
	LinearLayout ll_follow;
	@BindView(R.id.tv_see_user)
	TextView tv_see_user;
	@BindView(R.id.tv_consumer_user)
	TextView tv_consumer_user;
	@BindView(R.id.tv_consumer_faceback)
	TextView tv_consumer_faceback;
	@BindView(R.id.tv_accompany_user)
	TextView tv_accompany_user;
	@BindView(R.id.tv_time)
	TextView tv_time;
	@BindView(R.id.tv_follow_info)
	TextView tv_follow_info;
	@BindView(R.id.tv_build_name)
	TextView tv_build_name;
	@BindView(R.id.tv_follow_time)
	TextView tv_follow_time;
	@BindView(R.id.view1)
	View view1;
	@BindView(R.id.view2)
	View view2;
	@BindView(R.id.tv_traffic_feature)
	TextView tv_traffic_feature;
	@BindView(R.id.tv_sex_limit)
	TextView tv_sex_limit;
	@BindView(R.id.tv_eat)
	TextView tv_eat;
	@BindView(R.id.tv_entertainment)
	TextView tv_entertainment;
	@BindView(R.id.tv_shooping)
	TextView tv_shooping;
	@BindView(R.id.tv_other)
	TextView tv_other;
	@BindView(R.id.tv_house_feature)
	TextView tv_house_feature;
	@BindView(R.id.tv_floor)
	TextView tv_floor;
	@BindView(R.id.ll_house_room)
	LinearLayout ll_house_room;
	@BindView(R.id.scroll)
	ScrollView scroll;
	@BindView(R.id.publish_user)
	TextView publish_user;
	@BindView(R.id.tv_traffic)
	TextView tv_traffic;
	@BindView(R.id.tv_area)
	TextView tv_area;

	/**
	 * One ImageView per carousel page, rebuilt by showData on each detail response; its size also
	 * sets the number of dots.
	 */
	private List<ImageView> houseImgList = new ArrayList<ImageView>();
	/**
	 * Rooms of a per-room house, filled by getHouseRoomNum. The adapter holds this same list
	 * object, so it is cleared and refilled in place rather than replaced.
	 */
	private List<ApartmentHouseRoomList> houseList = new ArrayList<ApartmentHouseRoomList>();
	/**
	 * Contacts for the call dialog, rebuilt by getPhoneLise on every call tap.
	 */
	private List<HouseContactBean> list;
	private PhoneListDialog phoneDialog;

	private DelectPublishApartmentDialog dialog;
	/**
	 * Dot indicator views, one per carousel page, rebuilt by firstDot and handed to each new
	 * RollViewPager.
	 */
	private List<View> dotList = new ArrayList<View>();
	/**
	 * Last parsed detail response. It is null until a response arrives, and most methods below
	 * read it directly, so they expect a detail to be loaded first.
	 */
	private ApartmentDetail houseDetail;

	/**
	 * Rent status from the intent. "1" makes the detail request use houseCode and any other value
	 * makes it use roomCode. It is not changed when a room is tapped, so showData keeps choosing
	 * fields by the launch value.
	 */
	private String rentStatus;
	private String houseCode;
	/**
	 * Replaced when a room in the list is tapped, so later requests, the share link and the delete
	 * dialog use the selected room.
	 */
	private String roomCode;
	private ApartmentHouseDetailAdapter houseAdapter;

	/**
	 * Rent status of the tapped room; only getOneRoomData sends it.
	 */
	private String roomRentStatu;
	private BaiduMap mBaiduMap;
	private String shareUri;
	/**
	 * Stays null until getShare runs after the first full detail response; initShare checks it
	 * before opening the share panel.
	 */
	private HouseShare share;
	/**
	 * Picture list that showData picks from the detail according to isApartment and rentStatus.
	 */
	private List<ApartmentDetail.HpHousePicturelistBean> houseImage;
	private List<ApartmentDetail.HpHousePicturelistBean> image;
	/**
	 * When true, showData uses the house-type pictures whatever the rent status is.
	 */
	private boolean isApartment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so ApartmentDetailEvent posts reach onEvent
		// only while this activity exists.
		EventBus.getDefault().register(this);
		setContent(R.layout.act_apartment_home_details, true);
	}

	/**
	 * Type 1 reruns the full detail request, which chains the viewing, follow-up and share steps.
	 * Type 2 refreshes only the viewing record and type 3 only the follow-up record. Other types
	 * are ignored. Types 2 and 3 read houseDetail, so they need a detail already loaded.
	 */
	@Subscribe
	public void onEvent(ApartmentDetailEvent event) {
		switch (event.getType()) {
		case 1:
			getHouseDetail();
			break;
		case 2:
			getSeeInfo();
			break;
		case 3:
			getFollowInfo();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		// Only needs the bound MapView, so it can run before the intent extras are read.
		initBDView();
		Intent intent = getIntent();
		houseCode = intent.getStringExtra("houseCode");
		roomCode = intent.getStringExtra("roomCode");
		rentStatus = intent.getStringExtra("rentStatus");
		isApartment = intent.getBooleanExtra("isApartment", false);
		setTitle("房间详情");

		// With no rentStatus extra, neither branch runs and the room list section stays visible
		// but is never filled.
		if(rentStatus != null)
		{
			if ("1".equals(rentStatus)) {// 整租
				ll_house_room.setVisibility(View.GONE);
			} else if ("2".equals(rentStatus)) {// 分租
				// Only per-room listings fetch the room list; the response fills houseList for the
				// adapter created in initData.
				getHouseRoomNum();
			}
		}
	}

	@Override
	protected void initData() {
		// The carousel height is three quarters of the screen width; for example, 1080 px wide
		// gives 810 px high.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vp_house_img.getLayoutParams();
		params.height = width * 3 / 4;
		vp_house_img.setLayoutParams(params);
		// The matching loadSuccess call is made when the detail response is handled.
		loading();
		getHouseDetail();
		// The adapter gets the shared houseList and the starting roomCode; the click handler below
		// keeps both in step.
		houseAdapter = new ApartmentHouseDetailAdapter(this, houseList, roomCode);
		list_house.setAdapter(houseAdapter);
		list_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Scrolls back to the top so the reloaded room detail is seen from its start.
				scroll.scrollTo(0, 0);
				ApartmentHouseRoomList room = houseList.get(position);
				roomCode = room.getRoomCode();
				roomRentStatu = room.getRentStatus();
				getOneRoomData();
				// The adapter's room code is updated at once, before the new room's response
				// arrives.
				houseAdapter.setRoomCode(roomCode);
				houseAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Loads the detail of the tapped room, using its own room code and rent status, then redraws
	 * and refetches the viewing and follow-up records. Unlike getHouseDetail, it leaves the
	 * neighbourhood texts, the map and the share data as they were.
	 */
	private void getOneRoomData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("roomCode", roomCode);
		params.put("rentStatus", roomRentStatu);
		// A Handler made with no Looper argument binds to the current thread's Looper, here the
		// main thread, so handleMessage may update views. msg.obj is read as the response body
		// string.
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
					String data = (String) msg.obj;
					houseDetail = JSONObject.parseObject(data, ApartmentDetail.class);
					showData();
					getFollowInfo();
					getSeeInfo();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		sendRequest(Urls.get_apartment_detail, params, handler, false,
				true, true);
	}

	@Override
	protected void reLoad() {

	}

	/**
	 * A whole-house request ("1") sends houseCode and any other status sends roomCode. rentStatus
	 * itself is always sent; if it is null, neither code is sent.
	 */
	private void getHouseDetail() {
		Map<String, Object> params = new HashMap<String, Object>();
		if(rentStatus != null)
		{
			if ("1".equals(rentStatus)) {
				params.put("houseCode", houseCode);
			} else {
				params.put("roomCode", roomCode);
			}
		}
		params.put("rentStatus", rentStatus);
		Handler handler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
					// Ends the loading state before parsing, so it also ends when parsing later
					// fails.
					loadSuccess();
					String data = (String) msg.obj;
					houseDetail = JSONObject.parseObject(data, ApartmentDetail.class);
					showData();
					tv_traffic_feature.setText(houseDetail.getTraffic());
					tv_eat.setText(houseDetail.getRestaurantInfo());
					tv_entertainment.setText(houseDetail.getEntertainmentInfo());
					tv_shooping.setText(houseDetail.getShoppingInfo());
					tv_other.setText(houseDetail.getOtherInfo());
					double latitude = houseDetail.getLatitude();
					double longitude = houseDetail.getLongitude();
					// Exactly 0,0 counts as "no location" and hides the whole map block; any other
					// pair places a marker and centres the map on it.
					if (latitude == 0.0 && longitude == 0.0) {
						ll_top_map.setVisibility(View.GONE);
					} else {
						initLocation(latitude, longitude);
					}
					// These requests run after showData because they read codes from the new
					// houseDetail; the share data is built last from the same detail.
					getFollowInfo();
					getSeeInfo();
					getShare();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		sendRequest(Urls.get_apartment_detail, params, handler, false, true, true);
	}

	private void showData() {
		// Picture source: house-type pictures when isApartment is set, otherwise house pictures
		// for "1" and room pictures for "2". Only a matching branch clears the old pages.
		if(isApartment)
		{
			houseImage = houseDetail.getHpHouseTypePiclist();
			houseImgList.clear();
		}
		else if("1".equals(rentStatus))
		{
			houseImage = houseDetail.getHpHousePicturelist();
			houseImgList.clear();
		}
		else if("2".equals(rentStatus))
		{
			houseImage = houseDetail.getHpRoomPicturelist();
			houseImgList.clear();
		}
		// Each picture becomes a view with rounded top corners. A blank picture address falls back
		// to the default banner, and an empty list gets one default page, so the carousel always
		// has at least one page.
		if (MyUtils.isNotEmpty(houseImage)) {
			for (int i = 0; i < houseImage.size(); i++) {
				ApartmentDetail.HpHousePicturelistBean img = houseImage.get(i);

				RoundedImageView imageView = new RoundedImageView(act);
				imageView.setCornerRadius(20, 20, 0, 0);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (MyUtils.isNotEmpty(img.getALYPICTUREADDR()))
				{
					// The middle-size image URL is derived from the stored address by UpLoadUtils.
					String imagePath = UpLoadUtils.getMiddlePicUrlFromType(img.getALYPICTUREADDR());
					ImageLoader.loadNetApartImage(act, imagePath, imageView);
				}
				else
				{
					imageView.setImageResource(R.drawable.banner_defait);
				}

				houseImgList.add(imageView);
			}
		} else {
			RoundedImageView imageView = new RoundedImageView(act);
			imageView.setCornerRadius(20, 20, 0, 0);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageResource(R.drawable.banner_defait);
			
			houseImgList.add(imageView);
		}
		// Dots are built before the pager because the pager is given dotList.
		firstDot(houseImgList.size());
		RollViewPager rollViewPager = new RollViewPager(this, dotList, new RollViewPager.OnPageClick() {
			@Override
			public void onPageClick(int position) {
			}
		});
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		rollViewPager.setImageUrlList(houseImgList);
		// Clearing rt_top also removes dots_ll, which is added again after the pager; in a
		// RelativeLayout a later child draws on top, so the dots show over the images.
		rt_top.removeAllViews();
		rollViewPager.startRoll();
		rt_top.addView(rollViewPager, layoutParams);
		rt_top.addView(dots_ll);
		String comName = houseDetail.getCountyName();
		String coun = houseDetail.getBlockName();
		String unit = houseDetail.getUnitName();
		String roo = houseDetail.getRoomName();
		String hou = houseDetail.getHouseName();
		String bui = houseDetail.getBuildName();
		String aps = houseDetail.getApartHouseType();
		String ror = houseDetail.getRoomFront();
		String ors = houseDetail.getOrientation();
		String roo1 = houseDetail.getRoomNum();
		String ha = houseDetail.getHall();

		// Null address parts become a single space, and null room and hall counts become empty
		// strings, so the joined texts below never contain "null". For example, roomNum "2" with a
		// null hall gives "2室厅".
		if(comName == null)
		{
			comName = " ";
		}
		if(coun == null)
		{
			coun = " ";
		}
		if(unit == null)
		{
			unit = " ";
		}
		if(aps == null)
		{
			aps = " ";
		}
		if(roo == null)
		{
			roo = " ";
		}
		if(hou == null)
		{
			hou = " ";
		}
		if(bui == null)
		{
			bui = " ";
		}
		if(ror == null)
		{
			ror = " ";
		}
		if(ors == null)
		{
			ors = " ";
		}
		if(roo1 == null)
		{
			roo1 = "";
		}
		if(ha == null)
		{
			ha = "";
		}

		// Whole house: the title without the room name, the house orientation and the house price.
		// Other statuses add the room name and use the room orientation and room price. A null
		// price shows only the currency sign.
		if ("1".equals(rentStatus)) {
			tv_buildName.setText(comName+bui+" "+coun+unit+hou+aps);
			tv_orientations.setText(ors);
			if (houseDetail.getRentPrice() != null) {
				tv_rent_money.setText("￥" + houseDetail.getRentPrice());
			} else {
				tv_rent_money.setText("￥");
			}
		} else {
			tv_buildName.setText(comName+bui+" "+coun+unit+hou+aps+roo);
			tv_orientations.setText(ror);
			if (houseDetail.getRoomRentPrice() != null) {
				tv_rent_money.setText("￥" + houseDetail.getRoomRentPrice());
			} else {
				tv_rent_money.setText("￥");
			}
		}
		tv_house_name.setText(houseDetail.getLocationAddress());
		tv_traffic.setText(houseDetail.getDistanceInfo());
		tv_room_num.setText(roo1+"室"+ha+"厅");
		// Blank only when both floors are null; otherwise the two values are joined with a slash,
		// e.g. 5 and 18 give "5/18".
		if(houseDetail.getCurrentFloor() == null && houseDetail.getTopFloor() == null)
		{
			tv_floor.setText("");
		}
		else
		{
			tv_floor.setText(houseDetail.getCurrentFloor()+"/"+houseDetail.getTopFloor());
		}
		String publishName = houseDetail.getPublishName();
		if(publishName == null)
		{
			publishName = "";
		}
		publish_user.setText(publishName);
		// A publish time of 0 is treated as unset and shows an empty text.
		if (houseDetail.getPublishTime() != 0.0) {
			tv_publish_time.setText(MyUtils.convertTime(houseDetail.getPublishTime()));
		} else {
			tv_publish_time.setText("");
		}
		// For "1", the deposit and payment counts, area, facilities and statuses come from house
		// fields; for "2" they come from the room fields. The charge text is 押 + deposit + 付 +
		// payment, e.g. 1 and 3 give "押1付3".
		if ("1".equals(rentStatus)) {
			String betNum = houseDetail.getBetNum();
			String payNum = houseDetail.getPayNum();
			if(betNum == null)
			{
				betNum = "";
			}
			if(payNum == null)
			{
				payNum = "";
			}
			tv_charge_mode.setText("押"+betNum+"付"+payNum);
			if(houseDetail.getArea() != null)
			{
				tv_area.setText(houseDetail.getArea()+"㎡");
			}
			else
			{
				tv_area.setText("㎡");
			}
			List<ApartmentDetail.HpHouseFacilitylistBean> facilitylist = houseDetail.getHpHouseFacilitylist();
			if (facilitylist != null) {
				// Facility names are copied in order into an array for the grid adapter; the grid
				// is shown only when at least one facility exists.
				String[] tags = new String[facilitylist.size()];
				for (int i = 0; i < facilitylist.size(); i++) {
					tags[i] = facilitylist.get(i).getFACILITYNAME();
				}
				if (facilitylist.size() > 0) {
					furniture_gv.setVisibility(View.VISIBLE);
					HouseDetialFurnitureAdapter furnitureAdapter = new HouseDetialFurnitureAdapter(act, tags, true);
					furniture_gv.setAdapter(furnitureAdapter);
				}
			}

			// The publish status decides which header menu is set, and the rent status code
			// decides the status label.
			String houseStute = houseDetail.getHpHouseStatus();
			isPublish(houseStute);
			String rentStute = houseDetail.getHouseStatus();
			isRentStatu(rentStute);

		} else if ("2".equals(rentStatus)) {
			String betNum = houseDetail.getRoomBetNum();
			String payNum = houseDetail.getRoomPayNum();
			if(betNum == null)
			{
				betNum = "";
			}
			if(payNum == null)
			{
				payNum = "";
			}
			tv_charge_mode.setText("押"+betNum+"付"+payNum);
			if(houseDetail.getRoomArea() != null)
			{
				tv_area.setText(houseDetail.getRoomArea()+"㎡");
			}
			else
			{
				tv_area.setText("㎡");
			}
			List<ApartmentDetail.HpRoomFacilitylistBean> facilitylist = houseDetail.getHpRoomFacilitylist();
			// Hidden first and shown again only when this room has facilities, so a grid from a
			// previously shown room does not stay on screen.
			furniture_gv.setVisibility(View.GONE);
			if (facilitylist != null) {
				String[] tags = new String[facilitylist.size()];
				for (int i = 0; i < facilitylist.size(); i++) {
					tags[i] = facilitylist.get(i).getFACILITYNAME();
				}
				if (facilitylist.size() > 0) {
					furniture_gv.setVisibility(View.VISIBLE);
					HouseDetialFurnitureAdapter furnitureAdapter = new HouseDetialFurnitureAdapter(act, tags, true);
					furniture_gv.setAdapter(furnitureAdapter);
				}
			}

			String roomStute = houseDetail.getHpRoomStatus();
			isPublish(roomStute);
			String rentStute = houseDetail.getRoomStatus();
			isRentStatu(rentStute);
		}
		// A null shelf flag or "0" shows the not-listed label; any other value shows the listed
		// label.
		String shelfFlag = houseDetail.getShelfFlag();
		if(shelfFlag != null)
		{
			if ("0".equals(shelfFlag)) {
				tv_is_online.setText("未上架");
			} else {
				tv_is_online.setText("已上架");
			}
		}
		else
		{
			tv_is_online.setText("未上架");
		}
		
		// Only "0", "1" and "2" set the text; any other value leaves what the view showed before.
		String limSex = houseDetail.getSexAsk();
		if ("0".equals(limSex)) {
			tv_sex_limit.setText("男");
		} else if ("1".equals(limSex)) {
			tv_sex_limit.setText("女");
		} else if ("2".equals(limSex)) {
			tv_sex_limit.setText("不限");
		}
		// The feature text is hidden when it is null, empty or the literal string "null".
		if(houseDetail.getHouseItem() != null && !houseDetail.getHouseItem().isEmpty() && !houseDetail.getHouseItem().equals("null"))
		{
			tv_house_feature.setText(houseDetail.getHouseItem());
		}
		else
		{
			tv_house_feature.setVisibility(View.GONE);
		}

	}

	/**
	 * Rebuilds the dot row for size pages: 6 dp squares with 5 px side margins, and only the first
	 * dot focused. For example, 3 pictures give 3 dots with the first one highlighted.
	 */
	private void firstDot(int size) {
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
	 * Maps the two-digit codes "01" to "04" to their labels, and any other code shows the
	 * configuring label. A switch on a String needs a non-null value; a null status throws, and
	 * the calling handler catches and prints it.
	 */
	private void isRentStatu(String rentStatus) {
		switch (rentStatus) {
		case "01":
			tv_house_stute.setText("未出租");
			break;
		case "02":
			tv_house_stute.setText("已保留");
			break;
		case "03":
			tv_house_stute.setText("已预订");
			break;
		case "04":
			tv_house_stute.setText("已出租");
			break;

		default:
			tv_house_stute.setText("配置中");
			break;
		}
	}

	private void isPublish(String statu) {

		// A null or "0" status gives the republish icon, which opens ReplishApartmentActivity with
		// the detail's rent status and codes. Any other status gives the "more" icon, which opens
		// the contact popup. That popup receives this activity, which implements the QuickAction
		// click and dismiss listeners, so item picks arrive in onItemClick.
		if (statu != null) {
			if ("0".equals(statu)) {
				setMenu(R.drawable.icon_detail_send, "", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("rentStatu", houseDetail.getRentStatus());
						bundle.putString("houseCode", houseDetail.getHouseCode());
						bundle.putString("roomCode", houseDetail.getRoomCode());
						openActivity(ReplishApartmentActivity.class, bundle);
					}
				});
			} else {
				setMenu(R.drawable.icon_sent_more, "", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CustomTools.setContactPop(ApartmentHomeDetialActivity.this, tv_menu, ApartmentHomeDetialActivity.this, ApartmentHomeDetialActivity.this);
					}
				});
			}
		} else {
			setMenu(R.drawable.icon_detail_send, "", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("rentStatu", houseDetail.getRentStatus());
					bundle.putString("houseCode", houseDetail.getHouseCode());
					bundle.putString("roomCode", houseDetail.getRoomCode());
					openActivity(ReplishApartmentActivity.class, bundle);
				}
			});
		}
	}

	// 合租的房间数量
	private void getHouseRoomNum() {

		// Fetches the room list by houseCode. The parsed array replaces the contents of houseList
		// in place, so the adapter, which holds the same list, shows the new rooms after
		// notifyDataSetChanged.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("houseCode", houseCode);
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
					String data = (String) msg.obj;
					List<ApartmentHouseRoomList> roomList = JSONArray.parseArray(data, ApartmentHouseRoomList.class);
					houseList.clear();
					houseList.addAll(roomList);
					houseAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		sendRequest(Urls.get_house_room_list, params, handler, false, false, true);

	}

	/**
	 * Fetches the first page of viewing records, keyed by houseId for "1" and by roomId otherwise.
	 * The header shows the server's total, and only the first row is shown in detail.
	 */
	private void getSeeInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		if ("1".equals(rentStatus)) {// 整租
			params.put("houseId", houseDetail.getHouseCode());
		} else {
			params.put("roomId", houseDetail.getRoomCode());
		}
		params.put("page", 1);
		params.put("pageSize", Constants.PAGE_SIZE);
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
					String data = (String) msg.obj;
					JSONObject jsonData = JSON.parseObject(data);
					String total = jsonData.getString("total");
					ch_leard.setContent("共 " + total + " 条记录");
					String row = jsonData.getString("rows");
					List<ApartmentSeeList> seeLists = JSONArray.parseArray(row, ApartmentSeeList.class);
					// With no rows, view1 is hidden and every field shows "--".
					if (seeLists.size() == 0) {// 没有数据
						view1.setVisibility(View.GONE);
						tv_see_user.setText("--");
						tv_consumer_user.setText("--");
						tv_consumer_faceback.setText("--");
						tv_time.setText("--");
						tv_accompany_user.setText("--");
					} else {
						ApartmentSeeList see = seeLists.get(0);
						tv_see_user.setText(see.getPersonName());
						tv_consumer_user.setText(see.getCusName());
						tv_consumer_faceback.setText(see.getCusFeedback());
						tv_time.setText(see.getStartDate());
						List<ApartmentSeeList.TakeLookAccompanyListBean> acPersonList = see.getTakeLookAccompanyList();
						// Shows only the first accompanying person as "id,name"; with no entries,
						// the field keeps its previous text.
						if (acPersonList.size() > 0) {
							tv_accompany_user.setText(acPersonList.get(0).getAccompanyId() + "," + acPersonList.get(0).getAccompanyName());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		sendRequest(Urls.get_apartment_see_list, params, handler, false, false, true);
	}

	/**
	 * Fetches the first page of follow-up records. houseId is always sent, and non-"1" listings
	 * also send roomId.
	 */
	private void getFollowInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		if ("1".equals(rentStatus)) {// 整租
			params.put("houseId", houseDetail.getHouseCode());
		} else {
			params.put("houseId", houseDetail.getHouseCode());
			params.put("roomId", houseDetail.getRoomCode());
		}
		params.put("page", 1);
		params.put("pageSize", Constants.PAGE_SIZE);
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
					String data = (String) msg.obj;
					JSONObject jsonData = JSON.parseObject(data);
					String total = jsonData.getString("total");
					ch_follow.setContent("共 " + total + " 条记录");
					String row = jsonData.getString("rows");
					List<ApartmentFollowList> followLists = JSONArray.parseArray(row, ApartmentFollowList.class);
					// With no rows, view2 is hidden and the three fields show "--".
					if (followLists.size() == 0) {// 没有数据
						view2.setVisibility(View.GONE);
						tv_follow_info.setText("--");
						tv_build_name.setText("--");
						tv_follow_time.setText("--");
					} else {
						ApartmentFollowList follow = followLists.get(0);
						tv_follow_info.setText(follow.getDescInfo());
						tv_build_name.setText(follow.getUserName());
						// A follow date of 0 leaves the time text as it was.
						if (follow.getFollowDate() != 0.0) {
							tv_follow_time.setText(MyUtils.convertTime(follow.getFollowDate()));
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		sendRequest(Urls.get_apartment_follow_list, params, handler, false, false, true);
	}

	/**
	 * Builds the share data from the current detail. The link is SHEAR_URL +
	 * "/hongpu/home/detail/" + code + "?rentStatus=" + 1 or 2, with the code being houseCode when
	 * the detail's rent status is "1" and roomCode otherwise. For example, status "2" with room
	 * code R1 ends in "home/detail/R1?rentStatus=2".
	 */
	private void getShare() {
		String shareUrl = Urls.SHEAR_URL;
		String project = "/hongpu/";
		String projectType = "home/detail/";
		String houseCodeInfo = houseCode;
		String roomCodeInfo = roomCode;
		String buildName = houseDetail.getBuildName();
		String blockName = houseDetail.getBlockName();
		String unitName = houseDetail.getUnitName();
		String houseName = houseDetail.getHouseName();
		String roomName = houseDetail.getRoomName();
		String roomnum = houseDetail.getRoomNum();
		String rooHall = houseDetail.getHall();
		String roomFront = houseDetail.getRoomFront();
		String rooSex = houseDetail.getSexAsk();
		String roompic = houseDetail.getTitlePic();
		String rentStatu = houseDetail.getRentStatus();

		StringBuffer sb = new StringBuffer();
		sb.append(shareUrl);
		sb.append(project);
		sb.append(projectType);
		if ("1".equals(rentStatu)) {
			sb.append(houseCodeInfo);
		} else {
			sb.append(roomCodeInfo);
		}
		sb.append("?");
		sb.append("rentStatus=");

		if ("1".equals(rentStatu)) {
			sb.append("1");
		} else {
			sb.append("2");
		}
		shareUri = sb.toString();

		share = new HouseShare();
		share.setBuildname(buildName);
		share.setBlockName(blockName);
		share.setUnitName(unitName);
		share.setHouseName(houseName);
		share.setRoomName(roomName);
		// The area text is the house or room area followed by ㎡, chosen by the detail's rent
		// status.
		if ("1".equals(houseDetail.getRentStatus())) {
			share.setBuildarea(houseDetail.getArea() + "㎡");
		} else {
			share.setBuildarea(houseDetail.getRoomArea() + "㎡");
		}
		// A null room count is stored as an empty string, so initShare's subtitle then adds
		// nothing for rooms.
		if (houseDetail.getRoomNum() == null) {
			roomnum = "";
		}
		share.setHouseroom(roomnum);
		share.setHousehall(rooHall);
		share.setFrontName(roomFront);
		share.setLimSex(rooSex);

		share.setRealPath(shareUri);
		share.setTitlePic(roompic);
	}

	private void initShare() {
		// Fails with a short message when getShare has not yet built the share data.
		if (MyUtils.isEmpty(share)) {
			T.showShort("获取分享内容失败");
		} else {
			PlatformConfig.setWeixin(Constants.WEIXIN_ID, Constants.WEIXIN_SECRET);
			PlatformConfig.setQQZone(Constants.QQ_ID, Constants.QQ_SECRET);

			// The content list passed at the end is in the same order as this display list:
			// WeChat, WeChat moments, QQ, then SMS.
			SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS };

			// Title: building name plus a space, then block, then unit plus a space, with null or
			// empty parts skipped. It ends with the house name, or for non-"1" listings the house
			// name followed by the room name and a space.
			StringBuffer sb = new StringBuffer();
			if (share.getBuildname() != null && !share.getBuildname().isEmpty())
				sb.append(share.getBuildname() + " ");
			if (share.getBlockName() != null && !share.getBlockName().isEmpty()) {
				sb.append(share.getBlockName());
			}
			if (share.getUnitName() != null && !share.getUnitName().isEmpty()) {
				sb.append(share.getUnitName() + " ");
			}
			if ("1".equals(houseDetail.getRentStatus())) {// 整租
				sb.append(share.getHouseName() + " ");
			} else {
				sb.append(share.getHouseName());
				sb.append(share.getRoomName() + " ");
			}
			// Subtitle: rooms + 室, halls + 厅 and a space, then the area. A null part adds a space
			// and an empty part adds nothing; for example, "2", "1" and "45㎡" give "2室1厅 45㎡".
			StringBuffer fuTitle = new StringBuffer();
			if (share.getHouseroom() != null) {
				if (!share.getHouseroom().isEmpty())
					fuTitle.append(share.getHouseroom() + "室");
			} else {
				fuTitle.append(" ");
			}
			if (share.getHousehall() != null) {
				if (!share.getHousehall().isEmpty())
					fuTitle.append(share.getHousehall() + "厅 ");
			} else {
				fuTitle.append(" ");
			}
			if (share.getBuildarea() != null) {
				if (!share.getBuildarea().isEmpty())
					fuTitle.append(share.getBuildarea());
			} else {
				fuTitle.append(" ");
			}

			// This content uses the title as its text, while the WeChat and QQ contents below use
			// the subtitle. All three link to the share URL and show the title picture, or a
			// default image when there is none.
			ShareContent pyqShareContent = new ShareContent();
			pyqShareContent.mTitle = sb.toString();
			pyqShareContent.mText = sb.toString();
			pyqShareContent.mTargetUrl = share.getRealPath();
			if (MyUtils.isNotEmpty(share.getTitlePic())) {
				pyqShareContent.mMedia = new UMImage(act, share.getTitlePic());
			} else {
				pyqShareContent.mMedia = new UMImage(act, R.drawable.icon_default_img);
			}

			ShareContent wxShareContent = new ShareContent();
			wxShareContent.mTitle = sb.toString();
			wxShareContent.mText = fuTitle.toString();
			wxShareContent.mTargetUrl = share.getRealPath();
			if (MyUtils.isNotEmpty(share.getTitlePic())) {
				wxShareContent.mMedia = new UMImage(act, share.getTitlePic());
			} else {
				wxShareContent.mMedia = new UMImage(act, R.drawable.icon_default_img);
			}

			ShareContent qqShareContent = new ShareContent();
			qqShareContent.mTitle = sb.toString();
			qqShareContent.mText = fuTitle.toString();
			qqShareContent.mTargetUrl = share.getRealPath();
			if (MyUtils.isNotEmpty(share.getTitlePic())) {
				qqShareContent.mMedia = new UMImage(act, share.getTitlePic());
			} else {
				qqShareContent.mMedia = new UMImage(act, R.drawable.icon_default_img);
			}

			// sb is extended only after the three contents above have taken their copy of it, so
			// they keep the short title while the SMS text gets the title, subtitle, link and a
			// fixed tag.
			sb.append(fuTitle.toString());
			sb.append(" " + share.getRealPath() + " ");
			sb.append("【示例地产】");
			ShareContent msgShareContent = new ShareContent();
			msgShareContent.mTitle = "示例助手";
			msgShareContent.mText = sb.toString();

			new ShareAction(act).setDisplayList(displaylist).setContentList(wxShareContent, pyqShareContent, qqShareContent, msgShareContent).open();
		}
	}

	@OnClick({ R.id.tv_do_see, R.id.tv_do_call, R.id.tv_do_follow, R.id.tv_do_share, R.id.ch_follow, R.id.ch_leard })
	public void onClick(View view) {
		Bundle seeBundle;
		Bundle inputFollowBundle;
		// The see and follow buttons open input screens, and the two record headers open the full
		// record lists; each passes the serialized houseDetail.
		switch (view.getId()) {
		case R.id.tv_do_see:
			seeBundle = new Bundle();
			seeBundle.putSerializable("houseDetail", houseDetail);
			openActivity(InputApartmentHomeSeeActivity.class, seeBundle);
			break;
		case R.id.tv_do_call:
			// Must run before the dialog is built, because the dialog takes list as it is now.
			getPhoneLise();
			phoneDialog = new PhoneListDialog(this, list);
			phoneDialog.show();
			break;
		case R.id.tv_do_follow:
			inputFollowBundle = new Bundle();
			inputFollowBundle.putSerializable("houseDetail", houseDetail);
			openActivity(InputApartmentHomeFollowActivity.class, inputFollowBundle);
			break;
		case R.id.tv_do_share:
			initShare();
			break;
		case R.id.ch_follow:
			Bundle followBundle_ = new Bundle();
			followBundle_.putSerializable("houseDetail", houseDetail);
			openActivity(ApartmentHomeFollowRecordActivity.class, followBundle_);
			break;
		case R.id.ch_leard:
			Bundle seeBundle_ = new Bundle();
			seeBundle_.putSerializable("houseDetail", houseDetail);
			openActivity(ApartmenyHomeSeeRecordActivity.class, seeBundle_);
			break;

		default:
			break;
		}

	}

	/**
	 * The maintainer is always added first with type 1, even if its name or phone is empty. The
	 * publisher is added with type 0 only when both its name and phone are non-empty, so the list
	 * has one or two entries.
	 */
	private void getPhoneLise() {
		list = new ArrayList<HouseContactBean>();
		String publishName = houseDetail.getPublishName();
		String publishTel = houseDetail.getPublishTel();
		String matainterName = houseDetail.getMaintainerName();
		String matainterTel = houseDetail.getMaintainerTel();
		if(publishName == null)
		{
			publishName = "";
		}
		if(publishTel == null)
		{
			publishTel = "";
		}
		if(matainterName == null)
		{
			matainterName = "";
		}
		if(matainterTel == null)
		{
			matainterTel = "";
		}
			HouseContactBean maBean = new HouseContactBean();
			maBean.setName(matainterName);
			maBean.setTphone(matainterTel);
			maBean.setType(1);
	        list.add(maBean);  
		if(!publishName.isEmpty() && !publishTel.isEmpty()) {
			HouseContactBean publisBean = new HouseContactBean();
			publisBean.setName(publishName);
			publisBean.setTphone(publishTel);
			publisBean.setType(0);
	        list.add(publisBean);  
		}
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
		// Action 1 opens the delete dialog and action 2 opens the republish screen. Each requires
		// its securityMap flag to be exactly "3"; any other value shows a no-permission toast.
		switch (actionId) {
		case 1:
			String isEdit = houseDetail.getSecurityMap().getCancelPublish();
			
			if (isEdit != null && MyUtils.isNotEmpty(isEdit) && "3".equals(isEdit)) {
				// The delete dialog is made each time it is opened, so it uses the rentStatus and
				// codes of the room now shown.
				dialog = new DelectPublishApartmentDialog(this, rentStatus, houseCode, roomCode);
				dialog.show();
			}
			else
			{
				Toast.makeText(this, "您没有操作权限", Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			String isReEdit = houseDetail.getSecurityMap().getReFleshPublish();
			if (isReEdit != null && MyUtils.isNotEmpty(isReEdit) && "3".equals(isReEdit))
			{
				Bundle bundle = new Bundle();
				bundle.putString("rentStatu", houseDetail.getRentStatus());
				bundle.putString("houseCode", houseDetail.getHouseCode());
				bundle.putString("roomCode", houseDetail.getRoomCode());
				openActivity(ReplishApartmentActivity.class, bundle);
			}
			else
			{
				Toast.makeText(this, "您没有操作权限", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onMapLoaded() {
		// Once the map is ready, it is set to the normal type with zoom and scale controls hidden,
		// zoomed to level 15, with the my-location layer on in normal mode.
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
		openMyLocationOverlay();
	}

	public void openMyLocationOverlay() {
		mBaiduMap.setMyLocationEnabled(true);
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Any tap on the small map opens the full map at the house coordinates, not at the point
		// that was tapped. Taps before the detail arrives are ignored.
		if (houseDetail == null) {
			return;
		}
		Bundle mapBundle = new Bundle();
		mapBundle.putDouble("latitude", houseDetail.getLatitude());
		mapBundle.putDouble("longitude", houseDetail.getLongitude());
		openActivity(ApartmentDetailMapActivity.class, mapBundle);
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// POI taps get no handling here and false is returned.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView follows the activity lifecycle. The null check covers the field being
		// cleared in onDestroy.
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The location layer is turned off before the MapView is destroyed. Errors from destroying
		// the map are ignored; on success the field is set to null so the lifecycle guards skip
		// it.
		closeMyLocationOverlay();
		try {
			mMapView.onDestroy();
			mMapView = null;
		} catch (Exception e) {
		}
	}

	public void closeMyLocationOverlay() {
		mBaiduMap.setMyLocationEnabled(false);
	}

	private void initBDView() {
		// Every map gesture is turned off so the small map is a static preview; taps still reach
		// onMapClick.
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapLoadedCallback(this);
		mBaiduMap.setOnMapClickListener(this);
		UiSettings settings = mBaiduMap.getUiSettings();
		settings.setAllGesturesEnabled(false);
		settings.setOverlookingGesturesEnabled(false);
		settings.setAllGesturesEnabled(false);
		settings.setZoomGesturesEnabled(false);
	}

	private void initLocation(double latitude, double longitude) {
		LatLng point = new LatLng(latitude, longitude);
		// Places the orange pin at the house and centres the map on it.
		addMarkerToMap(point, getBitmapDescriptorFromResource(R.drawable.ic_location_orange_dc));
		focusMapTo(point, true);
	}

	public Overlay addMarkerToMap(LatLng ll, BitmapDescriptor bmp) {
		// Shorthand for a marker with no extra data at z-index 0.
		return addMarkerToMap(ll, bmp, null, 0);
	}

	/**
	 * Add marker to the map
	 */
	public Overlay addMarkerToMap(LatLng ll, BitmapDescriptor bmp, Bundle data, int zIndex) {
		MarkerOptions markerOption = new MarkerOptions().position(ll).icon(bmp).zIndex(zIndex);
		Overlay marker = (Overlay) mBaiduMap.addOverlay(markerOption);
		// The extra Bundle is attached only when one is given.
		if (data != null) {
			marker.setExtraInfo(data);
		}
		return marker;
	}

	/**
	 * 根据资源Id拿到BitmapDescriptor对象
	 * 
	 * @param resId
	 *            资源id
	 * @return BitmapDescriptor
	 */
	public BitmapDescriptor getBitmapDescriptorFromResource(int resId) {
		// 生成BitmapDescriptor对象
		BitmapDescriptor bmp = null;
		bmp = BitmapDescriptorFactory.fromResource(resId);

		return bmp;
	}

	/**
	 * 移动地图到某个经纬度
	 */
	public void focusMapTo(LatLng ll, boolean isNeedAnimateMap) {
		// A null point leaves the map where it is; otherwise the map animates to centre on the
		// point.
		if (ll != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}

}
