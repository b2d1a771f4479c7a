/*
 * Compound row widget that inflates a title, a content text and a marker view into itself, then
 * seeds them from XML attributes. Callers change the text later through the setters or the public
 * TextView fields. Two methods grey out or restore the title and content colours, and only
 * setEnabled also changes the view's enabled flag.
 */
package com.rallevel.slh_house.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.slh_house.R;

public class ChooseView extends LinearLayout {

    /**
     * Kept only to reach colour resources in the recolouring methods.
     */
    private Context context;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tv_import;

    public ChooseView(Context context) {
        this(context, null);
    }

    public ChooseView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(context, R.layout.lay_choose_view, this);

        // Attributes are read by raw index: 0 title, 1 title colour, 2 content, 3 hint, 4
        // onlyText, 5 noImport. These indices must match the order of R.styleable.ChooseView. With
        // null attrs, as from the one-argument constructor, strings come back null and the flags
        // and colour use their given defaults.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChooseView, defStyleAttr, 0);
        String title = typedArray.getString(0);
        String content = typedArray.getString(2);
        String hint = typedArray.getString(3);
        boolean onlyText = typedArray.getBoolean(4, false);
        boolean noImport = typedArray.getBoolean(5, false);
        int titleColor = typedArray.getColor(1, getResources().getColor(R.color.text_black));
        typedArray.recycle();

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tv_import = (TextView) findViewById(R.id.tv_import);

        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);
        tvContent.setHint(hint);
        tvContent.setText(content);
        // Clearing all four compound drawables removes any icon set beside the content, leaving
        // plain text.
        if (onlyText) {
            tvContent.setCompoundDrawables(null, null, null, null);
        }
        // A true noImport makes tv_import visible. When false, the layout's own visibility for it
        // is left as is.
        if (noImport) {
            tv_import.setVisibility(VISIBLE);
        }

    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setHint(String hint) {
        tvContent.setHint(hint);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public String getContent() {
        return tvContent.getText().toString();
    }

    public void onlyText() {
        tvContent.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Besides the normal enabled flag, recolours title and content: text_black when enabled,
     * text_gray otherwise.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_black));
            tvContent.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_gray));
            tvContent.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * Same recolouring as setEnabled, but the view's enabled flag is left untouched.
     */
    public void setTextState(boolean enabled) {
        if (enabled) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_black));
            tvContent.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_gray));
            tvContent.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * The constructor can only make the marker visible; this can also hide it with GONE, so it
     * takes no space.
     */
    public void setImports(boolean imports){
        if (imports){
            tv_import.setVisibility(VISIBLE);
        }else {
            tv_import.setVisibility(GONE);
        }
    }

}
