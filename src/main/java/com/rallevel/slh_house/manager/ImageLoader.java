/*
 * Static wrappers over Picasso that load a URL, path or drawable resource into an ImageView. Each
 * method picks the drawable shown while loading and on failure, and whether the bitmap is resized.
 * The network variants use one drawable for both states. The default variants load only a local
 * resource at 480x360. The NoCache variants evict the URL from Picasso's memory cache first, so
 * the next load decodes again.
 */
package com.rallevel.slh_house.manager;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.rallevel.slh_house.R;

public class ImageLoader {
    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadNetImage(Context context, String url, ImageView imageView) {
        // Placeholder and error are the same drawable, so a failed load looks like one still
        // pending; with no resize the bitmap keeps its source size.
        Picasso.with(context).load(url)
                .placeholder(R.drawable.icon_default_img)
                .error(R.drawable.icon_default_img).into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadNetApartImage(Context context, String url, ImageView imageView) {
        // Same flow as loadNetImage, with the banner drawable as placeholder and error image.
        Picasso.with(context).load(url)
                .placeholder(R.drawable.banner_defait)
                .error(R.drawable.banner_defait).into(imageView);
    }

    /**
     * 加载网络图片,默认图
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadNetImage(Context context, String url, ImageView imageView, int defaultImg) {
        // defaultImg is a drawable resource id used for both the loading and the failed state.
        Picasso.with(context).load(url)
                .placeholder(defaultImg)
                .error(defaultImg).into(imageView);
    }

    /**
     * 加载缩略图
     *
     * @param context
     * @param path
     * @param imageView
     */
    public static void loadThumbnail(Context context, String path, ImageView imageView) {
        // Picasso needs centerCrop to follow a resize; the image is scaled to fill 480x360 and the
        // overflow is cut, so a 1000x500 source is scaled by 0.72 to 720x360 and its width cropped
        // to 480.
        Picasso.with(context).load(path).centerCrop()
                .placeholder(R.drawable.icon_default_img)
                .error(R.drawable.icon_default_img)
                .resize(480, 360)
                .into(imageView);
    }

    /**
     * 默认图
     *
     * @param context
     */
    public static void loadThumbnailDefault(Context context, ImageView imageView) {

        // Resize without centerCrop or centerInside stretches the drawable to exactly 480x360,
        // ignoring its aspect ratio.
        Picasso.with(context).load(R.drawable.icon_default_img)
                .resize(480, 360)
                .into(imageView);
    }


    /**
     * 默认图
     *
     * @param context
     */
    public static void loadThumbApartmentDefault(Context context, ImageView imageView) {

        Picasso.with(context).load(R.drawable.banner_defait)
                .resize(480, 360)
                .into(imageView);
    }

    /**
     * 核客默认图
     *
     * @param context
     */
    public static void loadChenckDefault(Context context, ImageView imageView) {

        Picasso.with(context).load(R.drawable.icon_chenck_default_img)
                .resize(480, 360)
                .into(imageView);
    }

    /**
     * @param context
     * @param imageView
     * @param defaultVal 默认图
     */
    public static void loadThumbnailDefault(Context context, ImageView imageView, int defaultVal) {
        // defaultVal must be a drawable resource id; it is stretched to 480x360 like the other
        // default loaders.
        Picasso.with(context).load(defaultVal)
                .resize(480, 360)
                .into(imageView);
    }

    public static void loadNetImageHead(Context context, String url, ImageView imageView) {
        // Avatars are forced to 200x200; with no crop, a source that is not square is distorted.
        Picasso.with(context).load(url)
                .placeholder(R.drawable.icon_contact_head)
                .error(R.drawable.icon_contact_head)
                .resize(200, 200).into(imageView);
    }

    public static void loadNetImageHeadNoCache(Context context, String url, ImageView imageView) {
        // Invalidating removes the bitmap cached for this exact URL string, so the load that
        // follows fetches and decodes it again rather than reusing a stale avatar.
        Picasso.with(context).invalidate(url);
        Picasso.with(context).load(url)
                .placeholder(R.drawable.icon_contact_head)
                .error(R.drawable.icon_contact_head)
                .resize(200, 200).into(imageView);
    }

    public static void loadNetImageNoCache(Context context, String url, ImageView imageView) {
        // Same eviction as the avatar variant, for ordinary images at their source size.
        Picasso.with(context).invalidate(url);
        Picasso.with(context).load(url)
                .placeholder(R.drawable.icon_default_img)
                .error(R.drawable.icon_default_img)
                .into(imageView);
    }

}
