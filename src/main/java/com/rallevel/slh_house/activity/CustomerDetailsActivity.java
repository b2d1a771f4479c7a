/*
 * Shows one customer record, fetched by the id passed in the launching intent. Alongside it the
 * screen shows the customer's first follow-up record, first viewing record and, for status "01" or
 * "02", the first matching listing. initData starts the detail request, whose handler fills the
 * header, stage dots and labels and then chains the match, follow and viewing requests; each of
 * those fills its own section from a one-item page plus the response's total count. The parsed
 * CustomerDetail is kept in a field that the match query and most click actions read, so those
 * actions do nothing until the first detail response arrives. EventBus events of type 1, 2 or 3
 * re-run the detail, viewing or follow request, and the isLook extra makes the screen read-only.
 */
package com.rallevel.slh_house.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseListTagAdapter;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerDetail;
import com.rallevel.slh_house.bean.CustomerDetailRegion;
import com.rallevel.slh_house.bean.CustomerFollowList;
import com.rallevel.slh_house.bean.CustomerMatchHouse;
import com.rallevel.slh_house.bean.CustomerSeeList;
import com.rallevel.slh_house.bean.eventbus.CustomerDetailEvent;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.TaskUtil;
import com.rallevel.slh_house.utils.UIUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;
import com.rallevel.slh_house.widget.MyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 客户信息详情
 */
