/*
 * Edits or creates a house contact and hands it back to the calling screen as a result instead of
 * saving it itself. initData reads the incoming contact, the first-contact flag and the isNew flag
 * from the intent, fills the form, and depends on the views that initView looked up. The shared
 * contact object is then changed in place by the identity and gender pickers, the first-contact
 * row and the save button. Save validates the fields in order and returns the contact under the
 * "contact" extra, while the delete menu instead returns "del" set to true.
 */
package com.rallevel.slh_house.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.bean.HouseContact;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;

import java.util.ArrayList;
import java.util.List;

public class AddContactActivity extends BaseActivity implements View.OnClickListener {

    private InputView input_name;
    private InputView input_phone;
    private InputView input_tel;
    private InputView input_mail;
    private Button btn_save;
    private ChooseView choose_identity;
    private ChooseView choose_sex;
    private RelativeLayout rl_first_contact;
    private ImageView iv_first_contact;

    /**
     * Options for the identity picker, filled once in initData; each item's choosed flag records
     * the last pick.
     */
    private List<ValueSet> identityList = new ArrayList<>();
    /**
     * Gender options built locally in initData with codes "1" and "0".
     */
    private List<ValueSet> sexList = new ArrayList<>();

    /**
     * Held so the picker callbacks can dismiss the dialog they belong to; reassigned each time the
     * picker opens.
     */
    private Dialog identityDialog;
    private Dialog sexDialog;

