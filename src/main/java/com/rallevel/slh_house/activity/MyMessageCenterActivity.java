/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. A toolbar toggle
 * switches an edit mode for select-all and bulk delete. Every list is driven by the shared `list`,
 * which the adapter renders and which getData refills. `selectedList` holds references to beans
 * from `list`, so a successful delete can remove them with `removeAll`. Outside edit mode, tapping
 * a row opens a detail screen and marks an unread message as read on the server.
 */
package com.rallevel.slh_house.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.MyMessageCenterAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.MessageCenterBean;
import com.rallevel.slh_house.bean.MessageItemBean;
import com.rallevel.slh_house.bean.eventbus.MessageEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心
 */
public class MyMessageCenterActivity extends BaseActivity implements View.OnClickListener, MyMessageCenterAdapter.OnShowItemClickListener {
    private UltimateRecyclerView ultimateRecyclerView;
    private MyMessageCenterAdapter myMessageAdapter;
    private LinearLayout ll_all_select;
    private List<MessageItemBean> list=new ArrayList<>();
    private int page=1;
    /**
     * isShow is the edit-mode flag. Beans built in getData copy it, so pages loaded while editing
     * also show their checkboxes. isCheck is only ever reset to false.
     */
    private boolean isShow=false,isCheck=false;
    private TextView tv_selectAll,del_button;
    private CheckBox cb_select;
    private List<String> selectedIds=new ArrayList<>();
    /**
     * Checked beans taken from list. It is kept in sync by onShowItemClick and select-all, and
     * cleared when entering or leaving edit mode.
     */
    private List<MessageItemBean> selectedList=new ArrayList<>();
    /**
     * Comma-joined ids of the selected messages, built by getDeleIds and sent as "ids" by the
     * delete request.
     */
    private String messageIds;
    private RelativeLayout rt_select_delete;
    private StringBuffer sb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_message_center,true);
    }

    @Override
    protected void initView() {
        setTitle("消息中心");
        // The menu text doubles as the mode marker. Empty text means normal mode, so a tap enters
        // edit mode and shows the cancel label. Any text means edit mode, so a tap restores the
        // delete icon and exits.
        setDelete(R.drawable.icon_menu_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edit=tv_menu.getText().toString();
                if(edit.isEmpty()){
                    tv_menu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tv_menu.setText("取消");
                    showMenu();
                }else{
                    tv_menu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_menu_del, 0, 0, 0);
                    tv_menu.setText("");
                    cancleMenu();
                }
            }
        });
        ultimateRecyclerView=(UltimateRecyclerView) findViewById(R.id.recycler_view);
        cb_select=(CheckBox) findViewById(R.id.cb_select);
        tv_selectAll=(TextView) findViewById(R.id.tv_selectAll);
        del_button=(TextView) findViewById(R.id.del_button);
        rt_select_delete=(RelativeLayout)findViewById(R.id.rt_select_delete);
        ll_all_select=(LinearLayout)findViewById(R.id.ll_all_select);
        ll_all_select.setOnClickListener(this);
        del_button.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loading();
        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(act, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.enableDefaultSwipeRefresh(true);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, LinearLayoutManager.HORIZONTAL, MyUtils.dp2px(getResources(), 6), act.getResources().getColor(R.color.app_bg)));
        // The page number is advanced before requesting. If the request fails, the handler's
        // default branch steps it back, so the next load-more retries the same page.
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                page++;
                getData();
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the list before appending,
                // so a refresh replaces the rows instead of adding to them.
                page=1;
                getData();
            }
        });
        myMessageAdapter=new MyMessageCenterAdapter(this,list,this);
        ultimateRecyclerView.setAdapter(myMessageAdapter);
        myMessageAdapter.setOnShowItemClickListener(this);
        getData();
    }
    private void getData() {
        Map<String,Object> params=new HashMap<>();
        params.put("type", "");
        params.put("receive_id", App.user.getUserId());
        params.put("receive_name", App.user.getUserName());
        params.put("page", page+"");
        params.put("pageSize", Constants.PAGE_SIZE+"");
        // A Handler built with no Looper argument binds to the current thread's Looper, so the
        // response is handled on the thread that called getData.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 200:
                        try {
                            String data = (String) msg.obj;
                            String row= JSON.parseObject(data).getString("rows");
                            // Only the first page clears the list. Later pages append to it.
                            if(page==1){
                                list.clear();
                            }
                            List<MessageCenterBean> myMessage = JSONArray.parseArray(row, MessageCenterBean.class);
                            // A short page means no more data, so load-more is turned off. A page
                            // of exactly PAGE_SIZE rows keeps load-more on, so one further request
                            // may return zero rows.
                            if(myMessage.size()<Constants.PAGE_SIZE){
                                ultimateRecyclerView.disableLoadmore();
                            }else{
                                ultimateRecyclerView.reenableLoadmore();
                            }
                            // Each server row is copied into a fresh MessageItemBean. taskId is
                            // filled from the row's id, and show is set to the current edit mode.
                            for(int i=0;i<myMessage.size();i++){
                                MessageItemBean messageBean = new MessageItemBean();
                                messageBean.setId(myMessage.get(i).getId());
                                messageBean.setType(myMessage.get(i).getType());
                                messageBean.setContent(myMessage.get(i).getContent());
                                messageBean.setCreationDate(myMessage.get(i).getCreationDate());
                                messageBean.setCreateDateStr(myMessage.get(i).getCreateDateStr());
                                messageBean.setReceiveId(myMessage.get(i).getReceiveId());
                                messageBean.setTitle(myMessage.get(i).getTitle());
                                messageBean.setTaskId(myMessage.get(i).getId());
                                messageBean.setBusinessId(myMessage.get(i).getBusinessId());
                                messageBean.setReceiveName(myMessage.get(i).getReceiveName());
                                messageBean.setIsRead(myMessage.get(i).getIsRead());
                                messageBean.setReceiveName(myMessage.get(i).getReceiveName());
                                messageBean.setUseid(myMessage.get(i).getUseid());
                                messageBean.setShow(isShow);
                                list.add(messageBean);
                            }
                            myMessageAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Any non-200 result stops the refresh spinner and undoes the page increment
                    // from load-more. It also shows the empty view when there is nothing to
                    // display.
                    default:
                        ultimateRecyclerView.setRefreshing(false);
                        if (page > 1)
                            page--;
                        if(list.size()==0)
                            ultimateRecyclerView.showEmptyView();
                        break;
                }
                // Runs after both branches, so the loading state ends whether the request
                // succeeded or not.
                loadSuccess();
            }
        };
        HttpManager.sendRequest(act, Urls.message_center_list, params,handler,false,true);
    }

    @Override
    protected void reLoad() {
        getData();
    }

    /**
     * Leaves edit mode. It hides the delete bar, unchecks and hides every checkbox, empties the
     * selection, and turns swipe refresh back on.
     */
    private void cancleMenu() {
        rt_select_delete.setVisibility(View.GONE);
        isShow=false;
        isCheck=false;
        selectedList.clear();
        for(MessageItemBean item:list){
            item.setShow(isShow);
        }
        for(MessageItemBean item:list){
            item.setChecked(isCheck);
        }
        rt_select_delete.setVisibility(View.GONE);
        ultimateRecyclerView.enableDefaultSwipeRefresh(true);
        myMessageAdapter.notifyDataSetChanged();
    }
    /**
     * Enters edit mode with nothing checked. Swipe refresh is turned off, so a page-1 reload
     * cannot clear list while the user is selecting.
     */
    public void showMenu() {
        isCheck=false;
        isShow=true;
        selectedList.clear();
        for(MessageItemBean item:list){
            item.setShow(isShow);
        }
        for(MessageItemBean item:list){
            item.setChecked(isCheck);
        }
        myMessageAdapter.notifyDataSetChanged();
        rt_select_delete.setVisibility(View.VISIBLE);
        tv_selectAll.setText("全选");
        cb_select.setBackgroundResource(R.drawable.icon_choise_no);
        del_button.setBackgroundColor(getResources().getColor(R.color.gray_b4));
        ultimateRecyclerView.enableDefaultSwipeRefresh(false);

    }
    /**
     * Does nothing when the toolbar is absent. A zero drawable or a null listener is skipped, so
     * either part can be set alone.
     */
    protected void setDelete(int resDrawable, View.OnClickListener onClickListener) {
        if (toolBar != null) {
            if (resDrawable != 0) tv_menu.setCompoundDrawablesWithIntrinsicBounds(resDrawable, 0, 0, 0);
            if (onClickListener != null) tv_menu.setOnClickListener(onClickListener);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_all_select:
                // Select-all only acts in edit mode while the label still reads "全选". Once
                // onShowItemClick has replaced the label with a count, this branch does nothing.
                if(isShow&&tv_selectAll.getText().toString().equals("全选")){
                    for(MessageItemBean beanMessage:list){
                        if(!beanMessage.isChecked()){
                            beanMessage.setChecked(true);
                            // The contains check keeps an already-selected bean from being added
                            // twice.
                            if(!selectedList.contains(beanMessage))
                                selectedList.add(beanMessage);
                        }
                    }
                    myMessageAdapter.notifyDataSetChanged();
                    del_button.setBackgroundColor(getResources().getColor(R.color.red_eb2f));
                }
                break;
            case R.id.del_button:
                // The delete confirmation is shown only when something is selected. Otherwise a
                // toast asks the user to pick items.
                if(selectedList!=null&&selectedList.size()>0){
                    requiceDeleMessage();
                }else{
                    Toast.makeText(this,"请选择条目",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_all_content:
                // The row's bean is read from the view tag, so a row without that tag does
                // nothing.
                MessageItemBean bean = (MessageItemBean) view.getTag(R.id.my_message_item_info);
                if(bean!=null){
                    // In edit mode a row tap only flips the checked flag. This branch does not
                    // touch selectedList itself.
                    if(isShow){
                        boolean isChecked=bean.isChecked();
                        if(isChecked){
                            bean.setChecked(false);
                        }else{
                            bean.setChecked(true);
                        }
                        myMessageAdapter.notifyDataSetChanged();
                    }else{
                        String businssId=bean.getBusinessId();
                        String id=bean.getId();
                        String type=bean.getType();
                        String usedId=bean.getUseid();
                        // Messages of type "11" open no detail screen but are still marked read
                        // below.
                        if(!type.equals("11")){
                            Intent intent = new Intent(this, NewHouseDetialsActivity.class);
                            intent.putExtra("id", businssId);
                            intent.putExtra("useid", usedId);
                            intent.putExtra("isLook", false);
                            startActivity(intent);
                            EventBus.getDefault().post(new MessageEvent());
                        }
                        // The read request is sent only for messages whose isRead is "0".
                        if(bean.getIsRead().equals("0")){
                            requireIsRead(id,bean);
                        }
                    }
                }
                break;
        }
    }

    /**
     * The ids are collected before the dialog opens, so the request sends the selection as it
     * stood when delete was pressed. The request runs only when the dialog's click listener fires.
     */
    private void requiceDeleMessage() {
        getDeleIds();
        try {
            DialogManager.showDialog(act, "确定要删除吗？", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, int i) {
                    Map<String ,Object> params=new HashMap<>();
                    params.put("ids",messageIds);

                    Handler handler=new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try {
                                // The dialog is dismissed for every response, and the list is
                                // changed only on 200.
                                dialogInterface.dismiss();
                                switch (msg.what){
                                    case 200:
                                        // This removes the exact bean references held in
                                        // selectedList from the displayed list, then empties the
                                        // selection.
                                        list.removeAll(selectedList);
                                        myMessageAdapter.notifyDataSetChanged();
                                        selectedList.clear();
                                        Toast.makeText(MyMessageCenterActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                                        EventBus.getDefault().post(new MessageEvent());
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    HttpManager.sendRequest(act, Urls.delete_message, params,handler,false,true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Joins the selected ids and trims the trailing comma: ids 3 and 7 become "3,7," and then
     * "3,7". With an empty selection, messageIds keeps its previous value. The caller only reaches
     * this after checking that the selection is not empty.
     */
    private void getDeleIds() {
        sb=new StringBuffer();
        selectedIds.clear();
        for(int i=0;i<selectedList.size();i++){
            selectedIds.add(selectedList.get(i).getId());
        }
        if(selectedIds!=null&&selectedIds.size()>0){
            for(int i=0;i<selectedIds.size();i++){
                sb.append(selectedIds.get(i)+",");
            }
            if(sb.toString().contains(",")){
                messageIds=sb.toString().substring(0,sb.toString().length()-1);
            }
        }
    }
    /**
     * Asks the server to mark one message read. When any response arrives, without checking its
     * status, the passed bean is set to "1", provided a bean with the same id is still in list.
     */
    private void requireIsRead(String id,final MessageItemBean bean){
        Map<String ,Object> params=new HashMap<>();
        params.put("ids",id);
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    for(MessageItemBean beanMessage:list){
                        if(bean.getId().equals(beanMessage.getId())){
                            bean.setIsRead("1");
                        }
                    }
                    myMessageAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.read_message,params,handler,false,false,true);
    }

    @Override
    public void onShowItemClick(MessageItemBean bean) {
        if(bean.isChecked()&&!selectedList.contains(bean)){
            selectedList.add(bean);
        }else if(!bean.isChecked()&&selectedList.contains(bean)){
            selectedList.remove(bean);
        }
        if(selectedList.size()>0){
            tv_selectAll.setText(Html.fromHtml("已选"+"<font color=\"#ff5353\">"+selectedList.size()+"</font>"+"条"));
            del_button.setBackgroundColor(getResources().getColor(R.color.red_eb2f));
            cb_select.setBackgroundResource(R.drawable.icon_choise_yes);
        }else{
            del_button.setBackgroundColor(getResources().getColor(R.color.gray_b4));
            cb_select.setBackgroundResource(R.drawable.icon_choise_no);
            tv_selectAll.setText("全选");
        }
    }
}
