package com.rallevel.slh_house.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.ApartmentActivity;
import com.rallevel.slh_house.activity.HomeSecondHouseActivity;
import com.rallevel.slh_house.activity.MyFollowActivity;
import com.rallevel.slh_house.activity.MyMessageCenterActivity;
import com.rallevel.slh_house.activity.MySeeActivity;
import com.rallevel.slh_house.activity.MyTaskActivity2;
import com.rallevel.slh_house.activity.PassengerActivity;
import com.rallevel.slh_house.adapter.HomeGridViewAdpter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.WorkStatistics;
import com.rallevel.slh_house.bean.eventbus.MessageEvent;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.utils.UIUtils;
import com.rallevel.slh_house.widget.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home tab: a grid of eight feature entries, work statistics, and an unread message badge. It
 * reloads when a MessageEvent arrives.
 */
@SuppressLint("ValidFragment")
public class TabHomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View mView;
    private List<String> mAllTypeTextList = new ArrayList<>();
    private List<Integer> mAllTypeImageList = new ArrayList<>();

    private HomeGridViewAdpter adapter;
    private MyGridView gv_home_icon;
    private LinearLayout ll_all;
    private ImageView iv_message;
    private TextView tv_message_num;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_tab_home, container, false);
        // Registered here and removed in onDestroy. Every MessageEvent runs both requests again.
        EventBus.getDefault().register(this);
        return mView;
    }

    /**
     * A MessageEvent reloads the badge and the statistics.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        getMessageData();
        getData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolBar = (Toolbar) mView.findViewById(R.id.toolbar);
        act.setSupportActionBar(toolBar);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_back = (TextView) mView.findViewById(R.id.tv_back);
        tv_menu = (TextView) mView.findViewById(R.id.tv_menu);
        gv_home_icon = (MyGridView) mView.findViewById(R.id.gv_home_icon);
        ll_all = (LinearLayout) mView.findViewById(R.id.ll_all);
        iv_message = (ImageView) mView.findViewById(R.id.iv_message);
        iv_message.setOnClickListener(this);
        tv_message_num = (TextView) mView.findViewById(R.id.tv_message_num);

        initGridView();
        getData();
        getMessageData();
    }

    private void initGridView() {
        // Labels come from a string array. The eight icons below follow its order, so the two must
        // stay the same length.
        mAllTypeTextList = Arrays.asList(getActivity().getResources().getStringArray(R.array.home_icon));
        mAllTypeImageList.add(R.drawable.icon_home_btn1);
        mAllTypeImageList.add(R.drawable.icon_home_btn2);
        mAllTypeImageList.add(R.drawable.icon_home_btn3);
        mAllTypeImageList.add(R.drawable.icon_home_btn4);
        mAllTypeImageList.add(R.drawable.icon_home_btn5);
        mAllTypeImageList.add(R.drawable.icon_home_btn6);
        mAllTypeImageList.add(R.drawable.icon_home_btn7);
        mAllTypeImageList.add(R.drawable.icon_home_btn8);
        adapter = new HomeGridViewAdpter(getActivity(), mAllTypeTextList, mAllTypeImageList);
        gv_home_icon.setAdapter(adapter);
        gv_home_icon.setOnItemClickListener(this);
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("personId", App.user.getUserId());

        // The Handler is made on the main thread, so the callback can update views directly. Only
        // code 200 is handled, and other codes are ignored.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            String data = (String) msg.obj;
                            String row = JSON.parseObject(data).getString("rows");

                            // Only the first row is used. Bad JSON or empty rows end in the catch,
                            // and the old values stay on screen.
                            WorkStatistics works = JSONArray.parseArray(row, WorkStatistics.class).get(0);

                            // Fills the child views of ll_all from the fields of works, matching
                            // on each view's tag.
                            UIUtils.setTextByTag(ll_all, works);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }


            }
        };

        HttpManager.sendRequest(act, Urls.work_statistics, params, handler, false, true);
    }

    private void getMessageData() {
        Map<String, Object> params = new HashMap<>();
        // Asks only for unread messages (isRead 0) sent to the current user; the reply's total
        // sets the badge.
        params.put("type", "");
        params.put("receive_id", App.user.getUserId());
        params.put("receive_name", App.user.getUserName());
        params.put("isRead", "0");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            String data = (String) msg.obj;
                            String total = JSON.parseObject(data).getString("total");
                            // If total is missing the badge stays as it was. Text that isn't a
                            // number is caught below.
                            if (total != null) {
                                int totals = Integer.parseInt(total);
                                // The badge is capped: 99 or more shows "99+", 0 hides it, and any
                                // other value shows the number, for example 42.
                                if (totals >= 99) {
                                    tv_message_num.setVisibility(View.VISIBLE);
                                    tv_message_num.setText("99+");
                                } else {
                                    if (totals == 0) {
                                        tv_message_num.setVisibility(View.GONE);
                                    } else {
                                        tv_message_num.setVisibility(View.VISIBLE);
                                        tv_message_num.setText("" + totals);
                                    }

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

            }
        };

        HttpManager.sendRequest(act, Urls.message_center_list, params, handler, false, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                openActivity(MyMessageCenterActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions follow the order of the grid labels. Entries 3 and 6 only show a toast, and
        // entries 0, 1 and 3 also log a click event.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getActivity(), getString(R.string.UMCLICK_SecondHouse));
                openActivity(HomeSecondHouseActivity.class);
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), getString(R.string.UMCLICK_Apartment));
                openActivity(ApartmentActivity.class);
                break;
            case 2:
                openActivity(PassengerActivity.class);
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), getString(R.string.UMCLICK_NewHouse));
                Toast.makeText(getActivity(), "新房功能正在开发中，敬请期待！！", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                openActivity(MyFollowActivity.class);
                break;
            case 5:
                openActivity(MySeeActivity.class);
                break;
            case 6:
                Toast.makeText(getActivity(), "成交功能正在开发中，敬请期待！！", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                openActivity(MyTaskActivity2.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
