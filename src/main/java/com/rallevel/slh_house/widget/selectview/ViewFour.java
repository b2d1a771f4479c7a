/*
 * Builds a "more filters" panel: it inflates a layout with seven grids of selectable conditions, a
 * date-type picker and start/end date fields. getDefoutData fills each condition list from fixed
 * entries, string-array resources or App.getValueSet, binds it to a ConditionAdapter, and attaches
 * a click handler that flips the tapped item's chosen flag. Selection state lives only in the
 * chosen flags of the ValueSet objects. Save calls getSelsectCondition, which walks every list,
 * gathers chosen items into a flat list and a map keyed by chooseType, and passes both to the
 * OnSelectListener. Reset clears every flag, the collected results and the date texts, then calls
 * the listener's reset.
 */
package com.rallevel.slh_house.widget.selectview;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.MyGridView;
import com.rallevel.slh_house.widget.timeselector.TimeSelector;
import com.rallevel.slh_house.widget.timeselector.Utils.DateUtil;
import com.rallevel.slh_house.widget.timeselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多筛选
 */
public class ViewFour extends RelativeLayout implements ViewBaseAction, View.OnClickListener {
    /**
     * Kept after init for resource lookups, the date-type dialog, the time selectors and the
     * analytics call.
     */
    private Context mContext;
    /**
     * Returned by getShowText; no code in this class assigns it again.
     */
    private String showText = "item1";
    /*状态*/
    private MyGridView gv_room_statu;
    private TextView tv_search_date;
    private TextView tv_begin_time;
    private TextView tv_end_time;
    /**
     * Date types offered in the dialog opened from tv_search_date rather than in a grid; their
     * chosen flags still feed the dateType entry on save.
     */
    private List<ValueSet> dateList = new ArrayList<>();
    /**
     * Each list below backs one grid's adapter, and its ValueSet objects carry the chosen flags
     * that getSelsectCondition reads back.
     */
    private List<ValueSet> statusList = new ArrayList<>();
    /*用途*/
    private MyGridView gv_used;
    private List<ValueSet> usedList = new ArrayList<>();
    /*面积*/
    private MyGridView gv_eaer;
    private List<ValueSet> eaerList = new ArrayList<>();
    /*朝向*/
    private MyGridView gv_room_orientations;
    private List<ValueSet> orientationsList = new ArrayList<>();
    /*标签*/
    private MyGridView gv_room_label;
    private List<ValueSet> labelList = new ArrayList<>();
    /*建筑年代*/
    private MyGridView gv_room_year;
    private List<ValueSet> yearList = new ArrayList<>();
    /*楼层*/
    private MyGridView gv_room_floor;
    private List<ValueSet> floorList = new ArrayList<>();

    /*重置和保存*/
    private TextView btn_reset;
    private TextView btn_save;

    /*适配器*/
    private ConditionAdapter statueAdapter;
    private ConditionAdapter useAdapter;
    private ConditionAdapter eaerAdapter;
    private ConditionAdapter orientationsAdapter;
    private ConditionAdapter labelAdapter;
    private ConditionAdapter yearAdapter;
    private ConditionAdapter floorAdapter;

    /**
     * Held in a field so the dialog's item-click callback can dismiss the sheet it belongs to.
     */
    private Dialog dateSheet;

    /**
     * All three constructors route to init, so the view is built the same way whether created in
     * code or inflated from XML.
     */
    public ViewFour(Context context) {
        super(context);
        init(context);
    }

