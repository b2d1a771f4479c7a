/*
 * Lets the user pick one county of a city and business areas within it, then returns the pick to
 * the caller. initData reads the earlier choice and the single or multi flag from the intent,
 * wires the two grids and calls getCounty. Its reply marks the earlier county and calls getRegion,
 * whose reply marks earlier areas by region code. Choices live as flags on the County and Region
 * beans that the adapters show. regionRequestSeq lets only the newest area reply fill regionList.
 * OK turns the flags into an intent result, and reset clears them.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.ChooseCountyAdapter;
import com.rallevel.slh_house.adapter.ChooseRegionAdapter;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.County;
import com.rallevel.slh_house.bean.Region;
import com.rallevel.slh_house.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择区域页
 *
 */
public class ChooseRegionActivity extends BaseActivity implements View.OnClickListener {
    private MyGridView gv_region, gv_region_child;    //显示的gridiview
    private LinearLayout ll_region_child;
    private ChooseCountyAdapter adapter;            //显示第一级区域的适配器
    private ChooseRegionAdapter childAdapter;         //显示第二级区域的适配器
    private Button btn_reset, btn_ok;               //重置、确定按钮
    private TextView tv_choose_num;              //可选数量提示
    /**
     * Both lists are handed to the adapters in initData and are only changed in place after that,
     * so notifyDataSetChanged on the adapter is enough to show a change.
     */
    private List<County> countyList = new ArrayList<>();  //区
    private List<Region> regionList = new ArrayList<>();  //商圈
    private boolean isMultiselect = true;                 //是否可以多选
    private County chosedCounty;                         //选中的区域
    /**
     * Starts as an empty list, but initData replaces it with the intent extra, which may be null;
     * btn_ok creates a fresh list in that case.
     */
    private List<Region> chosedRegion = new ArrayList<>(); //选中的商圈
    /**
     * Raised by every getRegion call and by deselecting a county; a reply whose captured number
     * differs from this one is dropped.
     */
    private int regionRequestSeq;                         //最近一次商圈请求序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_choose_region, true);
        initView();
    }

    @Override
    protected void reLoad() {

    }

    @Override
    protected void initView() {
        setTitle("选择区域");
        gv_region = (MyGridView) findViewById(R.id.gv_region);
        gv_region_child = (MyGridView) findViewById(R.id.gv_region_child);
        ll_region_child = (LinearLayout) findViewById(R.id.ll_region_child);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_reset.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_choose_num = (TextView) findViewById(R.id.tv_choose_num);
    }

    @Override
    protected void initData() {
        loading();
        // Earlier selection from the caller; when the extras are absent both fields are null, and
        // the replies and btn_ok check for that.
        chosedCounty = (County) getIntent().getSerializableExtra("chosedCounty");
        chosedRegion = (List<Region>) getIntent().getSerializableExtra("chosedRegion");
        // Multi-select unless the caller passes false; here the flag only changes the hint text
        // and is handed on to ChooseRegionAdapter.
        isMultiselect = getIntent().getBooleanExtra("isMultiselect", true);
        if (isMultiselect) {
            tv_choose_num.setText("片区或商圈（最多可选3个）");
        } else {
            tv_choose_num.setText("片区或商圈（单选）");
        }
        adapter = new ChooseCountyAdapter(this, countyList, false);
        adapter.setOnRegionChooseListener(new ChooseCountyAdapter.OnRegionChooseListener() {
            @Override
            public void onChoose(int position, boolean isChoosed) {
                if (isChoosed) {
                    // Picking a county reloads its business areas. Deselecting hides the
                    // child grid, clears the flags in regionList and drops any pending reply.
                    getRegion(countyList.get(position).getCountyid());
                } else {
                    regionRequestSeq++;
                    for (Region bean : regionList) {
                        bean.setChoosed(false);
                    }
                    ll_region_child.setVisibility(View.GONE);
                }
            }
        });
        gv_region.setAdapter(adapter);
        childAdapter = new ChooseRegionAdapter(this, regionList, isMultiselect);
        gv_region_child.setAdapter(childAdapter);
        // Called last, so both adapters exist before any reply can reach notifyDataSetChanged or
        // getRegion.
        getCounty();
    }

    /**
     * 获取区域
     */
    private void getCounty() {
        Map<String, Object> params = new HashMap<>();
        // cityid is taken from the intent as is; this activity does not check it.
        params.put("cityid", getIntent().getStringExtra("cityid"));
        // Handler() binds to the looper of the thread that creates it, and handleMessage runs
        // there; msg.obj is read as the JSON array text of the counties.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // loadSuccess runs before parsing, so the loading state ends even when parsing
                    // throws and the catch only prints the trace.
                    loadSuccess();
                    String data = (String) msg.obj;
                    List<County> tempList = JSONArray.parseArray(data, County.class);
                    countyList.addAll(tempList);
                    if (chosedCounty != null) {
                        for (County county : countyList) {
                            // Matching is by countycode rather than by object, because the
                            // deserialized chosedCounty is a different instance; only the first
                            // match is flagged.
                            if (county.getCountycode().equals(chosedCounty.getCountycode())) {
                                county.setChoosed(true);
                                break;
                            }
                        }
                        // Areas are requested with the caller's county id whether or not a county
                        // in the new list matched it.
                        getRegion(chosedCounty.getCountyid());
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.county_list, params, handler, false, true, true);
    }

    /**
     * 获取商圈
     *
     * @param countyid
     */
    private void getRegion(String countyid) {
        ll_region_child.setVisibility(View.VISIBLE);
        // Clears and redraws before the request, so areas from the previous county never show
        // while the new ones load. A late reply from an earlier request is ignored.
        regionList.clear();
        childAdapter.notifyDataSetChanged();
        // Pre-increment gives this request the newest number. For example, picking county A (seq
        // 1) and then B (seq 2) means A's late reply sees 1 != 2 and returns.
        final int seq = ++regionRequestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("countyid", countyid);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (seq != regionRequestSeq) {
                    return;
                }
                try {
                    String data = (String) msg.obj;
                    List<Region> tempList = JSONArray.parseArray(data, Region.class);
                    regionList.addAll(tempList);
                    // For each earlier area, the loop flags its first match by regionCode in the
                    // new list; areas that belong to another county find no match.
                    if (chosedRegion != null && chosedRegion.size() > 0) {
                        for (Region chooseRegion : chosedRegion) {
                            for (Region region : regionList) {
                                if (region.getRegionCode().equals(chooseRegion.getRegionCode())) {
                                    region.setChoosed(true);
                                    break;
                                }
                            }
                        }
                    }
                    childAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.region_list, params, handler, false, false, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                // Reset only clears flags and hides the child grid. The page stays open, so
                // pressing OK afterwards returns an empty pick with name "".
                for (County bean : countyList) {
                    bean.setChoosed(false);
                }
                for (Region bean : regionList) {
                    bean.setChoosed(false);
                }
                ll_region_child.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                childAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_ok:
                // The result is rebuilt from the flags: the first flagged county wins and ends the
                // county loop, then every flagged area is collected.
                chosedCounty = null;
                StringBuffer sb = new StringBuffer();
                for (County bean : countyList) {
                    if (bean.isChoosed()) {
                        sb.append(bean.getCountyname() + " ");
                        chosedCounty = bean;
                        break;
                    }
                }
                // The caller's list is reused when present and created otherwise, so the result
                // never carries a null region list.
                if (chosedRegion != null) {
                    chosedRegion.clear();
                } else {
                    chosedRegion = new ArrayList<>();
                }
                for (Region bean : regionList) {
                    if (bean.isChoosed()) {
                        sb.append(bean.getRegionname() + ",");
                        chosedRegion.add(bean);
                    }
                }
                // Example: county "X" with areas "a" and "b" builds "X a,b," and the trailing
                // comma is cut to give "X a,b"; with no area the text keeps its trailing space, as
                // "X ".
                String name = sb.toString();
                if (name.contains(",")) {
                    name = sb.toString().substring(0, sb.toString().length() - 1);
                }
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("county", chosedCounty);
                // The cast selects the Serializable overload of putExtra, since List itself is not
                // Serializable.
                intent.putExtra("region", (Serializable) chosedRegion);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
