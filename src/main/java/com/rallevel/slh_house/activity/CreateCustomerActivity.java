/*
 * Collects the first page of a new customer record: an avatar, name, phone, email, weiXin, grade,
 * source, sex and a remark. Input fields and list dialogs write into the shared params map. A
 * photo picked through PhotoUtils is uploaded, and the URL that comes back is kept in headUrl. The
 * Next button checks the name, the phone and any email, then passes params and chosedParams in a
 * Bundle to CreateCustomer2Activity under request 1002. onActivityResult fills the phone from the
 * contacts screen (1001), either closes this screen or merges back what the second page returns
 * (1002), and forwards every other request code to PhotoUtils.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.app.App;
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

public class CreateCustomerActivity extends BaseActivity implements View.OnClickListener{
    private FrameLayout fl_content;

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

    private PhotoUtils mPhotoUtils;
    private PhotoParams mPhotoParams;

    /**
     * Null until an upload completes; it is then replaced by the URL from each later successful
     * upload.
     */
    private String headUrl;
    /**
     * Raw map of request fields keyed "sex", "grade", "source", "headUrl", "name", "telephone",
     * "email", "weiXin" and "remark". Nothing here removes a key, so a value put earlier stays
     * until it is overwritten or merged over.
     */
    private Map params = new HashMap();
    /**
     * Only filled by merging the 1002 result; it is handed through unchanged to the second page on
     * each Next press.
     */
    private Map<String,Object> chosedParams = new HashMap<>();

    /**
     * Kept in fields so the anonymous listeners can dismiss the dialog; each tap on a chooser
     * builds a new dialog and overwrites the field.
     */
    private Dialog sexDialog;
    private Dialog levelSheet;
    private Dialog sourceSheet;

    private List<ValueSet> levelList;
    private List<ValueSet> sourceList;
    private List<ValueSet> sexList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_create_customer,true);
    }

    @Override
    protected void initView() {
        setTitle("新增客源");
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        iv_head = (RoundedImageView) findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        iv_contact = (ImageView) findViewById(R.id.iv_contact);
        iv_contact.setOnClickListener(this);
        input_name = (InputView) findViewById(R.id.input_name);
        // setFilters replaces any filters the EditText already had; the limits are 8 characters
        // for name, 13 for phone and 22 each for mail and weiXin.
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
        levelList = new ArrayList<>();
        sourceList = new ArrayList<>();
        // Each chooser list is filled from App.getValueSet using a code key.
        levelList.addAll(App.getValueSet("50013"));
        sourceList.addAll(App.getValueSet("50003"));
        // Fixed codes "1" and "0"; the sex handler maps a code containing "1" to "M" and any other
        // non-empty code to "F".
        sexList.add(new ValueSet("1","男"));
        sexList.add(new ValueSet("0","女"));

        mPhotoUtils = new PhotoUtils(CreateCustomerActivity.this);
        mPhotoUtils.setOnPhotoResultListener(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                // The picked Uri is turned into a file path and uploaded under a fresh uuid. The
                // Handler created here binds to the looper of the thread running this callback.
                String tempPath = PhotoUtils.getPath(act, uri);
                new UploadFileUtils(act).upload(MyUtils.getUuid(), tempPath, true, new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The upload result arrives as a String in msg.obj; it becomes headUrl and
                        // is shown in the round avatar view.
                        headUrl = (String) msg.obj;
                        ImageLoader.loadNetImageHeadNoCache(act,headUrl,iv_head);
                    }
                });
            }

            @Override
            public void onPhotoCancel() {

            }
        });
    }

    /**
     * Left empty; this screen has nothing to reload.
     */
    @Override
    protected void reLoad() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.choose_sex:
                sexDialog = DialogManager.showListDialog(act, "性别", sexList, new DialogManager.OnCancleClickListener() {
                    @Override
                    public void onClick() {
                        sexDialog.dismiss();
                    }
                }, new DialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, RecyclerView.Adapter adapter) {
                        // Marks only the tapped index as chosen and clears the rest, so the reused
                        // list shows a single selection when the dialog opens again. Tapping
                        // position 1 sets index 0 to false and index 1 to true, giving the "0"/女
                        // entry and sex "F".
                        ValueSet chooseBean = null;
                        for (int i = 0;i < sexList.size();i++){
                            if (position == i){
                                sexList.get(i).setChoosed(true);
                                chooseBean = sexList.get(i);
                            }else {
                                sexList.get(i).setChoosed(false);
                            }
                        }
                        // If the chosen code is empty, nothing is stored and the label is
                        // unchanged, but the dialog is still dismissed.
                        if (MyUtils.isNotEmpty(chooseBean.getTypeCode())){
                            if (chooseBean.getTypeCode().contains("1")){
                                params.put("sex","M");
                            }else {
                                params.put("sex","F");
                            }
                            choose_sex.setContent(chooseBean.getTypeName());
                        }
                        sexDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_head:
                // Opens the picture chooser backed by mPhotoUtils; its results come back through
                // the default branch of onActivityResult.
                DialogManager.showChoosePicDialog(this,mPhotoUtils,1,1,600,600);
                break;
            case R.id.iv_contact:
                // The picked number returns under request code 1001.
                openActivityForResult(ContactsActivity.class,1001);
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
                        ValueSet chooseBean = null;
                        for (int i = 0;i < levelList.size();i++){
                            if (position == i){
                                levelList.get(i).setChoosed(true);
                                chooseBean = levelList.get(i);
                            }else {
                                levelList.get(i).setChoosed(false);
                            }
                        }
                        if (MyUtils.isNotEmpty(chooseBean.getTypeCode())){
                            // The grade is stored as the raw typeCode, with no mapping such as the
                            // one used for sex.
                            params.put("grade",chooseBean.getTypeCode());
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
                        ValueSet chooseBean = null;
                        for (int i = 0;i < sourceList.size();i++){
                            if (position == i){
                                sourceList.get(i).setChoosed(true);
                                chooseBean = sourceList.get(i);
                            }else {
                                sourceList.get(i).setChoosed(false);
                            }
                        }
                        if (MyUtils.isNotEmpty(chooseBean.getTypeCode())){
                            // The source is stored as the raw typeCode as well; the display name
                            // goes only to the chooser label.
                            params.put("source",chooseBean.getTypeCode());
                            choose_source.setContent(chooseBean.getTypeName());
                        }
                        sourceSheet.dismiss();
                    }
                });
                break;
            case R.id.btn_next:
                // Put before validation, so the key exists even when a later check stops
                // navigation, and it holds null if no upload finished.
                params.put("headUrl",headUrl);
                // Name and phone are required. Each failure shows a toast and returns without
                // opening the next page.
                if (MyUtils.isEmpty(input_name.getContent())){
                    T.showShort("请填写真实姓名");
                    return;
                }
                params.put("name",input_name.getContent());
                if (MyUtils.isEmpty(input_phone.getContent())){
                    T.showShort("请输入手机号码");
                    return;
                }
                params.put("telephone",input_phone.getContent());
                // Email is optional, but when present it must pass checkEmail; otherwise the user
                // sees a toast and Next stops.
                if (MyUtils.isNotEmpty(input_mail.getContent())){
                    if (!MyUtils.checkEmail(input_mail.getContent())){
                        T.showShort("请输入正确的邮箱");
                        return;
                    }else {
                        params.put("email",input_mail.getContent());
                    }
                }
                // weiXin and remark are only added when non-empty.
                if (MyUtils.isNotEmpty(input_weixin.getContent())){
                    params.put("weiXin",input_weixin.getContent());
                }
                if (MyUtils.isNotEmpty(et_remark.getText().toString())){
                    params.put("remark",et_remark.getText().toString());
                }
                Bundle bundle = new Bundle();
                // Both maps are HashMaps, which implement Serializable, so the casts succeed for
                // the maps created in the field initializers.
                bundle.putSerializable("params", (Serializable) params);
                bundle.putSerializable("chosedParams", (Serializable) chosedParams);
                // The second page answers under 1002, handled in onActivityResult.
                openActivityForResult(CreateCustomer2Activity.class,1002,bundle);
                // Replaces the default transition for the screen just started with the fade/hold
                // animations.
                act.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Canceled results, including those for photo requests, are not
        // forwarded to mPhotoUtils.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        String phoneNumber = data.getStringExtra("phone");
                        input_phone.setContent(phoneNumber);
                        // Moves the cursor to the end of the inserted number so further typing
                        // appends to it.
                        Selection.setSelection(input_phone.getEditText().getText(), input_phone.getEditText()
                                .getText().length());
                    }
                    break;
                case 1002:
                    if (data != null){
                        // When the second page reports finish, this screen closes as well.
                        // Otherwise the user came back to edit, so the maps it returns are merged
                        // in and sent again on the next Next press.
                        boolean finish = data.getBooleanExtra("finish", false);
                        if (finish){
                            act.finish();
                        }else {
                            // putAll overwrites existing keys, so values changed on the second
                            // page win over those stored here.
                            params.putAll((Map) data.getSerializableExtra("newParams"));
                            chosedParams.putAll((Map<String, Object>) data.getSerializableExtra("chosedParams"));
                        }
                    }
                    break;
                default:
                    // Any other request code is treated as a photo request and handed to
                    // PhotoUtils, which reports back through onPhotoResult.
                    mPhotoUtils.onActivityResult(requestCode,resultCode,data);
                    break;
            }
        }
    }
}
