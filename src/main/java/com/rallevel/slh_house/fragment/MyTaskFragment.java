/*
 * Shows a paged list of the signed-in user's tasks of type "1". Rows arrive from a server request
 * and are copied from MyTask into TaskItemBean objects held in `list`, which is handed to
 * MyTaskAdapter and redrawn through notifyDataSetChanged after each change. Pull-to-refresh resets
 * `page` to 1, and load-more advances it. A FirstEvent switches an edit mode on or off; in that
 * mode rows show check boxes, `selectedList` tracks the checked rows, and a confirm dialog sends
 * their ids to a delete request. A MyFollowDelEvent with a matching type reloads from page one.
 */
package com.rallevel.slh_house.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.adapter.MyTaskAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.FirstEvent;
import com.rallevel.slh_house.bean.MyTask;
import com.rallevel.slh_house.bean.TaskItemBean;
import com.rallevel.slh_house.bean.eventbus.MyFollowDelEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.utils.TaskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class MyTaskFragment extends BaseFragment implements View.OnClickListener, MyTaskAdapter.OnShowItemClickListener {
    private View mView;
    private UltimateRecyclerView ultimateRecyclerView;
    private MyTaskAdapter myTaskAdapter;
    /**
     * Rows currently shown. A refresh clears it only once page 1 has loaded, so old rows stay
     * visible until the new data arrives.
     */
    private List<TaskItemBean> list = new ArrayList<>();
    /**
     * Rows checked in edit mode. It is filled by onShowItemClick and select-all, and read by
     * getDeleIds when building the delete request.
     */
    private List<TaskItemBean> selectedList = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    /**
     * 1-based page number sent to the server. Load-more increments it before the request, and a
     * failed request rolls it back.
     */
    private int page = 1;

    private LinearLayout ll_all_select;
    private TextView del_button;
    private TextView tv_selectAll;
    private CheckBox cb_select;
    /**
     * Task type sent with the list request and passed to the adapter. MyFollowDelEvent is matched
     * against this value.
     */
    private String taskType = "1";
    private RelativeLayout rt_select_delete;
    private StringBuffer sb;
    private String taskIds;
    private FrameLayout fl_loading;
    private TextView tv_loading;
    private JumpingBeans.Builder jumpingBeans;
    /**
     * Static, so every instance of this fragment sees the same edit-mode flags. New rows copy
     * isShow when they are built.
     */
    private static boolean isShow;
    private static boolean isCheck;

    /**
     * Reloads from the first page only when the event names this fragment's task type. Events for
     * other types are ignored.
     */
    @Subscribe
    public void onEvent(MyFollowDelEvent event) {
        if (taskType.equals(event.getType())) {
            page = 1;
            getData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frag_my_house_follow, container, false);
        // Registered here and unregistered in onDestroy. Both @Subscribe methods receive events
        // only between these two calls.
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fl_loading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        // The loading overlay stays up until the first response, whether it succeeds or fails,
        // hides it.
        fl_loading.setVisibility(View.VISIBLE);

        tv_loading = (TextView) mView.findViewById(R.id.tv_loading);

        rt_select_delete = (RelativeLayout) mView.findViewById(R.id.rt_select_delete);
        rt_select_delete.setVisibility(View.GONE);

        ll_all_select = (LinearLayout) mView.findViewById(R.id.ll_all_select);
        del_button = (TextView) mView.findViewById(R.id.del_button);
        tv_selectAll = (TextView) mView.findViewById(R.id.tv_selectAll);
        cb_select = (CheckBox) mView.findViewById(R.id.cb_select);

        ll_all_select.setOnClickListener(this);
        del_button.setOnClickListener(this);

        // Makes characters 5 to 8 of the loading text bounce in a wave over a one-second loop.
        jumpingBeans = JumpingBeans.with(tv_loading).makeTextJump(5, 8).setIsWave(true).setLoopDuration(1000);
        jumpingBeans.build();

        ultimateRecyclerView = (UltimateRecyclerView) mView.findViewById(R.id.recycler_view);
        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(act, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        // The empty view is shown or hidden explicitly in the response handler, based on whether
        // `list` is empty.
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The page is advanced before the request. If the request fails, the handler
                // decrements it so the same page is asked for again.
                page++;
                getData();
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
        myTaskAdapter = new MyTaskAdapter(list, act, taskType, this);
        myTaskAdapter.setOnShowItemClickListener(this);
        ultimateRecyclerView.setAdapter(myTaskAdapter);

        getData();

        // These flags are reset after getData is called. The response is delivered through a
        // Handler after this method returns, so rows from the first load are built with isShow
        // false.
        isShow = false;
        isCheck = false;
    }

    /**
     * The single entry point for loading. It uses the current `page`, so callers must set or
     * advance `page` first.
     */
    private void getData() {
        getFollowTask();
    }

    private void getFollowTask() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", taskType);
        params.put("receiveUser", App.user.getUserId());
        params.put("page", page + "");
        params.put("pageSize", Constants.PAGE_SIZE + "");
        // The Handler is bound to the looper of the thread that creates it, here the UI thread, so
        // the view updates in handleMessage run on that thread. A `what` of 200 is treated as
        // success.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {

                            String data = (String) msg.obj;
                            JSONObject object = JSON.parseObject(data);
                            String rowData = object.getString("rows");

                            // Clearing only on page 1 makes later pages append. For example, pages
                            // 1 and 2 of 10 rows each give 20 rows.
                            if (page == 1) {
                                list.clear();
                            }

                            List<MyTask> myTasks = JSONArray.parseArray(rowData, MyTask.class);

                            // a short page means there is nothing more to load
                            if (myTasks.size() < Constants.PAGE_SIZE) {
                                ultimateRecyclerView.disableLoadmore();
                            } else {
                                ultimateRecyclerView.reenableLoadmore();
                            }

                            for (int i = 0; i < myTasks.size(); i++) {
                                TaskItemBean taskBean = new TaskItemBean();
                                taskBean.setTaskId(myTasks.get(i).getId());
                                taskBean.setBusinessId(myTasks.get(i).getBusinessId());
                                taskBean.setTaskType(myTasks.get(i).getType());
                                taskBean.setTitle(myTasks.get(i).getTitle());
                                taskBean.setTaskStatus(myTasks.get(i).getStatus());
                                taskBean.setTaskTypeDescribe(myTasks.get(i).getDescInfo());
                                taskBean.setOpUserName(myTasks.get(i).getReceiveName());
                                taskBean.setOpUserId(myTasks.get(i).getReceiveUser());
                                taskBean.setTime(myTasks.get(i).getCreationDates());
                                taskBean.setUseid(myTasks.get(i).getUseid());
                                // New rows follow the current edit mode, so a page loaded while
                                // check boxes are shown also shows them.
                                taskBean.setShow(isShow);
                                list.add(taskBean);
                            }

                            fl_loading.setVisibility(View.GONE);

                            if (list.size() == 0) {
                                ultimateRecyclerView.showEmptyView();
                            } else {
                                ultimateRecyclerView.hideEmptyView();
                            }

                            myTaskAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            // A parse failure is only logged. The overlay and empty view then stay
                            // as they were.
                            e.printStackTrace();
                        }
                        break;

                    default:
                        fl_loading.setVisibility(View.GONE);
                        // Stops the pull-to-refresh spinner that a failed refresh would otherwise
                        // leave running.
                        ultimateRecyclerView.setRefreshing(false);
                        // Page 1 is never decremented, so `page` stays at 1 or above. For example,
                        // if page 3 fails, `page` goes back to 2 and the next load-more requests 3
                        // again.
                        if (page > 1) {
                            page--;
                        }
                        if (list.size() == 0) {
                            ultimateRecyclerView.showEmptyView();
                        }

                        break;
                }
            }
        };
        HttpManager.sendRequest(act, Urls.wait_finish_task, params, handler, false, true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the jumping-text animation on the loading label.
        jumpingBeans.build().stopJumping();
        super.onDestroy();
    }

    /**
     * Leaves edit mode: hides the select/delete bar, unchecks and hides check boxes on every row,
     * empties the selection and re-enables pull-to-refresh.
     */
    private void cancleMenu() {
        rt_select_delete.setVisibility(View.GONE);
        isShow = false;
        isCheck = false;
        selectedList.clear();
        for (TaskItemBean item : list) {
            item.setShow(isShow);
        }
        for (TaskItemBean item : list) {
            item.setChecked(isCheck);
        }
        ultimateRecyclerView.enableDefaultSwipeRefresh(true);
        myTaskAdapter.notifyDataSetChanged();
    }

    /**
     * Enters edit mode: shows the select/delete bar, clears any earlier selection and resets the
     * select-all label and icon. Pull-to-refresh is disabled while in this mode, which stops a
     * page-1 reload from clearing `list` underneath the selection.
     */
    public void showMenu() {
        rt_select_delete.setVisibility(View.VISIBLE);
        isCheck = false;
        isShow = true;
        selectedList.clear();
        for (TaskItemBean item : list) {
            item.setShow(isShow);
        }
        for (TaskItemBean item : list) {
            item.setChecked(isCheck);
        }
        myTaskAdapter.notifyDataSetChanged();
        tv_selectAll.setText("全选");
        cb_select.setBackgroundResource(R.drawable.icon_choise_no);
        del_button.setBackgroundColor(getResources().getColor(R.color.gray_b4));
        del_button.setEnabled(true);
        del_button.setClickable(true);
        ultimateRecyclerView.enableDefaultSwipeRefresh(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_all_select:
                // The label text doubles as the toggle state. The first text selects every row;
                // the second clears every row and swaps the label back.
                String str = tv_selectAll.getText().toString();
                if (str.equals("全选")) {
                    for (TaskItemBean bean : list) {
                        if (!bean.isChecked()) {
                            bean.setChecked(true);
                            // The contains check keeps `selectedList` free of duplicates when some
                            // rows were already checked by hand.
                            if (!selectedList.contains(bean)) {
                                selectedList.add(bean);
                            }
                        }
                    }

                    myTaskAdapter.notifyDataSetChanged();
                    tv_selectAll.setText("反选");
                    cb_select.setBackgroundResource(R.drawable.icon_choise_yes);
                    del_button.setBackgroundColor(getResources().getColor(R.color.red_eb2f));
                    del_button.setEnabled(true);
                    del_button.setClickable(true);

                } else if ("反选".equals(str)) {
                    for (TaskItemBean bean : list) {
                        bean.setChecked(false);
                        if (selectedList.contains(bean)) {
                            selectedList.remove(bean);
                        }
                    }

                    myTaskAdapter.notifyDataSetChanged();
                    tv_selectAll.setText("全选");
                    cb_select.setBackgroundResource(R.drawable.icon_choise_no);
                    del_button.setBackgroundColor(getResources().getColor(R.color.gray_b4));
                    del_button.setEnabled(false);
                    del_button.setClickable(false);
                }
                break;
            case R.id.del_button:
                // With no selection, only a toast is shown and no request is sent.
                if (selectedList == null || selectedList.size() <= 0) {
                    Toast.makeText(getActivity(), "请选择条目", Toast.LENGTH_SHORT).show();
                } else {
                    requiceDeleTask();
                }
                break;

            // In edit mode a tap on a row flips its checked flag. This branch does not itself
            // change `selectedList`.
            case R.id.ll_content:
                if (isShow) {
                    TaskItemBean mInfo = (TaskItemBean) view.getTag(R.id.my_task_item_info);
                    if (mInfo != null) {
                        boolean isChecked = mInfo.isChecked();
                        if (isChecked) {
                            mInfo.setChecked(false);
                        } else {
                            mInfo.setChecked(true);
                        }
                        myTaskAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case R.id.tv_finish_task:

                TaskItemBean taskBean = (TaskItemBean) view.getTag(R.id.my_task_item_info);
                // Task actions run only outside edit mode, so taps while selecting never start
                // them. The local `taskType` here is the row's own type and shadows the field.
                if (!isShow) {
                    String taskStatu = taskBean.getTaskStatus();
                    String taskType = taskBean.getTaskType();
                    String id = taskBean.getBusinessId();
                    String taskId = taskBean.getTaskId();

                    if (taskType.contains("1")) {

                        // Status "0" goes to TaskUtil.getPhoneList with the business and task ids.
                        // Any other status opens the detail screen in look mode with the business
                        // id and useid.
                        if (taskStatu.equals("0")) {
                            TaskUtil.getPhoneList(getActivity(), id, taskId);
                        } else {
                            Intent intent = new Intent(getActivity(), NewHouseDetialsActivity.class);
                            intent.putExtra("id", taskBean.getBusinessId());
                            intent.putExtra("useid",taskBean.getUseid());
                            intent.putExtra("isLook",true);
                            getActivity().startActivity(intent);
                        }
                    }
                }

                break;
        }
    }

    /**
     * Ids are collected into `taskIds` before the dialog opens. The request sends that string with
     * the user id only after the user confirms.
     */
    private void requiceDeleTask() {
        getDeleIds();
        try {

            DialogManager.showDialog(act, "确定要删除吗？", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, int i) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("ids", taskIds);
                    params.put("userId", App.user.getUserId());

                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);

                            try {
                                // The dialog is dismissed for every response code. Only 200
                                // changes `list`.
                                dialogInterface.dismiss();
                                switch (msg.what) {
                                    case 200:

                                        // On success the selected rows are removed locally instead
                                        // of reloading, and the selection is emptied so a second
                                        // delete cannot resend them.
                                        list.removeAll(selectedList);
                                        myTaskAdapter.notifyDataSetChanged();
                                        selectedList.clear();
                                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

                                        break;

                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    HttpManager.sendRequest(act, Urls.delete_task, params, handler, false, true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // builds the comma-separated id list of the selected tasks into taskIds
    private void getDeleIds() {
        // For example, task ids 12 and 15 build "12,15,", and the trailing comma is then cut,
        // giving "12,15".
        sb = new StringBuffer();
        selectedIds.clear();
        for (int i = 0; i < selectedList.size(); i++) {
            selectedIds.add(selectedList.get(i).getTaskId());
        }

        if (selectedIds != null && selectedIds.size() > 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                sb.append(selectedIds.get(i) + ",");
            }


            // With an empty selection, `taskIds` keeps its earlier value. Only the del_button
            // branch calls this, and it checks first that the selection is not empty.
            if (sb.toString().contains(",")) {
                taskIds = sb.toString().substring(0, sb.toString().length() - 1);
            }
        }
    }

    @Override
    public void onShowItemClick(TaskItemBean bean) {
        if (bean.isChecked() && !selectedList.contains(bean)) {
            selectedList.add(bean);
        } else if (!bean.isChecked() && selectedList.contains(bean)) {
            selectedList.remove(bean);
        }

        if (selectedList.size() > 0) {
            del_button.setBackgroundColor(getResources().getColor(R.color.red_eb2f));
            del_button.setEnabled(true);
            del_button.setClickable(true);
        } else {
            del_button.setBackgroundColor(getResources().getColor(R.color.gray_b4));
        }
    }

    @Subscribe
    public void onEvent(FirstEvent event) {
        String srt = event.getMsg();
        int position = event.getmPosition();

        // Only the message "编辑" together with position -1 enters edit mode. An empty message or
        // any other message leaves it.
        if (srt.isEmpty()) {
            cancleMenu();
        } else if (srt.equals("编辑") && position == -1) {
            showMenu();
        } else {
            cancleMenu();

        }
    }
}
