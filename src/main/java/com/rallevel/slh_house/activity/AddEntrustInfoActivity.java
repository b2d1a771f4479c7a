/*
 * Collects one sole-agency entrust record (date, deposit, broker and three image groups: entrust
 * voucher, property certificate, ID card), then either hands it back to the caller or sends it to
 * the server. initData fills the form from intent extras and wires each image grid to a picker.
 * Single photos come back through PhotoUtils and are routed by the shared `type` field.
 * Multi-selections come back through onActivityResult with codes 1002 and 1003. On save, onClick
 * validates the fields in a fixed order and joins the image lists into comma-separated strings; in
 * update mode it posts the record and finishes with the server's result. The temp* fields hold the
 * starting values so isEditInfo can tell whether anything changed.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.CreateHouseImageAdapter;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerWither;
import com.rallevel.slh_house.bean.HouseAgency;
import com.rallevel.slh_house.bean.eventbus.HouseDetailEvent;
import com.rallevel.slh_house.bean.eventbus.MoreHouseEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.UploadFileUtils;
import com.rallevel.slh_house.utils.photo.BitmapUtils;
import com.rallevel.slh_house.utils.photo.PhotoUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;
import com.rallevel.slh_house.widget.MyGridView;
import com.rallevel.slh_house.widget.timeselector.TimeSelector;

import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddEntrustInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The record being edited. initData replaces it with a fresh HouseAgency when none is passed
     * in; the pickers and the save path write into it, and it is returned in the result intent.
     */
    private HouseAgency agency;
    private Button btn_save;
    private InputView input_money;
    private MyGridView gv_entrust_image;
    private MyGridView gv_house_image;
    private MyGridView gv_ID_image;
    private ChooseView choose_date;
    private ChooseView choose_name;
    private PhotoUtils mPhotoUtils;
    private CreateHouseImageAdapter entrustImageAdapter;
    private CreateHouseImageAdapter houseImageAdapter;
    private CreateHouseImageAdapter IDImageAdapter;
    /**
     * Each of the three lists backs its own grid adapter and holds uploaded image URLs. Save joins
     * them with commas, and the delete listeners remove entries by position.
     */
    private List<String> houseImages = new ArrayList<>();
    private List<String> IDImages = new ArrayList<>();
    private List<String> entrustImages = new ArrayList<>();
    /**
     * Chooses which group the next single-photo upload joins: 1 voucher, 2 house, 3 ID. A grid
     * click sets it before opening the dialog, and the upload callback reads it only when the
     * upload finishes.
     */
    private int type = 1;
    /**
     * When false, saving only returns the record to the caller. When true, it sends an update
     * request first.
     */
    private boolean isUpdate;
    private String houseEtId;
    /**
     * Only when both isUpdate and isEdit are true does the request carry an isRenew flag.
     */
    private boolean isEdit;
    private List<CustomerWither> chosedEntrust = new ArrayList<>();
    String houseOwCertPic = "";
    /**
     * Snapshot of the passed-in date, money and broker name. If no agency was passed these stay
     * null, so the equals checks in isEditInfo fail and the record counts as changed.
     */
    private String tempMDate;
    private String tempMMoney;
    private String tempMUser;
    /**
     * Starts as an empty string so isEditInfo can call isEmpty on it. Any picked or uploaded image
     * in this session makes it non-empty.
     */
    private String tempUrl = "";
    /**
     * Set by any delete in any of the three grids, and read by isEditInfo.
     */
    private boolean isDelect = false;
    private boolean isNewEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_add_entrust_info, true);
    }


    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        if (MyUtils.isNotEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("添加委托信息");
        }
        choose_date = (ChooseView) findViewById(R.id.choose_date);
        choose_date.setOnClickListener(this);
        input_money = (InputView) findViewById(R.id.input_money);

        // Numeric keyboard with at most 11 characters, so the deposit is entered as plain digits.
        input_money.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        input_money.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        choose_name = (ChooseView) findViewById(R.id.choose_name);
        choose_name.setOnClickListener(this);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        gv_house_image = (MyGridView) findViewById(R.id.gv_house_image);
        gv_ID_image = (MyGridView) findViewById(R.id.gv_ID_image);
        gv_entrust_image = (MyGridView) findViewById(R.id.gv_entrust_image);
    }

    @Override
    protected void initData() {
        agency = (HouseAgency) getIntent().getSerializableExtra("agency");
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        houseEtId = getIntent().getStringExtra("houseEtId");
        // Unchecked cast of the house image URLs passed by the caller. These seed houseImages
        // before any upload.
        List<String> tempImages = (List<String>) getIntent().getSerializableExtra("images");
        // The snapshot is taken before agency may be replaced below, so a fresh record leaves the
        // temp* fields null.
        if (agency != null) {
            tempMDate = agency.getEtDate();
            tempMMoney = agency.getEtMoney();
            tempMUser = agency.getBrokername();
        }
        if(tempImages != null){
            houseImages.addAll(tempImages);
        }
        // When the passed agency counts as empty, a new blank record is used and nothing is
        // prefilled. Otherwise the form and the voucher and ID lists are filled from it.
        if (MyUtils.isEmpty(agency)) {
            agency = new HouseAgency();
        } else {
            choose_date.setContent(agency.getEtDate());
            input_money.setContent(agency.getEtMoney());
            choose_name.setContent(agency.getBrokername());
            //委托凭证图片
            if (MyUtils.isNotEmpty(agency.getAngencyCertPic())) {
                // The stored field is a comma-joined list: two URLs joined by one comma become two
                // grid entries.
                String[] pics = agency.getAngencyCertPic().split(",");
                for (String str : pics) {
                    entrustImages.add(str);
                }
            }
            //身份证图片
            if (MyUtils.isNotEmpty(agency.getIdentityCardPic())) {
                String[] pics = agency.getIdentityCardPic().split(",");
                for (String str : pics) {
                    IDImages.add(str);
                }
            }
        }
        mPhotoUtils = new PhotoUtils(act);
        mPhotoUtils.setOnPhotoResultListener(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {

                // The picked file is uploaded under a random id. The handler receives the uploaded
                // URL as msg.obj.
                String tempPath = mPhotoUtils.getPath(act, uri);
                new UploadFileUtils(act).upload(MyUtils.getUuid(), tempPath, true, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        String headUrl = (String) msg.obj;
                        // Dispatch uses the current value of type. If another grid is clicked
                        // before the upload ends, the URL lands in that grid's list.
                        switch (type) {
                            case 1:
                                tempUrl = headUrl;
                                entrustImages.add(headUrl);
                                entrustImageAdapter.notifyDataSetChanged();
                                // The voucher field is set to this single URL rather than the
                                // joined list. The save check reads this field, not entrustImages.
                                agency.setAngencyCertPic(headUrl);
                                break;
                            case 2:
                                tempUrl = headUrl;
                                // House and ID URLs are only added to their lists here. They reach
                                // agency when save joins them.
                                houseImages.add(headUrl);
                                houseImageAdapter.notifyDataSetChanged();
                                break;
                            case 3:
                                tempUrl = headUrl;
                                IDImages.add(headUrl);
                                IDImageAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                });

            }

            @Override
            public void onPhotoCancel() {
            }
        });


        //委托凭证
        entrustImageAdapter = new CreateHouseImageAdapter(act, entrustImages, false);
        // The limits 1, 3 and 2 given to the adapters match the remaining-count arithmetic used
        // for the house and ID dialogs below.
        entrustImageAdapter.setSize(1);
        entrustImageAdapter.setOnDeleteClickListener(new CreateHouseImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position) {//删除动作
                entrustImages.remove(position);
                // The field is rebuilt from what is left. Deleting the only voucher leaves an
                // empty string, so save then asks for a voucher image.
                agency.setAngencyCertPic(TextUtils.join(",", entrustImages));
                entrustImageAdapter.notifyDataSetChanged();
                isDelect = true;
            }
        });
        gv_entrust_image.setAdapter(entrustImageAdapter);
        gv_entrust_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A click on an existing image does nothing. A click on an empty entry, or on
                    // a position past the list's end (caught as IndexOutOfBoundsException), opens
                    // the picker instead.
                    if (MyUtils.isEmpty(entrustImages.get(position))) { //添加动作
                        type = 1;
                        DialogManager.showChoosePicDialog(act, mPhotoUtils, 4, 3, 800, 600);
                    }
                } catch (IndexOutOfBoundsException e) {
                    type = 1;
                    DialogManager.showChoosePicDialog(act, mPhotoUtils, 4, 3, 800, 600);
                }
            }
        });

        //房屋
        houseImageAdapter = new CreateHouseImageAdapter(act, houseImages, false);
        houseImageAdapter.setSize(3);
        houseImageAdapter.setOnDeleteClickListener(new CreateHouseImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position) {//删除动作
                houseImages.remove(position);
                houseImageAdapter.notifyDataSetChanged();
                isDelect = true;
            }
        });
        gv_house_image.setAdapter(houseImageAdapter);
        gv_house_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (MyUtils.isEmpty(houseImages.get(position))) { //添加动作
                        type = 2;
                        // Offers only the remaining slots: with one house image, 3 - 1 = 2 more
                        // may be picked. Request code 1002 routes the selection to
                        // onActivityResult.
                        DialogManager.showMulChoosePicDialog(act, 3 - houseImages.size(), 1002, mPhotoUtils, 4, 3, 800, 600);
                    }
                } catch (IndexOutOfBoundsException e) {
                    type = 2;
                    DialogManager.showMulChoosePicDialog(act, 3 - houseImages.size(), 1002, mPhotoUtils, 4, 3, 800, 600);
                }
            }
        });
        //身份证图片
        IDImageAdapter = new CreateHouseImageAdapter(act, IDImages, false);
        IDImageAdapter.setSize(2);
        IDImageAdapter.setOnDeleteClickListener(new CreateHouseImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position) {//删除动作
                IDImages.remove(position);
                IDImageAdapter.notifyDataSetChanged();
                isDelect = true;
            }
        });
        gv_ID_image.setAdapter(IDImageAdapter);
        gv_ID_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (MyUtils.isEmpty(IDImages.get(position))) { //添加动作
                        type = 3;
                        // Same scheme for ID images with a cap of two. With none uploaded yet, 2 -
                        // 0 = 2 may be picked, and the result returns under code 1003.
                        DialogManager.showMulChoosePicDialog(act, 2 - IDImages.size(), 1003, mPhotoUtils, 4, 3, 800, 600);
                    }
                } catch (IndexOutOfBoundsException e) {
                    type = 3;
                    DialogManager.showMulChoosePicDialog(act, 2 - IDImages.size(), 1003, mPhotoUtils, 4, 3, 800, 600);
                }
            }
        });
    }

    @Override
    protected void reLoad() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The checks run in order: date, money, broker, voucher, house images, ID images.
                // The first failure shows a toast and returns.
                if (MyUtils.isEmpty(choose_date.getContent())) {
                    T.showShort("请选择委托日期");
                    return;
                }
                if (MyUtils.isEmpty(input_money.getContent())) {
                    T.showShort("请输入委托保证金");
                    return;
                }
                // The deposit is written into agency before the broker and image checks. A later
                // failed check still leaves it updated.
                agency.setEtMoney(input_money.getContent());
                if (MyUtils.isEmpty(choose_name.getContent())) {
                    T.showShort("请输入工号/姓名");
                    return;
                }
                // Reads agency's voucher field, which only the upload callback and the delete
                // listener set.
                if (MyUtils.isEmpty(agency.getAngencyCertPic())) {
                    T.showShort("请上传委托凭证图片");
                    return;
                }
                if (houseImages.size() == 0) {
                    T.showShort("请上传房产证图片");
                    return;
                }
                // Joins with a trailing comma, then strips it: entries a and b give "a,b," and
                // then "a,b". An empty list gives an empty string.
                String identityPic = "";
                for (String str : IDImages) {
                    identityPic = identityPic + str + ",";
                }
                if(identityPic.endsWith(",")){
                    identityPic = identityPic.substring(0,identityPic.length()-1);
                }
                // Set before the check, so the check tests the freshly joined value.
                agency.setIdentityCardPic(identityPic);
                if (MyUtils.isEmpty(agency.getIdentityCardPic())) {
                    T.showShort("请上传身份证图片");
                    return;
                }

                if (isUpdate) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id",houseEtId);
                    if(isEdit){

                        // Must run before isNewEdit is read. Otherwise the flag would hold a stale
                        // value or its false default.
                        isEditInfo();

                        if(isNewEdit){
                            // isRenew is "1" when any field, image upload or delete differs from
                            // the starting state.
                            params.put("isRenew", "1");
                        }else{
                            params.put("isRenew", "0");
                        }
                    }
                    // Reset before rebuilding, because the field is also put into the result
                    // intent by the handler.
                    houseOwCertPic = "";
                    for (String str : houseImages) {
                        houseOwCertPic = houseOwCertPic + str + ",";
                    }
                    if(houseOwCertPic.endsWith(",")){
                        houseOwCertPic = houseOwCertPic.substring(0,houseOwCertPic.length()-1);
                    }
                    params.put("houseOwCertPic",houseOwCertPic);
                    agency.setHouseEtId(houseEtId);
                    // A record with no id yet is given audit status W before sending.
                    if(agency.getId()==null||agency.getId().equals("")){
                        agency.setAuditStatus("W");
                    }
                    params.put("houseSoleAgency",agency);
                    // Only what 200 is handled; other codes leave the activity open. On success,
                    // the id returned as msg.obj is kept only if the record had none.
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try {
                                switch (msg.what) {
                                    case 200:
                                        String id = (String) msg.obj;
                                        if(agency.getId()==null||agency.getId().equals("")){
                                            agency.setId(id);
                                        }
                                        // Events are posted before finishing, so subscribers get
                                        // them while this screen closes.
                                        EventBus.getDefault().post(new HouseDetailEvent(6));
                                        EventBus.getDefault().post(new HouseDetailEvent(1));
                                        EventBus.getDefault().post(new MoreHouseEvent(0,false,null,null,false));
                                        Intent intent = new Intent();
                                        intent.putExtra("agency",agency);
                                        // houseImages is an ArrayList, so the Serializable cast
                                        // holds.
                                        intent.putExtra("images", (Serializable) houseImages);
                                        intent.putExtra("houseOwCertPic", houseOwCertPic);
                                        setResult(RESULT_OK,intent);
                                        act.finish();
                                        T.showLong("添加成功");
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    HttpManager.sendRequest(act, Urls.updata_house_soleAgency, params, handler, true, true);

                } else {
                    // Non-update path: no request is sent and no houseOwCertPic extra is added.
                    // The caller receives the record and the house image list.
                    Intent intent = new Intent();
                    intent.putExtra("agency", agency);
                    intent.putExtra("images", (Serializable) houseImages);
                    setResult(RESULT_OK, intent);
                    act.finish();
                }
                break;
            case R.id.choose_date:
                TimeSelector timeSelector = new TimeSelector(act, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The selector returns date and time separated by a space. Only the part
                        // before the space is shown and stored.
                        String[] times = time.split(" ");
                        choose_date.setContent(times[0]);
                        agency.setEtDate(times[0]);
                    }
                }, "2000-1-1 00:00:00", "2050-12-31 23:59:59");
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.canAfterToday(true);
                timeSelector.show();
                break;
            case R.id.choose_name:
                Bundle entrustBundle = new Bundle();
                entrustBundle.putString("title", "独家经纪人");
                // The current selection is passed in so the search screen can start from it. Its
                // answer comes back under request code 1001.
                entrustBundle.putSerializable("wither", (Serializable) chosedEntrust);
                entrustBundle.putBoolean("single", true);
                openActivityForResult(SearchWitherActivity.class, 1001, entrustBundle);
                break;

        }
    }

    /**
     * 判断本次是否编辑过
     */
    private void isEditInfo(){
        // Compares the current form against the snapshot from initData. Any text difference, any
        // image picked (tempUrl non-empty) or any delete makes isNewEdit true. For example,
        // unchanged text with one image deleted still gives true.
        String tempData = choose_date.getContent();
        String tempMoney = input_money.getContent();
        String tempUser = choose_name.getContent();

        if(tempData.equals(tempMDate)
                &&tempMoney.equals(tempMMoney)
                &&tempUser.equals(tempMUser)
                &&tempUrl.isEmpty()
                &&!isDelect){
            isNewEdit = false;
        }else{
            isNewEdit = true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Captured into a local so the anonymous handlers below can use it.
        Activity act = this.act;
        // Only RESULT_OK is handled, including the default branch. Cancelled results never reach
        // mPhotoUtils.
        if(resultCode == Activity.RESULT_OK){
            List<CustomerWither> temp;
            switch (requestCode){
                case 1001:
                    if (data != null) {
                        temp = (List<CustomerWither>) data.getSerializableExtra("chooseWither");
                        // The earlier selection is replaced. Only the first chosen broker is
                        // copied into agency and the form.
                        chosedEntrust.clear();
                        chosedEntrust.addAll(temp);
                        if(chosedEntrust!=null&&chosedEntrust.size()>0){
                            CustomerWither maintain = chosedEntrust.get(0);
                            agency.setBrokerid(maintain.getUserId());
                            agency.setBrokername(maintain.getFullName());
                            choose_name.setContent(maintain.getFullName());
                        }
                    }
                    break;
                case 1002:
                    //房产图片
                    List<Uri> mSelected1 = PicturePickerUtils.obtainResult(data);
                    if(mSelected1!=null&&mSelected1.size()>0) {
                        for (Uri uri : mSelected1) {
                            // Setting tempUrl to the local path marks the session as edited for
                            // isEditInfo.
                            tempUrl = mPhotoUtils.getPath(act, uri);
                            // Each image is saved first; on what 1 the saved path in msg.obj is
                            // uploaded. Each upload appends its URL when its callback arrives, so
                            // several picks land in callback order.
                            BitmapUtils.saveImage(act,tempUrl, new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    switch (msg.what) {
                                        case 1:
                                            new UploadFileUtils(act).upload(MyUtils.getUuid(), (String) msg.obj, true, new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    super.handleMessage(msg);
                                                    String url = (String) msg.obj;
                                                    houseImages.add(url);
                                                    houseImageAdapter.notifyDataSetChanged();
                                                }
                                            });
                                            break;
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 1003:
                    //身份证图
                    List<Uri> mSelected2 = PicturePickerUtils.obtainResult(data);
                    if(mSelected2!=null&&mSelected2.size()>0) {
                        for (Uri uri : mSelected2) {
                            // Same save-then-upload chain as the house images, appending to
                            // IDImages.
                            tempUrl = mPhotoUtils.getPath(act, uri);
                            BitmapUtils.saveImage(act,tempUrl, new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    switch (msg.what) {
                                        case 1:
                                            new UploadFileUtils(act).upload(MyUtils.getUuid(), (String) msg.obj, true, new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    super.handleMessage(msg);
                                                    String url = (String) msg.obj;
                                                    IDImages.add(url);
                                                    IDImageAdapter.notifyDataSetChanged();
                                                }
                                            });
                                            break;
                                    }
                                }
                            });
                        }
                    }
                    break;
                default:
                    // Other request codes belong to PhotoUtils (camera or crop). Forwarding them
                    // leads to onPhotoResult and the type-based upload above.
                    mPhotoUtils.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }
}
