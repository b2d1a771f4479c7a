/*
 * Bare holder grouping a text view, an image view, a linear layout and a view.
 */
package com.rallevel.slh_house.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	public TextView tv_recode;
	public ImageView iv_icon;
	public LinearLayout ll;
	public View view;
}
