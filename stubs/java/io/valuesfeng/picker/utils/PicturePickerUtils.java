// Stand-in for io.valuesfeng.picker (not served by any registry): reads picked images from a result intent, written from this app's callers.
package io.valuesfeng.picker.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Convention (the one a system ACTION_GET_CONTENT / ACTION_PICK result follows): the picked
 * images are the intent's ClipData item Uris, else its single data Uri. Empty list if none.
 */
public class PicturePickerUtils {

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data == null) return result;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !result.contains(uri)) result.add(uri);
            }
        }
        if (result.isEmpty() && data.getData() != null) result.add(data.getData());
        return result;
    }
}
