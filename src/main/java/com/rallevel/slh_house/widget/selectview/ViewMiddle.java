/*
 * A three-level region picker whose first level is a fixed list of groups: area, subway and whole
 * city. The second and third levels are filled from outside through refreshSecondItem and
 * refreshThridItem, usually after the loadActionClickListener callbacks this view fires. Clicking
 * a group hides the third list and calls loadType. A second-level click in the area group asks the
 * host to load a third level, except for index 0, which is reported at once. A subway or
 * whole-city pick ends at the second level with a third index of 0. A third-level click reports
 * the full triple of currentFirstPosition, currentSecondPosition and currentThirdPosition, which
 * the handlers share.
 */
package com.rallevel.slh_house.widget.selectview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 区域选项布局
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {
    //分组集合信息
    private ArrayList<String> groups = new ArrayList<String>();
    //子类名称的链表
    private LinkedList<String> childrenItem = new LinkedList<String>();

    /**
     * Third-level items; the list object is shared with threeListViewAdapter, so it is only
     * changed in place.
     */
    private LinkedList<String> children3Item = new LinkedList<String>();
    //区域
    public static final int POSITION_AREA = 0;
    //地铁
    public static final int POSITION_SUBWAY = 1;
    //全城
    public static final int POSITION_CITY = 2;
    //区域和板块
    private ListView regionListView, plateListView, threeListView;
    private LinearLayout ll_child;
    //区域的adapter和板块的adapter
    private TextAdapter earaListViewAdapter, plateListViewAdapter, threeListViewAdapter;
    //显示文字
    private String showString = "不限";
    /**
     * These indexes come from the last click at each level and are sent together through
     * getSelectResult.
     */
    private int currentFirstPosition = 0;
    private int currentSecondPosition = 0;
    private int currentThirdPosition = 0;

    public ViewMiddle(Context context) {
        super(context);
        init(context);
    }

    public ViewMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be inflated before the findViewById lookups below.
        mInflater.inflate(R.layout.view_region, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);
        threeListView = (ListView) findViewById(R.id.listView3);
        ll_child = (LinearLayout) findViewById(R.id.ll_child);
        // Groups are filled before the first adapter is built over that list.
        setData();
        earaListViewAdapter = new TextAdapter(context, groups, R.drawable.choose_eara_item_selector, R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(17);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (position < groups.size()) {
                    // Any group change hides the third list until a suitable second-level pick
                    // shows it again.
                    threeListView.setVisibility(GONE);
                    if (listener != null) {
                        // currentFirstPosition is recorded only when a load listener is set.
                        currentFirstPosition = position;
                        listener.loadType(position);
                    }
                    // Each group logs its own analytics event.
                    switch (position) {
                        case POSITION_AREA:
                            MobclickAgent.onEvent(context, context.getString(R.string.UMCLICK_RegionSwitch));
                            break;

                        case POSITION_SUBWAY:
                            MobclickAgent.onEvent(context, context.getString(R.string.UMCLICK_SubwaySwitch));
                            break;

                        case POSITION_CITY:
                            MobclickAgent.onEvent(context, context.getString(R.string.UMCLICK_CitySwitch));
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        //初始状态显示第一个区域的板块
        plateListViewAdapter = new TextAdapter(context, childrenItem, R.drawable.choose_eara_item_grad_selector, R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15);
        // Index 0 is marked before the adapter is attached, so the first draw already shows it.
        plateListViewAdapter.setSelectedPositionNoNotify(currentSecondPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (position < childrenItem.size()) {
                    // The third list is shown first; the branches below hide it again when no
                    // third level applies.
                    threeListView.setVisibility(VISIBLE);
                    currentSecondPosition = position;
                    // With no load listener this handler only stores the position and shows the
                    // third list.
                    if (listener != null) {
                        if (currentFirstPosition != POSITION_CITY && currentFirstPosition != POSITION_SUBWAY) {
                            // For the area group the host is asked to load third-level items for
                            // this group and item.
                            listener.loadDataFromSecondAction(currentFirstPosition, position);
                            // Index 0 counts as a complete pick: the third list resets to 0 and is
                            // hidden, and the item text is reported without a getSelectResult
                            // call.
                            if (position == 0) {
                                threeListViewAdapter.setSelectedPositionNoNotify(0);
                                threeListView.setVisibility(GONE);
                                if (mOnSelectListener != null && childrenItem.get(position) != null) {
                                    mOnSelectListener.getValue(childrenItem.get(position));
                                }
                            }
                        } else {//地铁和全城没有第三级，直接返回
                            threeListView.setVisibility(GONE);
                            // The third index is fixed at 0 for these groups.
                            listener.getSelectResult(currentFirstPosition, position, 0);
                            if (mOnSelectListener != null && childrenItem.get(position) != null) {
                                mOnSelectListener.getValue(childrenItem.get(position));
                            }
                        }
                    }
                }
            }
        });

        // Uses the same row selectors and text size as the second level.
        threeListViewAdapter = new TextAdapter(context, children3Item, R.drawable.choose_eara_item_grad_selector, R.drawable.choose_plate_item_selector);
        threeListViewAdapter.setTextSize(15);
        threeListViewAdapter.setSelectedPositionNoNotify(currentThirdPosition);
        threeListView.setAdapter(threeListViewAdapter);
        threeListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                currentThirdPosition = position;
                // The raw text is stored without stripping the '不限' marker; getSelectResult then
                // pairs this index with the stored first and second positions.
                showString = children3Item.get(position);
                if (listener != null) {
                    listener.getSelectResult(currentFirstPosition, currentSecondPosition, position);
                }
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(showString);
                }
            }
        });

        //设置默认选择
        if (currentSecondPosition < childrenItem.size())
            showString = childrenItem.get(currentSecondPosition);
        // childrenItem is still empty during init, so the default '不限' is stripped down to an
        // empty string.
        if (showString.contains("不限"))
            showString = showString.replace("不限", "");

        setDefaultSelect();
    }

    /**
     * 刷新选完第一级列表选项后的第二级列表item
     */
    public void refreshSecondItem(List<String> children) {
        // Changed in place because plateListViewAdapter holds this list; the selected index is
        // left unchanged.
        childrenItem.clear();
        childrenItem.addAll(children);
        plateListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike setDefaultSelect, this redraws, so the index 0 highlight shows at once.
     */
    public void setSecondFristTime() {
        plateListViewAdapter.setSelectedPositionNoNotify(0);
        plateListViewAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新选中第二列表item后第三列表的item
     */
    public void refreshThridItem(List<String> three) {
        // Changed in place for the same reason as the second level, then redrawn.
        children3Item.clear();
        children3Item.addAll(three);
        threeListViewAdapter.notifyDataSetChanged();
    }


    /**
     * 设置加载数据的回调，不能为空
     */
    public void setLoadActionClickListener(loadActionClickListener listener) {
        // Null is refused with a RuntimeException, so once a listener is set it cannot be cleared;
        // the handlers still check for null in case this was never called.
        if (listener == null) {
            throw new RuntimeException("监听为空！");
        }
        this.listener = listener;
    }

    private loadActionClickListener listener;

    /**
     * loadType fires on a group click, loadDataFromSecondAction on an area second-level click, and
     * getSelectResult when a pick is final.
     */
    public interface loadActionClickListener {
        void loadDataFromSecondAction(int firstPosition, int secondPosition);
        void getSelectResult(int firstPosition, int secondPosition, int thirdPosition);
        void loadType(int position);
    }

    private void setData() {

        // The add order matches POSITION_AREA, POSITION_SUBWAY and POSITION_CITY.
        groups.add(getResources().getString(R.string.city_area));
        groups.add(getResources().getString(R.string.city_subway));
        groups.add(getResources().getString(R.string.city));

    }

    /**
     * Clears the second level by refreshing it with an empty list.
     */
    public void setEmptyView() {
        if (this == null) {
            return;
        }
        List<String> children = new ArrayList<String>();
        refreshSecondItem(children);
    }

    public void setThreeListDefaultSelect() {
        // The stored third index goes back to 0 and the adapter's default state is restored by
        // setDefaultGrady.
        currentThirdPosition = 0;
        threeListViewAdapter.setDefaultGrady();
    }

    /**
     * 设置第一个区域和板块的默认选择
     */
    public void setDefaultSelect() {
        // The first and second positions reset to 0 without a redraw; currentThirdPosition is not
        // changed here.
        currentFirstPosition = 0;
        currentSecondPosition = 0;
        plateListViewAdapter.setSelectedPositionNoNotify(currentSecondPosition);
        earaListViewAdapter.setSelectedPositionNoNotify(currentFirstPosition);
    }

    public String getShowText() {
        // Returns the init default or the raw text of the last third-level click; second-level
        // picks do not update it.
        return showString;
    }

    /*回调接口-返回选中的值*/
    public interface OnSelectListener {
        /**
         * Receives the picked item's text from either the second or the third level.
         */
        public void getValue(String showGroupId);
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * No work is done on hide or show.
     */
    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }

}
