package com.rallevel.slh_house.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.slh_house.R;

/**
 * Header row of one section of the apartment filter: the section title (android:text) on the left
 * and the current choice (tv_content, "不限" at first) with a down arrow on the right. The owner
 * flips the arrow when it opens or closes the section.
 */
public class ChooseConditionView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvContent;

    public ChooseConditionView(Context context) {
        // With no attributes the title is left empty.
        this(context, null);
    }

    public ChooseConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.lay_choose_view, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);

        // A one-item attribute array, so index 0 is android:text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(typedArray.getText(0));
        // The TypedArray has to be recycled once read.
        typedArray.recycle();

        tvContent.setText("不限");
        Drawable down = getResources().getDrawable(R.drawable.icon_term_arrow_down);
        // setCompoundDrawables draws with the drawable's own bounds; without setting them the
        // arrow has no size and does not show.
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        tvContent.setCompoundDrawables(null, null, down, null);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }
}
