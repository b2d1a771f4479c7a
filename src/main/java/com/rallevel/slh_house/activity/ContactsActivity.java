/*
 * Reads the device's phone and SIM contacts, groups them by the first letter of their pinyin, and
 * shows them in a list with sticky letter headers and a side letter bar. Tapping a contact returns
 * its phone number as the activity result. initData loads the contacts and calls setUI, which
 * builds sorted copies in contacts2 and then in mAllLists, the list the adapter shows. Any
 * exception from setUI is caught and dropped in initData, leaving whatever had been set up before
 * it.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.RecyclerViewDivider;
import com.rallevel.slh_house.widget.contacts.ContactsAccessPublic;
import com.rallevel.slh_house.widget.contacts.adapter.ContactAdapter;
import com.rallevel.slh_house.widget.contacts.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.rallevel.slh_house.widget.contacts.model.ContactModel;
import com.rallevel.slh_house.widget.contacts.pinyin.CharacterParser;
import com.rallevel.slh_house.widget.contacts.pinyin.PinyinComparator;
import com.rallevel.slh_house.widget.contacts.widget.SideBar;
import com.rallevel.slh_house.widget.contacts.widget.TouchableRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录页面
 */
public class ContactsActivity extends BaseActivity {

    private TouchableRecyclerView mRecyclerView;
    private SideBar mSideBar;
    private TextView mUserDialog;
    private CharacterParser characterParser;//解析字符的的对象 ，将汉字解析成拼音
    private PinyinComparator pinyinComparator;//按拼音首字母排序的比较器
    private int mPermission;//读取通讯录的权限
    /**
     * contacts holds the raw read, contacts2 holds copies with sort letters, and mAllLists is the
     * list given to the adapter.
     */
    private List<ContactModel> contacts = new ArrayList<>();
    private List<ContactModel> contacts2 = new ArrayList<>();
    private List<ContactModel> mAllLists = new ArrayList<>(); // 所有的拼音
    private ContactAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_contacts, true);
        initView();
        mPermission = 1;
    }

    @Override
    protected void initView() {
        setTitle("通讯录");
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        mSideBar = (SideBar) findViewById(R.id.contact_sidebar);
        mUserDialog = (TextView) findViewById(R.id.contact_dialog);
        mRecyclerView = (TouchableRecyclerView) findViewById(R.id.contact_member);
        mSideBar.setTextView(mUserDialog);
    }

    @Override
    protected void initData() {
        // Phone contacts come first, then SIM contacts; nothing here merges a person who appears
        // in both.
        contacts.addAll(ContactsAccessPublic.getPhoneContacts(this));
        contacts.addAll(ContactsAccessPublic.getSIMContacts(this));
        try {
            setUI();
        } catch (Exception e) {

        }

    }

    @Override
    protected void reLoad() {

    }

    private void setUI() {

        // The listener reads mAdapter only when touched; a position of -1 is skipped and the list
        // does not scroll.
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                }
            }
        });
        //对联系人数据进行排序
        for (int i = 0; i < contacts.size(); i++) {
            // Only name and number are copied into a fresh model, so the sort letter is set on the
            // copy and contacts stays as it was read.
            ContactModel entity = new ContactModel();
            entity.setUserName(contacts.get(i).getUserName());
            entity.setNumber(contacts.get(i).getNumber());
            //将获取到的名字转换成拼音的形式
            String pinyin = characterParser.getSelling(contacts.get(i).getUserName());
            //获取拼音的首字母并转换成大写
            String sortString = pinyin.substring(0, 1).toUpperCase();
            //添加首字母，非字母归入"#"
            if (sortString.matches("[A-Z]")) {
                entity.setSortLetters(sortString.toUpperCase());
            } else {
                entity.setSortLetters("#");
            }
            contacts2.add(entity);
        }
        // 根据a-z进行排序
        Collections.sort(contacts2, pinyinComparator);
        mAllLists.addAll(contacts2);
        // setUI runs once here, so this pass creates the adapter; the else branch only refreshes
        // an adapter that already holds mAllLists.
        if (mAdapter == null) {
            mAdapter = new ContactAdapter(this, mAllLists);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
            final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
            mRecyclerView.addItemDecoration(headersDecor);
            mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                    getResources().getColor(R.color.gray_e8eaec), 30));
            mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();//数据变化时重新绘制标题
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Tapping a contact ends the page with RESULT_OK and puts the number under "phone" for the
        // caller to read from the result intent.
        mAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String phone) {
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


}
