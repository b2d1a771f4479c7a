/*
 * Shows a full-width popup of apartment filter groups and hands the chosen conditions to a
 * listener. Each group pairs a ChooseConditionView header, which expands or collapses it, with a
 * MyGridView of ConditionTypeBean items. The area grid allows up to three picks kept in tap order,
 * and "不限" there excludes every other pick; each of the other grids keeps one pick. The
 * constructor registers with EventBus, inflates the layout, binds views in getView and only then
 * builds lists and adapters in getDefoutData, so that order must hold. Selection lives in each
 * bean's isSelected flag, and on save getSelsectCondition gathers the non-area picks into
 * mAllTypeList for the listener, next to the ordered area picks.
 */
package com.rallevel.slh_house.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.ApartmentConditionAdapter;
import com.rallevel.slh_house.bean.ConditionTypeBean;
import com.rallevel.slh_house.bean.eventbus.MoreApartmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 公寓条件筛选
 */
public class ConditionSelectPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Receiver of the save result; it may be null, in which case save only dismisses the popup.
     */
    private SearchConditionListener mListener;
    private View conentView;
    /**
     * Plain layout children; in reduced mode view1, view3, view5 and view6 are hidden along with
     * their groups, and only view gets a click listener.
     */
    private View view, view1, view2, view3, view4, view5, view6;
    private TextView cancel_label, btn_reset, btn_save;
    /**
     * One header per group; setContent shows the current pick as text, and its tv_content child
     * carries the expand arrow.
     */
    private ChooseConditionView choose_area, choose_rent_type, choose_room_money, choose_room_statu, choose_room_rent_statu, choose_room_online;
    private MyGridView gv_area, gv_rent_type, gv_room_money, gv_room_statu, gv_room_rent_statu, gv_room_online;
    /**
     * One adapter per grid, each wrapping the list field of the same group below.
     */
    private ApartmentConditionAdapter areaAdapter, rentAdapter, roomAdapter, replyAdapter, rentRoomAdapter, roomOnlineAdapter;
    /**
     * Starts empty and no area bean is built in this class; options arrive through setmCityInfo.
     */
    private List<ConditionTypeBean> mAreaTypeList = new ArrayList<>();
    private List<ConditionTypeBean> mRentTypeList = new ArrayList<>();
    private List<ConditionTypeBean> mRoomTypeList = new ArrayList<>();
    private List<ConditionTypeBean> mReplyTypeList = new ArrayList<>();
    private List<ConditionTypeBean> mRoomRentTypeList = new ArrayList<>();
    private List<ConditionTypeBean> mRoomOnlineTypeList = new ArrayList<>();
    /**
     * Rebuilt only in getSelsectCondition from the flagged non-area beans and emptied by a full
     * reset. The same list object is passed to the listener, so it changes in place on the next
     * save or reset.
     */
    private List<ConditionTypeBean> mAllTypeList = new ArrayList<>();
    /**
     * Area picks in the order they were tapped, at most three; index 0 is the oldest and the first
     * to be dropped.
     */
    private ArrayList<ConditionTypeBean> mSelectedOrderTypeList = new ArrayList<>();
    /**
     * Raw labels read from string-array resources; getDefoutData wraps each label in a bean.
     */
    private List<String> mRentTypeListTemp = new ArrayList<>();
    private List<String> mRoomTypeListTemp = new ArrayList<>();
    private List<String> mReplyTypeListTemp = new ArrayList<>();
    private List<String> mRoomRentTypeListTemp = new ArrayList<>();
    private List<String> mRoomOnlineTypeListTemp = new ArrayList<>();
    /**
     * Expanded state of each group's grid; all start false, so the first tap on a header takes the
     * expand branch.
     */
    private boolean isAreaMore, isRentMore, isRoomMore, isReplyMore, isRentStatu, isRoomOnline;
    /**
     * Stays false, so the area grid always runs its multi-pick branch.
     */
    private boolean singleChecked = false;
    /**
     * Stays true, so the other five grids clear their whole group before flagging the tapped item,
     * leaving one pick per group.
     */
    private boolean singleCheck = true; //单选
    private Context mContext;
    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * true shows all six groups; false leaves only the area and rent amount groups and limits
     * getSelsectCondition to the rent amount list.
     */
    private boolean mIsHoom;

    /**
     * Needs an Activity rather than a plain Context because its WindowManager supplies the screen
     * width used as the popup width.
     */
    public ConditionSelectPopWindow(Activity context, boolean isHomme) {
        super();
        // Registering with EventBus here holds a reference to this window. It stays subscribed
        // while closed, so it hears the city-change reset; the fragment that made it unregisters
        // it when the fragment is destroyed.
        EventBus.getDefault().register(this);
        mContext = context;
        mIsHoom = isHomme;
        // Inflated with no parent, so the root element's XML layout params are not applied; the
        // popup size comes from setWidth and setHeight below.
        conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.act_select_adpterment_condition, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(conentView);
        setWidth(w);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take focus and key events such as Back while it is shown.
        setFocusable(true);
        setOutsideTouchable(false);

        this.setAnimationStyle(android.R.style.Animation_Dialog);

        this.setAnimationStyle(R.style.AnimationSelect);
        // getView has to run first, because getDefoutData attaches adapters and item listeners to
        // the grids it binds.
        getView();
        getDefoutData();

    }

    /**
     * Uses EventBus's default thread mode, which delivers on the posting thread; the reset touches
     * adapters and views, so the event must be posted from the main thread.
     */
    @Subscribe
    public void onEvent(MoreApartmentEvent event) {
        // Only type -1 triggers the full reset through the default case; any other type is
        // ignored.
        if (-1 == event.getType())
            clearSelectStatus(0);
    }

    /**
     * 获取界面的view
     */
    private void getView() {
        // Casts assume these ids are MyGridView and ChooseConditionView in the inflated layout; a
        // mismatch throws ClassCastException here.
        gv_area = (MyGridView) conentView.findViewById(R.id.gv_area);
        gv_rent_type = (MyGridView) conentView.findViewById(R.id.gv_rent_type);
        gv_room_money = (MyGridView) conentView.findViewById(R.id.gv_room_money);
        gv_room_statu = (MyGridView) conentView.findViewById(R.id.gv_room_statu);
        gv_room_rent_statu = (MyGridView) conentView.findViewById(R.id.gv_room_rent_statu);
        gv_room_online = (MyGridView) conentView.findViewById(R.id.gv_room_online);

        view = conentView.findViewById(R.id.view);
        view1 = conentView.findViewById(R.id.view1);
        view2 = conentView.findViewById(R.id.view2);
        view3 = conentView.findViewById(R.id.view3);
        view4 = conentView.findViewById(R.id.view4);
        view5 = conentView.findViewById(R.id.view5);
        view6 = conentView.findViewById(R.id.view6);

        cancel_label = (TextView) conentView.findViewById(R.id.cancel_label);
        btn_reset = (TextView) conentView.findViewById(R.id.btn_reset);
        btn_save = (TextView) conentView.findViewById(R.id.btn_save);
        choose_area = (ChooseConditionView) conentView.findViewById(R.id.choose_area);
        choose_rent_type = (ChooseConditionView) conentView.findViewById(R.id.choose_rent_type);
        choose_room_money = (ChooseConditionView) conentView.findViewById(R.id.choose_room_money);
        choose_room_statu = (ChooseConditionView) conentView.findViewById(R.id.choose_room_statu);
        choose_room_rent_statu = (ChooseConditionView) conentView.findViewById(R.id.choose_room_rent_statu);
        choose_room_online = (ChooseConditionView) conentView.findViewById(R.id.choose_room_online);
        // Every header and both buttons route to the one onClick below, which switches on the view
        // id.
        view.setOnClickListener(this);
        cancel_label.setOnClickListener(this);
        choose_area.setOnClickListener(this);
        choose_rent_type.setOnClickListener(this);
        choose_room_money.setOnClickListener(this);
        choose_room_statu.setOnClickListener(this);
        choose_room_rent_statu.setOnClickListener(this);
        choose_room_online.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        // In reduced mode each hidden group loses its header, its grid and its paired view, so
        // only the area and rent amount groups can be seen or tapped.
        if (!mIsHoom) {
            gv_rent_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            gv_room_statu.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            gv_room_rent_statu.setVisibility(View.GONE);
            view5.setVisibility(View.GONE);
            gv_room_online.setVisibility(View.GONE);
            view6.setVisibility(View.GONE);
            choose_rent_type.setVisibility(View.GONE);
            choose_room_statu.setVisibility(View.GONE);
            choose_room_rent_statu.setVisibility(View.GONE);
            choose_room_online.setVisibility(View.GONE);
        }
    }

    /**
     * 获取默认数据
     */
    private void getDefoutData() {

        // Arrays.asList gives fixed-size lists over the resource arrays; they are only read by the
        // loops below.
        mRentTypeListTemp = Arrays.asList(mContext.getResources().getStringArray(R.array.rent_items));
        mRoomTypeListTemp = Arrays.asList(mContext.getResources().getStringArray(R.array.room_items));
        mReplyTypeListTemp = Arrays.asList(mContext.getResources().getStringArray(R.array.reply_items));
        mRoomRentTypeListTemp = Arrays.asList(mContext.getResources().getStringArray(R.array.rent_room_items));
        mRoomOnlineTypeListTemp = Arrays.asList(mContext.getResources().getStringArray(R.array.room_online_items));
        for (String str : mRentTypeListTemp) {
            ConditionTypeBean bean = new ConditionTypeBean();
            bean.TypeName = str;
            // Codes are picked by exact match on the label text, e.g. a label "合租" gets code "2";
            // any other label gets an empty code.
            if (str.equals("整租")) {
                bean.TypeCode = "1";
            } else if (str.equals("合租")) {
                bean.TypeCode = "2";
            } else {
                bean.TypeCode = "";
            }
            mRentTypeList.add(bean);
        }
        // Rent amount beans receive only a name; TypeCode stays at whatever ConditionTypeBean sets
        // by default.
        for (String str : mRoomTypeListTemp) {
            ConditionTypeBean bean = new ConditionTypeBean();
            bean.TypeName = str;
            mRoomTypeList.add(bean);
        }
        for (String str : mReplyTypeListTemp) {
            ConditionTypeBean bean = new ConditionTypeBean();
            bean.TypeName = str;
            if (str.equals("已发布")) {
                bean.TypeCode = "1";
            } else if (str.equals("未发布")) {
                bean.TypeCode = "0";
            } else {
                bean.TypeCode = "";
            }
            mReplyTypeList.add(bean);
        }
        // These codes are two-character strings, so "01" and "1" are different values to anything
        // comparing them.
        for (String str : mRoomRentTypeListTemp) {
            ConditionTypeBean bean = new ConditionTypeBean();
            bean.TypeName = str;
            if (str.equals("未出租")) {
                bean.TypeCode = "01";
            } else if (str.equals("配置中")) {
                bean.TypeCode = "00";
            } else if (str.equals("已保留")) {
                bean.TypeCode = "02";
            } else if (str.equals("已预订")) {
                bean.TypeCode = "03";
            } else if (str.equals("已出租")) {
                bean.TypeCode = "04";
            } else {
                bean.TypeCode = "";
            }
            mRoomRentTypeList.add(bean);
        }

        for (String str : mRoomOnlineTypeListTemp) {
            ConditionTypeBean bean = new ConditionTypeBean();
            bean.TypeName = str;
            if (str.equals("已上架")) {
                bean.TypeCode = "1";
            } else if (str.equals("未上架")) {
                bean.TypeCode = "0";
            } else {
                bean.TypeCode = "";
            }
            mRoomOnlineTypeList.add(bean);
        }
        // The adapter starts on the empty area list; setmCityInfo later hands it real data.
        areaAdapter = new ApartmentConditionAdapter(mContext, mAreaTypeList, null);
        gv_area.setAdapter(areaAdapter);
        gv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionTypeBean bean = (ConditionTypeBean) areaAdapter.getItem(position);
                boolean isCleck = bean.isSelected;
                // singleChecked is false, so the else branch runs and the single-pick branch is
                // skipped.
                if (singleChecked) {
                    clearSelectStatus(1);
                    mSelectedOrderTypeList.clear();
                    bean.isSelected = true;
                    mSelectedOrderTypeList.add(bean);
                } else {
                    // Tapping an already flagged item unflags it and removes the first ordered
                    // entry with the same name. The break right after remove stops the for-each
                    // before it touches the changed list, which would throw
                    // ConcurrentModificationException.
                    if (isCleck) {
                        bean.isSelected = false;
                        for (ConditionTypeBean selected : mSelectedOrderTypeList) {
                            if (bean.TypeName.equals(selected.TypeName)) {
                                mSelectedOrderTypeList.remove(selected);
                                break;
                            }
                        }
                    } else {
                        bean.isSelected = true;
                        // Picking "不限" resets the ordered list to just that bean, and case 7
                        // unflags every other area item.
                        if (bean.TypeName.equals("不限")) {
                            mSelectedOrderTypeList.clear();
                            mSelectedOrderTypeList.add(bean);
                            clearSelectStatus(7);
                        } else {
                            // Picking a real area drops an earlier "不限" from the ordered list, and
                            // case 8 clears its flag.
                            for (ConditionTypeBean selected : mSelectedOrderTypeList) {
                                if (selected.TypeName.equals("不限")) {
                                    mSelectedOrderTypeList.remove(selected);
                                    clearSelectStatus(8);
                                    break;
                                }
                            }
                            // Enforces the cap of three: with A, B, C picked, tapping D unflags A
                            // by name, removes index 0 and appends D, giving B, C, D.
                            if (mSelectedOrderTypeList.size() >= 3) {
                                for (ConditionTypeBean school1 : mAreaTypeList) {
                                    if (mSelectedOrderTypeList.get(0).TypeName.equals(school1.TypeName)) {
                                        school1.isSelected = false;
                                    }
                                }
                                mSelectedOrderTypeList.remove(0);
                            }
                            mSelectedOrderTypeList.add(bean);
                        }
                    }
                    areaAdapter.notifyDataSetChanged();
                }
                // Writes the bean back at the tapped position before the grid is refreshed.
                mAreaTypeList.set(position, bean);
                areaAdapter.notifyDataSetChanged();
                // Header text is the ordered names joined by commas, e.g. "B,C,D"; with nothing
                // picked it becomes an empty string rather than "不限".
                String raer = "";
                for (int i = 0; i < mSelectedOrderTypeList.size(); i++) {
                    if (i > 0) {
                        raer += "," + mSelectedOrderTypeList.get(i).TypeName;
                    } else {
                        raer += mSelectedOrderTypeList.get(i).TypeName;
                    }
                }
                choose_area.setContent(raer);
            }
        });

        rentAdapter = new ApartmentConditionAdapter(mContext, mRentTypeList, null);
        gv_rent_type.setAdapter(rentAdapter);
        gv_rent_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionTypeBean bean = (ConditionTypeBean) rentAdapter.getItem(position);
                // Tags the bean's group: 1 for rent mode here, 2 rent amount, 3 publish status, 4
                // rental status and 5 listing status; area beans get no tag.
                bean.type = 1;
                boolean isCleck = bean.isSelected;
                // With singleCheck true, case 2 unflags the group and the tapped item is flagged,
                // so tapping the current pick again keeps it picked instead of toggling it off.
                if (singleCheck) {
                    clearSelectStatus(2);
                    bean.isSelected = true;
                } else {
                    if (isCleck) {
                        bean.isSelected = false;
                    } else {
                        bean.isSelected = true;
                    }
                }
                mRentTypeList.set(position, bean);
                rentAdapter.notifyDataSetChanged();
                // The header shows only the tapped name, since the group holds one pick.
                choose_rent_type.setContent(bean.TypeName);
            }
        });

        roomAdapter = new ApartmentConditionAdapter(mContext, mRoomTypeList, null);
        gv_room_money.setAdapter(roomAdapter);
        gv_room_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionTypeBean bean = (ConditionTypeBean) roomAdapter.getItem(position);
                // Same single-pick flow as the rent mode grid, tagged 2 and cleared through case
                // 3.
                bean.type = 2;
                boolean isCleck = bean.isSelected;
                if (singleCheck) {
                    clearSelectStatus(3);
                    bean.isSelected = true;
                } else {
                    if (isCleck) {
                        bean.isSelected = false;
                    } else {
                        bean.isSelected = true;
                    }
                }
                mRoomTypeList.set(position, bean);
                roomAdapter.notifyDataSetChanged();
                choose_room_money.setContent(bean.TypeName);
            }
        });

        replyAdapter = new ApartmentConditionAdapter(mContext, mReplyTypeList, null);
        gv_room_statu.setAdapter(replyAdapter);
        gv_room_statu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionTypeBean bean = (ConditionTypeBean) replyAdapter.getItem(position);
                // Same single-pick flow, tagged 3 and cleared through case 4.
                bean.type = 3;
                boolean isCleck = bean.isSelected;
                if (singleCheck) {
                    clearSelectStatus(4);
                    bean.isSelected = true;
                } else {
                    if (isCleck) {
                        bean.isSelected = false;
                    } else {
                        bean.isSelected = true;
                    }
                }
                mReplyTypeList.set(position, bean);
                replyAdapter.notifyDataSetChanged();
                choose_room_statu.setContent(bean.TypeName);
            }
        });

        rentRoomAdapter = new ApartmentConditionAdapter(mContext, mRoomRentTypeList, null);
        gv_room_rent_statu.setAdapter(rentRoomAdapter);
        gv_room_rent_statu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionTypeBean bean = (ConditionTypeBean) rentRoomAdapter.getItem(position);
                // Same single-pick flow, tagged 4 and cleared through case 5.
                bean.type = 4;
                boolean isCleck = bean.isSelected;
                if (singleCheck) {
                    clearSelectStatus(5);
                    bean.isSelected = true;
                } else {
                    if (isCleck) {
                        bean.isSelected = false;
                    } else {
                        bean.isSelected = true;
                    }
                }
                mRoomRentTypeList.set(position, bean);
                rentRoomAdapter.notifyDataSetChanged();
                choose_room_rent_statu.setContent(bean.TypeName);
            }
        });

        roomOnlineAdapter = new ApartmentConditionAdapter(mContext, mRoomOnlineTypeList, null);
        gv_room_online.setAdapter(roomOnlineAdapter);
        gv_room_online.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionTypeBean bean = (ConditionTypeBean) roomOnlineAdapter.getItem(position);
                // Same single-pick flow, tagged 5 and cleared through case 6.
                bean.type = 5;
                boolean isCleck = bean.isSelected;
                if (singleCheck) {
                    clearSelectStatus(6);
                    bean.isSelected = true;
                } else {
                    if (isCleck) {
                        bean.isSelected = false;
                    } else {
                        bean.isSelected = true;
                    }
                }
                mRoomOnlineTypeList.set(position, bean);
                roomOnlineAdapter.notifyDataSetChanged();
                choose_room_online.setContent(bean.TypeName);
            }
        });
    }


    /**
     * Acts as a toggle: it shows the popup under the anchor when hidden and dismisses it when
     * shown. The x offset is the anchor's layout-params width and y is 10 pixels.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent, parent.getLayoutParams().width, 10);
        } else {
            this.dismiss();
        }
    }

    /**
     * 清除列表中的选中状态
     */
    private void clearSelectStatus(int type) {
        // Case 0 and any unlisted value fall to default, a full reset. Cases 1 to 8 only change
        // flags and leave the adapter refresh to the caller.
        switch (type) {
            default:
                for (ConditionTypeBean conditionTypeBean : mAreaTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                for (ConditionTypeBean conditionTypeBean : mRentTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                for (ConditionTypeBean conditionTypeBean : mRoomTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                for (ConditionTypeBean conditionTypeBean : mReplyTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                for (ConditionTypeBean conditionTypeBean : mRoomRentTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                for (ConditionTypeBean conditionTypeBean : mRoomOnlineTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                // Emptying both result lists here also empties them for a listener still holding
                // them from an earlier save.
                mAllTypeList.clear();
                mSelectedOrderTypeList.clear();
                areaAdapter.notifyDataSetChanged();
                rentAdapter.notifyDataSetChanged();
                roomAdapter.notifyDataSetChanged();
                replyAdapter.notifyDataSetChanged();
                rentRoomAdapter.notifyDataSetChanged();
                roomOnlineAdapter.notifyDataSetChanged();
                // Headers go back to "不限"; the expanded state and arrows of each group stay as
                // they were.
                choose_area.setContent("不限");
                choose_rent_type.setContent("不限");
                choose_room_money.setContent("不限");
                choose_room_statu.setContent("不限");
                choose_room_rent_statu.setContent("不限");
                choose_room_online.setContent("不限");
                break;
            case 1:
                for (ConditionTypeBean conditionTypeBean : mAreaTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                break;
            case 2:
                for (ConditionTypeBean conditionTypeBean : mRentTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                break;
            case 3:
                for (ConditionTypeBean conditionTypeBean : mRoomTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                break;
            case 4:
                for (ConditionTypeBean conditionTypeBean : mReplyTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                break;
            case 5:
                for (ConditionTypeBean conditionTypeBean : mRoomRentTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                break;

            case 6:
                for (ConditionTypeBean conditionTypeBean : mRoomOnlineTypeList) {
                    conditionTypeBean.isSelected = false;
                }
                break;
            // Unflags every area item except those named "不限", used when "不限" is picked.
            case 7:
                for (ConditionTypeBean conditionTypeBean : mAreaTypeList) {
                    if (conditionTypeBean.TypeName.equals("不限"))
                        continue;
                    conditionTypeBean.isSelected = false;
                }
                break;
            // The inverse of case 7: unflags only "不限", used when a real area is picked.
            case 8:
                for (ConditionTypeBean conditionTypeBean : mAreaTypeList) {
                    if (conditionTypeBean.TypeName.equals("不限")) {
                        conditionTypeBean.isSelected = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Gathers first so mAllTypeList matches the flags, then notifies, then dismisses;
                // flags persist, so reopening shows the earlier picks.
                getSelsectCondition();
                if (mListener != null)
                    mListener.onFinishSelect(mAllTypeList, mSelectedOrderTypeList);
                dismiss();
                break;
            case R.id.btn_reset: // 重置
                // Reset clears all picks but leaves the popup open.
                clearSelectStatus(0);
                break;
            case R.id.choose_area: // 区域
                // tv_content is found inside the tapped header. setBounds is needed because
                // setCompoundDrawables uses the drawable's bounds as given, and without them the
                // arrow would have zero size.
                TextView aera = (TextView) view.findViewById(R.id.tv_content);
                if (isAreaMore) {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_down);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    aera.setCompoundDrawables(null, null, up, null);
                    gv_area.setVisibility(View.GONE);
                } else {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_up);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    aera.setCompoundDrawables(null, null, up, null);
                    gv_area.setVisibility(View.VISIBLE);
                }
                // Flipped after the branch so the next tap takes the opposite branch.
                isAreaMore = !isAreaMore;
                break;
            case R.id.choose_rent_type: // 出租方式
                TextView rent = (TextView) view.findViewById(R.id.tv_content);
                if (isRentMore) {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_down);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    rent.setCompoundDrawables(null, null, up, null);
                    gv_rent_type.setVisibility(View.GONE);
                } else {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_up);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    rent.setCompoundDrawables(null, null, up, null);
                    gv_rent_type.setVisibility(View.VISIBLE);
                }
                isRentMore = !isRentMore;
                break;
            case R.id.choose_room_money: // 租金
                TextView money = (TextView) view.findViewById(R.id.tv_content);
                if (isRoomMore) {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_down);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    money.setCompoundDrawables(null, null, up, null);
                    gv_room_money.setVisibility(View.GONE);
                } else {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_up);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    money.setCompoundDrawables(null, null, up, null);
                    gv_room_money.setVisibility(View.VISIBLE);
                }
                isRoomMore = !isRoomMore;
                break;
            case R.id.choose_room_statu: // 发布状态
                TextView statu = (TextView) view.findViewById(R.id.tv_content);
                if (isReplyMore) {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_down);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    statu.setCompoundDrawables(null, null, up, null);
                    gv_room_statu.setVisibility(View.GONE);
                } else {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_up);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    statu.setCompoundDrawables(null, null, up, null);
                    gv_room_statu.setVisibility(View.VISIBLE);
                }
                isReplyMore = !isReplyMore;
                break;
            case R.id.choose_room_rent_statu: // 出租状态
                TextView rentStatu = (TextView) view.findViewById(R.id.tv_content);
                if (isRentStatu) {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_down);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    rentStatu.setCompoundDrawables(null, null, up, null);
                    gv_room_rent_statu.setVisibility(View.GONE);
                } else {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_up);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    rentStatu.setCompoundDrawables(null, null, up, null);
                    gv_room_rent_statu.setVisibility(View.VISIBLE);
                }
                isRentStatu = !isRentStatu;
                break;

            case R.id.choose_room_online: // 上架状态
                TextView online = (TextView) view.findViewById(R.id.tv_content);
                if (isRoomOnline) {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_down);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    online.setCompoundDrawables(null, null, up, null);
                    gv_room_online.setVisibility(View.GONE);
                } else {
                    Drawable up = mContext.getResources().getDrawable(R.drawable.icon_term_arrow_up);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    online.setCompoundDrawables(null, null, up, null);
                    gv_room_online.setVisibility(View.VISIBLE);
                }
                isRoomOnline = !isRoomOnline;
                break;
            // Cancel closes without calling the listener; the flags stay set and are collected by
            // a later save.
            case R.id.cancel_label: // 取消
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 获取筛选的数据
     */
    private void getSelsectCondition() {
        // Rebuilt from scratch on each save, in group order rather than tap order; area picks are
        // not added here and go to the listener separately.
        mAllTypeList.clear();
        // Reduced mode collects only the rent amount list, matching the groups getView leaves
        // visible.
        if (mIsHoom) {
            if (mRentTypeList.size() > 0) { //出租方式
                for (ConditionTypeBean data : mRentTypeList) {
                    if (data.isSelected) {
                        mAllTypeList.add(data);
                    }
                }
            }
            if (mRoomTypeList.size() > 0) { //租金
                for (ConditionTypeBean data : mRoomTypeList) {
                    if (data.isSelected) {
                        mAllTypeList.add(data);
                    }
                }
            }
            if (mReplyTypeList.size() > 0) { //发布状态
                for (ConditionTypeBean data : mReplyTypeList) {
                    if (data.isSelected) {
                        mAllTypeList.add(data);
                    }
                }
            }
            if (mRoomRentTypeList.size() > 0) { //出租状态
                for (ConditionTypeBean data : mRoomRentTypeList) {
                    if (data.isSelected) {
                        mAllTypeList.add(data);
                    }
                }
            }
            if (mRoomOnlineTypeList.size() > 0) { //上架状态
                for (ConditionTypeBean data : mRoomOnlineTypeList) {
                    if (data.isSelected) {
                        mAllTypeList.add(data);
                    }
                }
            }
        } else {
            if (mRoomTypeList.size() > 0) {
                for (ConditionTypeBean data : mRoomTypeList) {
                    if (data.isSelected) {
                        mAllTypeList.add(data);
                    }
                }
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * allTypeList holds the flagged non-area beans in group order; selectedTypeList holds area
     * picks in tap order. Both are the popup's own lists, not copies.
     */
    public interface SearchConditionListener {
        void onFinishSelect(List<ConditionTypeBean> allTypeList, ArrayList<ConditionTypeBean> selectedTypeList);
    }

    /**
     * Replaces the list reference, so the area click handler and clearSelectStatus act on the new
     * list from then on. mSelectedOrderTypeList is not cleared here, so area picks made on the old
     * list stay in it.
     */
    public void setmCityInfo(List<ConditionTypeBean> areaTypeList) {
        mAreaTypeList = areaTypeList;
        areaAdapter.reflashData(areaTypeList);
    }

    /**
     * Replaces any earlier listener; passing null makes save a plain dismiss.
     */
    public void setSelectListener(SearchConditionListener mListener) {
        this.mListener = mListener;
    }
}
