/*
 * Pages through a house's images full screen, with the title and an "n/total" count tracking the
 * current page. One zoomable view is inflated per image when data is initialised and kept in
 * imageList. The pager adapter only adds and removes those same views, so the page count equals
 * the image count. The optional edit button hands the whole list plus the current index to
 * HouseImageEditActivity, and a successful save there closes this screen as well.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.HouseImageInfo;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * 房源图片浏览大图；isShow 时可从当前图片进入图片编辑，编辑保存后关闭
 */
public class HouseImageBrowseActivity extends BaseActivity {

    private TextView tv_title;
    private TextView tv_edit;
    private TextView tv_count;
    private ViewPager vp_image;
    /**
     * Images from the launching intent. It stays empty when the extra is missing, which hides
     * editing and leaves the pager empty.
     */
    private List<HouseImageInfo> images = new ArrayList<>();
    /**
     * One page view per image, in the same order as images, so a pager position indexes both
     * lists.
     */
    private List<View> imageList = new ArrayList<>();
    private String houseEtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_image_browse, false);
    }

    @Override
    protected void initView() {
        List<HouseImageInfo> list = (List<HouseImageInfo>) getIntent().getSerializableExtra("images");
        if (list != null)
            images.addAll(list);
        houseEtId = getIntent().getStringExtra("houseEtId");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_count = (TextView) findViewById(R.id.tv_count);
        vp_image = (ViewPager) findViewById(R.id.vp_image);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        // Editing needs isShow and at least one image; without an image there is no current index
        // to edit.
        if (getIntent().getBooleanExtra("isShow", false) && images.size() > 0) {
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", (Serializable) images);
                    bundle.putInt("index", vp_image.getCurrentItem());
                    bundle.putString("houseEtId", houseEtId);
                    openActivityForResult(HouseImageEditActivity.class, 1001, bundle);
                }
            });
        } else {
            tv_edit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        for (HouseImageInfo image : images) {
            // Inflated without a parent; the adapter attaches it to the pager when the page is
            // instantiated.
            View v = LayoutInflater.from(this).inflate(R.layout.item_imageview_touch, null);
            ImageViewTouch imageViewTouch = (ImageViewTouch) v.findViewById(R.id.iv_touch);
            imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            // An empty path shows the default drawable instead of starting a network load.
            if (MyUtils.isNotEmpty(image.getPicPath())) {
                ImageLoader.loadNetImage(this, image.getPicPath(), imageViewTouch);
            } else {
                imageViewTouch.setImageResource(R.drawable.icon_default_img);
            }
            imageList.add(v);
        }
        vp_image.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is enough to match a
                // page to its object.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view keeps it in imageList, so it can be added back when the page
                // returns.
                container.removeView(imageList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(imageList.get(position));
                return imageList.get(position);
            }
        });
        vp_image.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // onPageSelected does not fire for the first page, so the title and count are set here.
        showPage(0);
    }

    /**
     * 标题显示当前图片的标签名，计数从 1 开始，如 5 张图的第 3 张显示 "3/5"
     */
    private void showPage(int position) {
        // Guards the empty list, where showPage(0) would otherwise index past the end.
        if (images.size() == 0)
            return;
        tv_title.setText(images.get(position).getPicName());
        tv_count.setText((position + 1) + "/" + images.size());
    }

    @Override
    protected void reLoad() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful edit the browser closes, since its images were loaded before the
        // change.
        if (requestCode == 1001 && resultCode == RESULT_OK)
            finish();
    }
}
