/*
 * Shows a form that creates a new contact for a house or edits an existing one, then returns the
 * contact to the calling screen. initData reads the intent extras, fills the form and may lock it
 * for read-only viewing. onClick checks the fields in a fixed order, writes them into the shared
 * contact object and sends an add or an edit request. Each request's Handler puts the contact into
 * the result intent and finishes. The identity and sex pickers and the first-contact row write
 * their codes straight into that same contact, so the save step sends whatever they last set. The
 * delete menu sends a delete request and returns a result with "del" set to true.
 */
package com.rallevel.slh_house.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.HouseContact;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:新增或者编辑联系人
 */

public class EditContactActivity extends BaseActivity implements View.OnClickListener {

    private InputView             input_name;
    private InputView             input_phone;
    private InputView             input_tel;
    private InputView             input_mail;
    private InputView             input_wechat;
    private ChooseView            choose_identity;
    private Button                btn_save;
    private Dialog                identityDialog;
    /**
     * Filled in initData from App's value set under key "50057". Each item's choosed flag marks
     * the current pick in the identity dialog.
     */
    private List<ValueSet>        identityList = new ArrayList<>();
    /**
     * The one object the pickers, the first-contact toggle and the save step all write into; the
     * success handlers return it as the activity result. It is replaced with a new HouseContact
     * when no "contact" extra is passed.
     */
    private HouseContact          contact;
    /**
     * Defaults to true. It picks between the add and edit endpoints, and when false it enables the
     * delete menu. When false, a "contact" extra is required, because initData reads it before the
     * null check.
     */
    private boolean               isNew;
    private RelativeLayout        rl_first_contact;
    private ImageView             iv_first_contact;
    /**
     * Defaults to 0. A value of 0 marks this contact as first contact in initData; only a value of
     * 1 lets the first-contact row toggle it.
     */
    private int                   hasFirstContact;
    /**
     * Sent as houseEtId with both the add and edit requests; it is not read anywhere else.
     */
    private String                houseEtId;
    private ChooseView            choose_sex;
    private Dialog                sexDialog;
    /**
     * Holds two fixed entries: code "1" for male and code "0" for female.
     */
    private List<ValueSet>        sexList      = new ArrayList<>();
    /**
     * Defaults to true. False locks every input and the save button, and makes the delete menu do
     * nothing.
     */
    private boolean               updateContact;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_add_contact, true);
    }

    @Override
    protected void initView() {
        input_name = (InputView) findViewById(R.id.input_name);
        // The length filters only cap typing: name 8, mobile 11, landline 13, email and WeChat 22
        // characters. Format checks happen in onClick.
        input_name.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        input_phone = (InputView) findViewById(R.id.input_phone);
        input_phone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        input_phone.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        input_tel = (InputView) findViewById(R.id.input_tel);
        input_tel.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        input_tel.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        input_mail = (InputView) findViewById(R.id.input_mail);
        input_mail.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        input_mail.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input_wechat = (InputView) findViewById(R.id.input_wechat);
        input_wechat.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        choose_identity = (ChooseView) findViewById(R.id.choose_identity);
        choose_identity.setOnClickListener(this);
        choose_sex = (ChooseView) findViewById(R.id.choose_sex);
        choose_sex.setOnClickListener(this);
        rl_first_contact = (RelativeLayout) findViewById(R.id.rl_first_contact);
        rl_first_contact.setOnClickListener(this);
        iv_first_contact = (ImageView) findViewById(R.id.iv_first_contact);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The extras can be null when this screen opens to add a contact. The MyUtils.isEmpty
        // check below picks the add or edit path from that.
        contact = (HouseContact) getIntent().getSerializableExtra("contact");
        hasFirstContact = getIntent().getIntExtra("hasFirstContact", 0);
        isNew = getIntent().getBooleanExtra("isNew", true);
        houseEtId = getIntent().getStringExtra("houseEtId");
        updateContact = getIntent().getBooleanExtra("updateContact", true);
        // In read-only mode the form is still filled below, so the user sees the contact but
        // cannot change or save it.
        if (!updateContact) {
            input_name.setEtEnable(false, InputType.TYPE_CLASS_TEXT);
            input_phone.setEtEnable(false, InputType.TYPE_CLASS_NUMBER);
            input_tel.setEtEnable(false, InputType.TYPE_CLASS_NUMBER);
            input_mail.setEtEnable(false, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            input_wechat.setEtEnable(false, InputType.TYPE_CLASS_TEXT);
            choose_identity.setEnabled(false);
            choose_sex.setEnabled(false);
            rl_first_contact.setEnabled(false);
            btn_save.setEnabled(false);
        }
        identityList.addAll(App.getValueSet("50057"));
        // The codes must match the gender strings the server uses: "0" is shown as female and
        // anything else as male below.
        sexList.add(new ValueSet("1", "男"));
        sexList.add(new ValueSet("0", "女"));

        // The delete menu is offered only for an existing contact that is not the first contact,
        // so a first contact cannot be deleted from this screen.
        if (!isNew && !"1".equals(contact.getIsFirstLin())) {
            setMenu(R.drawable.icon_menu_del, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked here as well because the menu is still added in read-only mode.
                    if (updateContact) {
                        DialogManager.showDialog(act, "提示", "是否删除该联系人？", "删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("id", contact.getId());
                                // When this handler gets a message it shows a toast, returns
                                // RESULT_OK with "del" set to true and closes the screen. Any
                                // exception is printed and the screen stays open.
                                Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        try {
                                            T.showShort("删除成功");
                                            Intent intent = new Intent();
                                            intent.putExtra("del", true);
                                            setResult(Activity.RESULT_OK, intent);
                                            act.finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                sendRequest(Urls.del_house_contact, map, handler, true, false, true);
                            }
                        });
                    }
                }
            });
        }
        //如果为编辑状态
        if (!MyUtils.isEmpty(contact)) {
            setTitle("编辑联系人");
            input_name.setContent(contact.getName());
            input_phone.setContent(contact.getMphone());
            input_tel.setContent(contact.getTphone());
            // The displayed identity prefers relationCode when it is non-empty and falls back to
            // relation; the first entry whose typeCode matches wins. For example, with an empty
            // relationCode and a relation of "2", the entry with typeCode "2" is shown. If nothing
            // matches, the identity stays blank and saving will ask for it.
            for (ValueSet bean : identityList) {
                if (MyUtils.isNotEmpty(contact.getRelationCode())) {
                    if (bean.getTypeCode().equals(contact.getRelationCode())) {
                        choose_identity.setContent(bean.getTypeName());
                        break;
                    }
                } else {
                    if (bean.getTypeCode().equals(contact.getRelation())) {
                        choose_identity.setContent(bean.getTypeName());
                        break;
                    }
                }
            }
            // A gender of null or any value other than "0" is shown as male. This matches the save
            // step, which fills an empty gender with "1".
            if ("0".equals(contact.getGender())) {
                choose_sex.setContent("女");
            } else {
                choose_sex.setContent("男");
            }
            input_mail.setContent(contact.getEmail());
            input_wechat.setContent(contact.getWeixin());
            if ("1".equals(contact.getIsFirstLin())) {
                iv_first_contact.setImageResource(R.drawable.icon_del_yes);
            }
        } else {
            setTitle("添加联系人");
            contact = new HouseContact();
        }
        // When the house has no first contact yet, this contact is marked first, whether it is new
        // or being edited, and the row is then locked because the toggle needs a value of 1.
        if (hasFirstContact == 0) {
            iv_first_contact.setImageResource(R.drawable.icon_del_yes);
            contact.setIsFirstLin("1");
        }
    }

    /**
     * Nothing to reload: the form is filled once in initData.
     */
    @Override
    protected void reLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The checks run in order: name, then mobile or landline, then mobile format, then
                // identity, then email. The first failure shows a toast and stops the save. Fields
                // checked earlier are already written into contact even when a later check fails.
                // For example, a name with both phones empty stores the name and asks for a
                // number.
                if (MyUtils.isEmpty(input_name.getContent())) {
                    T.showShort("请输入姓名");
                } else {
                    contact.setName(input_name.getContent());
                    if (MyUtils.isEmpty(input_phone.getContent()) && MyUtils.isEmpty(input_tel.getContent())) {
                        T.showShort("请输入手机号码或者座机号");
                    } else {
                        // Only a non-empty mobile number is format-checked; the landline has no
                        // format check beyond its length filter.
                        if (MyUtils.isNotEmpty(input_phone.getContent()) && !MyUtils.isMobileNO(input_phone.getContent())) {
                            T.showShort("请输入正确的手机号码");
                        } else {
                            contact.setMphone(input_phone.getContent());
                            contact.setTphone(input_tel.getContent());
                            // Identity is checked by the shown text, so a label filled in initData
                            // counts as chosen even if relation was never set by the picker.
                            if (MyUtils.isEmpty(choose_identity.getContent())) {
                                T.showShort("请选择身份");
                            } else {
                                if (MyUtils.isNotEmpty(input_mail.getContent()) && !MyUtils.checkEmail(input_mail.getContent())) {
                                    T.showShort("请输入正确的邮箱");
                                } else {
                                    // A gender never picked defaults to "1", the male code.
                                    if (MyUtils.isEmpty(contact.getGender())) {
                                        contact.setGender("1");
                                    }
                                    contact.setEmail(input_mail.getContent());
                                    contact.setWeixin(input_wechat.getContent());
                                    // The initData and toggle steps set isFirstLin only to "1", so
                                    // an empty value here means the contact is not first and is
                                    // stored as "0".
                                    if (MyUtils.isEmpty(contact.getIsFirstLin())) {
                                        contact.setIsFirstLin("0");
                                    }
                                    // The add request sends no id, because the server's response
                                    // supplies it.
                                    if (isNew) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("email", contact.getEmail());
                                        map.put("gender", contact.getGender());
                                        map.put("houseEtId", houseEtId);
                                        map.put("isFirstLin", contact.getIsFirstLin());
                                        map.put("mphone", contact.getMphone());
                                        map.put("name", contact.getName());
                                        map.put("relation", contact.getRelation());
                                        map.put("tphone", contact.getTphone());
                                        map.put("weixin", contact.getWeixin());
                                        Handler handler = new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                super.handleMessage(msg);
                                                try {
                                                    // The message object is taken as the new contact's
                                                    // id string. If the cast fails, the exception is
                                                    // printed and the screen stays open without a
                                                    // result.
                                                    String data = (String) msg.obj;
                                                    contact.setId(data);
                                                    T.showShort("新增成功");
                                                    Intent intent = new Intent();
                                                    intent.putExtra("contact", contact);
                                                    setResult(Activity.RESULT_OK, intent);
                                                    act.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };
                                        sendRequest(Urls.add_house_contact, map, handler, true, false, true);
                                    } else {
                                        // The edit request sends the same fields as the add
                                        // request plus the existing id. Relation is sent from
                                        // contact.getRelation(), which only the identity picker
                                        // sets.
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("id", contact.getId());
                                        map.put("email", contact.getEmail());
                                        map.put("gender", contact.getGender());
                                        map.put("houseEtId", houseEtId);
                                        map.put("isFirstLin", contact.getIsFirstLin());
                                        map.put("mphone", contact.getMphone());
                                        map.put("name", contact.getName());
                                        map.put("relation", contact.getRelation());
                                        map.put("tphone", contact.getTphone());
                                        map.put("weixin", contact.getWeixin());
                                        Handler handler = new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                super.handleMessage(msg);
                                                try {
                                                    T.showShort("编辑成功");
                                                    Intent intent = new Intent();
                                                    // The same contact object, now holding the edited
                                                    // fields, is returned under "contact" so the caller
                                                    // can update its copy.
                                                    intent.putExtra("contact", contact);
                                                    setResult(Activity.RESULT_OK, intent);
                                                    act.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };
                                        sendRequest(Urls.edit_house_contact, map, handler, true, false, true);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.choose_identity:
                // The dialog is kept in a field so both listeners can dismiss it after a cancel or
                // a pick.
                identityDialog = DialogManager.showListDialog(act, "身份", identityList, new DialogManager.OnCancleClickListener() {
                    @Override
                    public void onClick() {
                        identityDialog.dismiss();
                    }
                }, new DialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, RecyclerView.Adapter adapter) {
                        // Only the clicked index is flagged as chosen and all others are cleared,
                        // so reopening the dialog shows the last pick. The position must be within
                        // identityList.
                        ValueSet chooseBean = null;
                        for (int i = 0; i < identityList.size(); i++) {
                            if (position == i) {
                                identityList.get(i).setChoosed(true);
                                chooseBean = identityList.get(i);
                            } else {
                                identityList.get(i).setChoosed(false);
                            }
                        }

                        // A pick with an empty code only updates the flags; the relation and the
                        // label stay as they were, and the dialog still closes.
                        if (MyUtils.isNotEmpty(chooseBean.getTypeCode())) {
                            contact.setRelation(chooseBean.getTypeCode());
                            choose_identity.setContent(chooseBean.getTypeName());
                        }
                        identityDialog.dismiss();
                    }
                });
                break;
            case R.id.choose_sex:
                sexDialog = DialogManager.showListDialog(act, "性别", sexList, new DialogManager.OnCancleClickListener() {
                    @Override
                    public void onClick() {
                        sexDialog.dismiss();
                    }
                }, new DialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, RecyclerView.Adapter adapter) {
                        // This is the same selection logic as the identity picker, applied to
                        // sexList; the chosen code is stored as gender.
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
                            contact.setGender(chooseBean.getTypeCode());
                            choose_sex.setContent(chooseBean.getTypeName());
                        }
                        sexDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_first_contact:
                // The row acts only when the house already has a first contact (a value of 1);
                // with 0 this contact was forced first in initData and stays first.
                if (hasFirstContact == 1) {
                    // The outer check means only the else branch can run. A tap marks a contact
                    // that is not first as first contact, and a contact that is already first is
                    // left unchanged.
                    if (!"1".equals(contact.getIsFirstLin())) {
                        if ("1".equals(contact.getIsFirstLin())) {
                            iv_first_contact.setImageResource(R.drawable.icon_del_no);
                            contact.setIsFirstLin("0");
                        } else {
                            iv_first_contact.setImageResource(R.drawable.icon_del_yes);
                            contact.setIsFirstLin("1");
                        }
                    }
                }
                break;
        }
    }

}
