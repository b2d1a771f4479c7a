/*
 * Shows a house-completion screen with six status tabs: rent, sale, rent-and-sale, rb_zanhun,
 * rented and sold. Each tab is backed by an ImportPefectHouseFragment that is built on demand and
 * given a code from 01 to 06. initData reads the house and its id from the Intent, starts two
 * asynchronous requests for the contact groups and the recent maintainers, and then shows the
 * fragment matching the house's status name. Tab clicks recolor the buttons and switch fragments
 * through replaceFragment, which hides the current fragment and adds or shows the new one, while
 * mContent tracks which fragment is visible. Both request handlers cache their parsed results in
 * fields and push them into every fragment already built; fragments built later receive the cached
 * values through their arguments Bundle.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.HouseContact;
import com.rallevel.slh_house.bean.HouseDetail;
import com.rallevel.slh_house.bean.HousePeopleInfo;
import com.rallevel.slh_house.fragment.ImportPefectHouseFragment;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.widget.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe  完善房源
 */
public class ImprovePerfectHouseActivity extends BaseActivity implements View.OnClickListener {


    /**
     * One radio button per house status, each paired with one fragment field below and a fixed
     * code: rb_rent 01, rb_sale 02, rb_rent_sale 03, rb_read_rent 04, rb_read_sale 05 and
     * rb_zanhun 06.
     */
    private RadioButton rb_rent;
    private RadioButton rb_sale;
    private RadioButton rb_rent_sale;
    private RadioButton rb_zanhun;
    private RadioButton rb_read_rent;
    private RadioButton rb_read_sale;
    /**
     * The horizontal strip holding the status buttons; onClick moves it back to the start for
     * rb_rent_sale and 300 pixels right for rb_zanhun and rb_read_rent.
     */
    private MyHorizontalScrollView scrolll;

    /**
     * Each is created on demand and then reused: showFirstFragment builds the one matching the
     * status, and onClick builds the others the first time their tab is chosen, so a null field
     * means that tab has never been shown.
     */
    private ImportPefectHouseFragment rentHouseFragment;
    private ImportPefectHouseFragment saleHouseFragment;
    private ImportPefectHouseFragment rentSaleHouseFragment;
    private ImportPefectHouseFragment zanhunHouseFragment;
    private ImportPefectHouseFragment realRentHouseFragment;
    private ImportPefectHouseFragment realSaleHouseFragment;

    /**
     * Read from the launching Intent in initData; houseDetail must be present, because its
     * security map and status name are dereferenced without a null check.
     */
    private HouseDetail houseDetail;
    /**
     * These hold the latest results of the two requests and stay null until the responses arrive
     * and parse, so a fragment created before then gets null entries in its arguments and relies
     * on the setters called from the handlers.
     */
    private ArrayList<HouseContact> contactList;
    private HousePeopleInfo peopleInfo;
    private String houseEtId;

    /**
     * The fragment currently visible in the container. replaceFragment hides it before switching
     * and onActivityResult forwards results to it, so both need it to be non-null, which
     * showFirstFragment provides.
     */
    private Fragment mContent;

