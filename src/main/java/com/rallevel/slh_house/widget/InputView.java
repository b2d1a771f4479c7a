/*
 * Labelled input row that inflates a title, an edit box, a unit label and a marker view into
 * itself and seeds them from XML attributes. Callers then read and write the text through
 * setContent, getContent or the exposed EditText. setEtEnable switches the box between typing with
 * a given input type and a greyed state that takes no typed text.
 */
package com.rallevel.slh_house.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.slh_house.R;

public class InputView extends LinearLayout {

    private Context context;
    private TextView tvTitle;
    private EditText etContent;
    private TextView tv_unit;
    private TextView tv_import;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(context, R.layout.lay_input_view, this);

        // Read by raw index: 0 title, 1 content, 2 hint, 3 enable (default true), 4 unit, 5
        // imports. These indices must match the order of R.styleable.InputView.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InputView, defStyleAttr, 0);
        String title = typedArray.getString(0);
        String content = typedArray.getString(1);
        String hint = typedArray.getString(2);
        boolean enable = typedArray.getBoolean(3, true);
        boolean unit = typedArray.getBoolean(4, false);
        boolean imports = typedArray.getBoolean(5, false);
        typedArray.recycle();

        tvTitle = (TextView) findViewById(R.id.tv_title);
        etContent = (EditText) findViewById(R.id.et_content);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_import = (TextView) findViewById(R.id.tv_import);

        etContent.setEnabled(enable);
        tvTitle.setText(title);
        etContent.setText(content);
        // The hint attribute doubles as unit text. With unit true it shows in tv_unit and the edit
        // box gets no hint; otherwise tv_unit is GONE and the text becomes the box's hint.
        if (unit) {
            tv_unit.setVisibility(VISIBLE);
            tv_unit.setText(hint);
        } else {
            tv_unit.setVisibility(GONE);
            etContent.setHint(hint);
        }
        if (imports) {
            tv_import.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setHint(String hint) {
        etContent.setHint(hint);
    }

    public void setContent(String content) {
        etContent.setText(content);
        // Moves the cursor after the new text, e.g. to position 3 for "123", so further typing
        // appends.
        Selection.setSelection(etContent.getText(), etContent.getText().length());
    }

    public void setImports(boolean imports) {
        if (imports) {
            tv_import.setVisibility(VISIBLE);
        } else {
            tv_import.setVisibility(GONE);
        }
    }

    public void setUnits(String unit) {
        tv_unit.setText(unit);
    }

    public String getContent() {
        return etContent.getText().toString();
    }

    public EditText getEditText() {
        return etContent;
    }

    /**
     * Changes only the input type and colours and never calls setEnabled. Input type 0 is
     * InputType.TYPE_NULL, which gives no keyboard text entry. The previous type is not stored, so
     * the wanted type, e.g. InputType.TYPE_CLASS_NUMBER, must be passed again when re-enabling.
     */
    public void setEtEnable(boolean enable, int type) {
        if (enable) {
            etContent.setInputType(type);
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_black));
            etContent.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            etContent.setInputType(0);
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_gray));
            etContent.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
    }


}
