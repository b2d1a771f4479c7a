/*
 * Loads one customer's detail from the server and uses it to pre-fill an edit form. The user can
 * replace the head photo, take a phone number from the contacts screen, pick level, source and sex
 * from list dialogs, and then move on to EditCustomer2Activity. The newParams map is the shared
 * state: getData seeds it with id and contactId and copies in the loaded values, each dialog
 * selection overwrites its key, and the next button writes the final field values before passing
 * the map on. headUrl is set either from the loaded detail or from a finished photo upload.
 * Results from the contacts screen, the next step and the photo helper all return through
 * onActivityResult, which routes them by request code.
 */
package com.rallevel.slh_house.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerDetail;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.UploadFileUtils;
import com.rallevel.slh_house.utils.photo.PhotoParams;
import com.rallevel.slh_house.utils.photo.PhotoUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditCustomerActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout fl_content;
    /**
     * These are fields so that each anonymous cancel or item listener can dismiss the dialog that
     * showListDialog returned. The field is assigned when the dialog is shown and is read later,
     * on a click.
     */
    private Dialog sexDialog, levelSheet, sourceSheet;
    private PhotoUtils mPhotoUtils;
    private PhotoParams mPhotoParams;

    private RoundedImageView iv_head;
    private ImageView iv_contact;

    private InputView input_name;
    private InputView input_phone;
    private InputView input_mail;
    private InputView input_weixin;

    private ChooseView choose_level;
    private ChooseView choose_source;
    private ChooseView choose_sex;
    private EditText et_remark;
    private Button btn_next;
    /**
     * Stays null until the detail response parses. The next button checks it before attaching it
     * to the bundle.
     */
    private CustomerDetail customerDetail;
    /**
     * onActivityResult switches on the literals 1001 and 1002, not on these fields, so changing
     * either value means changing the matching case label too.
     */
    private static int PHONE_REQUESTCODE = 1001;
    private static int REQUESTCODE = 1002;

    private List<ValueSet> levelList;
    private List<ValueSet> sourceList;
    /**
     * Sex options use the codes "1" and "0". The item listener turns them into "M" or "F" before
     * they go into newParams.
     */
    private List<ValueSet> sexList = new ArrayList<>();

    /**
     * Travels to the next step as a Serializable bundle extra. The keys hold the server field
     * names, such as id, contactId, name, telephone, grade, source, sex and headUrl.
     */
    private Map<String, Object> newParams = new HashMap<>();
    /**
     * Null until the loaded detail has a head URL or an upload completes. It is still written into
     * newParams when null.
     */
    private String headUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_create_customer, true);
    }

    @Override
    protected void initView() {
        setTitle("编辑客源");
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        iv_head = (RoundedImageView) findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        iv_contact = (ImageView) findViewById(R.id.iv_contact);
        iv_contact.setOnClickListener(this);
        input_name = (InputView) findViewById(R.id.input_name);
        // setFilters replaces any filters the EditText already has, so each field ends up with
        // exactly this length cap. Name allows 8 characters, phone 13, and mail and WeChat 22
        // each.
        input_name.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        input_phone = (InputView) findViewById(R.id.input_phone);
        input_phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        input_phone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        input_mail = (InputView) findViewById(R.id.input_mail);
        input_mail.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input_mail.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        input_weixin = (InputView) findViewById(R.id.input_weixin);
        input_weixin.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        choose_level = (ChooseView) findViewById(R.id.choose_level);
        choose_level.setOnClickListener(this);
        choose_source = (ChooseView) findViewById(R.id.choose_source);
        choose_source.setOnClickListener(this);
        choose_sex = (ChooseView) findViewById(R.id.choose_sex);
        choose_sex.setOnClickListener(this);
        et_remark = (EditText) findViewById(R.id.et_remark);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The loading state begins here and ends when loadSuccess runs in the detail response
        // handler.
        loading();
        levelList = new ArrayList<>();
        sourceList = new ArrayList<>();
        // addAll copies the references into fresh lists. Calling setChoosed on an item therefore
        // changes the same ValueSet objects that App handed out.
        levelList.addAll(App.getValueSet("50013"));
        sourceList.addAll(App.getValueSet("50003"));
        sexList.add(new ValueSet("1", "男"));
        sexList.add(new ValueSet("0", "女"));
        mPhotoUtils = new PhotoUtils(this);
        mPhotoUtils.setOnPhotoResultListener(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                // The picked or cropped image URI is turned into a file path and uploaded under a
                // new UUID. The handler receives the uploaded URL in msg.obj, keeps it as headUrl
                // and reloads the head image without cache so the new picture shows.
                String tempPath = PhotoUtils.getPath(act, uri);
                UploadFileUtils uploadFileUtils = new UploadFileUtils(act);
                uploadFileUtils.upload(MyUtils.getUuid(), tempPath, true, new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        headUrl = (String) msg.obj;
                        ImageLoader.loadNetImageHeadNoCache(act, headUrl, iv_head);
                    }
                });
            }

            @Override
            public void onPhotoCancel() {
            }
        });
        getData();
    }

    @Override
    protected void reLoad() {
    }

    private void getData() {
        // id and contactId come from the launching intent and go into newParams before the request
        // is sent, so they reach the next step even if the detail fails to parse.
        newParams.put("id", getIntent().getStringExtra("id"));
        newParams.put("contactId", getIntent().getStringExtra("contactId"));
        Map<String, Object> params = new HashMap<>();
        // The detail request needs only the customer id.
        params.put("id", getIntent().getStringExtra("id"));
        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                try {
                    // loadSuccess runs before parsing, so the loading state ends even if parsing
                    // or filling throws. Any exception is only printed, which can leave the form
                    // partly filled.
                    loadSuccess();
                    String data = (String) msg.obj;
                    customerDetail = JSONObject.parseObject(data, CustomerDetail.class);
                    // A value of "1" for a field in this map locks that input. Locking the phone
                    // also removes the contacts picker listener, so a picked number cannot
                    // overwrite the locked one.
                    if (customerDetail.getSrcurityMap() != null) {
                        if ("1".equals(customerDetail.getSrcurityMap().get("name"))) {
                            input_name.setEtEnable(false, InputType.TYPE_CLASS_TEXT);
                        }
                        if ("1".equals(customerDetail.getSrcurityMap().get("telephone"))) {
                            input_phone.setEtEnable(false, InputType.TYPE_CLASS_PHONE);
                            iv_contact.setOnClickListener(null);
                        }
                        if ("1".equals(customerDetail.getSrcurityMap().get("email"))) {
                            input_mail.setEtEnable(false, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        }
                        if ("1".equals(customerDetail.getSrcurityMap().get("weiXin"))) {
                            input_weixin.setEtEnable(false, InputType.TYPE_CLASS_TEXT);
                        }
                    }
                    // Each value is copied only when it is non-empty. An empty field leaves its
                    // newParams key unset until the next button writes the form values.
                    if (MyUtils.isNotEmpty(customerDetail.getHeadUrl())) {
                        ImageLoader.loadNetImageHead(act, customerDetail.getHeadUrl(), iv_head);
                        headUrl = customerDetail.getHeadUrl();
                    }
                    if (MyUtils.isNotEmpty(customerDetail.getName())) {
                        newParams.put("name", customerDetail.getName());
                        input_name.setContent(customerDetail.getName());
                    }
                    if (MyUtils.isNotEmpty(customerDetail.getTelephone())) {
                        newParams.put("telephone", customerDetail.getTelephone());
                        input_phone.setContent(customerDetail.getTelephone());
                    }
                    if (MyUtils.isNotEmpty(customerDetail.getEmail())) {
                        newParams.put("email", customerDetail.getEmail());
                        input_mail.setContent(customerDetail.getEmail());
                    }
                    if (MyUtils.isNotEmpty(customerDetail.getWeiXin())) {
                        newParams.put("weiXin", customerDetail.getWeiXin());
                        input_weixin.setContent(customerDetail.getWeiXin());
                    }
                    // The grade and source codes go into params, while the form shows their
                    // display names.
                    if (MyUtils.isNotEmpty(customerDetail.getGrade())) {
                        newParams.put("grade", customerDetail.getGrade());
                        choose_level.setContent(customerDetail.getGradeName());
                    }
                    if (MyUtils.isNotEmpty(customerDetail.getSource())) {
                        newParams.put("source", customerDetail.getSource());
                        choose_source.setContent(customerDetail.getSourceName());
                    }
                    // Remark is only displayed here. Its value enters newParams from et_remark
                    // when the next button is pressed.
                    if (MyUtils.isNotEmpty(customerDetail.getRemark())) {
                        et_remark.setText(customerDetail.getRemark());
                    }
                    if (MyUtils.isNotEmpty(customerDetail.getSex())) {
                        newParams.put("sex", customerDetail.getSex());
                        // Any sex value containing "F" shows 女 and anything else shows 男. For
                        // example, "M" shows 男, and the raw value stays in newParams.
                        if (customerDetail.getSex().contains("F")) {
                            choose_sex.setContent("女");
                        } else {
                            choose_sex.setContent("男");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.customer_detail, params, handler, false, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_sex:
                sexDialog = DialogManager.showListDialog(act, "性别", sexList, new DialogManager.OnCancleClickListener() {
                    @Override
                    public void onClick() {
                        sexDialog.dismiss();
                    }
                }, new DialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, RecyclerView.Adapter adapter) {
                        // Only the tapped position is marked chosen and all others are cleared.
                        // Because sexList is reused, the next time the dialog opens it shows this
                        // single selection.
                        ValueSet chooseBean = null;
                        for (int i = 0; i < sexList.size(); i++) {
                            if (position == i) {
                                sexList.get(i).setChoosed(true);
                                chooseBean = sexList.get(i);
                            } else {
                                sexList.get(i).setChoosed(false);
                            }
                        }
                        if (MyUtils.isNotEmpty(chooseBean.getTypeCode())) {
                            // A type code containing "1" becomes "M" and any other becomes "F". So
                            // 男, with code "1", is stored as M and 女, with code "0", is stored as
                            // F, the same form the loaded detail uses.
                            if (chooseBean.getTypeCode().contains("1")) {
                                newParams.put("sex", "M");
                            } else {
                                newParams.put("sex", "F");
                            }
                            choose_sex.setContent(chooseBean.getTypeName());
                        }
                        sexDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_head:
                // The photo helper returns its result through onActivityResult's default branch.
                // From there it reaches the listener set in initData, which does the upload.
                DialogManager.showChoosePicDialog(this, mPhotoUtils, 1, 1, 400, 400);
                break;
            case R.id.iv_contact:
                // ContactsActivity reports back under request code 1001 with the number in the
                // "phone" extra.
                openActivityForResult(ContactsActivity.class, PHONE_REQUESTCODE);
                break;
            case R.id.choose_level:
                levelSheet = DialogManager.showListDialog(act, "客户级别", levelList, new DialogManager.OnCancleClickListener() {
                    @Override
                    public void onClick() {
                        levelSheet.dismiss();
                    }
                }, new DialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, RecyclerView.Adapter adapter) {
                        // Same single-selection marking as the sex dialog. Only the code is stored
                        // in params, and the label is shown in the view.
                        ValueSet chooseBean = null;
                        for (int i = 0; i < levelList.size(); i++) {
                            if (position == i) {
                                levelList.get(i).setChoosed(true);
                                chooseBean = levelList.get(i);
                            } else {
                                levelList.get(i).setChoosed(false);
                            }
                        }
                        if (MyUtils.isNotEmpty(chooseBean.getTypeCode())) {
                            newParams.put("grade", chooseBean.getTypeCode());
                            choose_level.setContent(chooseBean.getTypeName());
                        }
                        levelSheet.dismiss();
                    }
                });
                break;
            case R.id.choose_source:
                sourceSheet = DialogManager.showListDialog(act, "客户来源", sourceList, new DialogManager.OnCancleClickListener() {
                    @Override
                    public void onClick() {
                        sourceSheet.dismiss();
                    }
                }, new DialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, RecyclerView.Adapter adapter) {
                        // Same single-selection marking, applied to the source options.
                        ValueSet chooseBean = null;
                        for (int i = 0; i < sourceList.size(); i++) {
                            if (position == i) {
                                sourceList.get(i).setChoosed(true);
                                chooseBean = sourceList.get(i);
                            } else {
                                sourceList.get(i).setChoosed(false);
                            }
                        }
                        if (MyUtils.isNotEmpty(chooseBean.getTypeCode())) {
                            newParams.put("source", chooseBean.getTypeCode());
                            choose_source.setContent(chooseBean.getTypeName());
                        }
                        sourceSheet.dismiss();
                    }
                });
                break;
            case R.id.btn_next://下一步
                // Checks run in a fixed order: name, then phone, then email only when it is
                // filled. A failed check shows a toast and returns without opening the next step,
                // but newParams keeps whatever was written before that point.
                newParams.put("headUrl", headUrl);
                if (MyUtils.isEmpty(input_name.getContent())) {
                    T.showShort("请填写真实姓名");
                    return;
                }
                newParams.put("name", input_name.getContent());
                if (MyUtils.isEmpty(input_phone.getContent())) {
                    T.showShort("请输入手机号码");
                    return;
                }
                newParams.put("telephone", input_phone.getContent());
                if (MyUtils.isNotEmpty(input_mail.getContent())) {
                    //邮箱验证
                    if (!MyUtils.checkEmail(input_mail.getContent())) {
                        T.showShort("请输入正确的邮箱");
                        return;
                    }
                }
                // Email and WeChat are written even when empty, replacing any value copied from
                // the loaded detail.
                newParams.put("email", input_mail.getContent());
                newParams.put("weiXin", input_weixin.getContent());
                newParams.put("remark", et_remark.getText().toString());

                //跳转代码
                Bundle bundle = new Bundle();
                // This guards the case where the detail never loaded or failed to parse, leaving
                // customerDetail null.
                if (MyUtils.isNotEmpty(customerDetail)) {
                    bundle.putSerializable("customerDetail", customerDetail);
                }
                // The cast holds because newParams is a HashMap, and HashMap implements
                // Serializable.
                bundle.putSerializable("params", (Serializable) newParams);
                openActivityForResult(EditCustomer2Activity.class, REQUESTCODE, bundle);
                act.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Cancelled contacts picks, cancelled next steps and
        // cancelled photo actions are ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        String phoneNumber = data.getStringExtra("phone");
                        input_phone.setContent(phoneNumber);
                        // Moves the cursor to the end of the inserted number so that further
                        // typing appends to it.
                        Selection.setSelection(input_phone.getEditText().getText(), input_phone.getEditText().getText().length());
                    }
                    break;
                // When the next step finishes with OK, this screen closes as well, so the user
                // does not come back to a stale form.
                case 1002:
                    act.finish();
                    break;
                default:
                    // Any other request code is taken to belong to the photo helper, which then
                    // calls onPhotoResult or onPhotoCancel.
                    mPhotoUtils.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }
}