    /**
     * The contact being edited or created; the pickers and the save button write straight into it,
     * and save returns this same object.
     */
    private HouseContact contact;
    private int hasFirstContact; // 0：不存在，1：存在
    /**
     * Defaults to true when the extra is absent; only a non-new contact that is not the first
     * contact gets the delete menu.
     */
    private boolean isNew;
    private InputView input_wechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_add_contact, true);
    }

    @Override
    protected void initView() {
        input_name = (InputView) findViewById(R.id.input_name);
        // Caps input lengths: name 8 characters, mobile 11, landline 18, email and wechat 22.
        input_name.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        input_phone = (InputView) findViewById(R.id.input_phone);
        input_phone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Input type 2 is the numeric class, so both phone fields open a number keyboard.
        input_phone.getEditText().setInputType(2);
        input_tel = (InputView) findViewById(R.id.input_tel);
        input_tel.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        input_tel.getEditText().setInputType(2);

        input_mail = (InputView) findViewById(R.id.input_mail);
        input_mail.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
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
        // Identity options come from the app's value-set lookup under this key; addAll keeps the
        // same list instance that the dialog uses.
        identityList.addAll(App.getValueSet("50057"));

        sexList.add(new ValueSet("1", "男"));
        sexList.add(new ValueSet("0", "女"));
        contact = (HouseContact) getIntent().getSerializableExtra("contact");
        // Missing extras default to 0 and true, so a bare launch is treated as adding a contact
        // when no first contact exists.
        hasFirstContact = getIntent().getIntExtra("hasFirstContact", 0);
        isNew = getIntent().getBooleanExtra("isNew", true);
        if (!isNew && !"1".equals(contact.getIsFirstLin())) {
            setMenu(R.drawable.icon_menu_del, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting only reports back with del set to true; this screen does not remove
                    // anything itself.
                    DialogManager.showDialog(act, "提示", "是否删除该联系人？", "删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent();
                            intent.putExtra("del", true);
                            setResult(RESULT_OK, intent);
                            act.finish();
                        }
                    });
                }
            });
        }
        if (!MyUtils.isEmpty(contact)) {
            setTitle("编辑联系人");
            input_name.setContent(contact.getName());
            input_phone.setContent(contact.getMphone());
            input_tel.setContent(contact.getTphone());
            // Finds the display name for the stored identity: relationCode is matched when
            // present, otherwise relation is, e.g. an empty relationCode with relation "3" selects
            // the item whose typeCode is "3"; with no match the chooser stays empty.
            for (ValueSet s : identityList) {
                if (MyUtils.isNotEmpty(contact.getRelationCode())) {
                    if (s.getTypeCode().equals(contact.getRelationCode())) {
                        choose_identity.setContent(s.getTypeName());
                        break;
                    }
                } else if (s.getTypeCode().equals(contact.getRelation())) {
                    choose_identity.setContent(s.getTypeName());
                    break;
                }

            }
            // Only gender "0" shows female; any other value, including empty, shows male, which
            // matches the "1" default applied on save.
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
            // A fresh contact starts with every field unset; the save path fills defaults for
            // gender and the first-contact flag.
            contact = new HouseContact();
        }
        // With no first contact on record this one becomes it, even when an existing contact is
        // being edited, and the row tap cannot undo it because its check requires hasFirstContact
        // to be 1.
        if (hasFirstContact == 0) {
            iv_first_contact.setImageResource(R.drawable.icon_del_yes);
            contact.setIsFirstLin("1");
        }

    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Checks run in this order and stop at the first failure with a toast; fields
                // already copied into contact stay on it, but nothing is returned until every
                // check passes.
                if (MyUtils.isEmpty(input_name.getContent())) {
                    T.showShort("请输入姓名");
                    break;
                }
                contact.setName(input_name.getContent());
                // At least one of mobile or landline is needed; only the mobile number is
                // format-checked, and only when it is filled.
                if (MyUtils.isEmpty(input_phone.getContent()) && MyUtils.isEmpty(input_tel.getContent())) {
                    T.showShort("请输入手机号码或者座机号");
                    break;
                }
                if (MyUtils.isNotEmpty(input_phone.getContent()) && !MyUtils.isMobileNO(input_phone.getContent())) {
                    T.showShort("请输入正确的手机号码");
                    break;
                }
                contact.setMphone(input_phone.getContent());
                contact.setTphone(input_tel.getContent());
                // Identity is required through the chooser's displayed text, not through contact's
                // relation fields.
                if (MyUtils.isEmpty(choose_identity.getContent())) {
                    T.showShort("请选择身份");
                    break;
                }
                if (MyUtils.isNotEmpty(input_mail.getContent()) && !MyUtils.checkEmail(input_mail.getContent())) {
                    T.showShort("请输入正确的邮箱");
                    break;
                }
                // A gender never picked defaults to "1", the male code.
                if (MyUtils.isEmpty(contact.getGender())) {
                    contact.setGender("1");
                }
                contact.setEmail(input_mail.getContent());
                contact.setWeixin(input_wechat.getContent());
                // A contact not marked as first contact is sent back with "0" rather than empty.
                if (MyUtils.isEmpty(contact.getIsFirstLin())) {
                    contact.setIsFirstLin("0");
                }
                // The result carries the mutated contact object under the "contact" extra.
                Intent intent = new Intent();
                intent.putExtra("contact", contact);
                setResult(RESULT_OK, intent);
                act.finish();
                break;
            case R.id.choose_identity:
                identityDialog = DialogManager.showListDialog(act, "身份", identityList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                identityDialog.dismiss();
                            }
                        }, new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                ValueSet chooseBean = null;
                                // Marks only the tapped item as chosen so the list keeps a single
                                // selection when the dialog is reopened.
                                for (int i = 0; i < identityList.size(); i++) {
                                    if (position == i) {
                                        identityList.get(i).setChoosed(true);
                                        chooseBean = identityList.get(i);
                                    } else {
                                        identityList.get(i).setChoosed(false);
                                    }
                                }
                                if (MyUtils.isNotEmpty(chooseBean.getTypeCode())) {
                                    // Both relation fields get the same code, so the
                                    // relationCode-first lookup in initData finds it on the next
                                    // edit.
                                    contact.setRelation(chooseBean.getTypeCode());
                                    contact.setRelationCode(chooseBean.getTypeCode());
                                    choose_identity.setContent(chooseBean.getTypeName());
                                }
                                identityDialog.dismiss();
                            }
                        });
                break;
            case R.id.choose_sex:
                sexDialog = DialogManager.showListDialog(act, "性别", sexList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                sexDialog.dismiss();
                            }
                        }, new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                ValueSet chooseBean = null;
                                // Same single-selection marking as the identity picker; the picked
                                // code, "1" or "0", becomes contact's gender.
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
                // The row acts only when another first contact exists and this contact isn't
                // already marked; a tap then marks it with "1" and the yes icon, and once it is
                // marked further taps change nothing.
                if (hasFirstContact == 1 && !"1".equals(contact.getIsFirstLin())) {
                    if ("1".equals(contact.getIsFirstLin())) {
                        iv_first_contact.setImageResource(R.drawable.icon_del_no);
                        contact.setIsFirstLin("0");
                    } else {
                        iv_first_contact.setImageResource(R.drawable.icon_del_yes);
                        contact.setIsFirstLin("1");
                    }
                }
                break;
        }
    }
}
