/*
 * Shows the name and change notes of one historical version. It reads the VersionList that
 * VersionListActivity puts under the "version" extra.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.VersionList;

public class VersionInfoDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.act_version_info_detail, true);
	}

	@Override
	protected void initView() {
		// The activity must be started with a VersionList in the "version" extra; the title and
		// body both read from it.
		VersionList version = (VersionList) getIntent().getSerializableExtra("version");
		setTitle(version.versionName);
		TextView tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setText("更新内容：\n"+version.getContent());
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void reLoad() {
		
	}
}
