/*
 * Shows a paged, pull-to-refresh list of customers for one tab, chosen by type, isComm and isMy,
 * and lets the user delete a customer or turn a public one private. getData builds the request
 * from the shared params map and the current page, and its handler fills datas, which the adapter
 * shows. Incoming MyCustomerEvents reset the page and reload, and the delete and convert actions
 * post such events so that related tabs reload too. Call order: onCreateView registers with
 * EventBus and must run before onActivityCreated, which builds the views, adapter and listeners
 * and sends the first request.
 */
package com.rallevel.slh_house.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.CustomerDetailsActivity;
import com.rallevel.slh_house.activity.MyCustomerQueryActivity;
import com.rallevel.slh_house.adapter.MyCustomerAdapter;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerList;
import com.rallevel.slh_house.bean.eventbus.MyCustomerEvent;
import com.rallevel.slh_house.bean.eventbus.UserCenterEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lint is silenced because the class has a non-default constructor; the values it takes are also
 * put in the arguments so they survive the system rebuilding the fragment.
 */
@SuppressLint("ValidFragment")
public class MyCustomerFragment extends BaseFragment {
    private UltimateRecyclerView ultimateRecyclerView;
    private MyCustomerAdapter adapter;
    /**
     * The list handed to the adapter; every screen change here edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<CustomerList> datas = new ArrayList<>();
    /**
     * One-based page index: load more raises it before the request, refresh and events set it back
     * to 1, and a failed reply lowers it again.
     */
    private int page = 1;
    /**
     * Lives across requests: getData only adds or overwrites keys, and only a matching
     * non-zero-type event clears it, so search filters from that event stay in force for later
     * pages and refreshes.
     */
    private Map<String, Object> params = new HashMap<>();
    private View mView;
    private ScrollSmoothLineaerLayoutManager mLayoutManager;
    private LinearLayout headView;
    private FrameLayout fl_loading;
    private JumpingBeans.Builder jumpingBeans;
    private TextView tv_loading;
    /**
     * Values 2 to 6 each map to a status code in getData and in the search click; any other value
     * sends no status.
     */
    private int type;
    private boolean isComm;
    private boolean isMy;

    public MyCustomerFragment() {
    }

