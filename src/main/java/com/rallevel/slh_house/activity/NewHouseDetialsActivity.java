/*
 * Shows the detail screen for one property listing, picked by the "id" intent extra, and lets the
 * user act on it. initData sizes the photo pager and starts separate requests for the base record,
 * facilities, viewings, follow-ups, change log and prospect photos. The base-record handler then
 * starts the requests that need its result: sole-agency info, keys, matching customers, building
 * info and share data. Each request has its own Handler that parses the JSON reply with fastjson,
 * fills bound views and prints any exception instead of passing it on. HouseDetailEvent posts on
 * EventBus re-run only the affected requests, and the "useid" extra switches layouts and field
 * mappings between "04", "08" and every other value.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseDetialFurnitureAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.base.CollapsingToolbarLayoutBaseActivity;
import com.rallevel.slh_house.bean.BuildInfo;
import com.rallevel.slh_house.bean.HouseAgency;
import com.rallevel.slh_house.bean.HouseDetail;
import com.rallevel.slh_house.bean.HouseDynamicInfo;
import com.rallevel.slh_house.bean.HouseFollowList;
import com.rallevel.slh_house.bean.HouseImageInfo;
import com.rallevel.slh_house.bean.HouseKey;
import com.rallevel.slh_house.bean.HouseMatInfo;
import com.rallevel.slh_house.bean.HouseMatchCustomer;
import com.rallevel.slh_house.bean.HousePeopleInfo;
import com.rallevel.slh_house.bean.HouseSchool;
import com.rallevel.slh_house.bean.HouseSeeList;
import com.rallevel.slh_house.bean.HouseShare;
import com.rallevel.slh_house.bean.HouseTraffic;
import com.rallevel.slh_house.bean.eventbus.HouseDetailEvent;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.BarTextColorUtils;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.TaskUtil;
import com.rallevel.slh_house.utils.UIUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.FocusedTextView;
import com.rallevel.slh_house.widget.MyGridView;
import com.rallevel.slh_house.widget.OverMoreScrollView;
import com.rallevel.slh_house.widget.SystemBarTintManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Extends CollapsingToolbarLayoutBaseActivity and overrides its initView, initData and reLoad
 * hooks. It gives the base class the scroll view and the photo pager through getScrollView and
 * getImageView at the end of the class.
 */
public class NewHouseDetialsActivity extends CollapsingToolbarLayoutBaseActivity {

    @BindView(R.id.iv_match_head)
    RoundedImageView iv_match_head;// 匹配人头像
    @BindView(R.id.scroll)
    OverMoreScrollView scroll;// 滚动布局
    @BindView(R.id.vp_house_img)
    ViewPager vp_house_img;// 房源图片显示
    @BindView(R.id.tv_house_img_number)
    TextView tv_house_img_number;// 图片数量
    @BindView(R.id.rt_improve_baseinfo)
    RelativeLayout rt_improve_baseinfo;// 完善房源信息
    @BindView(R.id.rt_improve_fixinfo)
    RelativeLayout rt_improve_fixinfo;// 完善房源配套
    @BindView(R.id.tv_dynamic_total)
    TextView tv_dynamic_total;// 动态记录数量
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;// 底部业务布局
    @BindView(R.id.ll_do_call2)
    LinearLayout ll_do_call2;// 客源详情去打电话布局
    @BindView(R.id.tv_do_call2)
    TextView tv_do_call2;// 客源详情去打电话文字
    /**
     * Its content text is set by getHouseImageInfo. It shows "去添加" when the prospect-photo list is
     * empty, and otherwise the full name stored on the first entry.
     */
    @BindView(R.id.cv_prosp_person)
    ChooseView cv_prosp_person;// 实勘图片
    /**
     * getKeyListInfo sets this to "去添加" when the key list comes back empty and to "去查看" otherwise.
     * Clicking it opens the key list with the current houseKeys.
     */
    @BindView(R.id.cv_key_person)
    ChooseView cv_key_person;// 钥匙人
    @BindView(R.id.cv_sole_person)
    ChooseView cv_sole_person;// 独家委托人
    @BindView(R.id.ll_tools)
    LinearLayout ll_tools;// 实勘钥匙人独家委托人工具栏
    @BindView(R.id.ll_met_info)
    LinearLayout ll_met_info;// 实勘钥匙人独家委托人
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;// 标题描述
    /**
     * This label is replaced with "房屋权属：" in initView when useid is "04"; for other values it
     * keeps the layout text.
     */
    @BindView(R.id.tv_buile_type)
    TextView tv_buile_type;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;// 房源基本信息布局
    @BindView(R.id.tv_buildName)
    FocusedTextView tv_buildName;// 楼盘名字
    @BindView(R.id.tv_month_price)
    TextView tv_month_price;// 月租金
    @BindView(R.id.tv_change_price)
    TextView tv_change_price;// 价格变化率
    @BindView(R.id.tv_price)
    TextView tv_price;// 价格
    @BindView(R.id.tv_unit_price)
    TextView tv_unit_price;// 单位
    @BindView(R.id.tv_area)
    TextView tv_area;// 面积
    @BindView(R.id.tv_room)
    TextView tv_room;// 房型
    @BindView(R.id.tv_dir)
    TextView tv_dir;// 朝向
    @BindView(R.id.tv_statusName)
    TextView tv_statusName;// 状态
    @BindView(R.id.gv_house_tag)
    MyGridView gv_house_tag;// 房源标签
    @BindView(R.id.ll_give_hot)
    LinearLayout ll_give_hot;// 供暖
    @BindView(R.id.ll_shop_wh)
    LinearLayout ll_shop_wh;// 商铺无供暖
    @BindView(R.id.tv_car_number)
    TextView tv_car_number;// 车位编号
    @BindView(R.id.tv_door_w)
    TextView tv_door_w;// 商铺门宽
    @BindView(R.id.tv_door_h)
    TextView tv_door_h;// 商铺进纵深
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;// 委托编号
    @BindView(R.id.tv_car_type)
    TextView tv_car_type;// 车位类型
    @BindView(R.id.tv_car_rule)
    TextView tv_car_rule;// 车位使用规则
    @BindView(R.id.tv_house_number)
    TextView tv_house_number;// 编号
    @BindView(R.id.tv_fixture)
    TextView tv_fixture;// 装修
    @BindView(R.id.tv_use)
    TextView tv_use;// 用途
    @BindView(R.id.tv_floortype)
    TextView tv_floortype;// 楼层类型
    @BindView(R.id.tv_finarightnum)
    TextView tv_finarightnum;// 楼层数
    @BindView(R.id.tv_fishbuildtime)
    TextView tv_fishbuildtime;// 完工时间
    @BindView(R.id.ll_follow_info)
    LinearLayout ll_follow_info;// 跟进信息
    @BindView(R.id.tv_follow_total)
    TextView tv_follow_total;// 跟进记录总数
    @BindView(R.id.tv_follow_content)
    TextView tv_follow_content;// 跟进内容
    @BindView(R.id.tv_follow_person)
    FocusedTextView tv_follow_person;// 跟进人
    @BindView(R.id.tv_follow_date)
    TextView tv_follow_date;// 跟进时间
    @BindView(R.id.ll_see_info)
    LinearLayout ll_see_info;// 带看信息
    @BindView(R.id.tv_see_total)
    TextView tv_see_total;// 带看记录总数
    @BindView(R.id.ll_see_data)
    LinearLayout ll_see_data;
    @BindView(R.id.tv_see_cusName)
    TextView tv_see_cusName;// 带看人
    @BindView(R.id.ll_build_info)
    LinearLayout ll_build_info;// 楼盘信息
    @BindView(R.id.ll_mat_info)
    LinearLayout ll_mat_info;// 配套信息
    @BindView(R.id.ll_mat_base_info)
    LinearLayout ll_mat_base_info;// 基础配置
    @BindView(R.id.tv_markinfo)
    TextView tv_markinfo;// 房源描述
    @BindView(R.id.ll_mat_car_info)
    LinearLayout ll_mat_car_info;// 车位配置
    @BindView(R.id.ll_dynamic_info)
    LinearLayout ll_dynamic_info;// 动态记录
    @BindView(R.id.tv_dynamic_option)
    TextView tv_dynamic_option;// 操作内容
    @BindView(R.id.tv_dynamic_person)
    FocusedTextView tv_dynamic_person;// 修改人
    @BindView(R.id.tv_dynamic_time)
    TextView tv_dynamic_time;// 修改时间
    @BindView(R.id.tv_inputName)
    FocusedTextView tv_inputName;// 录入人
    @BindView(R.id.tv_maintain)
    FocusedTextView tv_maintain;// 维护人
    @BindView(R.id.view_mark)
    View view_mark;// 备注线

