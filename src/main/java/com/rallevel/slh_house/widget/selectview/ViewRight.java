/*
 * A multi-choice house-type filter over the house_type string array, where row 0 is an exclusive
 * "any" choice. Row clicks toggle the row's checkbox, copy the state into MyAdapter's statically
 * reached selection map, and keep two parallel lists in step: labels and row indexes as strings.
 * Picking row 0 clears every other row and reports at once; picking any other row clears row 0.
 * The confirm button sends the current lists to OnSelectMulitListener.
 */
package com.rallevel.slh_house.widget.selectview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ViewRight extends RelativeLayout implements ViewBaseAction, AdapterView.OnItemClickListener, View.OnClickListener {

    private Context mContext;
    /**
     * Row labels; a row's position indexes straight into this array.
     */
    private String[] items;
    private ListView mListView;
    private TextView tv_sure;
    /**
     * Always empty here, since no method in this class assigns it.
     */
    private String showText = "";

    public String getShowText() {
        return showText;
    }

    private MyAdapter adapter;
    /**
     * selectList and selectNums change together; the listener gets these same list objects, not
     * copies.
     */
    private List<String> selectList = new ArrayList();
    private List<String> selectNums = new ArrayList();
    /**
     * A running count of checked rows, raised or lowered on each toggle.
     */
    private int checkNum;

    public ViewRight(Context context) {
        super(context);
        init(context);
    }

    public ViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // The array is loaded before the adapter is built over it.
        items = mContext.getResources().getStringArray(R.array.house_type);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_distance_right, this, true);
        mListView = (ListView) findViewById(R.id.listView);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        adapter = new MyAdapter(items, mContext);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    /**
     * 多选结果的回调
     */
    public interface OnSelectMulitListener {
        void getMulitValue(List<String> selectList, List<String> selectNums);
    }

    private OnSelectMulitListener mOnSelectListener;

    public void setOnMulitSelectListener(OnSelectMulitListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The row's own CheckBox is toggled, and its new state is stored in the map under the row
        // position.
        CheckBox cb = (CheckBox) view.findViewById(R.id.item_cb);
        cb.toggle();
        MyAdapter.getIsSelected().put(position, cb.isChecked());

        if (cb.isChecked()) {
            checkNum++;
            selectList.add(items[position]);
            selectNums.add(position + "");
        } else {
            checkNum--;
            // Removal is by value, so for position 3 the entry "3" added earlier is the one
            // dropped.
            selectList.remove(items[position]);
            selectNums.remove(position + "");
        }
        // 如果选择的是第一个不限，则其他的全部取消选择
        if (mOnSelectListener!=null&&position == 0&&cb.isChecked()) {
            //除选中项外的isSelected全部设置为false
            cleanCheckState(position);
            // A redraw makes the other rows show their cleared checkboxes.
            adapter.notifyDataSetChanged();

            checkNum--;
            // The lists are replaced by one entry, the house_type string with index "0", and
            // reported without waiting for the confirm button.
            selectList.clear();
            selectNums.clear();
            selectList.add(getResources().getString(R.string.house_type));
            selectNums.add("0");
            mOnSelectListener.getMulitValue(selectList, selectNums);
        }

        // 当选择其他项目的时候，前提是非不限的时候，不限项目要取消选择
        if (position != 0 && cb.isChecked()) {
            // Another row was checked, so row 0 is cleared in the map and its label and "0" are
            // dropped from the lists.
            MyAdapter.getIsSelected().put(0, false);
            for (String items : selectList) {
                if (items.equals(getResources().getString(R.string.house_type))) {
                    selectList.remove(items);
                    selectNums.remove("0");
                    // Breaking right after the removal stops the for-each loop from going on over
                    // the changed list.
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 只保留position的选中状态，其余全部取消
     */
    private void cleanCheckState(int position) {
        // Only values are written while the keys are walked, so the key set stays unchanged during
        // the loop; rows with no entry in the map are left alone.
        Set<Integer> items = MyAdapter.getIsSelected().keySet();
        for (Integer item : items) {
            if (item.intValue() == position) {
                MyAdapter.getIsSelected().put(item, true);
            } else {
                MyAdapter.getIsSelected().put(item, false);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The event is logged, then the current lists are handed over as they stand.
        MobclickAgent.onEvent(mContext, mContext.getString(R.string.UMCLICK_HouseTypeFilterFinish));
        if (mOnSelectListener!=null) {
            mOnSelectListener.getMulitValue(selectList, selectNums);
        }

    }
}
