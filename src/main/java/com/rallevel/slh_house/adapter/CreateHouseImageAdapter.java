/*
 * Feeds a grid of photo upload slots, where each string in the list is an image reference and each
 * extra or empty slot shows an add-photo placeholder. getCount decides how many slots there are,
 * and getView fills each slot from the list. When the list has no usable entry at a position,
 * getView falls back to the placeholder. Taps on a slot's delete icon go to the registered
 * OnDeleteClickListener with that slot's position, and the house-image flag hides the icon.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;

import java.util.List;

public class CreateHouseImageAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<String> images;
    /**
     * When nonzero, this replaces the slot count that getCount would work out from the list; zero
     * means the computed count is used.
     */
    private int size = 0;
    private OnDeleteClickListener onDeleteClickListener;
    private boolean mIsHouseImage =false;

    public CreateHouseImageAdapter(Context context, List<String> images, boolean isHouseImage) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.images = images;
        mIsHouseImage = isHouseImage;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public int getCount() {
        // Example with size 0: 5 images give 6 slots (one extra add slot), 12 or more images give
        // exactly the image count with no add slot, and 0 to 2 images always give 3 slots.
        if (size != 0) {
            return size;
        }
        if (images.size() >= 3) {
            if (images.size() < 12) {
                return images.size() + 1;
            } else {
                return images.size();
            }
        } else {
            return 3;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The view is inflated only when none is passed in, and its child views are looked up
            // once and kept in the ViewHolder stored as the view's tag.
            convertView = layoutInflater.inflate(R.layout.item_create_house_upload_image, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);                 //图片
            holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);                 //删除图片
            holder.ll_add = (LinearLayout) convertView.findViewById(R.id.ll_add);         //添加照片布局
            holder.rl_image = (RelativeLayout) convertView.findViewById(R.id.rl_image);   //图片布局
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // At or past the end of the list, images.get throws IndexOutOfBoundsException, which the
        // catch below turns into the add placeholder. With 1 image and 3 slots, positions 1 and 2
        // take that path.
        try {
            if (MyUtils.isNotEmpty(images.get(position))) {
                holder.rl_image.setVisibility(View.VISIBLE);
                holder.ll_add.setVisibility(View.GONE);

                if (MyUtils.isNotEmpty(images.get(position))) {
                    // The stored reference is turned into the medium-size picture URL before it is
                    // loaded into the slot.
                    String url = UpLoadUtils.getMiddlePicUrlFromType(images.get(position));
                    ImageLoader.loadNetImage(context, url, holder.image);
                }

            } else {
                // An empty entry is treated like a missing one: the image area is hidden and the
                // add layout is shown.
                holder.rl_image.setVisibility(View.GONE);
                holder.ll_add.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.icon_house_add_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.rl_image.setVisibility(View.GONE);
            holder.ll_add.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.icon_house_add_image);
        }

        //房源图片不显示删除按钮
        if (mIsHouseImage) {
            holder.iv_del.setVisibility(View.GONE);
        }
        // The listener is set again on every call, so a recycled view reports the position it now
        // shows rather than the one it was built for.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onClick(position);
                }
            }
        });
        return convertView;

    }


    class ViewHolder {
        public ImageView image;                  //图片
        public ImageView iv_del;                  //删除图片按钮
        public LinearLayout ll_add;
        public RelativeLayout rl_image;

    }

    /**
     * Receives the position of the slot whose delete icon was tapped; the adapter itself removes
     * nothing from the list.
     */
    public interface OnDeleteClickListener {
        void onClick(int position);
    }

}
