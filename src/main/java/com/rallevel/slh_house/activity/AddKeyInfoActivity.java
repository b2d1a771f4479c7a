/*
 * Lets the user enter or change a house key's number, expiry date, key agent and one certificate
 * image, then either returns the key to the caller or saves it to the server first. Intent extras
 * choose the mode: "key" pre-fills the form and snapshots its original values, "isUpdate" with
 * "houseEtId" sends the key to the update endpoint, and "isEdit" marks an existing key. Picked
 * photos are uploaded and their URL is stored on the shared houseKey. The agent is chosen in
 * SearchWitherActivity under request 1001. After a save the key goes back through setResult, with
 * the server's new id when the key was created, and the screen closes.
 */
package com.rallevel.slh_house.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.CreateHouseImageAdapter;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerWither;
import com.rallevel.slh_house.bean.HouseKey;
import com.rallevel.slh_house.bean.eventbus.HouseDetailEvent;
import com.rallevel.slh_house.bean.eventbus.MoreHouseEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.UploadFileUtils;
import com.rallevel.slh_house.utils.photo.PhotoUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;
import com.rallevel.slh_house.widget.MyGridView;
import com.rallevel.slh_house.widget.timeselector.TimeSelector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 添加钥匙
 */
public class AddKeyInfoActivity extends BaseActivity {
    @BindView(R.id.input_key)
    InputView inputKey;
    @BindView(R.id.choose_time)
    ChooseView chooseTime;
    @BindView(R.id.choose_name)
    ChooseView chooseName;
    @BindView(R.id.gv_image)
    MyGridView gvImage;
    private CreateHouseImageAdapter imageAdapter;
    /**
     * Certificate image URLs shown by the grid. The adapter is given this same list, so changing
     * it and calling notifyDataSetChanged updates the view.
     */
    private List<String> images = new ArrayList<>();
    private PhotoUtils mPhotoUtils;
    private List<CustomerWither> chosedAgent = new ArrayList<>();
    /**
     * Key being built. It is created empty when no "key" extra is passed, and is filled field by
     * field as the user types, uploads or picks an agent.
     */
    private HouseKey houseKey;
    private boolean isUpdate;
    private String houseEtId;
    private boolean isEdit;//判断是否是修改
    /**
     * Original number, expiry and agent name of the passed key, kept so isEditKeyInfo can tell
     * whether the user changed anything. They stay null for a new key.
     */
    private String keyNum;
    private String keyEndTime;
    private String keyUser;
    /**
     * Local path of the last picked photo. A non-empty value means a new image was chosen, which
     * isEditKeyInfo counts as a change.
     */
    private String tempPath = "";
    /**
     * Set once any image is removed, which also counts as a change.
     */
    private boolean isDelect = false;
    /**
     * Written by isEditKeyInfo and read straight after it to choose the isRenew value.
     */
    private boolean isNewEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_add_key_info, true);
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        if (MyUtils.isNotEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("添加钥匙信息");
        }
        inputKey.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        inputKey.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @Override
    protected void initData() {
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        houseEtId = getIntent().getStringExtra("houseEtId");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        imageAdapter = new CreateHouseImageAdapter(act, images, false);
        // The grid size is set to 1, matching the single certificate picture that houseKey stores.
        imageAdapter.setSize(1);
        imageAdapter.setOnDeleteClickListener(new CreateHouseImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position) {
                // Removing the picture also flags isDelect, so saving treats the key as edited.
                images.remove(position);
                imageAdapter.notifyDataSetChanged();
                isDelect = true;
            }
        });
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //添加钥匙证书图片
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click past the end of the list, on the add slot, throws
                // IndexOutOfBoundsException. Both the empty-entry branch and the catch therefore
                // open the picture chooser, and clicking an existing picture does nothing.
                try {
                    if (MyUtils.isEmpty(images.get(position))) {
                        DialogManager.showChoosePicDialog(act, mPhotoUtils, 4, 3, 800, 600);
                    }
                } catch (IndexOutOfBoundsException e) {
                    DialogManager.showChoosePicDialog(act, mPhotoUtils, 4, 3, 800, 600);
                }

            }
        });

        //如果不是新增
        houseKey = (HouseKey) getIntent().getSerializableExtra("key");
        // The snapshot is taken before the form is filled, so later comparisons use the values the
        // key arrived with.
        if (houseKey != null) {
            keyNum = houseKey.getSerialno();
            keyEndTime = houseKey.getKeyEndDate();
            keyUser = houseKey.getBrokername();
        }
        if (MyUtils.isEmpty(houseKey)) {
            houseKey = new HouseKey();
        } else {
            inputKey.setContent(houseKey.getSerialno());
            chooseName.setContent(houseKey.getBrokername());
            chooseTime.setContent(houseKey.getKeyEndDate());
        }
        // An existing certificate URL becomes the first grid entry.
        if (MyUtils.isNotEmpty(houseKey.getKeyCertPic())) {
            images.add(houseKey.getKeyCertPic());
        }
        gvImage.setAdapter(imageAdapter);

        mPhotoUtils = new PhotoUtils(act);
        mPhotoUtils.setOnPhotoResultListener(new PhotoUtils.OnPhotoResultListener() {

            @Override
            public void onPhotoResult(Uri uri) {
                // The picked image is uploaded with a fresh id from MyUtils.getUuid(). The handler
                // gets the stored file's URL in msg.obj, adds it to the grid and records it as the
                // key's certificate.
                tempPath = PhotoUtils.getPath(act, uri);
                new UploadFileUtils(act).upload(MyUtils.getUuid(),
                        tempPath, true, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                String url = (String) msg.obj;
                                images.add(url);
                                imageAdapter.notifyDataSetChanged();
                                houseKey.setKeyCertPic(url);
                            }
                        });
            }

            @Override
            public void onPhotoCancel() {
            }
        });
    }

    @Override
    protected void reLoad() {

    }

    @OnClick({R.id.btn_save, R.id.choose_time, R.id.choose_name})  //保存、选择
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                //钥匙编号
                if (MyUtils.isEmpty(inputKey.getContent())) {
                    T.showShort("请输入钥匙编号");
                    return;
                }
                houseKey.setSerialno(inputKey.getContent());
                //钥匙到期时间
                if (MyUtils.isEmpty(chooseTime.getContent())) {
                    T.showShort("请选择钥匙到期时间");
                    return;
                }
                //钥匙经纪人
                if (MyUtils.isEmpty(chooseName.getContent())) {
                    T.showShort("请选择钥匙经纪人");
                    return;
                }
                // Update mode sends the key to the server and waits for the reply before closing.
                // Otherwise the key is handed straight back to the caller.
                if (isUpdate) {
                    if (MyUtils.isEmpty(houseEtId)) {
                        T.showShort("房源委托id不能为空");
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    if (isEdit) {
                        // isEditKeyInfo compares the form with the snapshot and sets isNewEdit.
                        // For example, an unchanged number, date and agent with no new or removed
                        // picture gives isRenew "0", while changing only the date gives "1".
                        isEditKeyInfo();  //判断是否修改( 如果编辑了才传isRenew=1)
                        params.put("id", houseEtId);
                        params.put("houseEtId", houseEtId);
                        if (isNewEdit) {
                            params.put("isRenew", "1");
                        } else {
                            params.put("isRenew", "0");
                        }
                    } else {
                        // A newly added key is always sent with isRenew "1", marked with audit
                        // status "W" and tied to the house entrust id.
                        params.put("isRenew", "1");
                        params.put("houseEtId", houseEtId);
                        params.put("id", houseEtId);
                        houseKey.setAuditStatus("W");
                        houseKey.setHouseEtId(houseEtId);
                    }
                    if (images != null) {
                        // When every picture was removed, the certificate URL is cleared so the
                        // saved key carries no stale image.
                        if (images.size() == 0) {
                            houseKey.setKeyCertPic("");
                        }
                    }
                    params.put("houseKey", houseKey);
                    Handler keyHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try {
                                switch (msg.what) {
                                    // Only a 200 reply is handled. Any other code leaves the
                                    // screen open with nothing changed locally.
                                    case 200:
                                        if (!isEdit) { //如果不是修改
                                            // For a new key, the reply's obj holds the id the
                                            // server assigned.
                                            String id = (String) msg.obj;
                                            houseKey.setId(id);
                                        }

                                        // Subscribers to HouseDetailEvent and MoreHouseEvent are
                                        // told that the key changed, so their screens can reload.
                                        EventBus.getDefault().post(new HouseDetailEvent(6));
                                        EventBus.getDefault().post(new HouseDetailEvent(1));
                                        EventBus.getDefault().post(new MoreHouseEvent(0, false, null, null, false));
                                        Intent intent = new Intent();

                                        //修改成功后将editKey改为3
                                        houseKey.setCheckStatus("Y");
                                        // A fresh SecurityMapBean replaces any earlier one before
                                        // editKey is set.
                                        houseKey.setSecurityMap(new HouseKey.SecurityMapBean());
                                        houseKey.getSecurityMap().setEditKey(3);

                                        intent.putExtra("key", houseKey);
                                        setResult(Activity.RESULT_OK, intent);
                                        act.finish();
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    HttpManager.sendRequest(act, Urls.updata_house_key, params, keyHandler,
                            true, true);
                } else {
                    // Outside update mode nothing is sent, and the caller receives the key as it
                    // was filled in.
                    Intent intent = new Intent();
                    intent.putExtra("key", houseKey);
                    setResult(Activity.RESULT_OK, intent);
                    act.finish();
                }
                break;
            case R.id.choose_name:  //选择钥匙经纪人
                Bundle bundle = new Bundle();
                bundle.putString("title", "钥匙经纪人");
                // The previous choice is passed along so the search screen can show it, and
                // "single" limits the pick to one agent.
                bundle.putSerializable("wither", (Serializable) chosedAgent);
                bundle.putBoolean("single", true);
                openActivityForResult(SearchWitherActivity.class,
                        1001, bundle);

                break;
            case R.id.choose_time:
                TimeSelector beginSelector = new TimeSelector(this,
                        new TimeSelector.ResultHandler() {
                            @Override
                            public void handle(String time) {
                                // The selector returns a date and a time separated by a space.
                                // Only the date part is shown and stored as the expiry.
                                String[] times = time.split(" ");
                                chooseTime.setContent(times[0]);
                                houseKey.setKeyEndDate(times[0]);
                            }
                        }, "2000-1-1 00:00:00", "2050-12-31 23:59:59");
                beginSelector.setMode(TimeSelector.MODE.YMD);
                // Dates after today are allowed.
                beginSelector.canAfterToday(true);
                beginSelector.show();
                break;
        }
    }


    private boolean isEditKeyInfo() {
        // Each current value is compared with the snapshot taken in initData. Any difference, a
        // newly picked photo or a deleted picture sets isNewEdit to true. For a new key the
        // snapshot is null, so equals fails and isNewEdit becomes true. The caller reads the
        // field, not the return value.
        String tempKeyNum = inputKey.getContent();
        String tempEndData = chooseTime.getContent();
        String tempKeyUser = chooseName.getContent();
        if (tempKeyNum.equals(keyNum) &&
                tempEndData.equals(keyEndTime) &&
                tempKeyUser.equals(keyUser) &&
                tempPath.isEmpty() &&
                !isDelect) {
            isNewEdit = false;
        } else {
            isNewEdit = true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1001:  //选择钥匙经纪人
                if (data == null)
                    return;
                List<CustomerWither> temp = (List<CustomerWither>) data
                        .getSerializableExtra("chooseWither");
                // Only the first selected agent is used. Its id and full name go into houseKey,
                // and the name goes into the form.
                chosedAgent.clear();
                chosedAgent.addAll(temp);
                if (chosedAgent == null || chosedAgent.size() <= 0)
                    return;
                CustomerWither maintain = chosedAgent.get(0); //钥匙经纪人
                houseKey.setBrokerid(maintain.getUserId()); //钥匙经纪人id
                houseKey.setBrokername(maintain.getFullName()); //钥匙经纪人姓名
                chooseName.setContent(maintain.getFullName());
                break;
            default:
                // Every other request code is handed to PhotoUtils, which reports a picked image
                // through onPhotoResult.
                mPhotoUtils.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
