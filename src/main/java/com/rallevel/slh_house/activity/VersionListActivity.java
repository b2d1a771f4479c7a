/*
 * Lists past app versions from the server in a paged recycler view and opens the detail screen for
 * a tapped entry. getData sends the current page number with a fixed page size. The reply's rows
 * replace the shared list that the adapter displays. Pull-to-refresh resets page to 1, and
 * load-more increments it before fetching.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.adapter.VersionListAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.VersionList;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VersionListActivity extends BaseActivity {
	private UltimateRecyclerView ultimateRecyclerView;
	private VersionListAdapter adapter;
	/**
	 * The adapter is built on this same list object, so it must be changed in place (clear/addAll)
	 * and never reassigned, or the adapter would keep showing the old data.
	 */
	private List<VersionList> list = new ArrayList<VersionList>();
	/**
	 * One-based page index sent with each request; refresh sets it back to 1.
	 */
	private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.act_version_list, true);
	}
	
	@Override
	protected void initView() {
		setTitle("历史版本");
		ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
		ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
		ultimateRecyclerView.setHasFixedSize(true);
		ultimateRecyclerView.setLayoutManager(mLayoutManager);
		// The empty layout is shown or hidden by getData depending on whether the reply held any
		// rows.
		ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
		ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, 0, 1, act.getResources().getColor(R.color.divider_e8)));
		ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			@Override
			public void onRefresh() {
				page = 1;
				getData();
			}
		});
		ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				// Increment comes before the fetch, so the first load-more asks for page 2.
				page++;
				getData();
			}
		});
		adapter = new VersionListAdapter(this, list);
		ultimateRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(int position) {
				Bundle bundle = new Bundle();
				// Reads from the shared list, so the position maps to the row currently displayed;
				// the detail screen reads this "version" key.
				bundle.putSerializable("version", list.get(position));
				openActivity(VersionInfoDetailActivity.class, bundle);
			}
		});
	}
	
	@Override
	protected void initData() {
		loading();
		getData();
	}
	
	@Override
	protected void reLoad() {
		loading();
		getData();
	}
	
	private void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("deviceType", "android");
		params.put("page", page);
		params.put("pageSize", Constants.PAGE_SIZE);
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// loadSuccess runs for any message before the parse, so the loading state ends
				// even if the reply is unusable.
				try {
					loadSuccess();
					String data = (String) msg.obj;
					// The versions are read from the "rows" field of the reply object.
					String row = JSON.parseObject(data).getString("rows");
					List<VersionList> tempList = JSONArray.parseArray(row, VersionList.class);
					// Each reply replaces the list contents rather than appending, so the view
					// shows only the most recently fetched page.
					list.clear();
					list.addAll(tempList);
					// Needed because the list was changed directly; without it the recycler keeps
					// its stale rows.
					adapter.notifyDataSetChanged();
					if (list.size() == 0) {
						ultimateRecyclerView.showEmptyView();
					} else {
						ultimateRecyclerView.hideEmptyView();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		HttpManager.sendRequest(act, Urls.version_list, params, h, false, true);
	}
}