    public ViewFour(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewFour(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    /*是否单选*/
    private boolean singleCheck = false;

    /**
     * Order matters: the layout must be inflated before getView can find its children, and getView
     * must run before getDefoutData sets adapters on those grids.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layout becomes this RelativeLayout's child and
        // findViewById on this view reaches it.
        inflater.inflate(R.layout.frg_select_condition, this, true);
        getView();
        getDefoutData();
    }

    private void getView() {
        gv_room_statu = (MyGridView) findViewById(R.id.gv_room_statu);
        gv_used = (MyGridView) findViewById(R.id.gv_used);
        gv_eaer = (MyGridView) findViewById(R.id.gv_eaer);
        gv_room_orientations = (MyGridView) findViewById(R.id.gv_room_orientations);
        gv_room_label = (MyGridView) findViewById(R.id.gv_room_label);
        gv_room_year = (MyGridView) findViewById(R.id.gv_room_year);
        gv_room_floor = (MyGridView) findViewById(R.id.gv_room_floor);

        btn_reset = (TextView) findViewById(R.id.btn_reset);
        btn_save = (TextView) findViewById(R.id.btn_save);

        tv_search_date = (TextView) findViewById(R.id.tv_search_date);
        tv_begin_time = (TextView) findViewById(R.id.tv_begin_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);

        // The buttons and the three date fields share this view as listener; onClick tells them
        // apart by view id.
        btn_reset.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        tv_search_date.setOnClickListener(this);
        tv_begin_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
    }

    /**
     * Temporary holders for the raw resource strings; getDefoutData replaces them with fixed-size
     * lists from Arrays.asList, which are only read afterwards.
     */
    private List<String> mUsedListTemp = new ArrayList<>();
    private List<String> mRoomEaerListTemp = new ArrayList<>();
    private List<String> mHouseYearListTemp = new ArrayList<>();

    /**
     * Fills every condition list, then binds each list to an adapter and a click handler; the
     * lists must be filled before the adapters are built.
     */
    private void getDefoutData() {

        dateList.add(new ValueSet("01", "录入日期"));
        dateList.add(new ValueSet("02", "独家委托日期"));
        dateList.add(new ValueSet("03", "最后跟进日期"));
        dateList.add(new ValueSet("04", "建筑年代"));

        // Status entries come from App.getValueSet by code, in the order it returns them.
        statusList.addAll(App.getValueSet("50026"));

        mUsedListTemp = Arrays.asList(mContext.getResources().getStringArray(R.array.home_used));
        mRoomEaerListTemp = Arrays.asList(mContext.getResources().getStringArray(R.array.home_eare));
        orientationsList.addAll(App.getValueSet("03"));
        // These four fixed labels come before the loaded ones; getSelsectCondition recognises them
        // by name and sends each to its own chooseType key instead of label.
        labelList.add(new ValueSet("唯一"));
        labelList.add(new ValueSet("钥匙"));
        labelList.add(new ValueSet("学位"));
        labelList.add(new ValueSet("不限购"));
        labelList.addAll(App.getValueSet("50043"));
        mHouseYearListTemp = Arrays.asList(mContext.getResources().getStringArray(R.array.home_year));
        floorList.addAll(App.getValueSet("04"));

        // Codes are generated from the running list size with a "0" prefix and no padding, e.g.
        // the 3rd entry gets "03" but the 10th gets "010".
        for (String s : mUsedListTemp) {
            ValueSet bean = new ValueSet();
            bean.setTypeName(s);
            bean.setTypeCode("0" + (usedList.size() + 1));
            usedList.add(bean);
        }

        for (String s : mRoomEaerListTemp) {
            ValueSet bean = new ValueSet();
            bean.setTypeName(s);
            bean.setTypeCode("0" + (eaerList.size() + 1));
            eaerList.add(bean);
        }

        for (String s : mHouseYearListTemp) {
            ValueSet bean = new ValueSet();
            bean.setTypeName(s);
            bean.setTypeCode("0" + (yearList.size() + 1));
            yearList.add(bean);
        }

        // The third adapter argument is null for every grid in this class.
        statueAdapter = new ConditionAdapter(mContext, statusList, null);
        gv_room_statu.setAdapter(statueAdapter);

        // In toggle mode a tap flips only this item's flag; in single mode clearSelectStatus(1)
        // unsets the whole status group first, so the tapped item ends as the only chosen one.
        gv_room_statu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ValueSet bean = (ValueSet) statueAdapter.getItem(position);
                boolean isCleck = bean.isChoosed();
                if (!singleCheck) {
                    if (isCleck) {
                        bean.setChoosed(false);
                    } else {
                        bean.setChoosed(true);
                    }
                } else {
                    clearSelectStatus(1);
                    bean.setChoosed(true);
                }

                statusList.set(position, bean);
                // Redraws the grid so the changed flag shows; without it the chosen state would
                // change but the cells would not.
                statueAdapter.notifyDataSetChanged();
            }
        });


