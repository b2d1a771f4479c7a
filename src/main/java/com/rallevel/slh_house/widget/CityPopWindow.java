/*
 * Full-width popup listing cities fetched from the server, with the city given to setCity
 * highlighted. The constructor inflates the layout, starts the request and binds an adapter to the
 * shared list field. The response handler parses the JSON into City objects, appends them to that
 * same list and refreshes the adapter. A row tap is reported through SearchCityListener, and
 * tapping the separate view dismisses the popup.
 */
package com.rallevel.slh_house.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.City;
import com.rallevel.slh_house.manager.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPopWindow extends PopupWindow {
    private View conentView;
    private Context mContext;

    private String mCity;
    private SearchCityListener mListener;
    MeItemAdapter mItemAdapter = null;
    /**
     * Backing list shared with mItemAdapter. ArrayAdapter keeps this very list, so adding to it
     * and then calling notifyDataSetChanged updates the rows.
     */
    private List<City> list = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public CityPopWindow(final Activity context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.city_popup_dialog, null);
        // 得到屏幕的高度
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        // 得到屏幕的宽度
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击外面取消
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        // 设置弹出窗体显示时的动画
        this.setAnimationStyle(R.style.AnimationPreview);
        // The request starts before mItemAdapter is assigned below. The handler reads that field
        // only when handleMessage runs.
        getCityData();
        ListView searchLv = (ListView) conentView.findViewById(R.id.list_me);
        View view = conentView.findViewById(R.id.view);
        mItemAdapter = new MeItemAdapter(mContext, list, R.layout.item_house_build_list, R.id.tv_text);
        searchLv.setAdapter(mItemAdapter);
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the tapped City without dismissing the popup.
                City temp = mItemAdapter.getItem(position);
                if (mListener != null) {
                    mListener.onCompressFinish(temp);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private void getCityData() {
        Map<String, Object> params = new HashMap<>();
        // A no-argument Handler binds to the looper of the thread running the constructor, so
        // handleMessage and the list and adapter changes in it run on that thread.
        Handler handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // msg.obj is cast to a String and parsed as a JSON array. A wrong type or
                    // malformed JSON is caught, printed, and adds nothing.
                    String data = (String) msg.obj;
                    List<City> tempList = JSONArray.parseArray(data, City.class);
                    list.addAll(tempList);
                    mItemAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        HttpManager.sendRequest
                ((Activity) mContext, Urls.city_list, params, handler, false, true);
    }

    /**
     * Toggles the popup: shows it when hidden and dismisses it when it is already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            showAsDropDown(parent, parent.getLayoutParams().width, 10);

        } else {
            this.dismiss();
        }
    }

    class MeItemAdapter extends ArrayAdapter<City> {

        private List<City> mObjects;

        public MeItemAdapter(Context context, List<City> objects, int resource, int textViewResourceId) {
            // Passing textViewResourceId makes super.getView create or recycle the row and fill
            // tv_text with City.toString. getView then overwrites that text with the city name.
            super(context, resource, textViewResourceId, objects);
            mObjects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView tv_city_search = (TextView) view.findViewById(R.id.tv_text);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_chose);
            City city = getItem(position);
            tv_city_search.setText(city.getCityname());
            // Both branches set colour and iv_chose visibility explicitly because recycled rows
            // may carry another row's state. With no city set, every row is grey with iv_chose
            // hidden.
            if (mCity != null) {
                if (mCity.equals(mObjects.get(position).getCityname())) {
                    tv_city_search.setTextColor(mContext.getResources().getColor(R.color.black));
                    iv.setVisibility(View.VISIBLE);
                } else {
                    tv_city_search.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    iv.setVisibility(View.GONE);
                }
            } else {
                tv_city_search.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                iv.setVisibility(View.GONE);
            }
            return view;
        }

    }

    public void setCity(String city) {
        mCity = city;
        // Refreshes so visible rows run getView again against the new name, compared by exact
        // String equality with getCityname.
        mItemAdapter.notifyDataSetChanged();
    }

    public void setmListener(SearchCityListener mListener) {
        this.mListener = mListener;
    }

    public interface SearchCityListener {
        void onCompressFinish(City city);
    }

}
