/*
 * Hosts the shop-completion screen, a row of six status tabs where each tab has its own
 * ImportPefectShopsFragment built from a code "01" to "06" and the HouseDetail passed in the
 * Intent. initData reads the Intent extras, starts the contact and maintainer requests, and sets
 * the tabs' enabled state from the security map's UpdateStatus. It then shows the tab that matches
 * the house's status name. Each tab fragment is created the first time its tab is clicked and is
 * switched in by hiding and showing through replaceFragment, while mContent tracks the visible
 * one. The two request handlers cache their results in contactList and peopleInfo and push them
 * into every fragment that already exists; fragments created afterwards get the cached values
 * through their argument Bundle, and activity results go to whichever fragment mContent holds.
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
import com.rallevel.slh_house.fragment.ImportPefectShopsFragment;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.widget.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善商铺的界面
 */
public class ImprovePerfectShopSActivity extends BaseActivity implements View.OnClickListener {

    List<Fragment> fragments = new ArrayList<>();
    /**
     * The fragment currently shown in R.id.fragment_hone_back. It is first set in
     * showFirstFragment, replaceFragment hides it before showing another, and onActivityResult
     * forwards results to it.
     */
    private Fragment mContent;

    /**
     * The six status tabs. The selected one is marked only by its red text color, which
     * showFirstFragment and onClick set by hand.
     */
    private RadioButton rb_rent, rb_sale, rb_rent_sale, rb_zanhun, rb_read_rent, rb_read_sale;
    private MyHorizontalScrollView scrolll;
    private HouseDetail houseDetail;
    private String houseEtId;
    /**
     * Cached result of the contact request. It is null until that response is parsed, and it is
     * copied into the Bundle of any tab fragment created after that.
     */
    private ArrayList<HouseContact> contactList;
    /**
     * Cached result of the maintainer request, handled the same way as contactList.
     */
    private HousePeopleInfo peopleInfo;

