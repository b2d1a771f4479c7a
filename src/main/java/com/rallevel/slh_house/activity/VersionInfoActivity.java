/*
 * Shows the installed app version and asks the server whether a newer build exists, marking the
 * screen when one does. initData creates the UpdateManager, and the field stays null until then,
 * so any click handler that uses it relies on initData having run first. doUpdate fills
 * versionBean only when the server replies. Tapping the update row passes that bean to
 * UpdateManager.checkUpdate, and the version-list entry opens the history screen.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.VersionBean;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.UpdateManager;

import java.util.HashMap;
import java.util.Map;

public class VersionInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created in initData; used for the installed version name and code and for starting the
	 * update check.
	 */
	private UpdateManager updateManager;
	private TextView tv_new, tv_new_content, tv_current_version, tv_version_list;
	private RelativeLayout rl_update;
	/**
	 * Set only by a successful update reply; stays null until then, which disables the update row.
	 */
	private VersionBean versionBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.act_version_info, true);
	}

	@Override
	protected void initView() {
		setTitle("版本信息");
		rl_update = (RelativeLayout) findViewById(R.id.rl_update);
		rl_update.setOnClickListener(this);
		tv_new = (TextView) findViewById(R.id.tv_new);
		tv_new_content = (TextView) findViewById(R.id.tv_new_content);
		tv_current_version = (TextView) findViewById(R.id.tv_current_version);
		tv_version_list = (TextView) findViewById(R.id.tv_version_list);
		tv_version_list.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		updateManager = new UpdateManager(act);
		// The name gets a leading V, so a version name of 1.2 shows as V1.2.
		tv_current_version.setText("V" + updateManager.getVersionName());
		doUpdate();
	}

	@Override
	protected void reLoad() {
		
	}
	
	/**
	 * Sends the installed versionCode with deviceType android, so the server can compare it
	 * against its latest build.
	 */
	private void doUpdate(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("deviceType", "android");
		params.put("versionCode", updateManager.getVersionCode());
		// The Handler is built on the calling UI thread, so handleMessage can touch views
		// directly.
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 200:
					try {
						String data = (String) msg.obj;
						versionBean = JSONObject.parseObject(data, VersionBean.class);
						// The literal-first equals treats a null isUpdate the same as any value
						// other than Y, so nothing is shown.
						if (versionBean != null && "Y".equals(versionBean.getIsUpdate())) {
							tv_new.setVisibility(View.VISIBLE);
							tv_new_content.setText("发现新版本");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		};
		HttpManager.sendRequest(act, Urls.update, params, h, false, false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_update:
			// A tap before the reply arrives, or after a failed parse, does nothing.
			if(versionBean!=null){
				updateManager.checkUpdate(versionBean,true);
			}
			break;
		case R.id.tv_version_list:
			openActivity(VersionListActivity.class);
			break;
		}
	}
}
