/*
 * Shows a read-only grid of pictures given as a list of path strings. Each cell either loads its
 * picture from the network through ImageLoader or shows a default drawable. The adapter has no
 * click handling of its own.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;

import java.util.List;

/**
 * 只读图片网格（委托、钥匙凭证），点击由网格的 OnItemClickListener 处理
 */
public class HouseImageLookAdapter extends BaseAdapter {
    private Context context;
    private List<String> images;
    private LayoutInflater inflater;

    public HouseImageLookAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_house_image_look, null);
        ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        // Both branches set the ImageView, so a recycled cell never keeps the previous picture. An
        // empty entry shows the default image and makes no network request.
        if (MyUtils.isNotEmpty(images.get(position))) {
            // The stored string is first passed through UpLoadUtils.getMiddlePicUrlFromType, and
            // the URL it returns is what gets loaded.
            ImageLoader.loadNetImage(context, UpLoadUtils.getMiddlePicUrlFromType(images.get(position)), iv_image);
        } else {
            iv_image.setImageResource(R.drawable.icon_default_img);
        }
        return convertView;
    }
}
