/*
 * Hosts an editing screen for a parking-space listing that switches between six
 * ImportPefectCarFragment instances, one per listing status, each built with a code from "01" to
 * "06" and the HouseDetail from the launching Intent. initData reads the intent, starts two
 * requests for contacts and people info, adds the fragment that matches the detail's status name,
 * and wires the six radio buttons. Button clicks create the other fragments on first use and
 * switch to them with hide/show transactions. contactList and peopleInfo are shared state: the
 * request handlers store them and push them into every fragment already created, while fragments
 * created later receive the stored values in their arguments Bundle. mContent tracks the visible
 * fragment; replaceFragment hides it and activity results are forwarded to it.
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
import com.rallevel.slh_house.fragment.ImportPefectCarFragment;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.widget.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImprovePerfectCarSActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Six status buttons, each tied to one fragment field below and one status code: rb_rent "01",
     * rb_sale "02", rb_rent_sale "03", rb_read_rent "04", rb_read_sale "05", rb_zanhun "06".
     */
    private RadioButton rb_rent;
    private RadioButton rb_sale;
    private RadioButton rb_rent_sale;
    private RadioButton rb_zanhun;
    private RadioButton rb_read_rent;
    private RadioButton rb_read_sale;
    private MyHorizontalScrollView scrolll;
    /**
     * Read from the "houseDetail" extra in initData. Every fragment is constructed with this same
     * object, and its status name and security map decide the starting fragment and the button
     * state.
     */
    private HouseDetail houseDetail;
    /**
     * Set by the getMaintainList handler; stays null until that response has been handled.
     */
    private HousePeopleInfo peopleInfo;
    /**
     * Set by the getPhoneList handler; stays null until a non-empty response body has been parsed.
     */
    private ArrayList<HouseContact> contactList;
    /**
     * From the "houseEtId" extra. It is sent as "houseEtId" to the contact list request and as
     * "id" to the people info request.
     */
    private String houseEtId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_main_test, true);
    }

    @Override
    protected void initView() {
        setTitle("完善车位");

        // These lookups must run before initData, which enables, disables and wires these same
        // buttons.
        this.rb_rent = (RadioButton) this.findViewById(R.id.rb_rent);
        this.rb_sale = (RadioButton) this.findViewById(R.id.rb_sale);
        this.rb_rent_sale = (RadioButton) this.findViewById(R.id.rb_rent_sale);
        this.rb_zanhun = (RadioButton) this.findViewById(R.id.rb_zanhun);
        this.rb_read_rent = (RadioButton) this.findViewById(R.id.rb_read_rent);
        this.rb_read_sale = (RadioButton) this.findViewById(R.id.rb_read_sale);
        scrolll = (MyHorizontalScrollView) findViewById(R.id.scroll);
        // All three callbacks are empty, so scroll events on the status bar trigger no work here.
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
        // The launching Intent must carry a HouseDetail under "houseDetail"; the getSecurityMap
        // call below dereferences it without a null check.
        this.houseDetail = (HouseDetail) getIntent().getSerializableExtra("houseDetail");
        this.houseEtId=getIntent().getStringExtra("houseEtId");
        // Both requests start before any fragment exists. Their handlers push results into
        // whichever fragment fields are non-null when the messages are handled, so the starting
        // fragment gets the data through setContantList and setmaintainList rather than through
        // its arguments.
        getPhoneList();
        getMaintainList();
        // With no security map, no fragment is added and no click listener is set, so the status
        // buttons do nothing and mContent stays null.
        if(houseDetail.getSecurityMap()!=null){
            // An UpdateStatus of "1" disables all six buttons; any other value, or a missing key,
            // enables them. Both branches still show the status-matched fragment, and onClick
            // checks isEnabled before switching.
            if("1".equals(houseDetail.getSecurityMap().get("UpdateStatus"))){
                this.rb_rent.setEnabled(false);
                this.rb_sale.setEnabled(false);
                this.rb_rent_sale.setEnabled(false);
                this.rb_zanhun.setEnabled(false);
                this.rb_read_rent.setEnabled(false);
                this.rb_read_sale.setEnabled(false);
                showFirstFragment();
            }else{
                this.rb_rent.setEnabled(true);
                this.rb_sale.setEnabled(true);
                this.rb_rent_sale.setEnabled(true);
                this.rb_zanhun.setEnabled(true);
                this.rb_read_rent.setEnabled(true);
                this.rb_read_sale.setEnabled(true);
                showFirstFragment();
            }
            // Listeners are attached only after showFirstFragment has set mContent, which
            // replaceFragment needs as the fragment to hide.
            this.rb_rent.setOnClickListener(this);
            this.rb_sale.setOnClickListener(this);
            this.rb_rent_sale.setOnClickListener(this);
            this.rb_zanhun.setOnClickListener(this);
            this.rb_read_rent.setOnClickListener(this);
            this.rb_read_sale.setOnClickListener(this);
        }


    }

    /**
     * The fragment currently shown in fragment_hone_back. showFirstFragment sets it first, and
     * each replaceFragment call that switches fragments updates it.
     */
    private Fragment mContent;
    /**
     * Chooses the starting fragment by comparing the detail's status name with five literals. Any
     * other value, null included, falls through to the "06" fragment, because equals is called on
     * the literal. For example, a status name of "租售" turns rb_rent_sale red, creates the "03"
     * fragment, stores it in both rentSaleHouseFragment and mContent, and adds it without a tag. A
     * later tap on rb_rent_sale reuses that instance. The Bundle set here is empty, so contact and
     * people data reach this fragment only through the handler setters.
     */
    private void showFirstFragment() {
        if ("出租".equals(this.houseDetail.getStatusName())) {
            rb_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            rentHouseFragment = new ImportPefectCarFragment("01",houseDetail);
            Bundle bundlemocion = new Bundle();
            rentHouseFragment.setArguments(bundlemocion);
            // The fragment is added rather than replaced, so it stays in the manager and
            // replaceFragment can later hide it and show it again.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back,rentHouseFragment);
            mContent=rentHouseFragment;
            transaction.commit();
        } else if("出售".equals(this.houseDetail.getStatusName())) {
            rb_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            saleHouseFragment = new ImportPefectCarFragment("02",houseDetail);
            Bundle bundlemocion = new Bundle();
            saleHouseFragment.setArguments(bundlemocion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back,saleHouseFragment);
            mContent= saleHouseFragment;
            transaction.commit();
        } else if("租售".equals(this.houseDetail.getStatusName())) {
            rb_rent_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            rentSaleHouseFragment = new ImportPefectCarFragment("03",houseDetail);
            Bundle bundlemocion = new Bundle();
            rentSaleHouseFragment.setArguments(bundlemocion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, rentSaleHouseFragment);
            mContent= rentSaleHouseFragment;
            transaction.commit();
        } else if("已租".equals(this.houseDetail.getStatusName())) {
            rb_read_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            realRentHouseFragment = new ImportPefectCarFragment("04",houseDetail);
            Bundle bundlemocion = new Bundle();
            realRentHouseFragment.setArguments(bundlemocion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back,realRentHouseFragment);
            mContent= realRentHouseFragment;
            transaction.commit();
        } else if("已售".equals(this.houseDetail.getStatusName())) {
            rb_read_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            realSaleHouseFragment = new ImportPefectCarFragment("05",houseDetail);
            Bundle bundlemocion = new Bundle();
            realSaleHouseFragment.setArguments(bundlemocion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, realSaleHouseFragment);
            mContent= realSaleHouseFragment;
            transaction.commit();
        } else {
            rb_zanhun.setTextColor(getResources().getColor(R.color.red_ff2d4b));
            zanhunHouseFragment = new ImportPefectCarFragment("06",houseDetail);
            Bundle bundlemocion = new Bundle();
            zanhunHouseFragment.setArguments(bundlemocion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_hone_back, zanhunHouseFragment);
            mContent= zanhunHouseFragment;
            transaction.commit();
        }
    }

    /**
     * One cached fragment per status. Switching back to a status reuses the existing instance and
     * its state, and the request handlers update every field that is non-null.
     */
    private ImportPefectCarFragment rentHouseFragment; //出租
    private ImportPefectCarFragment saleHouseFragment;//出售
    private ImportPefectCarFragment rentSaleHouseFragment;//租售
    private ImportPefectCarFragment zanhunHouseFragment;//暂缓
    private ImportPefectCarFragment realRentHouseFragment;//已租
    private ImportPefectCarFragment realSaleHouseFragment;//已售
    List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_rent:// 出租
                rb_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));
                // isEnabled reflects the UpdateStatus check made in initData.
                if(rb_rent.isEnabled()){
                    if (rentHouseFragment == null) {
                        rentHouseFragment = new ImportPefectCarFragment("01",houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList",contactList);
                        bundlemocion.putSerializable("peopleInfo",peopleInfo);
                        rentHouseFragment.setArguments(bundlemocion);
                    }
                    // The tag strings are used only when replaceFragment first adds a fragment;
                    // nothing in this class looks fragments up by tag.
                    replaceFragment(rentHouseFragment, "machineSetFragment");
                }else{
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rb_sale:// 出售
                rb_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));
                if(rb_sale.isEnabled()){
                    if (saleHouseFragment == null) {
                        saleHouseFragment = new ImportPefectCarFragment("02",houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList",contactList);
                        bundlemocion.putSerializable("peopleInfo",peopleInfo);
                        saleHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(saleHouseFragment, "exchangeDetailButton");
                }else{
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rb_rent_sale:// 租售
                // rb_rent_sale returns the horizontal status bar to its left edge, while rb_zanhun
                // and rb_read_rent each move it 300 pixels further right on every click.
                scrolll.scrollTo(0,0);
                rb_rent_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));
                if(rb_rent_sale.isEnabled()){
                    if (rentSaleHouseFragment == null) {
                        rentSaleHouseFragment = new ImportPefectCarFragment("03",houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList",contactList);
                        bundlemocion.putSerializable("peopleInfo",peopleInfo);
                        rentSaleHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(rentSaleHouseFragment, "addAndDatatyFragment");}
                else{
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rb_zanhun:// 暂缓
                scrolll.scrollBy(300,0);
                rb_zanhun.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));
                if(rb_zanhun.isEnabled()){
                    if (zanhunHouseFragment == null) {
                        // rb_zanhun uses code "06", the same code that showFirstFragment uses for
                        // its fallback, so a listing with an unmatched status name starts on this
                        // kind of fragment.
                        zanhunHouseFragment = new ImportPefectCarFragment("06",houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList",contactList);
                        bundlemocion.putSerializable("peopleInfo",peopleInfo);
                        zanhunHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(zanhunHouseFragment, "znahuanDatatyFragment");}
                else{
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rb_read_rent:// 已租
                scrolll.scrollBy(300,0);
                rb_read_rent.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_sale.setTextColor(getResources().getColor(R.color.text_gray));
                if(rb_read_rent.isEnabled()){
                    if (realRentHouseFragment == null) {
                        realRentHouseFragment = new ImportPefectCarFragment("04",houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList",contactList);
                        bundlemocion.putSerializable("peopleInfo",peopleInfo);
                        realRentHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(realRentHouseFragment, "addrealReatFragment");
                }else{
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rb_read_sale:// 已售
                rb_read_sale.setTextColor(getResources().getColor(R.color.red_ff2d4b));
                rb_rent.setTextColor(getResources().getColor(R.color.text_gray));
                rb_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_zanhun.setTextColor(getResources().getColor(R.color.text_gray));
                rb_rent_sale.setTextColor(getResources().getColor(R.color.text_gray));
                rb_read_rent.setTextColor(getResources().getColor(R.color.text_gray));
                if(rb_read_sale.isEnabled()){
                    if (realSaleHouseFragment == null) {
                        realSaleHouseFragment = new ImportPefectCarFragment("05",houseDetail);
                        Bundle bundlemocion = new Bundle();
                        bundlemocion.putSerializable("contactList",contactList);
                        bundlemocion.putSerializable("peopleInfo",peopleInfo);
                        realSaleHouseFragment.setArguments(bundlemocion);
                    }
                    replaceFragment(realSaleHouseFragment, "addrealSaleFragment");
                }else{
                    Toast.makeText(this, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides mContent, then either adds the given fragment with its tag on first use or shows it
     * again, and records it as mContent. Passing the fragment that is already visible does
     * nothing, so repeated taps on the same button create no transaction. mContent must be
     * non-null here; showFirstFragment sets it before any listener exists.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        if (mContent != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // isAdded separates a newly created fragment from one added earlier and only hidden,
            // so the same instance is never added twice; adding it twice would make the
            // FragmentManager throw.
            if (!fragment.isAdded()) {
                transaction.hide(mContent).add(R.id.fragment_hone_back, fragment, tag).commit();
            } else {
                transaction.hide(mContent).show(fragment).commit();
            }
            mContent = fragment;
        }
    }

    /**
     * Requests the contact list for houseEtId. On a non-empty response, it parses the body as a
     * JSON array of HouseContact, stores it in contactList and hands it to every fragment created
     * so far. A null or empty response leaves contactList unchanged, and any exception is caught
     * and only printed.
     */
    public void getPhoneList() {//录入房源电话列表查询
        Map<String,Object> params=new HashMap<>();
        params.put("houseEtId",houseEtId);
        // The Handler is created on the calling thread, so handleMessage runs on that thread's
        // Looper and can change the fragment fields without extra synchronisation.
        android.os.Handler handler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    if (data != null && !data.isEmpty()) {
                        contactList = (ArrayList<HouseContact>) JSONArray.parseArray(data, HouseContact.class);
                        if(rentHouseFragment!=null){
                            rentHouseFragment.setContantList(contactList);
                        }
                        if(saleHouseFragment!=null){
                            saleHouseFragment.setContantList(contactList);
                        }
                        if(rentSaleHouseFragment!=null){
                            rentSaleHouseFragment.setContantList(contactList);
                        }
                        if(zanhunHouseFragment!=null){
                            zanhunHouseFragment.setContantList(contactList);
                        }
                        if(realRentHouseFragment!=null){
                            realRentHouseFragment.setContantList(contactList);
                        }
                        if(realSaleHouseFragment!=null){
                            realSaleHouseFragment.setContantList(contactList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest(this, Urls.contact_list, params, handler, false, true);
    }

    /**
     * Requests people info for the same houseEtId, sent as "id" together with the logged-in user's
     * id and full name from App.user, requestSource "1" and refreshFlag 0. App.user must be set
     * before this runs. The response String is parsed as a single HousePeopleInfo, stored in
     * peopleInfo and passed to each existing fragment through setmaintainList.
     */
    private void getMaintainList() {//录入房源负责人列表查询
        Map<String,Object> params=new HashMap<>();
        params.put("id",houseEtId);
        params.put("userid", App.user.getUserId());
        params.put("requestSource", "1");
        params.put("userName", App.user.getFullName());
        params.put("refreshFlag", 0);
        android.os.Handler handler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {

                    String data = (String) msg.obj;
                    // Unlike getPhoneList, this handler does no emptiness check first. A result
                    // that parses to null skips the fragment updates but still overwrites
                    // peopleInfo, while an exception leaves the earlier value in place.
                    peopleInfo = JSONObject.parseObject(data, HousePeopleInfo.class);
                    if (peopleInfo != null) {
                        if(rentHouseFragment!=null){
                            rentHouseFragment.setmaintainList(peopleInfo);
                        }
                        if(saleHouseFragment!=null){
                            saleHouseFragment.setmaintainList(peopleInfo);
                        }
                        if(rentSaleHouseFragment!=null){
                            rentSaleHouseFragment.setmaintainList(peopleInfo);
                        }
                        if(zanhunHouseFragment!=null){
                            zanhunHouseFragment.setmaintainList(peopleInfo);
                        }
                        if(realRentHouseFragment!=null){
                            realRentHouseFragment.setmaintainList(peopleInfo);
                        }
                        if(realSaleHouseFragment!=null){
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
        // Each result goes only to mContent, the fragment currently shown; hidden fragments do not
        // receive it.
        Fragment f = (Fragment)mContent;
        f.onActivityResult(requestCode, resultCode, data);
    }
}