public class CustomerDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views are looked up once in initView, and the response handlers and onClick use these fields
     * directly, so any view they touch must also be bound there.
     */
    private LinearLayout ll_detail, ll_match_info, ll_follow, ll_see, ll_met_house, ll_see_content, ll_bottom, ll_met_info;
    private TextView tv_do_follow, tv_do_remark, tv_do_see, tv_do_call, tv_hope_room, tv_remark;
    private RelativeLayout rl_follow, ll_maintain;
    private ImageView iv_head, iv_see01, iv_see02, iv_see03, iv_see04, iv_house_img, iv_match_house;
    private View v_see02, v_see03, v_see04;
    private TextView tv_sex, tv_regionName,tv_grade, tv_follow_total, tv_see_total, tv_orgName;
    /**
     * Null until the first detail response is parsed, and replaced on every detail reload.
     * getMatchHouse reads it, and every click action except adding a remark checks it first, so
     * taps made before the data arrives are ignored.
     */
    private CustomerDetail customerDetail;
    /**
     * Customer entrust id from the "id" intent extra, read in initData. It is sent as "id" to the
     * detail request and as "cusEntrustId" to both record lists, and it is forwarded to the
     * screens opened from onClick.
     */
    private String id;
    private boolean isLook; // 查看模式下隐藏底部操作栏、匹配信息和备注入口

    // 跟进记录
    private TextView tv_follow_content;

    // 带看记录
    private TextView tv_room, tv_see_info;
    /**
     * Filled from the first accompanying person's name and the start date of the first viewing
     * record.
     */
    private TextView tv_see_wither, tv_see_date;

    // 匹配房源
    private TextView tv_match_total, tv_match_status, tv_builName, tv_matchNumber, tv_total, tv_size, tv_unit_price;
    /**
     * Gets a new HouseListTagAdapter, built from the matched listing's note list, on every match
     * response.
     */
    private MyGridView gv_house_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContent(R.layout.act_customer_detail, true);
    }

    /**
     * Refreshes only the section that another screen changed. Type 1 reloads the whole detail
     * without the loading indicator, which in turn reloads the follow, viewing and match sections.
     * Type 2 reloads only the viewing record and type 3 only the follow record; any other type is
     * ignored.
     */
    @Subscribe
    public void onEvent(CustomerDetailEvent event) {
        switch (event.getType()) {
            case 1: // 修改客户信息
                getCustomerDetial(false);
                break;
            case 2: // 带看客户
                getSeeList();
                break;
            case 3: // 添加跟进信息等
                getFollowList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Must stay paired with the register call in onCreate; without it EventBus keeps a
        // reference to the destroyed activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setTitle("客户详情");
        // Defaults to false, so a caller that omits the extra gets the full editable screen.
        isLook = getIntent().getBooleanExtra("isLook", false);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_see01 = (ImageView) findViewById(R.id.iv_see01);
        iv_see02 = (ImageView) findViewById(R.id.iv_see02);
        iv_see03 = (ImageView) findViewById(R.id.iv_see03);
        iv_see04 = (ImageView) findViewById(R.id.iv_see04);
        v_see02 = findViewById(R.id.v_see02);
        v_see03 = findViewById(R.id.v_see03);
        v_see04 = findViewById(R.id.v_see04);
        tv_regionName=(TextView) findViewById(R.id.tv_regionName);
        tv_hope_room = (TextView) findViewById(R.id.tv_hope_room);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_follow_total = (TextView) findViewById(R.id.tv_follow_total);
        tv_see_total = (TextView) findViewById(R.id.tv_see_total);
        tv_do_follow = (TextView) findViewById(R.id.tv_do_follow);
        tv_do_remark = (TextView) findViewById(R.id.tv_do_remark);
        tv_do_call = (TextView) findViewById(R.id.tv_do_call);
        tv_do_see = (TextView) findViewById(R.id.tv_do_see);
        ll_met_info = (LinearLayout) findViewById(R.id.ll_met_info);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // This must come after ll_bottom, ll_met_info and tv_do_remark are looked up, or these
        // calls would hit null fields. The edit menu is gated on isLook separately, inside the
        // detail response handler.
        if (isLook) {
            ll_bottom.setVisibility(View.GONE);
            ll_met_info.setVisibility(View.GONE);
            tv_do_remark.setVisibility(View.GONE);
        }
        ll_follow = (LinearLayout) findViewById(R.id.ll_follow);
        ll_see = (LinearLayout) findViewById(R.id.ll_see);
        ll_met_house = (LinearLayout) findViewById(R.id.ll_met_house);
        // All of these route to the single onClick below, which switches on the view id; a new
        // clickable view needs both a listener here and a case there.
        tv_do_follow.setOnClickListener(this);
        tv_do_remark.setOnClickListener(this);
        tv_do_see.setOnClickListener(this);
        tv_do_call.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        ll_see.setOnClickListener(this);
        ll_met_house.setOnClickListener(this);
        tv_follow_content = (TextView) findViewById(R.id.tv_follow_content);
        rl_follow = (RelativeLayout) findViewById(R.id.rl_follow);
        tv_room = (TextView) findViewById(R.id.tv_room);
        tv_see_info = (TextView) findViewById(R.id.tv_see_info);
        ll_see_content = (LinearLayout) findViewById(R.id.ll_see_content);
        tv_see_wither = (TextView) findViewById(R.id.tv_see_wither);
        tv_see_date = (TextView) findViewById(R.id.tv_see_date);
        iv_house_img = (ImageView) findViewById(R.id.iv_house_img);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_match_total = (TextView) findViewById(R.id.tv_match_total);
        ll_match_info = (LinearLayout) findViewById(R.id.ll_match_info);
        iv_match_house = (ImageView) findViewById(R.id.iv_match_house);
        tv_match_status = (TextView) findViewById(R.id.tv_match_status);
        tv_builName = (TextView) findViewById(R.id.tv_builName);
        tv_matchNumber = (TextView) findViewById(R.id.tv_matchNumber);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_unit_price = (TextView) findViewById(R.id.tv_unit_price);
        gv_house_tag = (MyGridView) findViewById(R.id.gv_house_tag);
        tv_orgName = (TextView) findViewById(R.id.tv_orgName);
        ll_maintain = (RelativeLayout) findViewById(R.id.ll_maintain);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
    }

    @Override
    protected void initData() {
        loading();
        // The id must be read before getCustomerDetial, which puts it into the request parameters;
        // true shows the loading indicator for this first load.
        id = getIntent().getStringExtra("id");
        getCustomerDetial(true);
    }

    /**
     * 获取客户信息
     */
    private void getCustomerDetial(boolean loading) {
        // The loading flag is passed straight to sendRequest. It is true for the first load and
        // for reLoad, and false when a type 1 event refreshes the screen.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The response body arrives as a String in msg.obj. Everything below runs in one try
        // block, so a parse failure or any exception stops the remaining steps, including the
        // follow and viewing requests at the end, and only prints the stack trace.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                try {
                    // Called before parsing, so the loading state is cleared even when the parse
                    // that follows throws.
                    loadSuccess();
                    String data = (String) msg.obj;
                    customerDetail = JSONObject.parseObject(data, CustomerDetail.class);

                    // Only isComm "1" hides the maintainer block; any other value, including null,
                    // shows it.
                    if ("1".equals(customerDetail.getIsComm())) {
                        ll_maintain.setVisibility(View.GONE);
                    } else {
                        ll_maintain.setVisibility(View.VISIBLE);
                    }

                    // 客户基本信息
                    UIUtils.setTextByTag(ll_detail, customerDetail);

                    // 非查看模式下，非公客或有公客编辑权限时显示编辑按钮
                    if (!isLook && (!"1".equals(customerDetail.getIsComm()) || "1".equals(customerDetail.getIsComm()) &&
                            "3".equals(customerDetail.getSrcurityMap().get("editCommCus")))) {
                        // Reached outside read-only mode when isComm is not "1", or when isComm is
                        // "1" and the security map's editCommCus is "3". Because && binds tighter
                        // than ||, isComm "1" with editCommCus "2" gets no edit menu, while isComm
                        // "0" always gets one.
                        setMenu(0, "编辑", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                // The edit screen receives the intent id and the contact id from
                                // the loaded detail.
                                bundle.putString("contactId", customerDetail.getContactId());
                                openActivity(EditCustomerActivity.class, bundle);
                            }
                        });
                    }

                    // 头像
                    if (MyUtils.isNotEmpty(customerDetail.getHeadUrl())) {
                        // The head URL is converted to its small-picture form before loading.
                        // Without a head URL the default icon is set explicitly, which also
                        // replaces an avatar left by an earlier load.
                        String headUrl = UpLoadUtils.getSmallPicUrlFromType(customerDetail.getHeadUrl());
                        ImageLoader.loadNetImageHead(act, headUrl, iv_head);
                    } else {
                        iv_head.setImageResource(R.drawable.icon_contact_head);
                    }
                    //区域
                    tv_regionName.setText(customerDetail.getCountyName()+" "+customerDetail.getRegionNameStr());
                    //备注
                    tv_remark.setText(customerDetail.getRemark());
                    //状态
                    if (MyUtils.isNotEmpty(customerDetail.getRecNum())) {
                        // recNum drives four stage dots and three connectors. Values "0" to "3"
                        // turn that many dots green, and connector v_see0k turns green only once
                        // dot k is green. For example, "2" gives dots 1 and 2 green, dots 3 and 4
                        // gray, connector 02 green and connectors 03 and 04 gray. Any other
                        // non-empty value shows three green dots, an orange fourth dot and all
                        // connectors green. A null or empty recNum leaves the indicators
                        // unchanged.
                        switch (customerDetail.getRecNum()) {
                            case "0":
                                iv_see01.setBackgroundResource(R.drawable.bg_circular_gray);
                                iv_see02.setBackgroundResource(R.drawable.bg_circular_gray);
                                iv_see03.setBackgroundResource(R.drawable.bg_circular_gray);
                                iv_see04.setBackgroundResource(R.drawable.bg_circular_gray);
                                v_see02.setBackgroundColor(getResources().getColor(R.color.text_gray));
                                v_see03.setBackgroundColor(getResources().getColor(R.color.text_gray));
                                v_see04.setBackgroundColor(getResources().getColor(R.color.text_gray));
                                break;
                            case "1":
                                iv_see01.setBackgroundResource(R.drawable.bg_circular_green);
                                iv_see02.setBackgroundResource(R.drawable.bg_circular_gray);
                                iv_see03.setBackgroundResource(R.drawable.bg_circular_gray);
                                iv_see04.setBackgroundResource(R.drawable.bg_circular_gray);
                                v_see02.setBackgroundColor(getResources().getColor(R.color.text_gray));
                                v_see03.setBackgroundColor(getResources().getColor(R.color.text_gray));
                                v_see04.setBackgroundColor(getResources().getColor(R.color.text_gray));
                                break;
                            case "2":
                                iv_see01.setBackgroundResource(R.drawable.bg_circular_green);
                                iv_see02.setBackgroundResource(R.drawable.bg_circular_green);
                                iv_see03.setBackgroundResource(R.drawable.bg_circular_gray);
                                iv_see04.setBackgroundResource(R.drawable.bg_circular_gray);
                                v_see02.setBackgroundColor(getResources().getColor(R.color.cus_green));
                                v_see03.setBackgroundColor(getResources().getColor(R.color.text_gray));
                                v_see04.setBackgroundColor(getResources().getColor(R.color.text_gray));
                                break;
                            case "3":
                                iv_see01.setBackgroundResource(R.drawable.bg_circular_green);
                                iv_see02.setBackgroundResource(R.drawable.bg_circular_green);
                                iv_see03.setBackgroundResource(R.drawable.bg_circular_green);
                                iv_see04.setBackgroundResource(R.drawable.bg_circular_gray);
                                v_see02.setBackgroundColor(getResources().getColor(R.color.cus_green));
                                v_see03.setBackgroundColor(getResources().getColor(R.color.cus_green));
                                v_see04.setBackgroundColor(getResources().getColor(R.color.text_gray));
                                break;
                            default:
                                iv_see01.setBackgroundResource(R.drawable.bg_circular_green);
                                iv_see02.setBackgroundResource(R.drawable.bg_circular_green);
                                iv_see03.setBackgroundResource(R.drawable.bg_circular_green);
                                iv_see04.setBackgroundResource(R.drawable.bg_circular_orange);
                                v_see02.setBackgroundColor(getResources().getColor(R.color.cus_green));
                                v_see03.setBackgroundColor(getResources().getColor(R.color.cus_green));
                                v_see04.setBackgroundColor(getResources().getColor(R.color.cus_green));
                                break;
                        }
                    }
                    //期望房间
                    tv_hope_room.setText(customerDetail.getHopeRoom());
                    //等级
                    tv_grade.setText(customerDetail.getGradeName());
                    //性别
                    if (customerDetail.getSex() != null) {
                        // Any non-empty value containing "F" shows 女 and every other non-empty
                        // value shows 男; null or empty leaves the previous text in place.
                        String sex = customerDetail.getSex();
                        if (!sex.isEmpty()) {
                            if (sex.contains("F")) {
                                tv_sex.setText("女");
                            } else {
                                tv_sex.setText("男");
                            }

                        }
                    }

                    // 是否显示匹配房源
                    if ("01".equals(customerDetail.getStatus()) || "02".equals(customerDetail.getStatus())) {
                        // getMatchHouse builds its query from customerDetail, so it can only run
                        // here, after the field is set. Other statuses hide the whole match
                        // section.
                        getMatchHouse();
                    } else {
                        ll_met_house.setVisibility(View.GONE);
                    }

                    // Every detail load, including the type 1 event refresh, also refreshes the
                    // follow and viewing sections.
                    getFollowList();
                    getSeeList();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        sendRequest(Urls.customer_detail, params, handler, false, loading, true);
    }

    /**
     * 跟进记录列表
     */
    private void getFollowList() {
        // Asks for page 1 with page size 1, so at most one record is shown, while the "total"
        // field of the same response gives the full count.
        Map<String, Object> params = new HashMap<>();
        params.put("cusEntrustId", id);
        params.put("followType", "02");
        params.put("page", "1");
        params.put("pageSize", "1");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    // The response is read as an object with a "total" count and a "rows" array;
                    // the rows are parsed into beans.
                    JSONObject jsonData = JSON.parseObject(data);
                    String total = jsonData.getString("total");
                    tv_follow_total.setText("共 " + total + " 条记录");
                    String row = jsonData.getString("rows");
                    List<CustomerFollowList> customerFollowList = JSONArray.parseArray(row, CustomerFollowList.class);
                    // An empty list hides both the content text and the record row. Otherwise the
                    // first record fills the tagged views inside ll_follow, and its org and user
                    // names are joined with a space.
                    if (customerFollowList.size() == 0) {
                        tv_follow_content.setVisibility(View.GONE);
                        rl_follow.setVisibility(View.GONE);
                    } else {
                        tv_follow_content.setVisibility(View.VISIBLE);
                        rl_follow.setVisibility(View.VISIBLE);
                        UIUtils.setTextByTag(ll_follow, customerFollowList.get(0));
                        tv_orgName.setText(customerFollowList.get(0).getOrgName() + " " + customerFollowList.get(0).getUserName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
        sendRequest(Urls.customer_follow_list, params, handler, false, false, true);
    }

    /**
     * 带看记录
     */
    private void getSeeList() {
        // Uses the same one-record page as the follow list, sent to the viewing-record endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("cusEntrustId", id);
        params.put("page", "1");
        params.put("pageSize", "1");
        params.put("followType", "02");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    String total = jsonData.getString("total");
                    tv_see_total.setText("共 " + total + " 条记录");
                    String row = jsonData.getString("rows");
                    List<CustomerSeeList> customerFollowList = JSONArray.parseArray(row, CustomerSeeList.class);

                    // Switches between hidden and filled the same way as the follow list, here for
                    // the feedback text and the content block.
                    if (customerFollowList.size() == 0) {
                        tv_see_info.setVisibility(View.GONE);
                        ll_see_content.setVisibility(View.GONE);
                    } else {
                        tv_see_info.setVisibility(View.VISIBLE);
                        ll_see_content.setVisibility(View.VISIBLE);
                        CustomerSeeList customerSee = customerFollowList.get(0);
                        UIUtils.setTextByTag(ll_see, customerSee);
                        // Without a title picture, the image view keeps whatever it showed before.
                        if (MyUtils.isNotEmpty(customerSee.getTitlePic())) {
                            String houseUrl = UpLoadUtils.getSmallPicUrlFromType(customerSee.getTitlePic());
                            ImageLoader.loadNetImage(act, houseUrl, iv_house_img);
                        }
                        tv_room.setText(customerSee.getRoom());
                        tv_see_info.setText("带看反馈：" + customerSee.getCusFeedback());
                        // Only the first accompanying person is shown; if that list has no element
                        // the call throws, and the date on the next line is not set.
                        tv_see_wither.setText(customerSee.getAcPersonList().get(0).getAcPersonName());
                        tv_see_date.setText(customerSee.getStartDate());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        sendRequest(Urls.customer_see_list, params, handler, false, false, true);
    }

    /**
     * 匹配房源：按客户的状态、楼盘、价格、面积、朝向、房间数和区域（逗号分隔）查询
     */
    private void getMatchHouse() {
        // Copies the customer's wishes from customerDetail into the query: status, projects, price
        // range, area range, orientation and room range. Only the first listing of the first page
        // is requested.
        Map<String, Object> params = new HashMap<>();
        params.put("status", customerDetail.getStatus());
        params.put("page", "1");
        params.put("pageSize", "1");
        params.put("buildCode", customerDetail.getProjectCodeStr());
        params.put("priceFloor", customerDetail.getPriceFloor());
        params.put("priceUpper", customerDetail.getPriceUpper());
        params.put("areaFloor", customerDetail.getAreaFloor());
        params.put("areaUpper", customerDetail.getAreaUpper());
        params.put("houseFace", customerDetail.getOrientation());
        params.put("roomFloor", customerDetail.getRoomFloor());
        params.put("roomUpper", customerDetail.getRoomUpper());
        // This value is overwritten by the later put under the same key, because HashMap.put
        // replaces it, so the request carries the list joined from getRegionList.
        params.put("regionIds", customerDetail.getRegionIds());

        // Joins the region ids with commas and trims the trailing comma. Ids 12 and 15 give
        // "12,15," and then "12,15"; an empty list leaves "", and the endsWith check skips the
        // trim.
        String regionIs = "";
        List<CustomerDetailRegion> regionList = customerDetail.getRegionList();
        for (CustomerDetailRegion region : regionList) {
            regionIs += (region.getRegionId() + ",");
        }
        if (regionIs.endsWith(",")) {
            regionIs = regionIs.substring(0, regionIs.length() - 1);
        }
        params.put("regionIds", regionIs);

        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    String total = jsonData.getString("total");
                    String row = jsonData.getString("rows");
                    List<CustomerMatchHouse> tempList = JSONArray.parseArray(row, CustomerMatchHouse.class);
                    tv_match_total.setText("共 " + total + " 条记录");
                    // A null or empty list hides only the match details; the total text above has
                    // already been set either way.
                    if (MyUtils.isEmpty(tempList) || tempList.size() == 0) {
                        ll_match_info.setVisibility(View.GONE);
                    } else {

                        ll_match_info.setVisibility(View.VISIBLE);

                        CustomerMatchHouse house = tempList.get(0);
                        if (MyUtils.isNotEmpty(house.getTitlePic())) {
                            String houseUrl = UpLoadUtils.getSmallPicUrlFromType(house.getTitlePic());
                            ImageLoader.loadNetImage(act, houseUrl, iv_match_house);
                        }
                        tv_match_status.setText(house.getStatusName());
                        tv_builName.setText(house.getBuilName());
                        tv_matchNumber.setText(house.getNum() + "% 匹配度");

                        // The price shown depends on the listing status. "01" shows the monthly
                        // rent. "03" shows the sale price through getTenThousandMoney with the
                        // monthly rent in the unit field. Any other status shows the sale price
                        // with the average price per ㎡, or a blank unit.
                        if (house.getStatus().equals("01")) { // 租房
                            tv_total.setText(MyUtils.getIntNumber(house.getRentPrice()));
                            tv_unit_price.setText("元/月");
                        } else if (house.getStatus().equals("03")) { //商用房 租金+售价
                            tv_total.setText(MyUtils.getTenThousandMoney(house.getSalePrice()));
                            tv_unit_price.setText(MyUtils.getIntNumber(house.getRentPrice()) + "元/月");
                        } else { // 售房
                            tv_total.setText(MyUtils.getTenThousandMoney(house.getSalePrice()));
                            if (MyUtils.isNotEmpty(house.getAverPrice())) {
                                tv_unit_price.setText(MyUtils.getIntNumber(house.getAverPrice()) + "元/㎡");
                            } else {
                                // Cleared so that a unit from an earlier response does not remain
                                // beside the new price.
                                tv_unit_price.setText("");
                            }
                        }

                        // The arrow beside the total follows the sign of priceInCrease: below zero
                        // shows down, above zero shows up, and zero clears it, which also removes
                        // an arrow set by an earlier response.
                        if (house.getPriceInCrease() < 0) {
                            Drawable drawable= getResources().getDrawable(R.drawable.icon_price_down);
                            // setCompoundDrawables draws with the drawable's own bounds, which
                            // start empty, so without this setBounds call the icon would not show.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_total.setCompoundDrawables(null,null,drawable,null);
                        } else if(house.getPriceInCrease() > 0){
                            Drawable drawable= getResources().getDrawable(R.drawable.icon_price_up);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_total.setCompoundDrawables(null,null,drawable,null);
                        }else{
                            tv_total.setCompoundDrawables(null,null,null,null);
                        }

                        // 商用房没有 房间的概念
                        String houseRoom = house.getHouseRoom();
                        String houseHall = house.getHouseHall();
                        String front = house.getFrontIdName();
                        String usedId = house.getUseid();
                        // Null parts become empty strings, so the size text never prints "null"
                        // for them.
                        houseRoom = houseRoom == null ? "" : houseRoom;
                        houseHall = houseHall == null ? "" : houseHall;
                        front = front == null ? "" : front;

                        // Commercial uses leave out rooms and halls: area 120 facing 南 gives "120㎡
                        // 南". Otherwise area 89, 3 rooms, 2 halls facing 南 gives "89㎡ 3室2厅 南".
                        if ("04".equals(usedId) || "08".equals(usedId)) { // 04商用、08商铺
                            tv_size.setText(house.getBuildArea() + "㎡ " +
                                    front);
                        } else {
                            tv_size.setText(house.getBuildArea() + "㎡ " + houseRoom + "室" + houseHall + "厅 " + front);
                        }


                        // Copies the note list into a String array for the adapter constructor,
                        // keeping the list order.
                        String[] tagStr = new String[house.getNoteList().size()];

                        for (int i = 0; i < house.getNoteList().size(); i++) {
                            tagStr[i] = house.getNoteList().get(i);
                        }
                        HouseListTagAdapter tagAdapter = new HouseListTagAdapter(act, tagStr);
                        gv_house_tag.setAdapter(tagAdapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        sendRequest(Urls.customer_match_house, params, handler, false, false, true);
    }

    @Override
    protected void reLoad() {
        // Re-runs the detail request with the loading indicator; the follow, viewing and, for
        // status 01 or 02, match requests are chained from its handler.
        getCustomerDetial(true);
    }

    @Override
    public void onClick(View v) {
        // Every case except adding a remark depends on customerDetail and does nothing while it is
        // null. The follow and viewing record screens receive isLook, so read-only mode carries
        // over to them.
        switch (v.getId()) {
            case R.id.tv_do_see: // 带看客户
                if (customerDetail == null) break;
                Bundle inputSeeBundle = new Bundle();
                // The viewing entry screen gets the intent id as "contactEntrustId", plus the
                // contact id and phone from the loaded detail.
                inputSeeBundle.putString("contactEntrustId", id);
                inputSeeBundle.putString("contactId", customerDetail.getContactId());
                inputSeeBundle.putString("phone", customerDetail.getTelephone());
                openActivity(InputCustomerSeeActivity.class, inputSeeBundle);

                break;
            case R.id.tv_do_call:  // 打电话
                if (customerDetail != null) {
                    TaskUtil.getCustomPhone(this, customerDetail.getContactId(), customerDetail.getId(), customerDetail.getTelephone());
                }
                break;
            case R.id.tv_do_follow: // 添加跟进信息
                if (customerDetail == null) break;
                Bundle bundle = new Bundle();
                bundle.putString("contactEntrustId", id);
                // Here the contact id goes under "cusId", while the other screens opened below
                // receive it as "contactId".
                bundle.putString("cusId", customerDetail.getContactId());
                bundle.putString("cusName", customerDetail.getName());
                openActivity(InputCustomerFollowActivity.class, bundle);

                break;
            case R.id.ll_follow: // 查看跟进详情
                if (customerDetail != null) {
                    Bundle followBundle = new Bundle();
                    followBundle.putString("cusName", customerDetail.getName());
                    followBundle.putString("statusName", customerDetail.getStatusName());
                    followBundle.putString("id", id);
                    // "entrusId" carries the id from the loaded detail, while "id" carries the id
                    // from the intent; both are sent.
                    followBundle.putString("entrusId", customerDetail.getId());
                    followBundle.putString("phone",customerDetail.getTelephone());
                    followBundle.putString("contactId", customerDetail.getContactId());
                    followBundle.putBoolean("isLook", isLook);
                    openActivity(CustomerFollowRecordActivity.class, followBundle);
                }
                break;
            case R.id.ll_see: // 查看带看详情
                if (customerDetail != null) {
                    Bundle seeBundle = new Bundle();
                    seeBundle.putString("cusName", customerDetail.getName());
                    seeBundle.putString("statusName", customerDetail.getStatusName());
                    seeBundle.putString("id", id);
                    seeBundle.putString("contactId", customerDetail.getContactId());
                    seeBundle.putString("entrusId", customerDetail.getId());
                    seeBundle.putString("phone",customerDetail.getTelephone());
                    seeBundle.putBoolean("isLook", isLook);
                    openActivity(CustomerSeeRecordActivity.class, seeBundle);
                }
                break;
            case R.id.ll_met_house: // 查看匹配房源
                if (customerDetail == null) break;
                Bundle matchBundle = new Bundle();
                matchBundle.putString("status", customerDetail.getStatus());
                matchBundle.putString("statusName", customerDetail.getStatusName());
                matchBundle.putString("id", id);
                // putSerializable only accepts a Serializable, so CustomerDetail must implement
                // it. The whole loaded bean goes to the match list screen along with its status
                // and status name.
                matchBundle.putSerializable("customerDetail", customerDetail);
                openActivity(CustomerMetHouseListActivity.class, matchBundle);
                break;
            case R.id.tv_do_remark: // 添加备注
                // Needs only the intent id, so it works before the detail has loaded; in read-only
                // mode the button is hidden in initView.
                Bundle remarkBundle = new Bundle();
                remarkBundle.putString("id", id);
                openActivity(CustomerRemarkActivity.class, remarkBundle);
                break;

        }
    }
}
