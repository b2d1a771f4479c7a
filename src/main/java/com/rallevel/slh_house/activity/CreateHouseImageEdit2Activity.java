package com.rallevel.slh_house.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseImageEditTagAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerMaintain;
import com.rallevel.slh_house.bean.HouseImageInfo;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.eventbus.HouseDetailEvent;
import com.rallevel.slh_house.bean.eventbus.MoreHouseEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.UploadFileUtils;
import com.rallevel.slh_house.utils.photo.BitmapUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The fields hold the edit session: images and houseImgList run in parallel by position, index and
 * isCover track the image shown, and valueList with chosedList carry the tag choices for that
 * image.
 */
public class CreateHouseImageEdit2Activity extends BaseActivity {


    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.gv_tag)
    MyGridView gv_tag;
    @BindView(R.id.vp_edit_image)
    ViewPager vp_edit_image;
    @BindView(R.id.cv_prosp_person)
    ChooseView cv_prosp_person;
    /**
     * Replaced in initView by the intent's list; its entries are changed in place and returned in
     * the result intent.
     */
    private List<HouseImageInfo> images = new ArrayList<>();
    /**
     * Position of the image being edited; setData clamps it to the last element after a deletion.
     */
    private int index;
    private HouseImageEditTagAdapter tagAdapter;
    /**
     * Mirrors whether the current image's mainFlag is "1"; setData sets it and a cover tap toggles
     * it.
     */
    private boolean isCover;
    /**
     * One prebuilt view per image, in the same order as images; HouseImgAdapter only adds and
     * removes these views.
     */
    private List<ImageView> houseImgList = new ArrayList<>();
    private HouseImgAdapter houseImgAdapter;
    /**
     * Tag choices: a local floor-plan entry with code "0000" first, then value set "08".
     */
    private List<ValueSet> valueList = new ArrayList<>();
    /**
     * After any tap or setData call this holds at most one tag, because selecting a new tag
     * removes the previous one first.
     */
    private List<ValueSet> chosedList = new ArrayList<>();
    /**
     * Image group id from the intent, sent as the houseEtId request parameter.
     */
    private String houseEtId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_image_edit, true);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives the default cancelled result.
        finish();
    }

    @Override
    protected void initView() {
        setTitle("图片编辑");
        setBack(R.drawable.icon_back_new, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The delete menu removes the image on the current page after confirmation; nothing
        // happens when the list is empty.
        setMenu(R.drawable.icon_menu_del, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.isNotEmpty(images)) {
                    final int position = vp_edit_image.getCurrentItem();
                    final HouseImageInfo imageInfo = images.get(position);
                    // When only one image is left, the confirmation deletes it and goes straight
                    // to saveImage instead of rebuilding the pager.
                    if (images.size() == 1) {
                        DialogManager.showDialog(act, "提示", "是否删除所有图片?", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                images.remove(imageInfo);
                                saveImage();
                            }
                        });
                    } else {
                        DialogManager.showDialog(act, "提示", "确定删除该图片吗?", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                images.remove(imageInfo);
                                // The view list is emptied and initData refills it from images, so
                                // the pages match the list again; e.g. deleting page 2 of 3 leaves
                                // index 2, which setData clamps to 1.
                                houseImgList.remove(position);
                                houseImgList.clear();
                                initData();
                            }
                        });
                    }
                }
            }
        });
        // This listener does nothing; initData sets the listener that actually follows the page.
        vp_edit_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The intent supplies the group id, the position to open and the image list, which the
        // rest of the screen assumes is present.
        houseEtId = getIntent().getStringExtra("houseEtId");
        index = getIntent().getIntExtra("index", 0);
        images = (List<HouseImageInfo>) getIntent().getSerializableExtra("images");

        // "0000" is a local code: choosing it sets the image's huxingFlag instead of its
        // picPosition.
        valueList.add(new ValueSet("0000", "户型图"));
        valueList.addAll(App.getValueSet("08"));
        tagAdapter = new HouseImageEditTagAdapter(act, valueList);
        gv_tag.setAdapter(tagAdapter);
    }


    private void deleteNewPhoto() {
        Iterator<HouseImageInfo> iter = images.iterator();
        while (iter.hasNext()) {
            HouseImageInfo info = iter.next();
            if (info.getPicPath().contains("file://")) {
                iter.remove();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("images", (Serializable) images);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Brings the cover icon and the tag selection in line with the image at index.
     */
    private void setData() {

        // Example: with 2 images left and index 2, index becomes 1.
        if (index > images.size() - 1) {
            index = images.size() - 1;
        }
        // The selection is reset first, so an image whose picPosition matches no tag ends with
        // nothing chosen.
        tagAdapter.setChosed("");
        chosedList.clear();
        // The cover icon and isCover reflect the current image's main flag each time the page
        // changes.
        isCover = "1".equals(images.get(index).getMainFlag());
        if (isCover) {
            iv_cover.setImageResource(R.drawable.icon_choise_yes);
        } else {
            iv_cover.setImageResource(R.drawable.icon_del_no);
        }
        // A floor-plan image selects the "0000" entry; any other image selects the tag whose
        // typeCode equals its picPosition.
        if ("1".equals(images.get(index).getHuxingFlag())) {
            for (ValueSet value : valueList) {
                if ("0000".equals(value.getTypeCode())) {
                    chosedList.add(value);
                    tagAdapter.setChosed(value.getTypeCode());
                    break;
                }
            }
        } else {
            for (ValueSet value : valueList) {
                if (value.getTypeCode().equals(images.get(index).getPicPosition())) {
                    chosedList.add(value);
                    tagAdapter.setChosed(value.getTypeCode());
                    break;
                }
            }
        }
    }

    @Override
    protected void initData() {
        // The maintainer is taken from the first image and shown in the chooser; chosedMaintain
        // later goes to the search screen.
        if (images.size() > 0) {
            CustomerMaintain maintain = new CustomerMaintain();
            maintain.setUserid(images.get(0).getProspectId());
            maintain.setFullName(images.get(0).getFullName());
            chosedMaintain.add(maintain);
            cv_prosp_person.setContent(images.get(0).getFullName());
        }
        // The pager is sized to a 4:3 frame; e.g. a width of 1080 gives a height of 810.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vp_edit_image.getLayoutParams();
        params.height = width * 3 / 4;
        vp_edit_image.setLayoutParams(params);
        // setData runs before the adapter is set, so the icon and tags already match index when
        // the page appears.
        setData();
        vp_edit_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                index = position;
                setData();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Builds one cropped view per image; an empty path gets the default drawable instead of a
        // network load.
        for (int i = 0; i < images.size(); i++) {
            final HouseImageInfo img = images.get(i);
            ImageView imageView = new ImageView(act);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (MyUtils.isNotEmpty(img.getPicPath())) {
                ImageLoader.loadNetImage(act, img.getPicPath(), imageView);
            } else {
                imageView.setImageResource(R.drawable.icon_default_img);
            }
            houseImgList.add(imageView);
        }
        houseImgAdapter = new HouseImgAdapter();
        vp_edit_image.setAdapter(houseImgAdapter);
        // Opens on the image the caller asked for.
        vp_edit_image.setCurrentItem(index);
        // A tag tap updates chosedList, the ValueSet choosed flags and the current image's tag
        // fields.
        gv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ValueSet chooseBean = valueList.get(position);
                // Counts floor-plan images across the whole list, including the current one.
                int huxingCount = 0;
                for (HouseImageInfo info : images) {
                    if ("1".equals(info.getHuxingFlag())) {
                        ++huxingCount;
                    }
                }
                // A new floor-plan tag is refused once three images carry one; e.g. with three
                // flagged images, tapping "0000" on a fourth only shows the toast.
                if ("0000".equals(chooseBean.getTypeCode()) && huxingCount >= 3 && !chooseBean.isChoosed()) {
                    T.showShort("最多选择3张户型图");
                } else {
                    // A tap on the chosen tag unselects it; a tap on another tag selects it.
                    if (chooseBean.isChoosed()) {
                        chooseBean.setChoosed(false);
                        chosedList.remove(chooseBean);
                    } else {
                        chooseBean.setChoosed(true);
                        // Single choice: the earlier tag is cleared in valueList and dropped from
                        // chosedList before the new one is added.
                        if (chosedList.size() >= 1) {
                            for (ValueSet valueSet : valueList) {
                                if (chosedList.get(0).getTypeCode().equals(valueSet.getTypeCode())) {
                                    valueSet.setChoosed(false);
                                }
                            }
                            chosedList.remove(0);
                        }
                        chosedList.add(chooseBean);
                    }
                    // These writes run in both branches, so the current image takes the tapped
                    // tag's code and name even when the tap unselected it.
                    if ("0000".equals(chooseBean.getTypeCode())) {
                        images.get(index).setHuxingFlag("1");
                    } else {
                        images.get(index).setHuxingFlag("0");
                        images.get(index).setPicPosition(chooseBean.getTypeCode());
                    }
                    images.get(index).setPicName(chooseBean.getTypeName());
                    tagAdapter.setChosed(chooseBean.getTypeCode());
                }
            }
        });
    }

    @Override
    protected void reLoad() {

    }

    @OnClick({R.id.btn_save, R.id.iv_cover, R.id.cv_prosp_person})
    public void onClick(View view) {
        // Dispatches the three bound views: the cover toggle, the save button and the maintainer
        // chooser.
        switch (view.getId()) {
            case R.id.iv_cover:
                // isCover is set by setData from the current image's mainFlag, so a tap toggles
                // the cover state of the image shown.
                if (isCover) {
                    iv_cover.setImageResource(R.drawable.icon_del_no);
                    isCover = false;
                    images.get(index).setMainFlag("0");
                } else {
                    // Only one image may be the cover, so all flags are cleared before the current
                    // image is marked.
                    for (HouseImageInfo info : images) {
                        info.setMainFlag("0");
                    }
                    iv_cover.setImageResource(R.drawable.icon_choise_yes);
                    isCover = true;
                    images.get(index).setMainFlag("1");
                }
                break;
            case R.id.btn_save:
                saveImage();
                break;
            // Opens the maintainer search with request code 1001, which onActivityResult handles.
            case R.id.cv_prosp_person:
                Bundle bundle = new Bundle();
                bundle.putString("title", "实勘维护人");
                bundle.putSerializable("chosedMaintain", (Serializable) chosedMaintain);
                openActivityForResult(SearchHouseMaintainActivity.class, 1001, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 设置主图和排序和存入图片保存接口的参数
     */
    private void setMian() {
        // showOrder follows list position, so order after deletions is 0, 1, 2, and so on, and the
        // loop also notes whether any image is main.
        boolean hasMain = false;
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setShowOrder(i);
            if ("1".equals(images.get(i).getMainFlag())) {
                hasMain = true;
            }
        }
        // When no image is marked main, the first becomes the cover; e.g. flags "0","0" become
        // "1","0".
        if (images.size() > 0 && !hasMain) {
            images.get(0).setMainFlag("1");
        }
        // params keeps its values between calls, so the prospect entries are filled from the first
        // image only while they are missing or empty.
        String prospectId = (String) params.get("prospectId");
        String prospectName = (String) params.get("prospectName");
        if (prospectId == null || prospectId.equals("") || prospectName == null || prospectName.equals("")) {
            if (images.size() > 0) {
                params.put("prospectId", images.get(0).getProspectId());
                params.put("prospectName", images.get(0).getFullName());
            }
        }
    }

    /**
     * Request body for edit_house_image, filled by setMian and setPicImage.
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * 保存全部图片
     */
    public void saveImage() {
        // The chooser text must be non-blank before anything is saved.
        String maintenance = cv_prosp_person.getContent().toString().trim();
        if (maintenance.isEmpty()) {
            T.showLong("实勘维护人不能为空");
            return;
        }
        setMian();
        if (images.size() > 0) {
            for (HouseImageInfo image : images) {
                // Each image must be a floor plan or have a picPosition; one untagged image stops
                // the whole save.
                if (!"1".equals(image.getHuxingFlag()) && !MyUtils.isNotEmpty(image.getPicPosition())) {
                    T.showShort("请选择标签");
                    return;
                }
            }
            // Only local images are processed; each one is compressed, then uploaded under a new
            // UUID.
            for (final HouseImageInfo image : images) {
                String path = image.getPicPath();
                //新拍摄的照片进行压缩上传操作
                if (path.startsWith("file://")) {
                    path = path.substring(7, path.length());
                    BitmapUtils.saveImage(act, path, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                // A message with what 1 carries the compressed file path in obj;
                                // other codes are ignored.
                                case 1:
                                    final String path = (String) msg.obj;
                                    UploadFileUtils uploadFileUtils = new UploadFileUtils(act);
                                    uploadFileUtils.upload(MyUtils.getUuid(), path, true, new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            String url = (String) msg.obj;
                                            image.setPicPath(url);
                                            allDone();
                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
            // Already-remote images need no upload; this call submits the save when none are
            // local.
            allDone();
        } else {
            // An empty list, as after deleting the last image, goes straight to allDone.
            allDone();
        }
    }

    /**
     * 上传完成
     */
    private void allDone() {
        boolean isUpload = true;
        for (HouseImageInfo imageInfo : images) {
            if (imageInfo.getPicPath().startsWith("file://")) {
                isUpload = false;
            }
        }
        if (isUpload) {
            setPicImage();
            // setPicImage declines without a tag or a maintainer; the screen then stays open.
            if (chosedList.size() == 0 || cv_prosp_person.getContent().toString().trim().isEmpty()) {
                return;
            }
            // The result carries the edited list and "1" in isRenew to ask the caller to refresh.
            Intent intent = new Intent();
            intent.putExtra("images", (Serializable) images);
            intent.putExtra("isRenew", "1");//1刷新0不刷新
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Holds at most one maintainer after a search result; it is passed to the search screen as the
     * current choice.
     */
    private List<CustomerMaintain> chosedMaintain = new ArrayList<>();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        // The search screen returns its list under the key "chooseMaintain".
                        List<CustomerMaintain> tempMaintain = (List<CustomerMaintain>) data.getSerializableExtra("chooseMaintain");
                        if (tempMaintain != null && tempMaintain.size() > 0) {
                            chosedMaintain.clear();
                            // Only the first returned maintainer is kept.
                            chosedMaintain.add(tempMaintain.get(0));
                            cv_prosp_person.setContent(tempMaintain.get(0).getFullName());
                            // Every image takes the new maintainer's id and name.
                            for (HouseImageInfo image : images) {
                                image.setProspectId(tempMaintain.get(0).getUserid());
                                image.setFullName(tempMaintain.get(0).getFullName());
                                image.setProspectName(tempMaintain.get(0).getFullName());
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存标签的接口
     */
    public void setPicImage() {
        // Needs a chosen tag for the current image and a non-blank maintainer before sending.
        if (chosedList.size() == 0) {
            T.showShort("请选择标签");
        } else {
            String maintenance = cv_prosp_person.getContent().toString().trim();
            if (maintenance.isEmpty()) {
                T.showLong("实勘维护人不能为空");
                return;
            }
            // setMian fixes order and cover before the list is put into the request.
            setMian();
            params.put("houseEtId", houseEtId);
            params.put("houseEtPicList", images);

            // On any response message, the handler posts refresh events to the detail and list
            // screens, then finishes with RESULT_OK.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        EventBus.getDefault().post(new HouseDetailEvent(1));
                        EventBus.getDefault().post(new HouseDetailEvent(4));
                        EventBus.getDefault().post(new MoreHouseEvent(0, false, null, null, false));
                        setResult(RESULT_OK);
                        act.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Sends params to the edit-image endpoint; the handler above runs on the response.
            sendRequest(Urls.edit_house_image, params, handler, true, false, true);
        }
    }

    /**
     * 房源图片适配器
     */
    public class HouseImgAdapter extends PagerAdapter {
        /**
         * The page count follows houseImgList, which initData rebuilds after each deletion.
         */
        @Override
        public int getCount() {
            return houseImgList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so all pages are rebuilt
            // on a data change.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by their view itself, as instantiateItem returns it.
            return arg0 == arg1;
        }

        /**
         * Removes the prebuilt view for the page; the modulo maps the page position onto the list.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(houseImgList.get(position % houseImgList.size()));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(houseImgList.get(position % houseImgList.size()), 0);
            // The view is returned as the page key, which isViewFromObject compares by identity.
            return houseImgList.get(position % houseImgList.size());
        }
    }
}