    /**
     * One fragment per tab, each null until its tab is first shown; the request handlers skip the
     * null ones when pushing data.
     */
    private ImportPefectShopsFragment rentHouseFragment, saleHouseFragment, rentSaleHouseFragment, zanhunHouseFragment, realRentHouseFragment, realSaleHouseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_main_test, true);
    }

    @Override
    protected void initView() {
        // Looks up the six tab buttons and the scroll view. initData uses these buttons without
        // null checks, so it depends on this method having run first.
        setTitle("完善商铺");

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
            public void onLeft() {

            }

            @Override
            public void onRight() {
            }
        });
    }

    @Override
    protected void initData() {
        // Required extra: houseDetail is dereferenced below without a null check, both for its
        // security map and for its status name.
        houseDetail = (HouseDetail) getIntent().getSerializableExtra("houseDetail");
        // Sent as houseEtId in the contact request and as id in the maintainer request, so it has
        // to be read before those two calls start.
        houseEtId = getIntent().getStringExtra("houseEtId");
        //请求联系人数据
        getPhoneList();
        //维护人数据
        getMaintainList();

        // 根据当前的房源的状态
        if (houseDetail.getSecurityMap() != null) {
            // 1:代表不可以编辑
            if ("1".equals(houseDetail.getSecurityMap().get("UpdateStatus"))) {

                // UpdateStatus "1" disables every tab, but the first fragment is still shown so
                // the house stays viewable. onClick's else branch shows a no-permission toast for
                // any tab that is disabled when clicked.
                rb_rent.setEnabled(false);
                rb_sale.setEnabled(false);
                rb_rent_sale.setEnabled(false);
                rb_zanhun.setEnabled(false);
                rb_read_rent.setEnabled(false);
                rb_read_sale.setEnabled(false);
                //显示当前选项卡商铺
                showFirstFragment();

            } else {
                // Any other UpdateStatus value, including a missing key (the lookup gives null,
                // and "1".equals(null) is false), enables all six tabs.
                rb_rent.setEnabled(true);
                rb_sale.setEnabled(true);
                rb_rent_sale.setEnabled(true);
                rb_zanhun.setEnabled(true);
                rb_read_rent.setEnabled(true);
                rb_read_sale.setEnabled(true);
                //显示当前选项卡商铺
                showFirstFragment();
            }


            // Listeners are attached only when the security map is present. With a null map no tab
            // responds, no fragment is added, and mContent stays null.
            rb_rent.setOnClickListener(this);
            rb_sale.setOnClickListener(this);
            rb_rent_sale.setOnClickListener(this);
            rb_zanhun.setOnClickListener(this);
            rb_read_rent.setOnClickListener(this);
            rb_read_sale.setOnClickListener(this);
        }

    }


    /**
     * 显示第一次进目录的fragment页面
     */
    private void showFirstFragment() {

        // Matches the status name against five fixed labels: for rent, for sale, rent-and-sale,
        // rented and sold. Anything else, including a null name, falls through to the rb_zanhun
        // tab with code "06". Example: the status 已租 turns rb_read_rent red and adds a fragment
        // built with "04".
        if ("出租".equals(houseDetail.getStatusName())) {
            rb_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            rentHouseFragment = new ImportPefectShopsFragment("01", houseDetail);

            Bundle bundlemocion = new Bundle();
            // Unlike the tab-click path, this Bundle carries no contact or maintainer data. This
            // fragment receives them only through setContantList and setmaintainList, when a
            // response is handled after the fragment exists.
            rentHouseFragment.setArguments(bundlemocion);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // add is used rather than replace so that replaceFragment can later hide this fragment
            // and show it again with its state intact. No tag is given here, unlike the tags that
            // replaceFragment passes.
            transaction.add(R.id.fragment_hone_back, rentHouseFragment);
            mContent = rentHouseFragment;

            transaction.commit();


        } else if ("出售".equals(houseDetail.getStatusName())) {
            rb_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            saleHouseFragment = new ImportPefectShopsFragment("02", houseDetail);

            Bundle bundlemocion = new Bundle();
            saleHouseFragment.setArguments(bundlemocion);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, saleHouseFragment);
            mContent = saleHouseFragment;

            transaction.commit();

        } else if ("租售".equals(houseDetail.getStatusName())) {
            rb_rent_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            rentSaleHouseFragment = new ImportPefectShopsFragment("03", houseDetail);
            Bundle bundlemocion = new Bundle();
            rentSaleHouseFragment.setArguments(bundlemocion);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, rentSaleHouseFragment);
            mContent = rentSaleHouseFragment;

            transaction.commit();


        } else if ("已租".equals(houseDetail.getStatusName())) {
            rb_read_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            realRentHouseFragment = new ImportPefectShopsFragment("04", houseDetail);

            Bundle bundlemocion = new Bundle();
            realRentHouseFragment.setArguments(bundlemocion);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, realRentHouseFragment);
            mContent = realRentHouseFragment;

            transaction.commit();

        } else if ("已售".equals(houseDetail.getStatusName())) {
            rb_read_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            realSaleHouseFragment = new ImportPefectShopsFragment("05", houseDetail);

            Bundle bundlemocion = new Bundle();
            realSaleHouseFragment.setArguments(bundlemocion);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, realSaleHouseFragment);
            mContent = realSaleHouseFragment;

            transaction.commit();
        } else {
            // Default for any status name not matched above. The tab and the code "06" are the
            // same ones onClick uses for rb_zanhun, so that fragment field is reused when the tab
            // is clicked.
            rb_zanhun.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            zanhunHouseFragment = new ImportPefectShopsFragment("06", houseDetail);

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
        // Each case first paints the clicked tab red and the other five gray. Then, if the tab is
        // enabled, it creates the tab's fragment once and switches to it. The recoloring happens
        // even when the tab turns out to be disabled.
        switch (v.getId()) {
            case R.id.rb_rent:
                rb_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));

                if (rb_rent.isEnabled()) {
                    // The fragment is created once and then reused. Its Bundle captures
                    // contactList and peopleInfo as they are at this moment, which may still be
                    // null if the requests have not answered yet. In that case the handlers fill
                    // the fragment later through its setters, since the field is no longer null.
                    if (rentHouseFragment == null) {
                        rentHouseFragment = new ImportPefectShopsFragment("01", houseDetail);
                        Bundle bundlemocion = new Bundle();

                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        rentHouseFragment.setArguments(bundlemocion);
                    }
                    // The tag matters only when this fragment is first added to the manager. Later
                    // switches find it already added and just show it.
                    replaceFragment(rentHouseFragment, "machineSetFragment");

                } else {
                    Toast.makeText(this,"您没有编辑权限",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rb_sale:
                rb_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));


                if (rb_sale.isEnabled()) {
                    if (saleHouseFragment == null) {
                        saleHouseFragment = new ImportPefectShopsFragment("02", houseDetail);
                        Bundle bundlemocion = new Bundle();

                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        saleHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(saleHouseFragment, "exchangeDetailButton");
                } else {
                    Toast.makeText(this,"您没有编辑权限",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rb_rent_sale:
                // Scrolls the tab strip back to its left edge before highlighting this tab.
                scrolll.scrollTo(0, 0);

                rb_rent_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));


                if (rb_rent_sale.isEnabled()) {
                    if (rentSaleHouseFragment == null) {
                        rentSaleHouseFragment = new ImportPefectShopsFragment("03", houseDetail);

                        Bundle bundlemocion = new Bundle();

                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        rentSaleHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(rentSaleHouseFragment, "addAndDatatyFragment");
                } else {
                    Toast.makeText(this,"您没有编辑权限",Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.rb_zanhun:
                // The shift is relative to the current position, so repeated clicks keep asking to
                // move further right by another 300 px each time.
                scrolll.scrollBy(300, 0);//参数1：x轴方向滚动的距离，参数2，y轴方向滚动的距离

                rb_zanhun.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));


                if (rb_zanhun.isEnabled()) {
                    if (zanhunHouseFragment == null) {
                        zanhunHouseFragment = new ImportPefectShopsFragment("06", houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        zanhunHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(zanhunHouseFragment, "znahuanDatatyFragment");

                } else {
                    Toast.makeText(this,"您没有编辑权限",Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.rb_read_rent:
                // Same relative 300 px shift as rb_zanhun; the rb_read_sale case below does not
                // scroll at all.
                scrolll.scrollBy(300, 0);//参数1：x轴方向滚动的距离，参数2，y轴方向滚动的距离

                rb_read_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));

                if (rb_read_rent.isEnabled()) {
                    if (realRentHouseFragment == null) {
                        realRentHouseFragment = new ImportPefectShopsFragment("04", houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        realRentHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(realRentHouseFragment, "addrealReatFragment");
                } else {
                    Toast.makeText(this,"您没有编辑权限",Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.rb_read_sale:
                rb_read_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));


                if (rb_read_sale.isEnabled()) {
                    if (realSaleHouseFragment == null) {
                        // Code "05" ties this tab to the 已售 status branch in showFirstFragment,
                        // and the fragment field is shared with that branch.
                        realSaleHouseFragment = new ImportPefectShopsFragment("05", houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList", contactList);
                        bundlemocion.putSerializable("peopleInfo", peopleInfo);
                        realSaleHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(realSaleHouseFragment, "addrealSaleFragment");

                } else {
                    Toast.makeText(this,"您没有编辑权限",Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }


    /**
     * 切换fragment页面
     *
     * @param fragment
     * @param tag
     */
    public void replaceFragment(Fragment fragment, String tag) {

        // Switching to the fragment already shown does nothing. Otherwise the current one is
        // hidden, not removed, so each tab keeps its views and input. Example: with the rent
        // fragment visible, a first click on rb_sale adds saleHouseFragment under the tag
        // "exchangeDetailButton". A later click on rb_rent finds rentHouseFragment already added
        // and only shows it.
        if (mContent != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {    // 先判断是否被add过
                transaction.hide(mContent).add(R.id.fragment_hone_back, fragment, tag).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
            }

            // Updated right after the commit call, so the next switch hides the fragment just
            // shown and onActivityResult reaches it.
            mContent = fragment;
        }
    }


    /**
     * 获取联系人列表
     */

    public void getPhoneList() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The request carries only houseEtId, so initData must read that extra before calling this
        // method.
        params.put("houseEtId", houseEtId);

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // msg.obj is treated as a JSON array string. Null or empty text leaves
                    // contactList and the fragments untouched, and a parse or cast failure is
                    // caught and only printed.
                    String data = (String) msg.obj;
                    if (data != null && !data.isEmpty()) {

                        // The cache is stored before the pushes, so fragments created later also
                        // receive it in their Bundle.
                        contactList = (ArrayList<HouseContact>) JSONArray.parseArray(data, HouseContact.class);
                        //把取到的数据逐个传递给子fragmnet
                        if (rentHouseFragment != null)
                            rentHouseFragment.setContantList(contactList);
                        if (saleHouseFragment != null)
                            saleHouseFragment.setContantList(contactList);
                        if (rentSaleHouseFragment != null)
                            rentSaleHouseFragment.setContantList(contactList);
                        if (zanhunHouseFragment != null)
                            zanhunHouseFragment.setContantList(contactList);
                        if (realRentHouseFragment != null)
                            realRentHouseFragment.setContantList(contactList);
                        if (realSaleHouseFragment != null)
                            realSaleHouseFragment.setContantList(contactList);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest(this, Urls.contact_list, params, handler, false, true);

    }


    /**
     * 获取维护人的的数据
     */
    private void getMaintainList() {
        // Identifies the house by houseEtId under the key id and the user through App.user, which
        // must be non-null when this runs. requestSource and refreshFlag are sent as fixed values.
        Map<String, Object> params = new HashMap<String, Object>();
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

                    // peopleInfo is overwritten with whatever the parse returns, even null, before
                    // the check. A null result pushes nothing, but it still becomes the value that
                    // later Bundles carry.
                    peopleInfo = JSONObject.parseObject(data, HousePeopleInfo.class);
                    if (peopleInfo != null) {
                        //把取到的数据逐个传递给子fragmnet
                        if (rentHouseFragment != null)
                            rentHouseFragment.setmaintainList(peopleInfo);
                        if (saleHouseFragment != null)
                            saleHouseFragment.setmaintainList(peopleInfo);
                        if (rentSaleHouseFragment != null)
                            rentSaleHouseFragment.setmaintainList(peopleInfo);
                        if (zanhunHouseFragment != null)
                            zanhunHouseFragment.setmaintainList(peopleInfo);
                        if (realRentHouseFragment != null)
                            realRentHouseFragment.setmaintainList(peopleInfo);
                        if (realSaleHouseFragment != null)
                            realSaleHouseFragment.setmaintainList(peopleInfo);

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

    /**
     * 把结果转交给当前显示的fragment
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the fragment shown at this moment receives the result; the hidden tab fragments
        // never see it.
        Fragment currentFragment = mContent;

        currentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
