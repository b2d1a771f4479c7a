/*
 * Shows workload figures for one staff member over a date range. It starts with the logged-in user
 * from MyUtils.getBeforeMonthDate to today. getData sends personId and the two date texts to the
 * statistics endpoint. It then hands the first returned row to UIUtils.setTextByTag along with the
 * ll container. The date fields are changed through TimeSelector dialogs, and the search button
 * reloads only when MyUtils.compareDate accepts the pair. Picking a staff member in
 * SearchHouseMaintainActivity sets workerId and reloads at once.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerMaintain;
import com.rallevel.slh_house.bean.WorkStatistics;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.UIUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.FocusedTextView;
import com.rallevel.slh_house.widget.timeselector.TimeSelector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkStatisticsActivity extends BaseActivity implements View.OnClickListener {
	private FocusedTextView tv_begin_time;
	private FocusedTextView tv_end_time;
	private Button btn_search;
	private ChooseView choose_worker_static;
	private LinearLayout ll;
	/**
	 * Current staff selection. It is passed to the picker so the picker can show it, and it is
	 * replaced with the picker's result.
	 */
	private List<CustomerMaintain> chosedMaintain = new ArrayList<>();
	/**
	 * Empty means no staff member has been picked, and getData then queries for the logged-in
	 * user.
	 */
	private String workerId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.act_work_statistics, true);
	}
	
	@Override
	protected void initView() {
		setTitle("工作量统计");
		ll= (LinearLayout) findViewById(R.id.ll);
		tv_begin_time = (FocusedTextView) findViewById(R.id.tv_begin_time);
		tv_begin_time.setOnClickListener(this);
		tv_end_time = (FocusedTextView) findViewById(R.id.tv_end_time);
		tv_end_time.setOnClickListener(this);
		btn_search = (Button) findViewById(R.id.btn_search);
		choose_worker_static = (ChooseView) findViewById(R.id.choose_worker_static);
		choose_worker_static.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		tv_begin_time.setText(MyUtils.getBeforeMonthDate());
		tv_end_time.setText(MyUtils.getCurrentDate());
	}
	
	@Override
	protected void initData() {
		getData();
	}

	private void getData(){
		loading();
		Map<String, Object> params = new HashMap<>();
		if(workerId.isEmpty()){
			params.put("personId", App.user.getUserId());
		}else{
			params.put("personId", workerId);
		}
		// The dates are taken from the text fields as shown, so the query format is whatever the
		// selectors wrote there.
		params.put("beginDate", tv_begin_time.getText().toString());
		params.put("endDate", tv_end_time.getText().toString());

		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Called for any message so the loading state always ends, including for replies
				// other than 200.
				loadSuccess();
				switch (msg.what) {
					case 200:
						try {
							String data = (String) msg.obj;
							String row= JSON.parseObject(data).getString("rows");
							List<WorkStatistics> workStatistics = JSONArray.parseArray(row, WorkStatistics.class);
							// Only the first row is used; an empty rows array throws inside the
							// try, and the displayed values are left unchanged.
							UIUtils.setTextByTag(ll,workStatistics.get(0));
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
				}
			}
		};
		HttpManager.sendRequest(act, Urls.work_statistics, params, h, false, true);
    }

	@Override
	protected void reLoad() {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_search:
				String beginTime = tv_begin_time.getText().toString();
				String endTime = tv_end_time.getText().toString();
				// If compareDate rejects the pair, a toast appears instead of a reload; the
				// analytics event below is logged either way.
				if (MyUtils.compareDate(beginTime, endTime)) {
					initData();
				}else{
					T.showLong("截至时间不能小于起始时间");
				}
				MobclickAgent.onEvent(this,getString(R.string.UMCLICK_WorkAccount_Inquiry));
				break;
			case R.id.tv_begin_time:
				TimeSelector beginSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
					@Override
					public void handle(String time) {
						// The selector returns date and time separated by a space; only the part
						// before the first space is kept, which matches YMD mode.
						String[] times = time.split(" ");
						tv_begin_time.setText(times[0]);
					}
				}, "2000-1-1 00:00:00", "2050-12-31 23:59:59");
				beginSelector.setMode(TimeSelector.MODE.YMD);
				beginSelector.show();
				MobclickAgent.onEvent(this,getString(R.string.UMCLICK_WorkAccount_StartDate));
				break;
			case R.id.tv_end_time:
				TimeSelector endSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
					@Override
					public void handle(String time) {
						String[] times = time.split(" ");
						tv_end_time.setText(times[0]);
					}
				}, "2000-1-1 00:00:00", "2050-12-31 23:59:59");
				endSelector.setMode(TimeSelector.MODE.YMD);
				endSelector.show();
				MobclickAgent.onEvent(this,getString(R.string.UMCLICK_WorkAccount_EndDate));
				break;
			case R.id.choose_worker_static:
				Bundle maintainBundle = new Bundle();
				maintainBundle.putString("title", "选择员工");
				maintainBundle.putSerializable("chosedMaintain", (Serializable) chosedMaintain);
				// Request code 1001 ties the reply to the branch in onActivityResult.
				openActivityForResult(SearchHouseMaintainActivity.class, 1001, maintainBundle);
				MobclickAgent.onEvent(this,getString(R.string.UMCLICK_WorkAccount_selectStaff));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled; a cancelled picker leaves the selection and workerId
		// as they were.
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					case 1001:
						if(data!=null) {
							// The result is read under "chooseMaintain", a different key from the
							// "chosedMaintain" key used when starting the picker.
							List<CustomerMaintain> temp = (List<CustomerMaintain>) data.getSerializableExtra("chooseMaintain");
							chosedMaintain.clear();
							chosedMaintain.addAll(temp);
							if(chosedMaintain!=null&&chosedMaintain.size()>0) {
								// Only the first chosen entry is used; an empty result clears the
								// selection but keeps the previous workerId and skips the reload.
								CustomerMaintain maintain = chosedMaintain.get(0);
								workerId = maintain.getUserid();
								choose_worker_static.setContent(maintain.getFullName());
								getData();
							}
						}
						break;
				}
				break;
		}
	}
}