    public MyCustomerFragment(int type, boolean isComm, boolean isMy) {
        this.type = type;
        this.isComm = isComm;
        this.isMy = isMy;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("isComm", isComm);
        args.putBoolean("isMy", isMy);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment rebuilt through the no-argument constructor gets its fields back only from
        // here; otherwise they stay 0 and false.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            isComm = getArguments().getBoolean("isComm");
            isMy = getArguments().getBoolean("isMy");
        }
        mView = inflater.inflate(R.layout.frag_my_customer, container, false);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, mView);

        return mView;
    }

    @Subscribe
    public void onEvent(MyCustomerEvent event) {
        // Only fragments in the same public/private and mine/all group react. Type 0 reloads every
        // tab in that group and keeps their filters. A non-zero type reloads only the tab with
        // that type and replaces its filters. For example, an event of type 3 with isComm false
        // and isMy true and a name filter reloads only that tab, from page 1, with the name
        // filter.
        if (event.isComm() == isComm && event.isMy() == isMy) {
            if (event.getType() == 0) {
                page = 1;
                getData();
            } else {
                if (type == event.getType()) {
                    // Clearing also drops personId, status and isComm, but getData puts them back
                    // before sending.
                    params.clear();
                    if (MyUtils.isNotEmpty(event.getParams())) {
                        params.putAll(event.getParams());
                    }
                    page = 1;
                    getData();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // jumpingBeans is assigned only in onActivityCreated, so this assumes that method has run.
        jumpingBeans.build().stopJumping();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fl_loading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        fl_loading.setVisibility(View.VISIBLE);
        tv_loading = (TextView) mView.findViewById(R.id.tv_loading);
        jumpingBeans = JumpingBeans.with(tv_loading);
        // Sets characters 5 to 8 of the loading text bouncing in a one-second wave until the first
        // reply hides fl_loading.
        jumpingBeans.makeTextJump(5, 8).setIsWave(true).setLoopDuration(1000).build();


        ultimateRecyclerView = (UltimateRecyclerView) mView.findViewById(R.id.ultimate_recycler_view);
        mLayoutManager = new ScrollSmoothLineaerLayoutManager(act,
                LinearLayoutManager.VERTICAL, false, 500);

        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setRefreshing(false);

        // The search header becomes the list's first row, so row positions from the list's
        // listeners are one ahead of datas indexes, which is why the delete and convert actions
        // use position - 1.
        headView = (LinearLayout) View.inflate(act, R.layout.lay_mycustomer_search_header, null);
        LinearLayout ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Uses the same type-to-status mapping as getData, so the search screen opens
                // already filtered to this tab; for example, type 3 passes "01".
                if (type == 2)
                    bundle.putString("status", "02");
                else if (type == 3)
                    bundle.putString("status", "01");
                else if (type == 4)
                    bundle.putString("status", "04");
                else if (type == 5)
                    bundle.putString("status", "03");
                else if (type == 6)
                    bundle.putString("status", "05");
                bundle.putBoolean("isMy", isMy);
                bundle.putBoolean("isComm", isComm);
                openActivity(MyCustomerQueryActivity.class, bundle);
                act.overridePendingTransition(R.anim.fade, R.anim.hold);
            }
        });
        Button btn_more = (Button) headView.findViewById(R.id.btn_more);
        btn_more.setVisibility(View.GONE);

        ultimateRecyclerView.setNormalHeader(headView);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The page is raised before sending; if the request fails, the default branch of
                // the handler lowers it again.
                page++;
                getData();
            }
        });
        // 设置下拉刷新监听器
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
        // Sent before adapter is assigned; the response handler uses adapter, so this order
        // depends on the reply arriving after this method returns.
        getData();
        adapter = new MyCustomerAdapter(getActivity(), datas, type, isComm);
        // Single mode allows only one row to be swiped open at a time.
        adapter.setMode(SwipeItemManagerInterface.Mode.Single);
        ultimateRecyclerView.setAdapter(adapter);
        adapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", datas.get(position).getId());
                openActivity(CustomerDetailsActivity.class, bundle);
            }
        });
        adapter.setOnDeleteClickListener(new MyCustomerAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(final int position, final SwipeLayout swipeLayout) {
                DialogManager.showDialog(act, "确定删除该客源吗？", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map<String, Object> para = new HashMap<>();
                        // The id is read when the dialog is confirmed, and the same position - 1
                        // index is used for the removal once the server replies.
                        para.put("id", datas.get(position - 1).getId());
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // On any code other than 200 the row stays and the swipe stays
                                // open.
                                if (msg.what != 200)
                                    return;
                                try {
                                    T.showShort("删除成功");
                                    datas.remove(position - 1);
                                    swipeLayout.close();
                                    adapter.notifyDataSetChanged();

                                    // The type-0 event reloads every tab in this fragment's group,
                                    // this one included, from page 1, so the removal also shows in
                                    // sibling tabs.
                                    EventBus.getDefault().post(new UserCenterEvent());
                                    EventBus.getDefault().post(new MyCustomerEvent(0,
                                            isComm, isMy, null));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        HttpManager.sendRequest(act, Urls.customer_delete,
                                para,
                                handler, true, true);
                    }
                });
            }
        });
        adapter.setOnChangeClickListener(new MyCustomerAdapter.OnChangeClickListener() {
            @Override
            public void onClick(final int position, final SwipeLayout swipeLayout) {
                DialogManager.showDialog(act, "确定将该客源转为私客吗？", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This local map hides the params field, so the shared filter map is not
                        // changed.
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", datas.get(position - 1).getId());
                        params.put("lastUpdatedBy", App.user.getUserId());
                        // Sends isComm 0 to mark the customer as private.
                        params.put("isComm", 0);
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what != 200)
                                    return;
                                try {
                                    T.showShort("公客转私客成功");
                                    datas.remove(position - 1);
                                    swipeLayout.close();
                                    adapter.notifyDataSetChanged();
                                    // Reloads both the private and the public tabs that have isMy
                                    // false; tabs with isMy true match neither event.
                                    EventBus.getDefault().post(new MyCustomerEvent(0,
                                            false, false, null));
                                    EventBus.getDefault().post(new MyCustomerEvent(0,
                                            true, false, null));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        HttpManager.sendRequest(act, Urls.comm_to_private, params, handler, true, true);
                    }
                });
            }
        });
    }

    private void getData() {
        // Filters to the current user for "my" lists and for private lists; once added, the key
        // stays until a matching event clears the map.
        if (isMy || !isComm) {
            params.put("personId", App.user.getUserId());
        }
        params.put("page", "" + page);
        params.put("pageSize", "" + Constants.PAGE_SIZE);
        if (type == 2)
            params.put("status", "02");
        else if (type == 3)
            params.put("status", "01");
        else if (type == 4)
            params.put("status", "04");
        else if (type == 5)
            params.put("status", "03");
        else if (type == 6)
            params.put("status", "05");

        if (isComm)
            params.put("isComm", "1");
        else
            params.put("isComm", "0");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            String data = (String) msg.obj;
                            JSONObject jsonData = JSON.parseObject(data);
                            // The list is cleared only on a successful first-page reply, so a
                            // failed refresh keeps the old rows.
                            if (page == 1)
                                datas.clear();

                            String row = jsonData.getString("rows");
                            List<CustomerList> customerLists = JSONArray.parseArray(row, CustomerList.class);
                            // A short page means there is no further page; for example, if
                            // PAGE_SIZE were 10 and 7 rows came back, load more is turned off
                            // until a later full page turns it back on.
                            if (customerLists.size() < Constants.PAGE_SIZE)
                                ultimateRecyclerView.disableLoadmore();
                            else
                                ultimateRecyclerView.reenableLoadmore();
                            datas.addAll(customerLists);
                            fl_loading.setVisibility(View.GONE);
                            if (datas.size() == 0)
                                ultimateRecyclerView.showEmptyView();
                            else
                                ultimateRecyclerView.hideEmptyView();
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // On failure the page goes back one step, so the next load more asks for the
                    // same page again; for example, a failed page 3 leaves page at 2.
                    default:
                        fl_loading.setVisibility(View.GONE);
                        ultimateRecyclerView.setRefreshing(false);
                        if (page > 1)
                            page--;
                        if (datas.size() == 0)
                            ultimateRecyclerView.showEmptyView();
                        break;
                }
            }
        };
        HttpManager.sendRequest(act, Urls.customer_list, params,
                handler, false, true);
    }
}
