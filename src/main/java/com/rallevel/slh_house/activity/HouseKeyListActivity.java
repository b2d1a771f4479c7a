/*
 * Shows the keys passed in the "keys" extra and, unless "isLook" is set, lets the user add or edit
 * them through AddKeyInfoActivity. The keys list is the adapter's data. initData fills it. The add
 * menu and edit callback open the form with request codes 1001 and 1002. onActivityResult writes
 * the returned key into the same list, then refreshes the adapter and the empty view. editPosition
 * carries the edited row's index from onEdit over to onActivityResult.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseKeyListAdapter;
import com.rallevel.slh_house.adapter.OnDeleteClickListener;
import com.rallevel.slh_house.bean.HouseKey;
import com.rallevel.slh_house.manager.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 钥匙信息列表：查看、编辑（editKey 为 3 且不在审核中）和添加钥匙，编辑与添加交给 AddKeyInfoActivity
 */
public class HouseKeyListActivity extends BaseActivity {

    private UltimateRecyclerView ultimateRecyclerView;
    private HouseKeyListAdapter adapter;
    /**
     * Passed to the adapter in initData and changed in place afterwards, with notifyDataSetChanged
     * announcing each change.
     */
    private List<HouseKey> keys = new ArrayList<>();
    /**
     * isUpdate and houseEtId are read from the intent and only passed on, unchanged, in both the
     * add and the edit bundle.
     */
    private boolean isUpdate;
    private boolean isLook;
    private String houseEtId;
    /**
     * Index of the row sent for editing; when request 1001 comes back, onActivityResult replaces
     * the key at this index.
     */
    private int editPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_key_list, true);
    }

    @Override
    protected void initView() {
        setTitle("钥匙信息");
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500));
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
    }

    @Override
    protected void initData() {
        // A missing extra leaves the list empty, which showEmpty then reports with the no-data
        // layout.
        List<HouseKey> list = (List<HouseKey>) getIntent().getSerializableExtra("keys");
        if (list != null)
            keys.addAll(list);
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        isLook = getIntent().getBooleanExtra("isLook", false);
        houseEtId = getIntent().getStringExtra("houseEtId");
        adapter = new HouseKeyListAdapter(act, keys);
        ultimateRecyclerView.setAdapter(adapter);
        showEmpty();
        // In look-only mode none of the add menu, the edit callback or the delete callback is
        // installed, so the list is read-only.
        if (isLook)
            return;
        setMenu(0, "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "添加钥匙信息");
                bundle.putBoolean("isUpdate", isUpdate);
                bundle.putString("houseEtId", houseEtId);
                openActivityForResult(AddKeyInfoActivity.class, 1002, bundle);
            }
        });
        adapter.setOnEditOnclickListener(new HouseKeyListAdapter.OnEditOnclickListener() {
            @Override
            public void onEdit(int position) {
                HouseKey key = keys.get(position);
                // A key with no security map counts as one whose editKey is not 3. The review
                // status "W" is checked only after permission passes, and it gets a longer toast.
                if (key.getSecurityMap() == null || key.getSecurityMap().getEditKey() != 3) {
                    T.showShort("您没有操作权限");
                } else if ("W".equals(key.getCheckStatus())) {
                    T.showLong("审核中,无法操作");
                } else {
                    editPosition = position;
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "编辑钥匙信息");
                    bundle.putSerializable("key", key);
                    bundle.putBoolean("isUpdate", isUpdate);
                    bundle.putBoolean("isEdit", true);
                    bundle.putString("houseEtId", houseEtId);
                    openActivityForResult(AddKeyInfoActivity.class, 1001, bundle);
                }
            }
        });
        // 后台没有删除钥匙的接口，钥匙只能编辑
        adapter.setOnDeleteClickListener(new OnDeleteClickListener() {
            @Override
            public void onClick(int position) {
                T.showShort("您没有操作权限");
            }
        });
    }

    private void showEmpty() {
        if (keys.size() == 0)
            ultimateRecyclerView.showEmptyView();
        else
            ultimateRecyclerView.hideEmptyView();
    }

    @Override
    protected void reLoad() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form, or one that returns no intent, leaves the list untouched.
        if (resultCode != RESULT_OK || data == null)
            return;
        HouseKey key = (HouseKey) data.getSerializableExtra("key");
        // Request 1001 replaces the row saved in editPosition and 1002 appends at the end; any
        // other code only reaches the refresh below.
        switch (requestCode) {
            case 1001://编辑
                keys.set(editPosition, key);
                break;
            case 1002://添加
                keys.add(key);
                break;
        }
        adapter.notifyDataSetChanged();
        showEmpty();
    }
}
