/*
 * Fades a transparent toolbar to opaque white as the page scrolls past a header view. setContent
 * inflates and binds the layout, blanks the toolbar, title, back text and divider to alpha 0, and
 * registers this activity as the scroll listener of the view the subclass supplies. After that it
 * calls initView and initData. Scroll callbacks in over pick a distance for the current region,
 * and setToolbarColor turns that distance into one alpha that is shared by the background, the
 * text and the divider.
 */
package com.rallevel.slh_house.base;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.BaseActivity;
import com.rallevel.slh_house.utils.SizeUtils;
import com.rallevel.slh_house.widget.OverMoreScrollView;

public abstract class CollapsingToolbarLayoutBaseActivity extends BaseActivity implements OverMoreScrollView.OverListener {
    private TextView tb_tv_back;
    private TextView tb_tv_title;
    private View mBitHeaderImageView;//图片
    private OverMoreScrollView scrollView;
    private Toolbar toolbar;
    private View line;
    /**
     * Pixels of scroll per alpha step; dividing a distance by it maps 0..topHeight onto 0..255.
     */
    private float topUnit;
    /**
     * Toolbar height in pixels: 48dp plus the status bar.
     */
    private int topHeight;

    protected abstract View getImageView();

    protected abstract OverMoreScrollView getScrollView();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void setContent(int v, boolean title) {
        setContentView(v);
        ButterKnife.bind(this);
        topHeight = SizeUtils.dip2px(this, 48) + SizeUtils.getStatusHeight(this);
        // E.g. if topHeight is 255px, topUnit is 1.0 and each scrolled pixel adds one alpha step.
        topUnit = topHeight / 255f;
        toolbar = (Toolbar) findViewById(R.id.toolbar_behavior);
        toolbar.setBackgroundColor(0);
        setSupportActionBar(toolBar);
        tb_tv_back = (TextView) findViewById(R.id.tb_tv_back);
        tb_tv_title = (TextView) findViewById(R.id.tb_tv_title);
        line = findViewById(R.id.view_line);
        // Start fully transparent so only the header shows until scrolling begins.
        tb_tv_title.setTextColor(0x00000000);
        tb_tv_back.setTextColor(0x00000000);
        line.setBackgroundColor(0);
        // Each getter is called twice here; the value from the second call is the one kept.
        if (getScrollView() != null) {
            scrollView = getScrollView();
        }
        if (getImageView() != null) {
            mBitHeaderImageView = getImageView();
        }
        if (scrollView != null) {
            scrollView.setOverListener(this);
        }
        // initView and initData run only after the views and the scroll listener are set.
        initView();
        initData();
    }

    @Override
    public void over(int scollY, int top, int scollYBottom, int visitTopY, int bottom) {
        if (visitTopY == top) {
            setToolbarColor(0);
        } else if (visitTopY > top && visitTopY < (scollYBottom - scollY)) {//顶部区域
            // This stays negative, and setToolbarColor ignores it, until visitTopY passes the
            // header's height.
            setToolbarColor(visitTopY - mBitHeaderImageView.getHeight());
        } else if (visitTopY == (scollYBottom - scollY)) {//过度区域
            // 0x7fffffff divided by topUnit is far above 255, so this lands on the fully opaque
            // case.
            setToolbarColor(0x7fffffff);
        } else if (visitTopY > (scollYBottom - scollY) && visitTopY < (scollYBottom - scollY + bottom)) {//实色区域
            // Counting starts once visitTopY is within topHeight of the header's bottom, so alpha
            // reaches 255 after topHeight more pixels.
            setToolbarColor(visitTopY - (mBitHeaderImageView.getHeight() - topHeight));
        } else if (visitTopY == (scollYBottom - scollY + bottom)) {//实色区域
            setToolbarColor(0x7fffffff);
        }
    }

    private void setToolbarColor(int unitHeight) {
        if (unitHeight < 0) {
            return;
        }
        int h = (int) (unitHeight / topUnit);
        String hexString;
        // Pads to two hex digits so the string is valid #AARRGGBB; e.g. topUnit 1.0 and unitHeight
        // 10 give h 10, "0a", background #0affffff.
        if (h >= 0 && h < 16) {
            hexString = "0" + Integer.toHexString(h);
        } else if (h >= 16 && h <= 255) {
            hexString = Integer.toHexString(h);
        } else {
            hexString = Integer.toHexString(255);
        }

        Log.e("color_change", hexString + " " + h);
        int color = Color.parseColor("#" + hexString + "ffffff");
        int color2 = Color.parseColor("#" + hexString + "1a1a1a");
        int color3 = Color.parseColor("#" + hexString + "d7d7d7");
        toolbar.setBackgroundColor(color);
        tb_tv_title.setTextColor(color2);
        tb_tv_back.setTextColor(color2);
        line.setBackgroundColor(color3);
    }

    @Override
    protected void setTitle(String title) {
        // Has effect only after setContent has found the toolbar.
        if (toolbar != null) {
            // A null or empty title keeps the current text, but the back icon and finish handler
            // are still set.
            if (!TextUtils.isEmpty(title)) {
                tb_tv_title.setText(title);
            }
            tb_tv_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_back_new, 0, 0, 0);
            tb_tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

}
