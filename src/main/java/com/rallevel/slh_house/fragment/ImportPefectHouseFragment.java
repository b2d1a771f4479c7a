/*
 * Builds a house edit form in onCreateView, lets a subclass hide rows through initUseViews, then
 * fills every row from houseDetail in showData. Picks from other screens return through
 * onActivityResult, which updates the shown text and writes matching keys into the shared params
 * map, as the orientation dialog also does. save checks the visible required fields, adds the
 * remaining form values and the contacts without an id, and posts params; on code 200 it posts
 * refresh events and finishes the activity. contactList is shared with the adapter, so each change
 * to it is followed by notifyDataSetChanged.
 */
package com.rallevel.slh_house.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.AddContactActivity;
import com.rallevel.slh_house.activity.EditContactActivity;
import com.rallevel.slh_house.activity.HouseBuildListActivity;
import com.rallevel.slh_house.activity.HouseRoomListActivity;
import com.rallevel.slh_house.activity.HouseUnitListActivity;
import com.rallevel.slh_house.activity.SearchHouseMaintainActivity;
import com.rallevel.slh_house.adapter.CreateHousePersonAdapter;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.BigDataBuild;
import com.rallevel.slh_house.bean.CustomerMaintain;
import com.rallevel.slh_house.bean.HouseContact;
import com.rallevel.slh_house.bean.HouseDetail;
import com.rallevel.slh_house.bean.HousePeopleInfo;
import com.rallevel.slh_house.bean.Room;
import com.rallevel.slh_house.bean.Unit;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.eventbus.HouseDetailEvent;
import com.rallevel.slh_house.bean.eventbus.MoreHouseEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;
import com.rallevel.slh_house.widget.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善房源的一个状态页：status 为要改成的状态（01 出租、02 出售、03 租售、04 已出租、05 已出售、06 暂缓），
 * 按状态填价格，另可改楼盘/单元/房号、面积、房型、朝向、维护人、描述和联系人，保存后刷新详情和列表。
 * 已有的联系人在 EditContactActivity 里直接改删；新添的联系人（AddContactActivity）随保存一起提交。
 * 商铺和车位页是它的子类，只换显示的行。
 */
