/*
 * Shows a list of task images full screen in a swipeable pager, with an "n/total" counter and a
 * title chosen by review type. initView reads the "images" list and the "checkType" string from
 * the intent and hides the edit button. initData builds one zoomable view per image up front, and
 * the pager adapter only adds and removes those prebuilt views. Tapping back or any image closes
 * the screen.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.eventbus.TaskImageBean;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.FocusedTextView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 审核图片浏览查看大图
 */

public class HouseImageCheckBrowseActivity extends BaseActivity {

    private PagerAdapter pagerAdapter;
    /**
     * Holds one inflated view per image at the same index as images; the pager serves pages from
     * it.
     */
    private List<View> imageList = new ArrayList<>();
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_title)
    FocusedTextView tv_title;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.vp_image)
    ViewPager vp_image;
    private List<TaskImageBean> images = new ArrayList<>();
    /**
     * "1" selects the photo-inspection title, "2" the exclusive-agent title, and anything else the
     * key title; it must be non-null because equals is called on it.
     */
    private String checkType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_image_browse, false);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The extra holds the serializable list sent by the review screen.
        images = (List<TaskImageBean>) intent.getSerializableExtra("images");
        checkType = intent.getStringExtra("checkType");
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_edit.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The counter starts at "1/N", so 5 images show "1/5"; an empty list leaves the counter
        // text unchanged.
        if (images != null && images.size() > 0) {
            tv_count.setText("1/" + images.size());
        }
        if (checkType.equals("1")) {
            tv_title.setText("实勘图审核");
        } else if (checkType.equals("2")) {
            tv_title.setText("独家经纪人审核");
        } else {
            tv_title.setText("钥匙审核");
        }
        // This loop needs images to be non-null.
        for (int i = 0; i < images.size(); i++) {
            View v = LayoutInflater.from(HouseImageCheckBrowseActivity.this).inflate(R.layout.item_imageview_touch, null);
            ImageViewTouch imageViewTouch = (ImageViewTouch) v.findViewById(R.id.iv_touch);
            imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            // A non-empty URL is loaded from the network; otherwise the default placeholder is
            // shown.
            if (MyUtils.isNotEmpty(images.get(i).getImageUrl())) {
                ImageLoader.loadNetImage(HouseImageCheckBrowseActivity.this, images.get(i).getImageUrl(), imageViewTouch);
            } else {
                imageViewTouch.setImageResource(R.drawable.icon_default_img);
            }
            // A tap anywhere on the page closes the browser.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            imageList.add(v);
        }
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page whenever the adapter reports a
                // change.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the views themselves, so matching is by identity.
                return view == object;
            }

            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Any error while removing a page is ignored.
                try {
                    container.removeView(imageList.get(position));
                } catch (Exception e) {}
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same prebuilt view is added back each time its page comes back into range.
                container.addView(imageList.get(position));
                return imageList.get(position);
            }
        };
        vp_image.setAdapter(pagerAdapter);
        vp_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Positions start at 0, so the third page of 5 shows "3/5".
                    tv_count.setText((position + 1) + "/" + images.size());
                    if (checkType.equals("1")) {
                        tv_title.setText("实勘图审核");
                    } else if (checkType.equals("2")) {
                        tv_title.setText("独家经纪人审核");
                    } else {
                        tv_title.setText("钥匙审核");
                    }
                } catch (Exception e) {
                    // The fallback sets the title with the same checkType rule.
                    if (checkType.equals("1")) {
                        tv_title.setText("实勘图审核");
                    } else if (checkType.equals("2")) {
                        tv_title.setText("独家经纪人审核");
                    } else {
                        tv_title.setText("钥匙审核");
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    @Override
    protected void reLoad() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result for request 1001 also closes this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    act.finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the default EventBus before the base class teardown runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
