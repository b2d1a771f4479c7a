/*
 * Shows the notice list in a recycler that supports pull-to-refresh and load-more.
 * onActivityCreated finds the toolbar views, configures the recycler, and requests page 1. A
 * refresh resets page to 1 and load-more raises it by one. getData's handler then either replaces
 * (page 1) or appends the parsed rows into noticeList, the list the adapter was built with. A
 * non-200 reply rolls the page back. Tapping a notice opens a web view with the content stored on
 * the tapped view's tags.
 */
package com.rallevel.slh_house.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.NoticeWebViewActivity;
import com.rallevel.slh_house.adapter.NoticeAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.NoticeItemBean;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class TabNoticeFragment extends BaseFragment implements View.OnClickListener {
    private UltimateRecyclerView ultimateRecyclerView;
    private NoticeAdapter adapter;
    private View mView;
    /**
     * The 1-based page to request next. It changes only in the load-more, refresh and failure
     * paths.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_tab_notice, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolBar = (Toolbar) mView.findViewById(R.id.toolbar);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_back = (TextView) mView.findViewById(R.id.tv_back);
        tv_menu = (TextView) mView.findViewById(R.id.tv_menu);
        setTitle("公告");

        ultimateRecyclerView = (UltimateRecyclerView) mView.findViewById(R.id.recycler_view);
        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(act, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.enableDefaultSwipeRefresh(true);
        // Draws a 6dp gap, converted to pixels, in the app background colour between rows.
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, LinearLayoutManager.HORIZONTAL, MyUtils.dp2px(getResources(), 6), act.getResources().getColor(R.color.app_bg)));

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The page is raised before the request. If the reply is not 200, the default
                // branch lowers it again, so a failed load-more can be retried for the same page.
                page++;
                getData();
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next 200 reply clear noticeList before adding
                // rows, so a refresh replaces the list instead of appending to it.
                page = 1;
                getData();
            }
        });
        // The adapter gets the same noticeList instance, so changes made in getData appear after
        // notifyDataSetChanged. It also receives this fragment as the View.OnClickListener.
        adapter = new NoticeAdapter(noticeList, getActivity(), this);
        ultimateRecyclerView.setAdapter(adapter);


        getData();
    }

    /**
     * Never reassigned, because the adapter keeps a reference to this exact list.
     */
    private List<NoticeItemBean> noticeList = new ArrayList<NoticeItemBean>();

    private void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", "" + page);
        map.put("pageSize", "" + Constants.PAGE_SIZE);

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            String data = (String) msg.obj;
                            String rowData = JSON.parseObject(data).getString("rows");
                            // The list is cleared only after the reply has parsed into a JSON
                            // object. If parsing fails, the catch leaves the old rows in place.
                            if (page == 1)
                                noticeList.clear();

                            List<NoticeItemBean> myNotices = JSONArray.parseArray(rowData, NoticeItemBean.class);
                            // Example: with a page size of 10, a page of 7 rows turns load-more
                            // off. A page of exactly 10 keeps it on, so a final full page costs
                            // one more request that comes back short.
                            if (myNotices.size() < Constants.PAGE_SIZE) {
                                ultimateRecyclerView.disableLoadmore();
                            } else {
                                ultimateRecyclerView.reenableLoadmore();
                            }

                            noticeList.addAll(myNotices);
                            // The empty view depends on the total list, not on this page. An empty
                            // page 3 still shows the rows from pages 1 and 2.
                            if (noticeList.size() == 0) {
                                ultimateRecyclerView.showEmptyView();
                            } else {
                                ultimateRecyclerView.hideEmptyView();
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    default:
                        // On a non-200 reply, the refresh spinner is stopped and a raised page is
                        // rolled back. The list stays as it was.
                        ultimateRecyclerView.setRefreshing(false);
                        if (page > 1)
                            page--;
                        // The empty view is forced only when nothing has loaded at all. A failure
                        // on a later page keeps the rows already shown.
                        if (noticeList.size() == 0)
                            ultimateRecyclerView.showEmptyView();
                        break;
                }
            }
        };
        HttpManager.sendRequest(act, Urls.get_notice_list, map, handler, false, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only row views with id rt_detail react. They carry the notice's id and content as
            // view tags, and only the content is passed on under the key "content".
            case R.id.rt_detail:
                String id = (String) v.getTag(R.id.notice_id);
                String content = (String) v.getTag(R.id.notice_content);
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                openActivity(NoticeWebViewActivity.class, bundle);
                break;
        }
    }
}