public class ImportPefectHouseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes for the screens this page opens; onActivityResult switches on them, so each
     * must stay distinct.
     */
    private static final int REQUEST_EDIT_CONTACT = 2001;
    private static final int REQUEST_ADD_CONTACT = 2002;
    private static final int REQUEST_MAINTAIN = 2003;
    private static final int REQUEST_BUILD = 2004;
    private static final int REQUEST_UNIT = 2005;
    private static final int REQUEST_ROOM = 2006;

    /**
     * Decides in showData which price rows are visible, and save sends it unchanged as status.
     */
    protected String status;
    /**
     * showData returns early when it is null, but contactBundle, the building and room pickers and
     * save read it directly, so it must be set before they run.
     */
    protected HouseDetail houseDetail;
    /**
     * Shared with contactAdapter by reference; every change must be made on this list and followed
     * by notifyDataSetChanged so the list view stays in step.
     */
    private ArrayList<HouseContact> contactList = new ArrayList<>();
    /**
     * When present, its maintainer name is shown instead of the one in houseDetail.
     */
    private HousePeopleInfo peopleInfo;

    private View view;
    protected InputView input_sale_price, input_rent_price, input_area, input_room, input_hall, input_toilet,
            input_door_w, input_door_h, input_park_num;
    protected ChooseView choose_front;
    private ChooseView choose_maintain;
    private ChooseView choose_build, choose_unit, choose_room;
    /**
     * Codes of the current building and unit; the unit and room pickers are opened with them, and
     * picking a new building clears unitcode.
     */
    private String buildcode, unitcode;
    private EditText et_markinfo;
    private CreateHousePersonAdapter contactAdapter;
    private List<ValueSet> frontList = new ArrayList<>();
    private Dialog frontDialog;
    /**
     * Row the contact screen was opened for, kept so its result can replace or remove that row.
     */
    private int editContactPosition;
    /**
     * Collects changes over the page's life: picks add building, unit, room, maintainer and
     * orientation keys as they happen, and save adds the rest before sending. A pick key goes out
     * only if that pick was made, so an unchanged building sends no buildcode.
     */
    private Map<String, Object> params = new HashMap<>();

    /**
     * A fragment made this way has null status and houseDetail; showData then only sets price-row
     * visibility.
     */
    public ImportPefectHouseFragment() {
    }

    public ImportPefectHouseFragment(String status, HouseDetail houseDetail) {
        this.status = status;
        this.houseDetail = houseDetail;
    }

    /**
     * 联系人可能在页面建好之前或之后到达，到达后替换列表
     */
    public void setContantList(ArrayList<HouseContact> list) {
        // Clears and refills rather than replacing the list object, because the adapter holds this
        // same instance.
        contactList.clear();
        if (list != null)
            contactList.addAll(list);
        // Null before onCreateView; the list is kept and shown once the adapter is built over it.
        if (contactAdapter != null)
            contactAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the info for showData and, when the view already exists, shows the maintainer name at
     * once; a null info clears the stored value but leaves the row as it was.
     */
    public void setmaintainList(HousePeopleInfo info) {
        peopleInfo = info;
        if (choose_maintain != null && info != null)
            choose_maintain.setContent(info.getMaintainerName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_import_pefect_house, container, false);
        input_sale_price = (InputView) view.findViewById(R.id.input_sale_price);
        input_rent_price = (InputView) view.findViewById(R.id.input_rent_price);
        input_area = (InputView) view.findViewById(R.id.input_area);
        input_room = (InputView) view.findViewById(R.id.input_room);
        input_hall = (InputView) view.findViewById(R.id.input_hall);
        input_toilet = (InputView) view.findViewById(R.id.input_toilet);
        input_door_w = (InputView) view.findViewById(R.id.input_door_w);
        input_door_h = (InputView) view.findViewById(R.id.input_door_h);
        input_park_num = (InputView) view.findViewById(R.id.input_park_num);
        choose_front = (ChooseView) view.findViewById(R.id.choose_front);
        choose_front.setOnClickListener(this);
        choose_maintain = (ChooseView) view.findViewById(R.id.choose_maintain);
        choose_maintain.setOnClickListener(this);
        choose_build = (ChooseView) view.findViewById(R.id.choose_build);
        choose_unit = (ChooseView) view.findViewById(R.id.choose_unit);
        choose_room = (ChooseView) view.findViewById(R.id.choose_room);
        // The three pickers share one listener; onClick tells them apart by view id.
        for (View v : new View[]{choose_build, choose_unit, choose_room})
            v.setOnClickListener(this);
        et_markinfo = (EditText) view.findViewById(R.id.et_markinfo);
        view.findViewById(R.id.tv_add_contact).setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        // Prices, area and door sizes accept decimals; room, hall and toilet counts accept whole
        // numbers only.
        for (InputView input : new InputView[]{input_sale_price, input_rent_price, input_area, input_door_w, input_door_h})
            input.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        for (InputView input : new InputView[]{input_room, input_hall, input_toilet})
            input.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // Argument contacts are appended to whatever setContantList already put in the list, and
        // an argument peopleInfo replaces one set earlier.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getSerializable("contactList") != null)
                contactList.addAll((List<HouseContact>) bundle.getSerializable("contactList"));
            if (bundle.getSerializable("peopleInfo") != null)
                peopleInfo = (HousePeopleInfo) bundle.getSerializable("peopleInfo");
        }
        // Built over contactList itself, so later edits to the list show after
        // notifyDataSetChanged.
        contactAdapter = new CreateHousePersonAdapter(ctx, contactList);
        ListViewForScrollView lv_contact = (ListViewForScrollView) view.findViewById(R.id.lv_contact);
        lv_contact.setAdapter(contactAdapter);
        lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Saved before opening the screen; onActivityResult uses it to know which row the
                // result belongs to.
                editContactPosition = position;
                Bundle b = contactBundle();
                b.putSerializable("contact", (Serializable) contactList.get(position));
                b.putBoolean("isNew", false);
                // 未保存的联系人还没有 id，只在本页改
                openActivityForResult(MyUtils.isEmpty(contactList.get(position).getId()) ? AddContactActivity.class
                        : EditContactActivity.class, REQUEST_EDIT_CONTACT, b);
            }
        });
        // Orientation options come from App.getValueSet; the dialog reads this list and marks the
        // pick in it.
        frontList.addAll(App.getValueSet("03"));
        // initUseViews runs before showData so a subclass hides rows first; showData still fills
        // hidden rows, but save only sends visible ones.
        initUseViews();
        showData();
        return view;
    }

    /**
     * 住宅：显示房型，不显示门宽进深和车位编号
     */
    protected void initUseViews() {
        // An override replaces this body rather than adding to it, so it must hide every row it
        // does not want.
        input_door_w.setVisibility(View.GONE);
        input_door_h.setVisibility(View.GONE);
        input_park_num.setVisibility(View.GONE);
    }

    private void showData() {
        // 出租和已出租只填租价，出售和已出售只填售价，租售两者都填，暂缓都不填
        boolean rent = "01".equals(status) || "03".equals(status) || "04".equals(status);
        boolean sale = "02".equals(status) || "03".equals(status) || "05".equals(status);
        // For status "03" both flags are true and both rows show; for "06", an unknown code or
        // null, both are false and neither price is asked for.
        input_rent_price.setVisibility(rent ? View.VISIBLE : View.GONE);
        input_sale_price.setVisibility(sale ? View.VISIBLE : View.GONE);
        // Visibility is set before this check, so it holds even without a house to show.
        if (houseDetail == null)
            return;
        buildcode = houseDetail.getBuildcode();
        unitcode = houseDetail.getUnitcode();
        choose_build.setContent(houseDetail.getBuildname());
        // Null names become "" before joining, so a missing block shows just the unit name instead
        // of "null".
        choose_unit.setContent(text(houseDetail.getBlockname()) + text(houseDetail.getUnitname()));
        choose_room.setContent(houseDetail.getHousename());
        input_rent_price.setContent(houseDetail.getEtRentMonPrice());
        input_sale_price.setContent(houseDetail.getEtSaleTotPrice());
        input_area.setContent(houseDetail.getBuildarea());
        input_room.setContent(houseDetail.getHouseroom());
        input_hall.setContent(houseDetail.getHousehall());
        input_toilet.setContent(houseDetail.getHousetoilet());
        // A zero width or depth shows as an empty field rather than "0"; any other value shows its
        // string form.
        input_door_w.setContent(houseDetail.getDoorWidth() == 0 ? "" : String.valueOf(houseDetail.getDoorWidth()));
        input_door_h.setContent(houseDetail.getLongitudinal() == 0 ? "" : String.valueOf(houseDetail.getLongitudinal()));
        input_park_num.setContent(houseDetail.getParkNum());
        choose_front.setContent(houseDetail.getFrontName());
        et_markinfo.setText(houseDetail.getMarkinfo());
        // The maintainer name from peopleInfo wins over the one in houseDetail when both exist.
        if (peopleInfo != null)
            choose_maintain.setContent(peopleInfo.getMaintainerName());
        else
            choose_maintain.setContent(houseDetail.getMaintainerName());
    }

    /**
     * Null-safe text for joining names.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Builds the extras shared by the add and edit contact screens: 1 or 0 for whether any contact
     * is already first, and the house id.
     */
    private Bundle contactBundle() {
        int hasFirstContact = 0;
        // Scans every contact; flags "0" and "1" give 1, while no "1" among them gives 0.
        for (HouseContact contact : contactList) {
            if ("1".equals(contact.getIsFirstLin()))
                hasFirstContact = 1;
        }
        Bundle b = new Bundle();
        b.putInt("hasFirstContact", hasFirstContact);
        b.putString("houseEtId", houseDetail.getId());
        return b;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_contact:
                Bundle b = contactBundle();
                b.putBoolean("isNew", true);
                // The result returns under REQUEST_ADD_CONTACT and setContact appends it.
                openActivityForResult(AddContactActivity.class, REQUEST_ADD_CONTACT, b);
                break;
            case R.id.choose_build:
                Bundle buildBundle = new Bundle();
                buildBundle.putString("citycode", houseDetail.getCitycode());
                openActivityForResult(HouseBuildListActivity.class, REQUEST_BUILD, buildBundle);
                break;
            case R.id.choose_unit:
                Bundle unitBundle = new Bundle();
                // Passes the current buildcode, the one from houseDetail or from the latest
                // building pick.
                unitBundle.putString("buildcode", buildcode);
                openActivityForResult(HouseUnitListActivity.class, REQUEST_UNIT, unitBundle);
                break;
            case R.id.choose_room:
                Bundle roomBundle = new Bundle();
                roomBundle.putString("citycode", houseDetail.getCitycode());
                // unitcode is null right after a new building is picked and before a unit is
                // chosen.
                roomBundle.putString("unitcode", unitcode);
                openActivityForResult(HouseRoomListActivity.class, REQUEST_ROOM, roomBundle);
                break;
            case R.id.choose_maintain:
                Bundle maintainBundle = new Bundle();
                maintainBundle.putString("title", "维护人");
                // Sends an empty list under chosedMaintain; the result comes back under the
                // different key chooseMaintain.
                maintainBundle.putSerializable("chosedMaintain", new ArrayList<CustomerMaintain>());
                openActivityForResult(SearchHouseMaintainActivity.class, REQUEST_MAINTAIN, maintainBundle);
                break;
            case R.id.choose_front:
                // Kept in a field so both listeners can dismiss it.
                frontDialog = DialogManager.showListDialog(act, "朝向", frontList, new DialogManager.OnCancleClickListener() {
                    @Override
                    public void onClick() {
                        frontDialog.dismiss();
                    }
                }, new DialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, RecyclerView.Adapter adapter) {
                        // Marks only the picked option as chosen; picking index 2 of 4 leaves 0, 1
                        // and 3 unchosen.
                        for (int i = 0; i < frontList.size(); i++)
                            frontList.get(i).setChoosed(i == position);
                        // Stored in params at once, but sent only when save runs.
                        params.put("frontid", frontList.get(position).getTypeCode());
                        choose_front.setContent(frontList.get(position).getTypeName());
                        frontDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        // Each price is required only when its row is visible, which follows from status.
        if (input_rent_price.getVisibility() == View.VISIBLE && MyUtils.isEmpty(input_rent_price.getContent())) {
            T.showShort("请输入租价");
            return;
        }
        if (input_sale_price.getVisibility() == View.VISIBLE && MyUtils.isEmpty(input_sale_price.getContent())) {
            T.showShort("请输入售价");
            return;
        }
        // Checks the text shown in the unit and room rows; picking a new building or unit clears
        // them, so a new room must be picked before saving.
        if (MyUtils.isEmpty(choose_unit.getContent()) || MyUtils.isEmpty(choose_room.getContent())) {
            T.showShort("请选择房号");
            return;
        }
        if (MyUtils.isEmpty(input_area.getContent())) {
            T.showShort("请输入面积");
            return;
        }
        // From here params gains the form fields; keys added by earlier picks are already in it
        // and are sent too.
        params.put("id", houseDetail.getId());
        params.put("status", status);
        if (input_rent_price.getVisibility() == View.VISIBLE)
            params.put("etRentMonPrice", input_rent_price.getContent());
        if (input_sale_price.getVisibility() == View.VISIBLE)
            params.put("etSaleTotPrice", input_sale_price.getContent());
        params.put("buildarea", input_area.getContent());
        // Room, hall and toilet are sent together, keyed on input_room's visibility alone.
        if (input_room.getVisibility() == View.VISIBLE) {
            params.put("houseroom", input_room.getContent());
            params.put("househall", input_hall.getContent());
            params.put("housetoilet", input_toilet.getContent());
        }
        // Width and depth are keyed on input_door_w's visibility alone.
        if (input_door_w.getVisibility() == View.VISIBLE) {
            params.put("doorWidth", input_door_w.getContent());
            params.put("longitudinal", input_door_h.getContent());
        }
        if (input_park_num.getVisibility() == View.VISIBLE)
            params.put("parkNum", input_park_num.getContent());
        params.put("markinfo", et_markinfo.getText().toString());
        // Filters by empty id: three contacts of which one has no id send a list of one, and with
        // no new contacts an empty list is still sent.
        List<HouseContact> newContacts = new ArrayList<>();
        for (HouseContact contact : contactList) {
            if (MyUtils.isEmpty(contact.getId()))
                newContacts.add(contact);
        }
        params.put("houseContactList", newContacts);
        // Created on the calling thread, so the reply is handled there; only what 200 is acted on,
        // and any other code leaves the page open with params kept.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 200) {
                    T.showShort("编辑成功");
                    // The refresh events go out before finish, while act is still the live
                    // activity; the two MoreHouseEvent posts differ only in their second argument.
                    EventBus.getDefault().post(new HouseDetailEvent(1));
                    EventBus.getDefault().post(new HouseDetailEvent(6));
                    EventBus.getDefault().post(new MoreHouseEvent(0, false, null, null, false));
                    EventBus.getDefault().post(new MoreHouseEvent(0, true, null, null, false));
                    act.finish();
                }
            }
        };
        HttpManager.sendRequest(act, Urls.save_house_step2, params, handler, true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without data changes nothing, not even the adapter.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;
        switch (requestCode) {
            case REQUEST_EDIT_CONTACT:
                // A del result removes the row at editContactPosition; otherwise the returned
                // contact replaces it.
                if (data.getBooleanExtra("del", false))
                    contactList.remove(editContactPosition);
                else
                    setContact(editContactPosition, (HouseContact) data.getSerializableExtra("contact"));
                break;
            case REQUEST_ADD_CONTACT:
                // Appended at the end; setContact clears the other first flags when this one is
                // first.
                setContact(-1, (HouseContact) data.getSerializableExtra("contact"));
                break;
            case REQUEST_BUILD:
                // The picker must return a build extra with RESULT_OK, as it is used without a
                // null check.
                BigDataBuild build = (BigDataBuild) data.getSerializableExtra("build");
                buildcode = build.getBuildcode();
                params.put("buildcode", buildcode);
                params.put("buildname", build.getBuildname());
                choose_build.setContent(build.getBuildname());
                // 换了楼盘要重选单元和房号
                unitcode = null;
                // Clearing the shown unit and room makes save refuse until both are picked again;
                // params keeps any earlier unit and room keys until they are overwritten.
                choose_unit.setContent("");
                choose_room.setContent("");
                break;
            case REQUEST_UNIT:
                Unit unit = (Unit) data.getSerializableExtra("unit");
                unitcode = unit.getUnitcode();
                params.put("unitcode", unitcode);
                params.put("unitname", unit.getUnitName());
                params.put("blockcode", unit.getBlockcode());
                params.put("blockname", unit.getBlockname());
                choose_unit.setContent(text(unit.getBlockname()) + text(unit.getUnitName()));
                // A new unit clears the room text, so a room in that unit must be picked before
                // saving.
                choose_room.setContent("");
                break;
            case REQUEST_ROOM:
                Room room = (Room) data.getSerializableExtra("room");
                // The room keys go to the server exactly as written here.
                params.put("housecode", room.getHousecode());
                params.put("Housename", room.getHouseName());
                params.put("floornum", room.getFloorNum());
                params.put("maxfloor", room.getMaxFloor());
                choose_room.setContent(room.getHouseName());
                break;
            case REQUEST_MAINTAIN:
                List<CustomerMaintain> maintains = (List<CustomerMaintain>) data.getSerializableExtra("chooseMaintain");
                // Only the first chosen maintainer is used; an empty or null list leaves the
                // maintainer unchanged.
                if (maintains != null && maintains.size() > 0) {
                    params.put("maintainerId", maintains.get(0).getUserid());
                    params.put("maintainerName", maintains.get(0).getFullName());
                    choose_maintain.setContent(maintains.get(0).getFullName());
                }
                break;
        }
        // Runs for every accepted result; only the contact cases change the list.
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * 首要联系人只有一个：新的首要联系人会取消其他人的标记；position 为 -1 时追加
     */
    private void setContact(int position, HouseContact contact) {
        // Keeps a single first contact: when the incoming one is "1", every existing contact, the
        // one being replaced included, is set to "0" before the new one is stored; flags "1","0"
        // plus a new first contact give "0","0","1".
        if ("1".equals(contact.getIsFirstLin())) {
            for (HouseContact c : contactList)
                c.setIsFirstLin("0");
        }
        // A negative position appends; any other position must be a valid index into contactList.
        if (position < 0)
            contactList.add(contact);
        else
            contactList.set(position, contact);
    }
}