        useAdapter = new ConditionAdapter(mContext, usedList, null);
        gv_used.setAdapter(useAdapter);

        // Same toggle or single-choice logic as the status grid, using group 2 for
        // clearSelectStatus.
        gv_used.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ValueSet bean = (ValueSet) useAdapter.getItem(position);
                boolean isCleck = bean.isChoosed();
                if (!singleCheck) {
                    if (isCleck) {
                        bean.setChoosed(false);
                    } else {
                        bean.setChoosed(true);
                    }
                } else {
                    clearSelectStatus(2);
                    bean.setChoosed(true);
                }

                usedList.set(position, bean);
                useAdapter.notifyDataSetChanged();
            }
        });

        eaerAdapter = new ConditionAdapter(mContext, eaerList, null);
        gv_eaer.setAdapter(eaerAdapter);

        // Same pattern for the area grid, group 3.
        gv_eaer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ValueSet bean = (ValueSet) eaerAdapter.getItem(position);
                boolean isCleck = bean.isChoosed();
                if (!singleCheck) {
                    if (isCleck) {
                        bean.setChoosed(false);
                    } else {
                        bean.setChoosed(true);
                    }
                } else {
                    clearSelectStatus(3);
                    bean.setChoosed(true);
                }

                eaerList.set(position, bean);
                eaerAdapter.notifyDataSetChanged();
            }
        });

        orientationsAdapter = new ConditionAdapter(mContext, orientationsList, null);
        gv_room_orientations.setAdapter(orientationsAdapter);
        // Same pattern for orientations, group 4.
        gv_room_orientations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ValueSet bean = (ValueSet) orientationsAdapter.getItem(position);
                boolean isCleck = bean.isChoosed();

                if (!singleCheck) {
                    if (isCleck) {
                        bean.setChoosed(false);
                    } else {
                        bean.setChoosed(true);
                    }
                } else {
                    clearSelectStatus(4);
                    bean.setChoosed(true);
                }
                orientationsList.set(position, bean);
                orientationsAdapter.notifyDataSetChanged();
            }
        });

        labelAdapter = new ConditionAdapter(mContext, labelList, null);
        gv_room_label.setAdapter(labelAdapter);
        // Same pattern for labels, group 5; the four fixed labels toggle like any other entry
        // here.
        gv_room_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ValueSet bean = (ValueSet) labelAdapter.getItem(position);
                boolean isCleck = bean.isChoosed();

                if (!singleCheck) {
                    if (isCleck) {
                        bean.setChoosed(false);
                    } else {
                        bean.setChoosed(true);
                    }
                } else {
                    clearSelectStatus(5);
                    bean.setChoosed(true);
                }
                labelList.set(position, bean);
                labelAdapter.notifyDataSetChanged();
            }
        });

        yearAdapter = new ConditionAdapter(mContext, yearList, null);
        gv_room_year.setAdapter(yearAdapter);
        // Same pattern for building year, group 6.
        gv_room_year.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ValueSet bean = (ValueSet) yearAdapter.getItem(position);
                boolean isCleck = bean.isChoosed();
                if (!singleCheck) {
                    if (isCleck) {
                        bean.setChoosed(false);
                    } else {
                        bean.setChoosed(true);
                    }
                } else {
                    clearSelectStatus(6);
                    bean.setChoosed(true);
                }
                yearList.set(position, bean);
                yearAdapter.notifyDataSetChanged();
            }
        });

        floorAdapter = new ConditionAdapter(mContext, floorList, null);
        gv_room_floor.setAdapter(floorAdapter);
        // Same pattern for floors, group 7.
        gv_room_floor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ValueSet bean = (ValueSet) floorAdapter.getItem(position);
                boolean isCleck = bean.isChoosed();
                if (!singleCheck) {
                    if (isCleck) {
                        bean.setChoosed(false);
                    } else {
                        bean.setChoosed(true);
                    }
                } else {
                    clearSelectStatus(7);
                    bean.setChoosed(true);
                }
                floorList.set(position, bean);
                floorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * @param status 1-7 清除特定条目，其他值全部清除
     */
    private void clearSelectStatus(int status) {
        // Cases 1 to 7 only reset flags and leave redrawing to the calling click handler, which
        // notifies its adapter right afterwards.
        switch (status) {
            case 1:
                for (ValueSet bean : statusList) {
                    bean.setChoosed(false);
                }
                break;
            case 2:
                for (ValueSet bean : usedList) {
                    bean.setChoosed(false);
                }
                break;
            case 3:
                for (ValueSet bean : eaerList) {
                    bean.setChoosed(false);
                }
                break;
            case 4:
                for (ValueSet bean : orientationsList) {
                    bean.setChoosed(false);
                }
                break;
            case 5:
                for (ValueSet bean : labelList) {
                    bean.setChoosed(false);
                }
                break;
            case 6:
                for (ValueSet bean : yearList) {
                    bean.setChoosed(false);
                }
                break;
            case 7:
                for (ValueSet bean : floorList) {
                    bean.setChoosed(false);
                }
                break;
            // Any value outside 1 to 7 (reset passes 0) clears everything, including the date-type
            // flags, the collected results and every grid's display.
            default:
                for (ValueSet bean : statusList) {
                    bean.setChoosed(false);
                }

                for (ValueSet bean : usedList) {
                    bean.setChoosed(false);
                }
                // Clearing the date-type flags stops a type picked before reset from being sent
                // again as dateType on the next save.
                for (ValueSet bean : dateList) {
                    bean.setChoosed(false);
                }

                for (ValueSet bean : eaerList) {
                    bean.setChoosed(false);
                }

                for (ValueSet bean : orientationsList) {
                    bean.setChoosed(false);
                }
                for (ValueSet bean : labelList) {
                    bean.setChoosed(false);
                }
                for (ValueSet bean : yearList) {
                    bean.setChoosed(false);
                }
                for (ValueSet bean : floorList) {
                    bean.setChoosed(false);
                }

                // These are the same list and map objects passed to onFinishSelect, so a listener
                // that kept them without copying sees them emptied here.
                mAllTypeList.clear();
                mapSelectData.clear();
                // Each grid is notified because the flag changes above are not otherwise drawn.
                statueAdapter.notifyDataSetChanged();
                useAdapter.notifyDataSetChanged();
                eaerAdapter.notifyDataSetChanged();
                orientationsAdapter.notifyDataSetChanged();
                labelAdapter.notifyDataSetChanged();
                yearAdapter.notifyDataSetChanged();
                floorAdapter.notifyDataSetChanged();
                break;
        }


    }


    /*选中后的集合数据*/
    private List<ValueSet> mAllTypeList = new ArrayList<>();
    /**
     * Holds one list of chosen items per category; a key is present only when at least one item in
     * that category was chosen.
     */
    private Map<chooseType, List<ValueSet>> mapSelectData = new HashMap<>();

    /**
     * Keys of mapSelectData; the last four match the four fixed labels, and startTime and endTime
     * hold the date field texts.
     */
    public enum chooseType {
        /* 筛选条件的类别 */
        status, use, eaer, orientations, label, year, floor, startTime, endTime, dateType, havekeyFlag, isNotXiangou, isOnly1owner, isSchoolestate
    }

    public interface OnSelectListener {
        /**
         * Receives mAllTypeList and mapSelectData themselves, which are reused and cleared on
         * later saves and resets.
         */
        void onFinishSelect(List<ValueSet> selectList, Map<chooseType, List<ValueSet>> dataMap);

        void reset();
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * show and hide are required by ViewBaseAction and do nothing here.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for save, reset and the three date fields.
        switch (v.getId()) {
            case R.id.btn_save:
                // Results are collected before the listener call so it gets the current selection;
                // the same list and map instances are refilled on each save.
                getSelsectCondition();
                if (mOnSelectListener != null) {
                    mOnSelectListener.onFinishSelect(mAllTypeList, mapSelectData);
                }
                /*友盟点击统计*/
                MobclickAgent.onEvent(mContext, mContext.getString(R.string.UMCLICK_MoreFilterFinish));
                break;
            case R.id.btn_reset:
                // 0 falls through to the default branch, clearing all groups and the collected
                // results.
                clearSelectStatus(0);
                tv_begin_time.setText("");
                tv_end_time.setText("");
                // Brings back the placeholder text from the string resource in place of the chosen
                // date type's name.
                tv_search_date.setText(R.string.date_type);
                if (mOnSelectListener != null) {
                    mOnSelectListener.reset();
                }
                break;
            case R.id.tv_search_date:
                // Opens a list dialog over dateList; the cancel callback does nothing, so
                // cancelling keeps the previous date type.
                dateSheet = DialogManager.showListDialog(mContext,
                        "请选择日期类型",
                        dateList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {

                            }
                        },
                        new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                // Marks only the tapped position as chosen and unsets the rest, so
                                // at most one date type is chosen at a time.
                                ValueSet chooseBean = null;
                                for (int i = 0; i < dateList.size(); i++) {
                                    if (position == i) {
                                        dateList.get(i).setChoosed(true);
                                        chooseBean = dateList.get(i);
                                    } else {
                                        dateList.get(i).setChoosed(false);
                                    }
                                }

                                // The label is replaced only when the chosen entry has a non-empty
                                // code; the four fixed entries all have one.
                                if (MyUtils.isNotEmpty(chooseBean.getTypeCode())) {
                                    tv_search_date.setText(chooseBean.getTypeName());
                                }
                                dateSheet.dismiss();
                            }
                        });

                break;
            case R.id.tv_begin_time:
                // The selector returns date and time; only the part before the first space is kept
                // as the start date.
                TimeSelector beginSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        String startDate = time.split(" ")[0];
                        if (MyUtils.isNotEmpty(startDate)) {
                            // Checks run only when an end date is already set: a start after the
                            // end, or a yearDateDiff span of 3 or more, shows a toast and returns,
                            // so the old start date stays.
                            if (!TextUtil.isEmpty(tv_end_time.getText().toString())) {
                                Date dateEnd = DateUtil.getDateFromStr(tv_end_time.getText().toString());
                                Date dateStart = DateUtil.getDateFromStr(startDate);

                                if (dateEnd.getTime() < dateStart.getTime()) {
                                    T.showShort(getResources().getString(R.string.end_time_must_over_start_time));
                                    return;
                                } else if ((DateUtil.yearDateDiff(startDate, tv_end_time.getText().toString())) >= 3) {
                                    T.showShort(getResources().getString(R.string.time_choose_waring_over_3_year));
                                    return;
                                }
                            }
                            tv_begin_time.setText(startDate);
                        }
                    }
                }, "2000-1-1 00:00:00", "2050-12-31 23:59:59");

                // YMD mode limits the picker to year, month and day, matching the date-only text
                // stored in the field.
                beginSelector.setMode(TimeSelector.MODE.YMD);
                beginSelector.show();
                break;
            case R.id.tv_end_time:
                // Mirrors the start handler with the roles swapped: the new end date is checked
                // against an existing start date before it is stored.
                TimeSelector endSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        String endDate = time.split(" ")[0];
                        if (MyUtils.isNotEmpty(endDate)) {
                            if (!TextUtil.isEmpty(tv_begin_time.getText().toString())) {
                                Date dateEnd = DateUtil.getDateFromStr(endDate);
                                Date dateStart = DateUtil.getDateFromStr(tv_begin_time.getText().toString());
                                // An end earlier than the start is rejected; the same 3-year limit
                                // applies, with start and end passed to yearDateDiff in the same
                                // order as in the start handler.
                                if (dateEnd.getTime() < dateStart.getTime()) {
                                    T.showShort(getResources().getString(R.string.end_time_must_over_start_time));
                                    return;
                                } else if ((DateUtil.yearDateDiff(tv_begin_time.getText().toString(), endDate)) >= 3) {
                                    T.showShort(getResources().getString(R.string.time_choose_waring_over_3_year));
                                    return;
                                }
                            }
                            tv_end_time.setText(endDate);
                        }
                    }
                }, "2000-1-1 00:00:00", "2050-12-31 23:59:59");

                endSelector.setMode(TimeSelector.MODE.YMD);
                endSelector.show();
                break;
            default:
                break;

        }
    }


    /**
     * Adds the item to the list under mainKey, creating that list on first use; e.g. two chosen
     * floors end up as one list of two under floor.
     */
    private void initMapData(chooseType mainKey, ValueSet bean) {
        List<ValueSet> list;
        if (mapSelectData.get(mainKey) != null) {
            list = mapSelectData.get(mainKey);
            list.add(bean);
        } else {
            list = new ArrayList<>();
            list.add(bean);
            mapSelectData.put(mainKey, list);
        }
    }

    /**
     * 获取选中的筛选数据
     */
    private void getSelsectCondition() {
        // Both collections are cleared first; without this, items from earlier saves would pile up
        // in the same list and map.
        mAllTypeList.clear();
        mapSelectData.clear();
        // An empty list just skips its group and adds no key.
        if (statusList.size() > 0) {
            for (ValueSet bean : statusList) {
                if (bean.isChoosed()) {
                    mAllTypeList.add(bean);
                    initMapData(chooseType.status, bean);
                }
            }
        }

        if (usedList.size() > 0) {
            for (ValueSet bean : usedList) {
                if (bean.isChoosed()) {
                    mAllTypeList.add(bean);
                    initMapData(chooseType.use, bean);
                }
            }
        }

        // The date type picked in the dialog is sent like a grid choice, under dateType.
        if (dateList.size() > 0) {
            for (ValueSet bean : dateList) {
                if (bean.isChoosed()) {
                    mAllTypeList.add(bean);
                    initMapData(chooseType.dateType, bean);
                }
            }
        }

        if (orientationsList.size() > 0) {
            for (ValueSet bean : orientationsList) {
                if (bean.isChoosed()) {
                    mAllTypeList.add(bean);
                    initMapData(chooseType.orientations, bean);
                }
            }
        }
        if (eaerList.size() > 0) {
            for (ValueSet bean : eaerList) {
                if (bean.isChoosed()) {
                    mAllTypeList.add(bean);
                    initMapData(chooseType.eaer, bean);
                }
            }
        }
        // The four fixed names go only into the map under their own keys and are left out of
        // mAllTypeList; every other label goes into both under label.
        if (labelList.size() > 0) {
            for (ValueSet bean : labelList) {
                if (bean.isChoosed()) {
                    switch (bean.getTypeName()) {
                        case "唯一":
                            initMapData(chooseType.isOnly1owner, bean);
                            break;
                        case "钥匙":
                            initMapData(chooseType.havekeyFlag, bean);
                            break;
                        case "学位":
                            initMapData(chooseType.isSchoolestate, bean);
                            break;
                        case "不限购":
                            initMapData(chooseType.isNotXiangou, bean);
                            break;
                        default:
                            mAllTypeList.add(bean);
                            initMapData(chooseType.label, bean);
                            break;
                    }

                }
            }
        }

        if (yearList.size() > 0) {
            for (ValueSet bean : yearList) {
                if (bean.isChoosed()) {
                    mAllTypeList.add(bean);
                    initMapData(chooseType.year, bean);
                }
            }
        }

        if (floorList.size() > 0) {
            for (ValueSet bean : floorList) {
                if (bean.isChoosed()) {
                    mAllTypeList.add(bean);
                    initMapData(chooseType.floor, bean);
                }
            }
        }

        // Dates are sent only in the map, each wrapped in a new ValueSet whose typeName is the
        // field text; an empty field adds no key.
        if (!TextUtils.isEmpty(tv_end_time.getText().toString())) {
            ValueSet bean = new ValueSet();
            bean.setTypeName(tv_end_time.getText().toString());
            initMapData(chooseType.endTime, bean);
        }
        if (!TextUtils.isEmpty(tv_begin_time.getText().toString())) {
            ValueSet bean = new ValueSet();
            bean.setTypeName(tv_begin_time.getText().toString());
            initMapData(chooseType.startTime, bean);
        }
    }

}
