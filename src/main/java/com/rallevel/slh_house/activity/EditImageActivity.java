/*
 * Shows a house's survey images in a grid and feeds changes to two editing screens. images holds
 * the HouseImageInfo list, and paths mirrors it as the adapter's data; showImages rebuilds paths
 * from images after each change. Tapping an existing image opens the editor at that index (request
 * 1001). Tapping past the last image asks for camera or gallery input (1002, or PhotoUtils' own
 * codes). addNewImages then appends the picks and opens the tagging screen at the first new index
 * (1003). onActivityResult routes each request code back into these steps.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.CreateHouseImageAdapter;
import com.rallevel.slh_house.bean.HouseImageInfo;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.utils.photo.PhotoUtils;
import com.rallevel.slh_house.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.valuesfeng.picker.utils.PicturePickerUtils;

/**
 * 实勘图片：点已有图片进入 HouseImageEditActivity 编辑并保存；点添加格拍照或选图，新图（file:// 路径）
 * 交给 CreateHouseImageEdit2Activity 打标签、上传并保存
 */
public class EditImageActivity extends BaseActivity {

    /**
     * Grid limit: both the picker's requested count and addNewImages stop at this many images.
     */
    private static final int MAX_IMAGES = 12;

    private MyGridView gv_image;
    private CreateHouseImageAdapter imageAdapter;
    private List<HouseImageInfo> images = new ArrayList<>();
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<String> paths = new ArrayList<>();
    private PhotoUtils mPhotoUtils;
    private String houseEtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_edit_image, true);
    }

    @Override
    protected void initView() {
        setTitle("实勘图片");
        gv_image = (MyGridView) findViewById(R.id.gv_image);
    }

    @Override
    protected void initData() {
        houseEtId = getIntent().getStringExtra("houseEtId");
        List<HouseImageInfo> list = (List<HouseImageInfo>) getIntent().getSerializableExtra("images");
        if (list != null)
            images.addAll(list);
        imageAdapter = new CreateHouseImageAdapter(act, paths, true);
        gv_image.setAdapter(imageAdapter);
        showImages();
        gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below images.size() are existing images; any later position opens the
                // picker with the remaining room, e.g. 9 images allow 3 more.
                if (position < images.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", (Serializable) images);
                    bundle.putInt("index", position);
                    bundle.putString("houseEtId", houseEtId);
                    openActivityForResult(HouseImageEditActivity.class, 1001, bundle);
                } else {
                    DialogManager.showMulChoosePicDialog(act, MAX_IMAGES - images.size(), 1002, mPhotoUtils, 4, 3, 800, 600);
                }
            }
        });
        // mPhotoUtils is created after the item listener is set; this works because the listener
        // reads it only when a cell is tapped.
        mPhotoUtils = new PhotoUtils(act);
        mPhotoUtils.setOnPhotoResultListener(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                // A single camera shot is wrapped in a list so it takes the same path as gallery
                // picks.
                List<Uri> uris = new ArrayList<>();
                uris.add(uri);
                addNewImages(uris);
            }

            @Override
            public void onPhotoCancel() {
            }
        });
    }

    private void showImages() {
        paths.clear();
        for (HouseImageInfo image : images)
            paths.add(image.getPicPath());
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 新图沿用已有图片的实勘维护人，然后从第一张新图开始打标签
     */
    private void addNewImages(List<Uri> uris) {
        if (uris == null || uris.size() == 0)
            return;
        // first is the index of the first new image, passed to the tagging screen. With 10 images
        // and 5 picks, only 2 are added, at indexes 10 and 11, and first is 10.
        int first = images.size();
        for (Uri uri : uris) {
            if (images.size() >= MAX_IMAGES)
                break;
            HouseImageInfo info = new HouseImageInfo("file://" + PhotoUtils.getPath(act, uri), images.size());
            info.setHouseEtId(houseEtId);
            if (first > 0) {
                info.setProspectId(images.get(0).getProspectId());
                info.setFullName(images.get(0).getFullName());
                info.setProspectName(images.get(0).getProspectName());
            }
            images.add(info);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", (Serializable) images);
        bundle.putInt("index", first);
        bundle.putString("houseEtId", houseEtId);
        openActivityForResult(CreateHouseImageEdit2Activity.class, 1003, bundle);
    }

    @Override
    protected void reLoad() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001://编辑已保存
                if (resultCode == RESULT_OK)
                    finish();
                break;
            case 1002://相册多选
                if (resultCode == RESULT_OK)
                    addNewImages(PicturePickerUtils.obtainResult(data));
                break;
            case 1003://新图已上传保存，否则去掉未上传的新图
                // On success the list sent back replaces images entirely; it is copied into a new
                // ArrayList before images is cleared.
                if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("images") != null) {
                    List<HouseImageInfo> saved = new ArrayList<>((List<HouseImageInfo>) data.getSerializableExtra("images"));
                    images.clear();
                    images.addAll(saved);
                } else {
                    Iterator<HouseImageInfo> iter = images.iterator();
                    while (iter.hasNext()) {
                        if (iter.next().getPicPath().startsWith("file://"))
                            iter.remove();
                    }
                }
                showImages();
                break;
            default:
                // Any other request code is passed to PhotoUtils, the object whose result listener
                // was registered above.
                mPhotoUtils.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
