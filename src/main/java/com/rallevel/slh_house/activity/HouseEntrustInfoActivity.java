/*
 * Shows the entrust details carried in the launching intent: a date, an amount, a broker name and
 * three image grids filled from comma-separated URL strings. initData reads the extras, attaches
 * one HouseImageLookAdapter per grid over a list this class owns, and then calls setData. setData
 * registers the edit menu and refills the views. The edit menu may open AddEntrustInfoActivity
 * with request code 1001. When that returns OK, onActivityResult swaps in the returned agency and
 * certificate pictures and calls setData again. The adapters keep the same list objects
 * throughout, so refreshes clear and refill those lists in place.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseImageLookAdapter;
import com.rallevel.slh_house.bean.HouseAgency;
import com.rallevel.slh_house.bean.eventbus.TaskImageBean;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;
import com.rallevel.slh_house.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseEntrustInfoActivity extends BaseActivity {

    @BindView(R.id.choose_date)
    ChooseView chooseDate;
    @BindView(R.id.input_money)
    InputView inputMoney;
    @BindView(R.id.choose_name)
    ChooseView chooseName;

    @BindView(R.id.gv_entrust_image)
    MyGridView gvEntrustImage;
    @BindView(R.id.gv_house_image)
    MyGridView gvHouseImage;
    @BindView(R.id.gv_ID_image)
    MyGridView gvIDImage;

    /**
     * Each adapter is built over one of the lists below. Those lists must be changed in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private HouseImageLookAdapter houseImageAdapter;
    private HouseImageLookAdapter IDImageAdapter;
    private HouseImageLookAdapter entrustImageAdapter;

    private List<String> houseImagesList = new ArrayList<>();
    private List<String> IDImages = new ArrayList<>();
    private List<String> entrustImages = new ArrayList<>();

    /**
     * These are rebuilt from the matching string list on every grid click, so they always mirror
     * the current URLs.
     */
    private List<TaskImageBean> houseListBean = new ArrayList<>();
    private List<TaskImageBean> IDImagesBean = new ArrayList<>();
    private List<TaskImageBean> entrustImagesBean = new ArrayList<>();

    private HouseAgency houseAgency;
    private String houseOwCertPic;
    private String checkStatu;
    private String houseEtId;
    /**
     * Copied from the agency's security map in initData. Only the value 3 lets isEditAgency open
     * the editor.
     */
    private int isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_entrust_info, true);
    }

    @Override
    protected void initView() {
        setTitle("委托信息");
    }

    @Override
    protected void initData() {
        // houseAgency is read from the extras and then used at the end of initData.
        houseAgency = (HouseAgency) getIntent().getSerializableExtra("houseAgency");
        houseOwCertPic = getIntent().getStringExtra("houseOwCertPic");
        houseEtId = getIntent().getStringExtra("houseEtId");

        entrustImageAdapter = new HouseImageLookAdapter(act, entrustImages);
        gvEntrustImage.setAdapter(entrustImageAdapter);
        // The clicked position is ignored. Every click wraps the whole URL list in TaskImageBeans,
        // clearing the old beans first so repeated clicks do not duplicate entries, and sends them
        // with checkType "2" to the browser.
        gvEntrustImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                entrustImagesBean.clear();
                for (int i = 0; i < entrustImages.size(); i++) {
                    TaskImageBean bean = new TaskImageBean();
                    bean.setImageUrl(entrustImages.get(i));
                    entrustImagesBean.add(bean);
                }
                Bundle picBundle = new Bundle();
                picBundle.putSerializable("images", (Serializable) entrustImagesBean);
                picBundle.putString("checkType", "2");
                openActivity(HouseImageCheckBrowseActivity.class, picBundle);

            }
        });

        IDImageAdapter = new HouseImageLookAdapter(act, IDImages);
        gvIDImage.setAdapter(IDImageAdapter);
        gvIDImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IDImagesBean.clear();
                for (int i = 0; i < IDImages.size(); i++) {
                    TaskImageBean bean = new TaskImageBean();
                    bean.setImageUrl(IDImages.get(i));
                    IDImagesBean.add(bean);
                }
                Bundle picBundle = new Bundle();
                picBundle.putSerializable("images", (Serializable) IDImagesBean);
                picBundle.putString("checkType", "2");

                openActivity(HouseImageCheckBrowseActivity.class, picBundle);
            }
        });

        houseImageAdapter = new HouseImageLookAdapter(act, houseImagesList);
        gvHouseImage.setAdapter(houseImageAdapter);
        gvHouseImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                houseListBean.clear();
                for (int i = 0; i < houseImagesList.size(); i++) {
                    TaskImageBean bean = new TaskImageBean();
                    bean.setImageUrl(houseImagesList.get(i));
                    houseListBean.add(bean);
                }
                Bundle picBundle = new Bundle();
                picBundle.putSerializable("images", (Serializable) houseListBean);
                picBundle.putString("checkType", "2");
                openActivity(HouseImageCheckBrowseActivity.class, picBundle);
            }
        });
        // These are read before setData, because the menu's click handler depends on checkStatu
        // and isEdit.
        isEdit = houseAgency.getSecurityMap().getEditAgentPic();
        checkStatu = houseAgency.getCheckStatus();
        setData();
    }

    private void setData() {
        // When the status is null, empty or anything other than "W", the menu goes on to the
        // permission check in isEditAgency. When it equals "W", only a toast is shown.
        setMenu(0, "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatu != null && !checkStatu.equals("")) {
                    if (!checkStatu.equals("W")) {
                        isEditAgency();
                    } else {
                        com.rallevel.slh_house.manager.T.showLong("审核中,无法操作");
                    }
                } else {
                    isEditAgency();
                }
            }
        });

        // The menu is registered above before this guard, so it exists even when there is no
        // agency to display.
        if (MyUtils.isEmpty(houseAgency)) return;
        // etDate is parsed as a long and formatted as yyyy-MM-dd, and the formatted text is
        // written back into houseAgency. If setData runs again on the same object, parseLong now
        // fails on that formatted text. The catch then shows the stored string unchanged, so the
        // display stays the same on either path.
        try {
            chooseDate.setContent(MyUtils.convert(Long.parseLong(houseAgency.getEtDate()), "yyyy-MM-dd"));
            houseAgency.setEtDate(MyUtils.convert(Long.parseLong(houseAgency.getEtDate()), "yyyy-MM-dd"));
        } catch (Exception e) {
            chooseDate.setContent(houseAgency.getEtDate());
        }
        inputMoney.setContent(houseAgency.getEtMoney());
        chooseName.setContent(houseAgency.getBrokername());

        {//委托书
            entrustImages.clear();
            if (MyUtils.isNotEmpty(houseAgency.getAngencyCertPic())) {
                // For example, "a.jpg,b.jpg" gives two grid entries. String.split drops trailing
                // empty parts, so "a.jpg," gives one entry, but "a.jpg,,b.jpg" keeps an empty
                // middle entry.
                String[] imgs = houseAgency.getAngencyCertPic().split(",");
                for (String img : imgs) {
                    entrustImages.add(img);
                }
            }
        }

        //身份证
        IDImages.clear();
        if (MyUtils.isNotEmpty(houseAgency.getIdentityCardPic())) {
            String[] imgs = houseAgency.getIdentityCardPic().split(",");
            for (String img : imgs) {
                IDImages.add(img);
            }
        }

        //房产证
        houseImagesList.clear();
        // The ownership-certificate pictures come from their own extra, or from the edit result,
        // rather than from houseAgency.
        if (MyUtils.isNotEmpty(houseOwCertPic)) {
            String[] imgs = houseOwCertPic.split(",");
            for (String img : imgs) {
                houseImagesList.add(img);
            }
        }

        // Notified only after all three lists are refilled, so each grid redraws once with its
        // final contents.
        entrustImageAdapter.notifyDataSetChanged();
        IDImageAdapter.notifyDataSetChanged();
        houseImageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void reLoad() {

    }

    private void isEditAgency() {
        // Editing needs isEdit to equal 3. Any other value, including the default 0 when nothing
        // was read, only shows a toast.
        if (isEdit == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "编辑委托信息");
            bundle.putSerializable("agency", houseAgency);
            bundle.putSerializable("images", (Serializable) houseImagesList);
            bundle.putBoolean("isUpdate", true);
            if (MyUtils.isEmpty(houseAgency)) {
                bundle.putBoolean("isEdit", false);
            } else {
                bundle.putBoolean("isEdit", true);
            }
            bundle.putBoolean("isEdit", true);
            bundle.putString("houseEtId", houseEtId);
            // Request code 1001 is matched in onActivityResult, which reloads the screen from the
            // returned data.
            openActivityForResult(AddEntrustInfoActivity.class, 1001, bundle);
        } else {
            com.rallevel.slh_house.manager.T.showShort("您没有操作权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit leaves the current data as it is.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1001:
                if (data != null) {
                    // The returned agency replaces the old one, and checkStatu is re-read from it
                    // so the menu check sees the new status. setData then re-registers the menu
                    // and refills all fields and grids.
                    houseAgency = (HouseAgency) data.getSerializableExtra("agency");
                    checkStatu = houseAgency.getCheckStatus();
                    houseOwCertPic = data.getStringExtra("houseOwCertPic");
                    setData();
                }
                break;
        }

    }
}