    List<Fragment>  fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_main_test, true);
    }


    @Override
    protected void initView() {
        setTitle("完善房源");
        rb_rent = (RadioButton) findViewById(R.id.rb_rent);
        rb_sale = (RadioButton) findViewById(R.id.rb_sale);
        rb_rent_sale = (RadioButton) findViewById(R.id.rb_rent_sale);
        rb_zanhun = (RadioButton) findViewById(R.id.rb_zanhun);
        rb_read_rent = (RadioButton) findViewById(R.id.rb_read_rent);
        rb_read_sale = (RadioButton) findViewById(R.id.rb_read_sale);

        scrolll = (MyHorizontalScrollView) findViewById(R.id.scroll);
        scrolll.setOnScrollListener(new MyHorizontalScrollView.OnScrollListener1() {
            @Override
            public void onScroll() {

            }

            @Override
            public void onRight() {

            }

            @Override
            public void onLeft() {

            }
        });

    }


    @Override
    protected void initData() {
        // Both extras must be read before the two requests below, since each request puts
        // houseEtId into its parameters.
        houseDetail = (HouseDetail) getIntent().getSerializableExtra("houseDetail");
        houseEtId = getIntent().getStringExtra("houseEtId");

        //电话群组
        getPhoneList();
        //最近维护人
        getMaintainList();

        // When the security map is null, nothing below runs: no button changes state, no fragment
        // is shown and no click listener is attached.
        if (null != houseDetail.getSecurityMap()) {

            // UpdateStatus "1" disables all six tabs; either branch still shows the fragment for
            // the current status, so the only difference is whether the tabs can be switched.
            if ("1".equals(houseDetail.getSecurityMap().get("UpdateStatus"))) {
                rb_rent.setEnabled(false);
                rb_sale.setEnabled(false);
                rb_rent_sale.setEnabled(false);
                rb_zanhun.setEnabled(false);
                rb_read_rent.setEnabled(false);
                rb_read_sale.setEnabled(false);

                showFirstFragment();

            } else {
                rb_rent.setEnabled(true);
                rb_sale.setEnabled(true);
                rb_rent_sale.setEnabled(true);
                rb_zanhun.setEnabled(true);
                rb_read_rent.setEnabled(true);
                rb_read_sale.setEnabled(true);

                showFirstFragment();
            }

            // Listeners are attached in both cases; onClick repeats the isEnabled check and shows
            // a no-permission toast when a tab is disabled.
            rb_rent.setOnClickListener(this);
            rb_sale.setOnClickListener(this);
            rb_rent_sale.setOnClickListener(this);
            rb_zanhun.setOnClickListener(this);
            rb_read_rent.setOnClickListener(this);
            rb_read_sale.setOnClickListener(this);
        }
    }

    //显示第一个fragment
    private void showFirstFragment() {

        //根据房源状态显示对应的fragment，其余状态显示rb_zanhun对应的fragment
        if ("出租".equals(houseDetail.getStatusName())){
            // Status name "出租" (for rent) selects rb_rent and code 01; only the chosen button is
            // recolored here, and the others keep their layout color.
            rb_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            // The first fragment gets an empty Bundle rather than contactList and peopleInfo, so
            // it receives them only through setContantList and setmaintainList once the requests
            // answer.
            rentHouseFragment = new ImportPefectHouseFragment("01" , houseDetail);
            Bundle bundlemocion = new Bundle();
            rentHouseFragment.setArguments(bundlemocion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Added without a tag and without hiding anything, since the container holds no
            // fragment yet; mContent records it for later replaceFragment calls.
            transaction.add(R.id.fragment_hone_back, rentHouseFragment);
            mContent = rentHouseFragment;
            transaction.commit();

        }else  if ("出售".equals(houseDetail.getStatusName())){
            // The same steps as the rent branch, using rb_sale and code 02; the 租售, 已租 and 已售
            // branches below use codes 03, 04 and 05.
            rb_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            saleHouseFragment = new ImportPefectHouseFragment("02" , houseDetail);
            Bundle bundlemocion = new Bundle();
            saleHouseFragment.setArguments(bundlemocion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, saleHouseFragment);
            mContent = saleHouseFragment;
            transaction.commit();

        }else  if ("租售".equals(houseDetail.getStatusName())){
            rb_rent_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            rentSaleHouseFragment = new ImportPefectHouseFragment("03" , houseDetail);
            Bundle bundlemocion = new Bundle();
            rentSaleHouseFragment.setArguments(bundlemocion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, rentSaleHouseFragment);
            mContent = rentSaleHouseFragment;
            transaction.commit();

        }else  if ("已租".equals(houseDetail.getStatusName())){
            rb_read_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            realRentHouseFragment = new ImportPefectHouseFragment("04" , houseDetail);
            Bundle bundlemocion = new Bundle();
            realRentHouseFragment.setArguments(bundlemocion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, realRentHouseFragment);
            mContent = realRentHouseFragment;
            transaction.commit();
        }else  if ("已售".equals(houseDetail.getStatusName())){
            rb_read_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            realSaleHouseFragment = new ImportPefectHouseFragment("05" , houseDetail);
            Bundle bundlemocion = new Bundle();
            realSaleHouseFragment.setArguments(bundlemocion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, realSaleHouseFragment);
            mContent = realSaleHouseFragment;
            transaction.commit();
        }else {
            // Any other status name, including null, since equals on a literal returns false for
            // null, falls through to rb_zanhun and code 06.
            rb_zanhun.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            zanhunHouseFragment = new ImportPefectHouseFragment("06" , houseDetail);
            Bundle bundlemocion = new Bundle();
            zanhunHouseFragment.setArguments(bundlemocion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, zanhunHouseFragment);
            mContent = zanhunHouseFragment;
            transaction.commit();
        }


    }

    @Override
    public void onClick(View v) {
        // Each case paints the clicked button red and the other five gray before the permission
        // check, so the colors change even when the tab is disabled and no fragment is switched.
        switch (v.getId()) {
            case R.id.rb_rent://出租
                rb_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));

                if (rb_rent.isEnabled()) {

                    // Built only on the first visit. Its Bundle holds contactList and peopleInfo
                    // as they are now, which may still be null; later responses reach it through
                    // the handler setters because the field is then non-null.
                    if (rentHouseFragment == null) {
                        rentHouseFragment = new ImportPefectHouseFragment("01" , houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        rentHouseFragment.setArguments(bundlemocion);
                    }
                    // Worked trace: a house with status 已租 starts on realRentHouseFragment.
                    // Tapping rb_rent creates rentHouseFragment, hides realRentHouseFragment and
                    // adds the new one under this tag. Tapping rb_read_rent afterwards only hides
                    // and shows, since both fragments are already added.
                    replaceFragment(rentHouseFragment, "machineSetFragment");
                } else {
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.rb_sale://出售
                rb_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));

                if (rb_sale.isEnabled()) {
                    // Same flow as rb_rent, with code 02 and its own tag.
                    if (saleHouseFragment == null) {
                        saleHouseFragment = new ImportPefectHouseFragment("02" , houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        saleHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(saleHouseFragment, "exchangeDetailButton");
                } else {
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.rb_rent_sale://租售
                // scrollTo resets the strip to its left edge before the fragment switch.
                scrolll.scrollTo(0, 0);
                rb_rent_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));

                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));

                if (rb_rent_sale.isEnabled()) {

                    if (rentSaleHouseFragment == null) {
                        rentSaleHouseFragment = new ImportPefectHouseFragment("03" , houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        rentSaleHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(rentSaleHouseFragment, "addAndDatatyFragment");
                } else {
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rb_zanhun://暂缓
                // scrollBy is relative, so each click on this tab moves the strip another 300
                // pixels to the right.
                scrolll.scrollBy(300, 0);
                rb_zanhun.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));

                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));
                if (rb_zanhun.isEnabled()) {

                    if (zanhunHouseFragment == null) {
                        // Uses code 06, the same code showFirstFragment gives any status it does
                        // not recognize.
                        zanhunHouseFragment = new ImportPefectHouseFragment("06" , houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        zanhunHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(zanhunHouseFragment, "znahuanDatatyFragment");
                } else {
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rb_read_rent://已出租
                // Also shifts the strip 300 pixels right, while rb_read_sale leaves the scroll
                // position unchanged.
                scrolll.scrollBy(300, 0);
                rb_read_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));

                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));
                if (rb_read_rent.isEnabled()) {
                    if (realRentHouseFragment == null) {
                        realRentHouseFragment = new ImportPefectHouseFragment("04" , houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        realRentHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(realRentHouseFragment, "addrealReatFragment");
                } else {
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rb_read_sale://已出售
                rb_read_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));

                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));

                if (rb_read_sale.isEnabled()) {
                    if (realSaleHouseFragment == null) {
                        // This fragment may already exist if showFirstFragment created it for
                        // status 已售. In that case it is only shown again after the user switches
                        // away, and nothing happens while it is still on screen.
                        realSaleHouseFragment = new ImportPefectHouseFragment("05" , houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        realSaleHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(realSaleHouseFragment, "addrealSaleFragment");
                } else {
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //替换fragment
    public  void replaceFragment(Fragment fragment, String tag) {
        // Selecting the fragment already on screen does nothing, so repeated taps on the same tab
        // start no transaction.
        if (mContent != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment is added once under its tag and afterwards only toggled with hide and
            // show, so each tab keeps its fragment instance and views instead of being rebuilt.
            if (!fragment.isAdded()) {
                transaction.hide(mContent).add(R.id.fragment_hone_back, fragment, tag).commit();
            } else {
                transaction.hide(mContent).show(fragment).commit();
            }
            // mContent is updated as soon as the commit is requested; the commit itself runs
            // asynchronously, but later calls compare only against this field.
            mContent = fragment;
        }
    }


    /**
     * @describe 获取电话群组列表
     */
    public void getPhoneList() {
        Map<String, Object> params = new HashMap<>();
        // The contact-group request is keyed by houseEtId alone.
        params.put("houseEtId", houseEtId);
        // The Handler is passed to HttpManager, and handleMessage treats msg.obj as the response
        // body String.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    // A null or empty body leaves contactList and the fragments untouched; a
                    // ClassCastException or a parse error is caught below with the same effect.
                    if (data != null && !data.isEmpty()) {

                        // The parsed list replaces the cached one and is pushed to every fragment
                        // built so far; fragments built later get it through their arguments in
                        // onClick.
                        contactList = (ArrayList<HouseContact>) JSONArray.parseArray(data, HouseContact.class);
                        if (rentHouseFragment != null) {
                            rentHouseFragment.setContantList(contactList);
                        }
                        if (saleHouseFragment != null) {
                            saleHouseFragment.setContantList(contactList);
                        }
                        if (rentSaleHouseFragment != null) {
                            rentSaleHouseFragment.setContantList(contactList);
                        }
                        if (zanhunHouseFragment != null) {
                            zanhunHouseFragment.setContantList(contactList);
                        }
                        if (realRentHouseFragment != null) {
                            realRentHouseFragment.setContantList(contactList);
                        }
                        if (realSaleHouseFragment != null) {
                            realSaleHouseFragment.setContantList(contactList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest(ImprovePerfectHouseActivity.this, Urls.contact_list, params, handler, false, true);
    }
    /**
     * @describe 获取最近维护人
     */
    private void getMaintainList() {
        // The maintainer lookup sends the house id under the key id, together with the logged-in
        // user's id and full name from App.user, so App.user must be non-null here.
        Map<String, Object> params = new HashMap<>();
        params.put("id", houseEtId);
        params.put("userid", App.user.getUserId());
        params.put("requestSource", "1");
        params.put("userName", App.user.getFullName());
        params.put("refreshFlag", 0);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {

                    String data = (String) msg.obj;
                    // There is no empty check before parsing here. peopleInfo is overwritten even
                    // when the result is null, but the fragments are updated only for a non-null
                    // result, and exceptions are caught below.
                    peopleInfo = JSONObject.parseObject(data, HousePeopleInfo.class);
                    if (peopleInfo != null) {


                        // Each existing fragment gets the same HousePeopleInfo instance; fragments
                        // built later take it from their arguments.
                        if (rentHouseFragment != null) {
                            rentHouseFragment.setmaintainList(peopleInfo);
                        }
                        if (saleHouseFragment != null) {
                            saleHouseFragment.setmaintainList(peopleInfo);
                        }

                        if (rentSaleHouseFragment != null) {
                            rentSaleHouseFragment.setmaintainList(peopleInfo);
                        }

                        if (zanhunHouseFragment != null) {
                            zanhunHouseFragment.setmaintainList(peopleInfo);
                        }

                        if (realRentHouseFragment != null) {
                            realRentHouseFragment.setmaintainList(peopleInfo);
                        }

                        if (realSaleHouseFragment != null) {
                            realSaleHouseFragment.setmaintainList(peopleInfo);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest(act, Urls.house_people_info, params, handler, false, true);
    }


    @Override
    protected void reLoad() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the fragment currently shown, as tracked by mContent, so
        // mContent must be non-null when any result arrives.
        Fragment f = mContent;
        f.onActivityResult(requestCode, resultCode, data);
    }
}