    @BindView(R.id.ll_match_info)
    LinearLayout ll_match_info;// 匹配客源
    @BindView(R.id.tv_match_total)
    TextView tv_match_total;// 匹配记录总数
    @BindView(R.id.tv_match_name)
    TextView tv_match_name;
    @BindView(R.id.tv_match_grade)
    TextView tv_match_grade;
    @BindView(R.id.tv_match_num)
    TextView tv_match_num;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;// 跟进记录数
    @BindView(R.id.tv_see_num)
    TextView tv_see_num;// 带看记录数
    @BindView(R.id.tv_match_price)
    TextView tv_match_price;// 客源预算
    @BindView(R.id.tv_price_unit)
    TextView tv_price_unit;// 客源预算
    @BindView(R.id.tv_match_area)
    TextView tv_match_area;// 客源期望
    @BindView(R.id.tv_match_status)
    TextView tv_match_status;// 匹配状态

    @BindView(R.id.ll_school)
    LinearLayout ll_school;
    @BindView(R.id.ll_house_used)
    LinearLayout ll_house_used;
    @BindView(R.id.ll_house_time)
    LinearLayout ll_house_time;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    /**
     * On the "04" path this shows the conditioning fee with a "元/月/㎡" suffix, and tv_gasflag gets
     * the gas text. For every other useid this view shows the gas text instead.
     */
    @BindView(R.id.air_free)
    TextView air_free;
    @BindView(R.id.tv_subway_line)
    FocusedTextView tv_subway_line;
    @BindView(R.id.tv_school_info)
    TextView tv_school_info;
    @BindView(R.id.tv_propertyfee)
    TextView tv_propertyfee;
    /**
     * Written only on the "04" path of getMatInfo; for other useid values it keeps its layout
     * text.
     */
    @BindView(R.id.tv_gasflag)
    TextView tv_gasflag;
    @BindView(R.id.tv_furniture_info)
    TextView tv_furniture_info;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.ll_support_info_more)
    LinearLayout ll_support_info_more;

    /**
     * id is the listing id sent to the server under "id" or "houseEtId" in every request and
     * passed on in click bundles. useid comes from the same intent and picks the "04", "08" or
     * default layout.
     */
    private String id, useid;
    /**
     * Null until the base-record reply parses. Click paths that read it check for null first.
     * getMatchInfo and getBuildInfo read it directly, so they are only called from inside the
     * base-record handler.
     */
    private HouseDetail houseDetail;
    private HouseAgency houseAgency;
    /**
     * Certificate picture path from the sole-agency reply, passed to HouseEntrustInfoActivity when
     * an agency exists.
     */
    private String houseOwCertPic;
    /**
     * Facilities record from getMatInfo, passed on as "houseFacilityDetail" by the
     * improve-facilities click; null until that reply arrives.
     */
    private HouseMatInfo matInfo;
    /**
     * Photos from the facilities reply. They build the pager, feed the "n/total" counter in
     * onPageSelected and are passed whole to the image browser.
     */
    private List<HouseImageInfo> imageInfos;
    /**
     * Separate photo list from the get_house_images request. It drives only the prospect-photo
     * chooser and the edit/upload screen, not the pager.
     */
    private List<HouseImageInfo> imageRealInfos;
    /**
     * Backing list for HouseImgAdapter. getMatInfo clears it and rebuilds it on every facilities
     * reply, then installs a fresh adapter over it.
     */
    private List<ImageView> houseImgList = new ArrayList<>();
    /**
     * First matching customer from getMatchInfo, read later by the iv_call click; stays null while
     * no match reply has listed a customer.
     */
    private HouseMatchCustomer matchCustomer;
    /**
     * Each key reply replaces this list with the newly parsed one instead of appending to it.
     */
    private List<HouseKey> houseKeys = new ArrayList<>();
    /**
     * Read-only mode from the "isLook" extra, default false. It hides the tools and chooser row,
     * shows the second call button, disables photo clicks and blocks adding a sole agency.
     */
    private boolean isLook;
    /**
     * Type of the last HouseDetailEvent. It stays set afterwards, so while it equals 1 every
     * getHouseDetail call, including reLoad, sends isRenew=1.
     */
    private int eventType;
    /**
     * Share data from getShare; null until that reply parses. initShare shows a failure toast
     * instead of the share sheet while it is empty.
     */
    private HouseShare share;


    /**
     * RequiresApi M matches SYSTEM_UI_FLAG_LIGHT_STATUS_BAR in initSelfSystemBar, which is an API
     * 23 flag. The window and status-bar setup all runs before super.onCreate and setContent.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {

        // Android only accepts requestWindowFeature before any content is added to the window, so
        // this must stay ahead of super.onCreate and setContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        //透明状态栏
        isInitBar = false;
        initSelfSystemBar();

        super.onCreate(savedInstanceState);
        // From here until onDestroy unregisters it, this activity receives HouseDetailEvent posts
        // in onEvent.
        EventBus.getDefault().register(this);
        setContent(R.layout.act_new_house_detail, true);

    }

    /**
     * Makes the status bar translucent on API 19 and later and tints it transparent. It then asks
     * for dark status-bar text through the standard flag and, where the device reports it, through
     * the vendor helpers.
     */
    private void initSelfSystemBar() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // set a custom tint color for the status bar
        tintManager.setStatusBarTintResource(R.color.transparent);
        // 状态栏深色文字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The MIUI and Flyme checks are separate ifs, so each vendor helper runs whenever its own
        // App flag is set, alongside the standard light-status-bar flag.
        if (App.isMiUI) {
            BarTextColorUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        if (App.isMzUI) {
            BarTextColorUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        }

    }


    /**
     * Maps an event type to the requests whose sections it refreshes. Type 1 is the widest:
     * getHouseDetail's handler in turn re-issues the agency, key, match, building and share
     * requests. Types outside 1 to 6 only update eventType.
     */
    @Subscribe
    public void onEvent(HouseDetailEvent event) {
        // Stored before the switch so getHouseDetail, called in case 1, sees the new type and adds
        // isRenew.
        eventType = event.getType();
        switch (event.getType()) {
            case 1:
                getHouseDetail();
                getMatInfo();
                break;
            case 2:
                getSeeInfo();
                break;
            case 3:
                getFollowInfo();
                break;
            case 4:
                getMatInfo();
                getHouseImageInfo();
                break;
            case 5:
                getDynamicInfo();
                break;
            case 6:
                getKeyListInfo();
                getPeopleInfo();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the activity is torn down stops EventBus from holding this instance
        // and delivering events to its destroyed views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads the listing id, useid and isLook extras, then sets section visibility for read-only
     * mode and for the three useid layouts. The data requests start later in initData.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        useid = intent.getStringExtra("useid");
        isLook = intent.getBooleanExtra("isLook", false);
        setTitle("详情");
        // Read-only mode hides the chooser row and the tool bar, shows the alternate call button
        // and hides all three choosers.
        if (isLook) {
            ll_met_info.setVisibility(View.GONE);
            ll_tools.setVisibility(View.GONE);
            ll_do_call2.setVisibility(View.VISIBLE);

            cv_prosp_person.setVisibility(View.GONE);
            cv_key_person.setVisibility(View.GONE);
            cv_sole_person.setVisibility(View.GONE);
        }
        // For "08" the parking block is shown. The basic-facility block, the improve-facilities
        // entry, the facilities section, the remark and its divider are hidden.
        if ("08".equals(useid)) {
            ll_mat_car_info.setVisibility(View.VISIBLE);
            ll_mat_base_info.setVisibility(View.GONE);
            rt_improve_fixinfo.setVisibility(View.GONE);
            ll_mat_info.setVisibility(View.GONE);
            ll_remark.setVisibility(View.GONE);
            view_mark.setVisibility(View.GONE);
        } else if ("04".equals(useid)) {
            ll_house_used.setVisibility(View.GONE);
            ll_school.setVisibility(View.GONE);
            ll_house_time.setVisibility(View.GONE);
            tv_buile_type.setText("房屋权属：");

        } else {
            tv_title_name.setText("供暖:");
            ll_give_hot.setVisibility(View.GONE);
            ll_shop_wh.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        // Pager height is three quarters of the display width: a 1080 px wide display gives 1080 *
        // 3 / 4 = 810 px.
        int width = getWindowManager().getDefaultDisplay().getWidth();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vp_house_img.getLayoutParams();
        params.height = width * 3 / 4;
        vp_house_img.setLayoutParams(params);
        // Starts the base class's loading state. It is ended only by loadSuccess in the
        // base-record handler, not by the other replies.
        loading();
        // These six requests do not wait for each other and their replies may land in any order.
        // Each handler therefore writes only its own views, and the requests that need houseDetail
        // are started from getHouseDetail's handler.
        getHouseDetail();
        getMatInfo();
        getSeeInfo();
        getFollowInfo();
        getDynamicInfo();
        getHouseImageInfo();
        vp_house_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Counter text is the 1-based page over the facilities photo count; selecting the
                // third of five pages shows "3/5".
                tv_house_img_number.setText((position + 1) + "/" + imageInfos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fetches the prospect photo list for this listing, keeps it in imageRealInfos and updates the
     * prospect chooser text from it.
     */
    private void getHouseImageInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseEtId", id);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    imageRealInfos = JSONArray.parseArray(data, HouseImageInfo.class);
                    // A null parse result leaves the chooser text and the earlier list state as
                    // they were; only a non-null list changes the label.
                    if (imageRealInfos != null) {
                        if (imageRealInfos.size() == 0) {
                            cv_prosp_person.setContent("去添加");
                        } else {
                            HouseImageInfo imageInfo = imageRealInfos.get(0);
                            cv_prosp_person.setContent(imageInfo.getFullName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.get_house_images, params, handler, false, false, true);
    }

    /**
     * Retry re-requests only the base record. Its handler re-issues the dependent requests, but
     * facilities, viewings, follow-ups, change log and photos are not fetched again here.
     */
    @Override
    protected void reLoad() {
        getHouseDetail();
    }

    /**
     * 获取房源基本信息
     */
    private void getHouseDetail() {
        // Builds and sends the base-record request. On reply it fills the title, price, price
        // change, area, room, orientation, status, tags and type-specific rows, then starts the
        // dependent requests.
        Map<String, Object> params = new HashMap<>();
        // isRenew=1 is added only while the last event type is 1, the type that onEvent uses to
        // reload the base record.
        if (eventType == 1) {
            params.put("isRenew", "1");
        }
        params.put("id", id);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    // Called before parsing, so the loading state ends even if the parse or a
                    // later step throws inside this try.
                    NewHouseDetialsActivity.this.loadSuccess();
                    houseDetail = JSONObject.parseObject(data, HouseDetail.class);
                    // A unit name containing "无单元" is left out of the display name, giving
                    // building + block + house. Otherwise the unit sits between block and house.
                    if (houseDetail.getUnitname() != null && houseDetail.getUnitname().contains("无单元")) {
                        tv_buildName.setText(houseDetail.getBuildname() + houseDetail.getBlockname() + houseDetail.getHousename());
                    } else {
                        tv_buildName.setText(houseDetail.getBuildname() + houseDetail.getBlockname() + houseDetail.getUnitname() + houseDetail.getHousename());
                    }
                    tv_month_price.setVisibility(View.GONE);
                    // "租售" is tested before "租" and "售" because it contains both characters;
                    // checked later, it would be taken by the rent-only branch.
                    if (houseDetail.getStatusName().contains("租售")) {
                        tv_price.setText("售价：" + MyUtils.getTenThousandMoney(houseDetail.getEtSaleTotPrice()));
                        tv_unit_price.setText(MyUtils.getIntNumber(houseDetail.getEtSaleSgPrice()) + "元/㎡");

                        tv_month_price.setVisibility(View.VISIBLE);
                        tv_month_price.setText("租价：" + MyUtils.getIntNumber(houseDetail.getEtRentMonPrice()) + "元/月");
                    } else if (houseDetail.getStatusName().contains("租")) {
                        tv_price.setText(MyUtils.getIntNumber(houseDetail.getEtRentMonPrice()));
                        tv_unit_price.setText("元/月");
                    } else if (houseDetail.getStatusName().contains("售")) {
                        tv_price.setText(MyUtils.getTenThousandMoney(houseDetail.getEtSaleTotPrice()));
                        tv_unit_price.setText(MyUtils.getIntNumber(houseDetail.getEtSaleSgPrice()) + "元/㎡");
                    } else {
                        // With neither keyword in the status, the filled-in prices decide. Rent
                        // only gives the monthly rent, sale only gives the sale price, and both
                        // filled or both empty show the sale price plus a separate rent line.
                        if (MyUtils.isEmpty(houseDetail.getEtSaleTotPrice()) && MyUtils.isNotEmpty(houseDetail.getEtRentMonPrice())) {
                            tv_price.setText(MyUtils.getIntNumber(houseDetail.getEtRentMonPrice()));
                            tv_unit_price.setText("元/月");
                        } else if (MyUtils.isNotEmpty(houseDetail.getEtSaleTotPrice()) && MyUtils.isEmpty(houseDetail.getEtRentMonPrice())) {
                            tv_price.setText(MyUtils.getTenThousandMoney(houseDetail.getEtSaleTotPrice()));
                            tv_unit_price.setText(MyUtils.getIntNumber(houseDetail.getEtSaleSgPrice()) + "元/㎡");
                        } else {
                            tv_price.setText("售价：" + MyUtils.getTenThousandMoney(houseDetail.getEtSaleTotPrice()));
                            tv_unit_price.setText(MyUtils.getIntNumber(houseDetail.getEtSaleSgPrice()) + "元/㎡");

                            tv_month_price.setVisibility(View.VISIBLE);
                            tv_month_price.setText("租价：" + MyUtils.getIntNumber(houseDetail.getEtRentMonPrice()) + "元/月");
                        }
                    }
                    // The sign of priceIncrease picks the up or down arrow and the orange or green
                    // colour; exactly zero hides the view.
                    if (houseDetail.getPriceIncrease() > 0) {
                        tv_change_price.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_price_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                        tv_change_price.setCompoundDrawables(drawable, null, null, null);
                        String scale = String.valueOf(houseDetail.getPriceIncrease());
                        tv_change_price.setText(MyUtils.getIntNumber(scale) + "%");
                        tv_change_price.setTextColor(getResources().getColor(R.color.text_orange));
                    } else if (houseDetail.getPriceIncrease() < 0) {
                        tv_change_price.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_price_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                        tv_change_price.setCompoundDrawables(drawable, null, null, null);
                        String scale = String.valueOf(houseDetail.getPriceIncrease());
                        // The arrow already shows the direction, so a leading minus is cut off:
                        // "-5.0" becomes "5.0" before MyUtils.getIntNumber formats it.
                        if (scale.contains("-")) {
                            scale = scale.substring(1, scale.length());
                        }
                        tv_change_price.setText(MyUtils.getIntNumber(scale) + "%");
                        tv_change_price.setTextColor(getResources().getColor(R.color.text_green));
                    } else {
                        tv_change_price.setVisibility(View.GONE);
                    }
                    // A null area still shows the unit alone, so the row never keeps stale text
                    // from the layout.
                    if (houseDetail.getBuildarea() != null) {
                        tv_area.setText(houseDetail.getBuildarea() + "㎡");
                    } else {
                        tv_area.setText("㎡");
                    }
                    // 房型
                    String usedType = houseDetail.getUseid();
                    // Uses the useid stored on the parsed record rather than the intent extra. For
                    // "04" or "08" the room field reads "无"; if both room and hall are null it
                    // shows only the bare labels.
                    if ("04".equals(usedType) || "08".equals(usedType)) {
                        tv_room.setText("无");
                    } else {
                        if (houseDetail.getHouseroom() == null && houseDetail.getHousehall() == null) {
                            tv_room.setText("室厅");
                        } else {
                            tv_room.setText(houseDetail.getHouseroom() + "室"
                                    + houseDetail.getHousehall() + "厅");
                        }
                    }
                    // 朝向
                    if (houseDetail.getFrontName() == null) {
                        tv_dir.setText("无");
                    } else {
                        tv_dir.setText(houseDetail.getFrontName());
                    }
                    // 状态名称
                    tv_statusName.setText(houseDetail.getStatusName());

                    // 屏幕宽度不超过720px时，每行显示5个标签
                    if (App.screenWidth <= 720) {
                        gv_house_tag.setNumColumns(5);
                    }
                    // 编号
                    if (houseDetail.getHouseDelegateCode() != null) {
                        tv_house_number.setText(houseDetail.getHouseDelegateCode());
                    }
                    // 装修
                    tv_fixture.setText(houseDetail.getFitLevelName());
                    // 用途
                    tv_use.setText(houseDetail.getPropertyTypeName());
                    // 楼层类型
                    tv_floortype.setText(houseDetail.getBuildtypeidName());
                    // 楼层数
                    tv_finarightnum.setText(houseDetail.getFinarightnumName());
                    // 完工时间
                    if (houseDetail.getFishbuilddate() != 0) {
                        tv_fishbuildtime.setText(MyUtils.convertTime(houseDetail.getFishbuilddate()));
                    }
                    // 商铺宽门宽进深
                    if ("04".equals(useid)) {
                        tv_door_w.setText(houseDetail.getDoorWidth() + "米");
                        tv_door_h.setText(houseDetail.getLongitudinal() + "米");
                        tv_floortype.setText(houseDetail.getFinarightnumName());
                    }
                    // On the "08" layout the parking number, type, rule and delegate code fill the
                    // parking block shown by initView.
                    if ("08".equals(useid)) {
                        tv_car_number.setText(houseDetail.getParkNum());
                        tv_car_type.setText(houseDetail.getParkTypeName());
                        tv_car_rule.setText(houseDetail.getParkRuleName());
                        tv_car_code.setText(houseDetail.getHouseDelegateCode());
                    }
                    // The tag grid is rebuilt from the record's note list on every reply, with a
                    // new adapter each time.
                    HouseDetialFurnitureAdapter tagAdapter = new HouseDetialFurnitureAdapter(act, houseDetail
                            .getNoteList(), false);
                    gv_house_tag.setAdapter(tagAdapter);
                    // 维护人
                    tv_maintain.setText(houseDetail.getMaintainerName());
                    tv_inputName.setText(houseDetail.getHouseRecUsername());
                    tv_do_call2.setText("打电话");
                    // These requests are started only after houseDetail is assigned, because
                    // getMatchInfo and getBuildInfo read it and initShare later reads its status.
                    // An exception earlier in this try skips all of them.
                    getPeopleInfo();
                    getKeyListInfo();
                    getMatchInfo();
                    getBuildInfo();
                    getShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.house_detail, params, handler, false, true, true);
    }

    /**
     * 获取钥匙信息
     */
    private void getKeyListInfo() {
        // Fetches the key list for this listing and sets the key chooser text from its size.
        Map<String, Object> params = new HashMap<>();
        params.put("houseEtId", id);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    // The old list is emptied and then replaced by the new parse result, so the
                    // key screen always receives only the latest reply.
                    houseKeys.clear();
                    houseKeys = JSONArray.parseArray(data, HouseKey.class);
                    if (houseKeys != null && houseKeys.size() == 0) {
                        cv_key_person.setContent("去添加");
                    } else {
                        cv_key_person.setContent("去查看");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.get_key_list, params, handler, false, false, true);

    }

    /**
     * 获取独家信息
     */
    private void getPeopleInfo() {
        // Fetches the sole-agency and owner-certificate data. It sends the current user's id and
        // full name with a fixed request source of "1" and refresh flag 0.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("requestSource", "1");
        params.put("userid", App.user.getUserId());
        params.put("userName", App.user.getFullName());
        params.put("refreshFlag", 0);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    HousePeopleInfo peopleInfo = JSONObject.parseObject(data, HousePeopleInfo.class);
                    // The agency is stored and its broker name shown only when the reply carries
                    // one; otherwise the chooser offers "去添加".
                    if (MyUtils.isNotEmpty(peopleInfo)) {
                        if (MyUtils.isNotEmpty(peopleInfo.getHouseSoleAgency())) {
                            houseAgency = peopleInfo.getHouseSoleAgency();
                            if (houseAgency != null) {
                                cv_sole_person.setContent(houseAgency.getBrokername());
                            }
                        } else {
                            cv_sole_person.setContent("去添加");
                        }
                        // The certificate picture is kept for the entrust-info screen opened from
                        // the sole-agency chooser.
                        if (MyUtils.isNotEmpty(peopleInfo.getHouseOwCertPic())) {
                            houseOwCertPic = peopleInfo.getHouseOwCertPic();
                        } else {
                            cv_sole_person.setContent("去添加");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.house_people_info, params, handler, false, false, true);

    }

    /**
     * 获取房源配套信息
     */
    private void getMatInfo() {
        // Fetches the facilities record. It fills the fee, gas, transport, school, appliance and
        // description texts, then rebuilds the photo pager from the record's picture list.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Cleared first so a repeated reply, such as one triggered by event type 1 or
                    // 4, rebuilds the pager views instead of appending to the previous ones.
                    houseImgList.clear();
                    String data = (String) msg.obj;
                    matInfo = JSONObject.parseObject(data, HouseMatInfo.class);
                    String propertyfee = matInfo.getPropertyfee();
                    // The unit suffix is added only to a non-empty fee, so an empty fee shows as
                    // empty rather than as a bare unit.
                    if (MyUtils.isNotEmpty(propertyfee)) {
                        propertyfee = propertyfee + "元/月/㎡";
                    }
                    tv_propertyfee.setText(propertyfee);
                    if ("04".equals(useid)) {
                        String airFree = matInfo.getConditioningFee();
                        if (MyUtils.isNotEmpty(airFree)) {
                            airFree = airFree + "元/月/㎡";
                        }
                        air_free.setText(airFree);
                        tv_gasflag.setText(matInfo.getGasflagNameDemo());
                    } else {
                        air_free.setText(matInfo.getGasflagNameDemo());
                    }
                    // Names are joined with " ," and the final comma is cut. For lines A and B the
                    // text goes "A ,B ," and then "A ,B ". An empty list leaves an empty string.
                    String subStr = "";
                    for (HouseTraffic traffic : matInfo.getHouseTrafficsList()) {
                        subStr = subStr + traffic.getName() + " ,";
                    }
                    if (subStr.endsWith(",")) {
                        subStr = subStr.substring(0, subStr.length() - 1);
                    }
                    tv_subway_line.setText(subStr);
                    String schoolStr = "";
                    for (HouseSchool school : matInfo.getHouseSchoolsList()) {
                        schoolStr = schoolStr + school.getName() + " ,";
                    }
                    if (schoolStr.endsWith(",")) {
                        schoolStr = schoolStr.substring(0, schoolStr.length() - 1);
                    }
                    tv_school_info.setText(schoolStr);
                    String furnitureStr = "";
                    for (String furniture : matInfo.getElectricsListName()) {
                        furnitureStr = furnitureStr + furniture + " ,";
                    }
                    if (furnitureStr.endsWith(",")) {
                        furnitureStr = furnitureStr.substring(0, furnitureStr.length() - 1);
                    }
                    tv_furniture_info.setText(furnitureStr);
                    tv_markinfo.setText(matInfo.getMarkinfo());
                    // 初始化房源图片
                    imageInfos = matInfo.getHouseEtPicList();
                    // The pager opens on the last photo whose main flag is "1", or on the first
                    // photo if none is flagged.
                    int mainIndex = 0;
                    if (MyUtils.isNotEmpty(imageInfos)) {
                        tv_house_img_number.setVisibility(View.VISIBLE);
                        for (int i = 0; i < imageInfos.size(); i++) {
                            HouseImageInfo img = imageInfos.get(i);
                            ImageView imageView = new ImageView(act);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if (MyUtils.isNotEmpty(img.getPicPath())) {
                                ImageLoader.loadNetImage(act, img.getPicPath(), imageView);
                            } else {
                                imageView.setImageResource(R.drawable.icon_default_img);
                            }
                            if ("1".equals(img.getMainFlag())) {
                                mainIndex = i;
                                tv_house_img_number.setText((i + 1) + "/" + imageInfos.size());
                            } else {
                                tv_house_img_number.setText(1 + "/" + imageInfos.size());
                            }

                            houseImgList.add(imageView);

                            // In read-only mode the photos are not clickable, so the image browser
                            // cannot be opened from the pager.
                            if (!isLook) {
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle picBundle = new Bundle();
                                        // The whole facilities photo list is passed to the
                                        // browser, with isShow set.
                                        picBundle.putSerializable("images", (Serializable) imageInfos);
                                        picBundle.putString("houseEtId", id);
                                        picBundle.putBoolean("isShow", true);
                                        openActivity(HouseImageBrowseActivity.class, picBundle);

                                        MobclickAgent.onEvent(NewHouseDetialsActivity.this, getString(R.string.UMCLICK_LookHousePic));
                                    }
                                });
                            }
                        }
                    } else {
                        // With no photos the pager shows a single default image stretched to fit,
                        // and the counter is hidden.
                        tv_house_img_number.setVisibility(View.GONE);
                        ImageView imageView = new ImageView(act);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageResource(R.drawable.icon_default_img);
                        houseImgList.add(imageView);
                    }
                    // A new adapter is installed on each reply so the pager picks up the rebuilt
                    // houseImgList, then it jumps to the main photo's page.
                    HouseImgAdapter adapter = new HouseImgAdapter();
                    vp_house_img.setAdapter(adapter);
                    vp_house_img.setCurrentItem(mainIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.house_base_mat, params, handler, false, false, true);
    }

    /**
     * 获取房屋带看信息
     */
    private void getSeeInfo() {
        // Asks for page 1 with a page size of 1, so the reply carries the total viewing count and
        // at most one row, the one shown in the summary.
        Map<String, Object> params = new HashMap<>();
        params.put("houseEtId", id);
        params.put("page", 1);
        params.put("pageSize", 1);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    String total = jsonData.getString("total");
                    tv_see_total.setText("共 " + total + " 条记录");
                    String row = jsonData.getString("rows");
                    List<HouseSeeList> seeLists = JSONArray.parseArray(row, HouseSeeList.class);
                    // With no rows the whole viewing section is hidden, though the total text was
                    // already written above.
                    if (seeLists.size() == 0) {
                        ll_see_info.setVisibility(View.GONE);
                    } else {
                        ll_see_info.setVisibility(View.VISIBLE);
                        // The first row is handed to UIUtils.setTextByTag together with the
                        // ll_see_data layout, and its customer name is then overwritten below in
                        // masked form.
                        UIUtils.setTextByTag(ll_see_data, seeLists.get(0));
                        if (MyUtils.isNotEmpty(seeLists.get(0).getCusName())) {
                            // Only the first character of the customer's name is kept, followed by
                            // one asterisk: a three-character name becomes its first character
                            // plus "*".
                            tv_see_cusName.setText(seeLists.get(0).getCusName().substring(0, 1) + "*");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.house_see_list, params, handler, false, false, true);


    }

    /**
     * 获取房屋跟进信息
     */
    private void getFollowInfo() {
        // Same single-row paging as getSeeInfo: the total count goes in the header and the first
        // follow-up fills the content, person and time fields.
        Map<String, Object> params = new HashMap<>();
        params.put("houseEtId", id);
        params.put("page", 1);
        params.put("pageSize", 1);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    String total = jsonData.getString("total");
                    tv_follow_total.setText("共 " + total + " 条记录");
                    String row = jsonData.getString("rows");
                    List<HouseFollowList> followLists = JSONArray.parseArray(row, HouseFollowList.class);
                    // No follow-up rows hide the section; otherwise it is shown again, since an
                    // earlier reply may have hidden it.
                    if (followLists.size() == 0) {
                        ll_follow_info.setVisibility(View.GONE);
                    } else {
                        ll_follow_info.setVisibility(View.VISIBLE);
                        HouseFollowList follow = followLists.get(0);
                        tv_follow_content.setText(follow.getDescinfo());
                        tv_follow_person.setText(follow.getUserName());
                        tv_follow_date.setText(follow.getFollowTime());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.house_follow_list, params, handler, false, false, true);
    }

    /**
     * 获取匹配的客户
     */
    private void getMatchInfo() {
        // Builds the match query from houseDetail's status, building, orientation, area, rooms and
        // region, plus the current user. It may only run after the base record is set, and it
        // shows the first match.
        Map<String, Object> params = new HashMap<>();
        params.put("status", houseDetail.getStatus());
        params.put("buildCode", houseDetail.getBuildcode());
        params.put("personId", App.user.getUserId());
        params.put("houseFace", houseDetail.getFrontid());
        params.put("buildarea", houseDetail.getBuildarea());
        params.put("houseroom", houseDetail.getHouseroom());
        // Status "01" sends only the rent floor, "02" only the sale floor, and any other status
        // sends both.
        if ("01".equals(houseDetail.getStatus())) {
            params.put("priceRentFloor", houseDetail.getEtRentMonPrice());
        } else if ("02".equals(houseDetail.getStatus())) {
            params.put("priceFloor", houseDetail.getEtSaleTotPrice());
        } else {
            params.put("priceRentFloor", houseDetail.getEtRentMonPrice());
            params.put("priceFloor", houseDetail.getEtSaleTotPrice());
        }
        params.put("regionId", houseDetail.getRegionId());
        params.put("page", 1);
        params.put("pageSize", 1);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    String total = jsonData.getString("total");
                    tv_match_total.setText("共 " + total + " 条记录");
                    String row = jsonData.getString("rows");
                    List<HouseMatchCustomer> followLists = JSONArray.parseArray(row, HouseMatchCustomer.class);
                    if (followLists.size() == 0) {
                        ll_match_info.setVisibility(View.GONE);
                    } else {
                        ll_match_info.setVisibility(View.VISIBLE);
                        // The first match is stored so the iv_call click can use its customer id,
                        // entrust id and telephone.
                        matchCustomer = followLists.get(0);
                        if (MyUtils.isNotEmpty(matchCustomer.getHeadUrl())) {
                            // The head image is loaded from the small-picture URL that UpLoadUtils
                            // derives from the stored head URL, and only when that URL is
                            // non-empty.
                            String headUrl = UpLoadUtils.getSmallPicUrlFromType(matchCustomer.getHeadUrl());
                            ImageLoader.loadNetImageHead(act, headUrl, iv_match_head);
                        }
                        tv_match_name.setText(matchCustomer.getContactName());
                        tv_match_num.setText(matchCustomer.getNum() + "%匹配度");
                        tv_follow_num.setText(matchCustomer.getFollowNum());
                        tv_see_num.setText(matchCustomer.getRecNum());
                        // Customer type "01" shows the rent budget in 元/月; any other type shows
                        // the sale budget in 万元.
                        if ("01".equals(matchCustomer.getType())) {
                            tv_price_unit.setText("（元/月）");
                            tv_match_price.setText(matchCustomer.getRentPrice());
                        } else {
                            tv_price_unit.setText("（万元）");
                            tv_match_price.setText(matchCustomer.getSalePrice());
                        }
                        tv_match_area.setText(matchCustomer.getSize());
                        tv_match_status.setText(matchCustomer.getTypeName());
                        tv_match_grade.setText(matchCustomer.getGradeName());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.house_match_customer, params, handler, false, false, true);
    }

    /**
     * 获取动态记录
     */
    private void getDynamicInfo() {
        // Fetches one row of the listing's change log plus its total count, for the change-log
        // summary.
        Map<String, Object> params = new HashMap<>();
        params.put("houseEtId", id);
        params.put("page", 1);
        params.put("pageSize", 1);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    String total = jsonData.getString("total");
                    tv_dynamic_total.setText("共 " + total + " 条记录");
                    String row = jsonData.getString("rows");
                    List<HouseDynamicInfo> followLists = JSONArray.parseArray(row, HouseDynamicInfo.class);
                    if (followLists.size() == 0) {
                        ll_dynamic_info.setVisibility(View.GONE);
                    } else {
                        ll_dynamic_info.setVisibility(View.VISIBLE);
                        HouseDynamicInfo dynamicInfo = followLists.get(0);
                        // Shows the changed fields and the summary as "fields: summary", and
                        // prefixes the creator name with "修改人: ".
                        tv_dynamic_option.setText(dynamicInfo.getOpFileds() + ": " + dynamicInfo.getOpSummary());
                        tv_dynamic_person.setText("修改人: " + dynamicInfo.getCreatedName());
                        tv_dynamic_time.setText(dynamicInfo.getOpTimeS());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.house_dynamic_info, params, handler, false, false, true);
    }

    /**
     * 获取楼盘信息
     */

    private void getBuildInfo() {
        // Needs houseDetail's building id, so it is started only from the base-record handler. The
        // parsed building record fills ll_build_info through UIUtils.setTextByTag.
        Map<String, Object> params = new HashMap<>();
        params.put("buildid", houseDetail.getBuildid());
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    BuildInfo buildInfo = JSONObject.parseObject(data, BuildInfo.class);
                    UIUtils.setTextByTag(ll_build_info, buildInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.build_info, params, handler, false, false, true);
    }

    /**
     * 获取分享信息
     */
    private void getShare() {
        // Fetches the share data for this listing and the current user. It only stores the reply
        // in share; nothing is shown until the user taps share.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("userid", App.user.getUserId());
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    share = JSONObject.parseObject(data, HouseShare.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.share_house, params, handler, false, false, true);
    }

    /**
     * Builds one description from the share data and opens the share sheet for WeChat, WeChat
     * Moments, QQ and SMS, each with its own title, text, link and image.
     */
    private void initShare() {
        if (MyUtils.isEmpty(share)) {
            T.showShort("获取分享内容失败");
        } else {
            // The WeChat and QQ platform keys are set each time, right before the share sheet is
            // opened.
            PlatformConfig.setWeixin(Constants.WEIXIN_ID, Constants.WEIXIN_SECRET);
            PlatformConfig.setQQZone(Constants.QQ_ID, Constants.QQ_SECRET);
            SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.SMS};

            // Description order is building name, area, price, then layout. Status "01" uses the
            // monthly rent; every other status uses the sale total.
            StringBuffer sb = new StringBuffer();
            sb.append(share.getBuildname() + " ");
            sb.append(share.getBuildarea() + "㎡ ");

            if ("01".equals(houseDetail.getStatus())) {
                sb.append(MyUtils.getIntNumber(share.getEtRentMonPrice()) + "元/月 ");
            } else {
                sb.append(MyUtils.getTenThousandMoney(share.getEtSaleTotPrice()) + " ");
            }
            // "08" adds no layout details, "04" adds only the orientation, and every other useid
            // adds rooms, halls and orientation.
            if (!"08".equals(useid)) {
                if ("04".equals(useid)) {
                    sb.append(share.getFrontName() + " ");
                } else {
                    sb.append(share.getHouseroom() + "室");
                    sb.append(share.getHousehall() + "厅 ");
                    sb.append(share.getFrontName() + " ");
                }

            }

            //朋友圈
            ShareContent pyqShareContent = new ShareContent();
            // Moments uses the description as both title and text, links to the share page, and
            // falls back to the default image when the share has no title picture.
            pyqShareContent.mTitle = sb.toString();
            pyqShareContent.mText = sb.toString();
            pyqShareContent.mTargetUrl = share.getRealPath();
            if (MyUtils.isNotEmpty(share.getTitlePic())) {
                pyqShareContent.mMedia = new UMImage(act, share.getTitlePic());
            } else {
                pyqShareContent.mMedia = new UMImage(act, R.drawable.icon_default_img);
            }

            //微信
            ShareContent wxShareContent = new ShareContent();
            wxShareContent.mTitle = sb.toString();
            // WeChat uses the description as title but a fixed text line instead of the
            // description.
            wxShareContent.mText = "安居行，100%真房源";
            wxShareContent.mTargetUrl = share.getRealPath();
            if (MyUtils.isNotEmpty(share.getTitlePic())) {
                wxShareContent.mMedia = new UMImage(act, share.getTitlePic());
            } else {
                wxShareContent.mMedia = new UMImage(act, R.drawable.icon_default_img);
            }

            //QQ
            ShareContent qqShareContent = new ShareContent();
            qqShareContent.mTitle = sb.toString();
            // QQ gets a single space as its text and carries the description only in its title.
            qqShareContent.mText = " ";
            qqShareContent.mTargetUrl = share.getRealPath();
            if (MyUtils.isNotEmpty(share.getTitlePic())) {
                qqShareContent.mMedia = new UMImage(act, share.getTitlePic());
            } else {
                qqShareContent.mMedia = new UMImage(act, R.drawable.icon_default_img);
            }

            //短信
            sb.append(share.getRealPath() + " ");
            sb.append("【安居行】");
            ShareContent msgShareContent = new ShareContent();
            msgShareContent.mTitle = "安居管家";
            msgShareContent.mText = sb.toString();

            // The content list is given in the same order as the display list: WeChat, Moments,
            // QQ, SMS.
            new ShareAction(act).setDisplayList(displaylist).setContentList(wxShareContent, pyqShareContent, qqShareContent, msgShareContent)
                    .open();

            // All four share events are recorded whenever the sheet opens, whichever platform the
            // user then picks.
            MobclickAgent.onEvent(this, getString(R.string.UMCLICK_Share_WeChat));
            MobclickAgent.onEvent(this, getString(R.string.UMCLICK_Share_Frends));
            MobclickAgent.onEvent(this, getString(R.string.UMCLICK_Share_QQ));
            MobclickAgent.onEvent(this, getString(R.string.UMCLICK_Share_Message));
        }

    }

    @OnClick({R.id.tv_do_see, R.id.tv_do_call, R.id.tv_do_follow, R.id.tv_do_share, R.id.ll_see_record, R.id.ll_follw_record, R.id.ll_do_call2,
            R.id.tv_do_remark, R.id.cv_prosp_person, R.id.cv_key_person, R.id.cv_sole_person, R.id.ll_met_customer, R.id.ll_dynamic_record, R.id.iv_call,
            R.id.rt_improve_baseinfo, R.id.rt_improve_fixinfo})
    public void onClick(View view) {
        // Dispatches taps from the bottom bar, the record headers, the three choosers, the match
        // call icon and the two improve entries. Most paths open a screen with a bundle built from
        // the fetched fields.
        switch (view.getId()) {
            case R.id.tv_do_see:// 看房
                // The see, follow, record, match and improve paths all stop here while houseDetail
                // is still null, because their bundles read it.
                if (houseDetail == null) break;
                Bundle bundle = new Bundle();
                bundle.putString("houseEtId", id);
                bundle.putString("houseEtSerialNo", houseDetail.getHouseEtSerialNo());
                openActivity(InputHouseSeeActivity.class, bundle);
                break;
            case R.id.tv_do_call:// 打电话
            case R.id.ll_do_call2:// 打电话2
                // The call path checks houseDetail for null; the other clicks that read
                // houseDetail check it as well.
                if (houseDetail != null) {
                    String houseInfo = houseDetail.getHouseEtSerialNo()
                            + houseDetail.getBuildname()
                            + houseDetail.getBlockname()
                            + houseDetail.getUnitname()
                            + houseDetail.getHousename();
                    TaskUtil.checkHaveTask(this, id, houseInfo);
                }
                break;
            case R.id.tv_do_follow:// 写跟进
                if (houseDetail == null) break;
                Bundle inputFollowBundle = new Bundle();
                inputFollowBundle.putString("id", id);
                inputFollowBundle.putString("buildName", tv_buildName.getText().toString());
                inputFollowBundle.putString("status", houseDetail.getStatusName());
                openActivity(InputHouseFollowActivity.class, inputFollowBundle);
                break;
            case R.id.tv_do_share:// 分享
                MobclickAgent.onEvent(this, getString(R.string.UMCLICK_Share));
                initShare();
                break;
            case R.id.tv_do_remark:// 备注
                openActivity(CustomerRemarkActivity.class);
                break;
            case R.id.cv_prosp_person:// 实勘图片
                // When prospect photos exist, the first photo's security map decides the outcome.
                // Only a getEditProspectPic value of 3 opens the edit screen, any other value
                // shows a permission toast, and a null map does nothing.
                if (imageRealInfos != null && imageRealInfos.size() > 0) {
                    HouseImageInfo imageInfo = imageRealInfos.get(0);
                    if (imageInfo.getSecurityMap() != null) {
                        if (3 == imageInfo.getSecurityMap().getEditProspectPic()) {
                            // 编辑图片页
                            Bundle picBundle = new Bundle();
                            picBundle.putSerializable("images", (Serializable) imageRealInfos);
                            picBundle.putString("houseEtId", id);
                            openActivity(EditImageActivity.class, picBundle);
                        } else {
                            T.showLong("您没有操作权限");
                        }
                    }
                } else {
                    // 上传图片页
                    Bundle picBundle = new Bundle();
                    picBundle.putSerializable("images", (Serializable) imageRealInfos);
                    picBundle.putString("houseEtId", id);
                    openActivity(EditImageActivity.class, picBundle);
                }

                break;
            case R.id.cv_key_person:// 钥匙人
                // The key screen always opens with isUpdate set, passing the latest key list, the
                // listing id and the read-only flag.
                Bundle keyBundle = new Bundle();
                keyBundle.putSerializable("keys", (Serializable) houseKeys);
                keyBundle.putBoolean("isUpdate", true);
                keyBundle.putString("houseEtId", id);
                keyBundle.putBoolean("isLook", isLook);
                keyBundle.putBoolean("isFromDetail", true);
                openActivity(HouseKeyListActivity.class, keyBundle);
                break;

            case R.id.cv_sole_person:// 独家委托人
                // With no stored agency, read-only mode only shows a toast; otherwise the
                // add-entrust screen opens for a result with request code 1004. An existing agency
                // opens the entrust-info screen with the certificate picture.
                if (MyUtils.isEmpty(houseAgency)) {
                    if (isLook) {
                        T.showShort("暂无委托信息");
                        return;
                    }
                    Bundle agencyBundle = new Bundle();
                    agencyBundle.putSerializable("agency", houseAgency);
                    agencyBundle.putBoolean("isUpdate", true);
                    agencyBundle.putString("houseEtId", id);
                    openActivityForResult(AddEntrustInfoActivity.class, 1004, agencyBundle);
                } else {
                    Bundle entrustBundle = new Bundle();
                    entrustBundle.putSerializable("houseAgency", houseAgency);
                    entrustBundle.putString("houseOwCertPic", houseOwCertPic);
                    entrustBundle.putString("houseEtId", id);
                    entrustBundle.putBoolean("isLook", isLook);
                    openActivity(HouseEntrustInfoActivity.class, entrustBundle);
                }
                break;
            case R.id.ll_see_record:// 带看记录
                if (houseDetail == null) break;
                Bundle seeBundle = new Bundle();
                seeBundle.putString("houseEtId", id);
                seeBundle.putString("buildName", tv_buildName.getText().toString());
                seeBundle.putString("status", houseDetail.getStatusName());
                seeBundle.putString("phone", houseDetail.getMphone());
                seeBundle.putSerializable("houseEtSerialNo", houseDetail.getHouseEtSerialNo());
                seeBundle.putBoolean("isLook", isLook);
                openActivity(HouseSeeRecordActivity.class, seeBundle);
                break;
            case R.id.ll_follw_record:// 跟进记录
                if (houseDetail == null) break;
                Bundle followBundle = new Bundle();
                followBundle.putString("id", id);
                followBundle.putString("buildName", tv_buildName.getText().toString());
                followBundle.putString("status", houseDetail.getStatusName());
                followBundle.putString("phone", houseDetail.getMphone());
                followBundle.putBoolean("isLook", isLook);
                followBundle.putSerializable("houseEtSerialNo", houseDetail.getHouseEtSerialNo());
                openActivity(HouseFollowRecordActivity.class, followBundle);
                break;
            case R.id.ll_met_customer:// 遇见客源
                if (houseDetail == null) break;
                Bundle matchBundle = new Bundle();
                matchBundle.putSerializable("houseDetail", houseDetail);
                matchBundle.putString("buildName", tv_buildName.getText().toString());
                matchBundle.putString("buildcode", houseDetail.getBuildcode());
                matchBundle.putString("personId", App.user.getUserId());
                openActivity(HouseMetCustomerActivity.class, matchBundle);

                MobclickAgent.onEvent(this, getString(R.string.UMCLICK_LookCoincidentCustomer));
                break;
            case R.id.iv_call:// 打电话
                // Calls the first matching customer through TaskUtil, using the customer id,
                // entrust id and telephone stored by getMatchInfo.
                TaskUtil.getCustomPhone(this, matchCustomer.getCusId(), matchCustomer.getContactEntrustId(), matchCustomer.getTelephone());

                break;
            case R.id.ll_dynamic_record:
                if (houseDetail == null) break;
                Bundle dynamicBundle = new Bundle();
                dynamicBundle.putString("id", id);
                dynamicBundle.putString("buildName", tv_buildName.getText().toString());
                dynamicBundle.putString("status", houseDetail.getStatusName());
                openActivity(HouseDynamicRecordActivity.class, dynamicBundle);
                MobclickAgent.onEvent(this, getString(R.string.UMCLICK_LookDynamicRecord));
                break;
            // The improve-info screen depends on useid: "08" and "04" each open their own screen,
            // and everything else opens the house screen, all with the full houseDetail.
            case R.id.rt_improve_baseinfo:
                if (houseDetail == null) break;
                MobclickAgent.onEvent(this, getString(R.string.UMCLICK_EditHouseDetail));
                if ("08".equals(useid)) {
                    Bundle shopBundle = new Bundle();
                    shopBundle.putSerializable("houseDetail", houseDetail);
                    shopBundle.putString("houseEtId", id);
                    openActivity(ImprovePerfectCarSActivity.class, shopBundle);
                } else if ("04".equals(useid)) {
                    Bundle shopBundle = new Bundle();
                    shopBundle.putSerializable("houseDetail", houseDetail);
                    shopBundle.putString("houseEtId", id);
                    openActivity(ImprovePerfectShopSActivity.class, shopBundle);
                } else {
                    Bundle houseBundle = new Bundle();
                    houseBundle.putSerializable("houseDetail", houseDetail);
                    houseBundle.putString("houseEtId", id);
                    openActivity(ImprovePerfectHouseActivity.class, houseBundle);
                }
                break;
            // "04" opens the shop facilities screen and every other useid opens the house one.
            // Both receive matInfo and the record's city id and city code.
            case R.id.rt_improve_fixinfo:
                if (houseDetail == null) break;
                MobclickAgent.onEvent(this, getString(R.string.UMCLICK_EditHouseSupport));
                if ("04".equals(useid)) {
                    Bundle shopFacilityBundle = new Bundle();
                    shopFacilityBundle.putSerializable("houseFacilityDetail", matInfo);
                    shopFacilityBundle.putString("id", id);
                    shopFacilityBundle.putString("cityid", houseDetail.getCityId());
                    shopFacilityBundle.putString("citycode", houseDetail.getCitycode());
                    openActivity(ImportShopsFacilitiesActivity.class, shopFacilityBundle);
                } else {
                    Bundle houseFacilityBundle = new Bundle();
                    houseFacilityBundle.putSerializable("houseFacilityDetail", matInfo);
                    houseFacilityBundle.putString("id", id);
                    houseFacilityBundle.putString("cityid", houseDetail.getCityId());
                    houseFacilityBundle.putString("citycode", houseDetail.getCitycode());
                    openActivity(ImportHouseFacilitiesActivity.class, houseFacilityBundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pages over the shared houseImgList. instantiateItem adds the view for a position, wrapped
     * with % size, and returns that same view as the page key, so isViewFromObject can compare by
     * identity.
     */
    public class HouseImgAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return houseImgList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(houseImgList.get(position % houseImgList.size()));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(houseImgList.get(position % houseImgList.size()), 0);
            return houseImgList.get(position % houseImgList.size());
        }
    }

    /**
     * The two overrides below hand CollapsingToolbarLayoutBaseActivity this screen's scroll view
     * and its header view, the photo pager.
     */
    @Override
    protected OverMoreScrollView getScrollView() {
        return scroll;
    }

    @Override
    protected View getImageView() {
        return vp_house_img;
    }
}
