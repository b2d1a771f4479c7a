/*
 * Shows a paged list of review tasks, with an edit mode for deleting several at once.
 * onActivityCreated wires the views and the recycler, then getCheckTack posts page and pageSize to
 * Urls.wait_finish_check. Its handler maps each MyCheckTask to a TaskItemBean and either replaces
 * or appends to list, depending on page. A MyFollowDelEvent reloads the list, and a FirstEvent
 * switches edit mode on or off. In edit mode the adapter callback keeps selectedList matching the
 * checked rows; the delete button sends their joined ids after confirmation and then drops those
 * rows from list.
 */
package com.rallevel.slh_house.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.HouseEntrustCheckActivity;
import com.rallevel.slh_house.activity.HouseImageCheckActivity;
import com.rallevel.slh_house.activity.HouseKeyCheckActivity;
import com.rallevel.slh_house.adapter.MyTaskAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.FirstEvent;
import com.rallevel.slh_house.bean.MyCheckTask;
import com.rallevel.slh_house.bean.TaskItemBean;
import com.rallevel.slh_house.bean.eventbus.MyFollowDelEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的审核
 */

public class MyCheckFragment extends BaseFragment implements View.OnClickListener, MyTaskAdapter.OnShowItemClickListener {
    private View mView;
    /**
     * Rows backing myTaskAdapter. The adapter was given this same list, so it is cleared and
     * refilled in place and never reassigned.
     */
    private List<TaskItemBean> list = new ArrayList<>();
    /**
     * Rows ticked in edit mode. Delete sends the ids of these rows and, on success, removes these
     * same objects from list.
     */
    private List<TaskItemBean> selectedList = new ArrayList<>();
    private RelativeLayout rt_select_delete;
    /**
     * Both flags are static, so they are shared by every instance of this class. New rows from a
     * page fetch copy isShow.
     */
    private static boolean isShow;
    private static boolean isCheck;

    private JumpingBeans.Builder jumpingBeans;

    private CheckBox cb_select;
    private TextView tv_loading, del_button, tv_selectAll;
    private LinearLayout ll_all_select;
    private FrameLayout fl_loading;

    /**
     * A 1-based page index. Refresh resets it to 1, load more increments it before fetching, and a
     * failed fetch steps it back.
     */
    private int page = 1;
    private UltimateRecyclerView ultimateRecyclerView;
    private MyTaskAdapter myTaskAdapter;
    /**
     * Passed to the adapter and compared with MyFollowDelEvent types, so only events of type "2"
     * reload this list.
     */
    private String taskType = "2";


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frag_my_house_follow, container, false);


        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        fl_loading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        // The loading overlay stays up until a response hides it, on either the success path or
        // the failure path.
        fl_loading.setVisibility(View.VISIBLE);

        tv_loading = (TextView) mView.findViewById(R.id.tv_loading);
        rt_select_delete = (RelativeLayout) mView.findViewById(R.id.rt_select_delete);
        // The edit bar starts hidden; showMenu and cancleMenu switch it on and off.
        rt_select_delete.setVisibility(View.GONE);
        ll_all_select = (LinearLayout) mView.findViewById(R.id.ll_all_select);
        del_button = (TextView) mView.findViewById(R.id.del_button);
        tv_selectAll = (TextView) mView.findViewById(R.id.tv_selectAll);
        cb_select = (CheckBox) mView.findViewById(R.id.cb_select);



        ll_all_select.setOnClickListener(this);
        del_button.setOnClickListener(this);

        jumpingBeans = JumpingBeans.with(tv_loading);
        // Characters 5 to 8 of the loading text bounce as a wave on a one-second loop.
        jumpingBeans.makeTextJump(5, 8).setIsWave(true).setLoopDuration(1000)
                .build();

        ultimateRecyclerView = (UltimateRecyclerView) mView.findViewById(R.id.recycler_view);
        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(act, LinearLayout.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Page goes up before the request so the handler appends the new rows. If the
                // request fails, the handler decrements it again.
                page++;
                getData();
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so the handler clears list before adding rows.
                page = 1;
                getData();
            }
        });

        myTaskAdapter = new MyTaskAdapter(list, act, taskType,MyCheckFragment.this);
        // Registers this fragment so that onShowItemClick is called when a row's check changes.
        myTaskAdapter.setOnShowItemClickListener(MyCheckFragment.this);
        ultimateRecyclerView.setAdapter(myTaskAdapter);
        // Edit mode is reset to off each time the view is set up.
        getData();
        isShow = false;
        isCheck = false;
    }

    private void getData() {
        getCheckTack();
    }

    @Subscribe
    public void onEvent(MyFollowDelEvent event) {
        // Only events whose type equals taskType trigger a reload, and the reload starts again
        // from page 1.
        if (taskType.equals(event.getType())) {
            page = 1;
            getData();
        }
    }


    private void getCheckTack() {
        Map<String, Object> params = new HashMap<>();
        // Both values are sent as strings.
        params.put("page", page + "");
        params.put("pageSize", Constants.PAGE_SIZE + "");
        // A Handler built with no Looper argument uses the current thread's Looper, so
        // handleMessage runs on the thread that called getCheckTack. A what of 200 is handled as
        // success, and any other value as failure.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            String data = (String) msg.obj;
                            // Only the rows array of the JSON body is read. A parse error jumps to
                            // the catch, which skips hiding the overlay and refreshing the
                            // adapter.
                            String rowData = JSON.parseObject(data).getString("rows");
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                list.clear();
                            }
                            List<MyCheckTask> myTasks = JSONArray.parseArray(rowData, MyCheckTask.class);
                            // A short page means there is no more data. If PAGE_SIZE were 10, 7
                            // rows would disable load more while exactly 10 would keep it on, so
                            // the last page is found only by one further fetch.
                            if (myTasks.size() < Constants.PAGE_SIZE) {
                                ultimateRecyclerView.disableLoadmore();
                            } else {
                                ultimateRecyclerView.reenableLoadmore();
                            }
                            for (int i = 0; i < myTasks.size(); i++) {
                                TaskItemBean taskBean = new TaskItemBean();
                                taskBean.setBusinessId(myTasks.get(i).getHouseEtId());
                                // Every row is given task type "2", matching taskType.
                                taskBean.setTaskType("2");
                                taskBean.setCheckType(myTasks.get(i).getCheckType());
                                taskBean.setTaskStatus(myTasks.get(i).getCheckstatusName());
                                taskBean.setTaskTypeDescribe(myTasks.get(i).getHouseAddress());
                                taskBean.setOpUserName(myTasks.get(i).getUserFullName());
                                taskBean.setTime(myTasks.get(i).getUploadTimeStr());
                                taskBean.setCheckstatus(myTasks.get(i).getCheckstatus());
                                taskBean.setChecktypeName(myTasks.get(i).getChecktypeName());
                                taskBean.setAddcheckid(myTasks.get(i).getAddcheckid());
                                // the check's id is its task id: the delete sends taskIds
                                taskBean.setTaskId(myTasks.get(i).getAddcheckid());
                                // New rows follow the current edit mode, so a page that loads
                                // during editing shows its checkboxes.
                                taskBean.setShow(isShow);
                                list.add(taskBean);
                            }

                            fl_loading.setVisibility(View.GONE);
                            // Whether the empty view shows depends on the whole list, not just on
                            // this page.
                            if (list.size() == 0) {
                                ultimateRecyclerView.showEmptyView();
                            } else {
                                ultimateRecyclerView.hideEmptyView();
                            }
                            myTaskAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        fl_loading.setVisibility(View.GONE);
                        // Stops the pull-to-refresh spinner on failure.
                        ultimateRecyclerView.setRefreshing(false);
                        // This undoes the increment from loadMore. For example, a failed fetch of
                        // page 3 sets page back to 2, so the next load more asks for 3 again. Page
                        // 1 is never lowered.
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
        HttpManager.sendRequest(act, Urls.wait_finish_check, params, handler, false, true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the bouncing loading text before the fragment is destroyed.
        jumpingBeans.build().stopJumping();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(FirstEvent event) {
        // Only the message 编辑 together with position -1 enters edit mode. An empty message or any
        // other combination leaves it.
        String srt = event.getMsg();
        int position = event.getmPosition();
        if (srt.isEmpty()) {
            cancleMenu();
        } else {
            if (srt.equals("编辑") && position == -1)
                showMenu();
            else
                cancleMenu();
        }
    }

    /**
     * Leaving edit mode empties the selection, hides and unchecks the checkbox on every row, and
     * turns pull-to-refresh back on.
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
     * Entering edit mode starts with nothing selected, resets the select-all label and grey delete
     * button, and disables pull-to-refresh while editing.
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
        ultimateRecyclerView.enableDefaultSwipeRefresh(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_all_select: {
                // The label also serves as state. 全选 checks every row and 反选 unchecks every row,
                // and each branch then switches the label to the other value.
                String str = tv_selectAll.getText().toString();
                if (str.equals("全选")) {
                    for (TaskItemBean bean : list) {
                        // Rows that are already checked are skipped, and the contains check keeps
                        // duplicates out of selectedList.
                        if (!bean.isChecked()) {
                            bean.setChecked(true);
                            if (!(selectedList.contains(bean))) {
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
            }
            case R.id.del_button: {
                // With nothing selected, only a toast is shown.
                if (selectedList == null || selectedList.size() <= 0) {
                    Toast.makeText(getActivity(), "请选择条目", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    requiceDeleTask();
                }
                break;
            }
            case R.id.ll_content:
                // Row taps toggle the check only while edit mode is on, and only when the view
                // carries a bean tag.
                if (isShow) {// 点击checkbox
                    TaskItemBean mInfo = (TaskItemBean) view
                            .getTag(R.id.my_task_item_info);
                    if (mInfo != null) {
                        boolean mChecked = mInfo.isChecked();
                        if (mChecked)
                            mInfo.setChecked(false);
                        else
                            mInfo.setChecked(true);
                        myTaskAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case R.id.tv_finish_task: {
                TaskItemBean taskBean = (TaskItemBean) view.getTag(R.id.my_task_item_info);
                // Outside edit mode, a tap opens the check screen for the row's checkType: "1"
                // opens the image check, "2" the entrust check, and any other value the key check.
                // A status containing 未审核 opens it with isCheckDetail false; any other status
                // opens it with true.
                if (!isShow) {
                    if (taskBean.getTaskStatus().contains("未审核")) {
                        String checkType = taskBean.getCheckType();
                        if (checkType.equals("1")) {
                            Intent intent = new Intent(getActivity(), HouseImageCheckActivity.class);
                            intent.putExtra("taskBean", taskBean);
                            intent.putExtra("isCheckDetail", false);
                            getActivity().startActivity(intent);
                        } else if (checkType.equals("2")) {
                            Intent intent = new Intent(getActivity(), HouseEntrustCheckActivity.class);
                            intent.putExtra("taskBean", taskBean);
                            intent.putExtra("isCheckDetail", false);
                            getActivity().startActivity(intent);

                        } else {
                            Intent intent = new Intent(getActivity(), HouseKeyCheckActivity.class);
                            intent.putExtra("taskBean", taskBean);
                            intent.putExtra("isCheckDetail", false);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        String checkType = taskBean.getCheckType();
                        if (checkType.equals("1")) {
                            Intent intent = new Intent(getActivity(), HouseImageCheckActivity.class);
                            intent.putExtra("taskBean", taskBean);
                            intent.putExtra("isCheckDetail", true);
                            getActivity().startActivity(intent);
                        } else if (checkType.equals("2")) {
                            Intent intent = new Intent(getActivity(), HouseEntrustCheckActivity.class);
                            intent.putExtra("taskBean", taskBean);
                            intent.putExtra("isCheckDetail", true);
                            getActivity().startActivity(intent);

                        } else {
                            Intent intent = new Intent(getActivity(), HouseKeyCheckActivity.class);
                            intent.putExtra("taskBean", taskBean);
                            intent.putExtra("isCheckDetail", true);
                            getActivity().startActivity(intent);
                        }
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    private void requiceDeleTask() {
        // The ids are joined before the dialog is shown, so taskIds reflects the selection at the
        // moment delete was pressed.
        getDeleIds();
        try {
            DialogManager.showDialog(act, "确定要删除吗？", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, int i) {

                    Map<String, Object> params = new HashMap<>();
                    // ids is the comma-joined taskIds string, and it is sent with the user id
                    // taken from App.user.
                    params.put("ids", taskIds);
                    params.put("userId", App.user.getUserId());
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try {
                                // The dialog is dismissed on every response, success or failure.
                                dialogInterface.dismiss();
                                switch (msg.what) {
                                    case 200:
                                        // On success the same bean objects are removed from list
                                        // and the selection is emptied. On any other code nothing
                                        // changes and no message is shown.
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

    /**
     * selectedIds is cleared on each call, so it holds only the ids of the current selection.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Working buffer and result of getDeleIds; taskIds holds the comma-joined ids that the delete
     * request reads.
     */
    private StringBuffer sb;
    private String taskIds;

    /**
     * Collects each selected row's taskId in selection order and joins them. For ids a, b and c,
     * the buffer becomes "a,b,c," and taskIds becomes "a,b,c".
     */
    private void getDeleIds() {
        sb = new StringBuffer();
        selectedIds.clear();
        for (int i = 0; i < selectedList.size(); i++) {
            TaskItemBean taskItemBean = selectedList.get(i);
            selectedIds.add(taskItemBean.getTaskId());
        }
        if (selectedIds != null && selectedIds.size() > 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                sb.append(selectedIds.get(i) + ",");
            }
            // Every id is followed by a comma, so cutting the last character removes only the
            // trailing one. With no ids, taskIds keeps its previous value.
            if (sb.toString().contains(",")) {
                taskIds = sb.toString().substring(0,
                        sb.toString().length() - 1);
            }
        }
    }

    @Override
    public void onShowItemClick(TaskItemBean bean) {
        // Called with a bean after its checked flag has changed. It adds or removes the bean so
        // that selectedList follows the checked rows without duplicates.
        if (bean.isChecked() && !(selectedList.contains(bean))) {
            selectedList.add(bean);
        } else if (!bean.isChecked() && selectedList.contains(bean)) {
            selectedList.remove(bean);
        }
        // Any selection turns the delete button red and enables it; an empty selection turns it
        // grey.
        if (selectedList.size() > 0) {
            del_button.setBackgroundColor(getResources().getColor(R.color.red_eb2f));
            del_button.setEnabled(true);
            del_button.setClickable(true);
        } else {
            del_button.setBackgroundColor(getResources().getColor(R.color.gray_b4));
        }
    }
}
