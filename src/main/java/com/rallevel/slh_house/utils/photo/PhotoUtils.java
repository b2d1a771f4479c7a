package com.rallevel.slh_house.utils.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.rallevel.slh_house.manager.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the gallery through the system intents. The
 * activity hands its onActivityResult on to {@link #onActivityResult}; the photo is then cut to
 * the asked aspect and size, saved to a cache file and given to the listener as a file Uri.
 */
public class PhotoUtils {

    /** Request codes of the two intents; the callers keep 1001-1003 for their own screens. */
    public static final int REQUEST_TAKE_PHOTO = 3001;
    public static final int REQUEST_SELECT_PHOTO = 3002;

    private final Activity activity;
    private OnPhotoResultListener listener;
    private PhotoParams params;
    /** Where the camera writes the photo; null when the camera only returns a thumbnail. */
    private Uri cameraUri;

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }

    public PhotoUtils(Activity activity) {
        this.activity = activity;
    }

    public void setOnPhotoResultListener(OnPhotoResultListener listener) {
        this.listener = listener;
    }

    public void takePhoto(int aspectX, int aspectY, int outputX, int outputY) {
        params = new PhotoParams(aspectX, aspectY, outputX, outputY);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // An empty MediaStore entry is made for the camera to write the full photo into.
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (Exception e) {
            // Without an entry, the camera hands back only a small thumbnail in the "data" extra.
            cameraUri = null;
        }
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }
        start(intent, REQUEST_TAKE_PHOTO, "无法打开相机");
    }

    public void selectPhoto(int aspectX, int aspectY, int outputX, int outputY) {
        params = new PhotoParams(aspectX, aspectY, outputX, outputY);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        start(intent, REQUEST_SELECT_PHOTO, "无法打开相册");
    }

    private void start(Intent intent, int requestCode, String failure) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            // The empty entry from takePhoto is removed so it does not stay as a blank item in the
            // gallery.
            removeCameraPhoto();
            T.showShort(failure);
        }
    }

    /** Results of other request codes are left alone. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_SELECT_PHOTO) return;
        File file = null;
        // A null params means no take or select was started from here, so the result is reported
        // as a cancel.
        if (resultCode == Activity.RESULT_OK && params != null) {
            Bitmap photo = null;
            // Decoding is never sampled below the asked output size, e.g. an outputX of 2000
            // decodes to at least 2000px; it is never below 1280 either.
            int maxSide = Math.max(1280, Math.max(params.outputX, params.outputY));
            if (requestCode == REQUEST_SELECT_PHOTO) {
                if (data != null && data.getData() != null) {
                    photo = BitmapUtils.decodeFile(getPath(activity, data.getData()), maxSide);
                }
            } else if (cameraUri != null) {
                photo = BitmapUtils.decodeFile(getPath(activity, cameraUri), maxSide);
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                photo = (Bitmap) data.getExtras().get("data");
            }
            if (photo != null) {
                file = BitmapUtils.saveBitmap(BitmapUtils.crop(photo, params), BitmapUtils.newImageFile(activity), 90);
            }
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // The camera entry is removed after every camera result, whether it succeeded or not.
            removeCameraPhoto();
        }
        // With no listener the cut file is still saved, but no one is told.
        if (listener == null) return;
        if (file != null) {
            listener.onPhotoResult(Uri.fromFile(file));
        } else {
            listener.onPhotoCancel();
        }
    }

    /** The camera's own copy is only a step on the way; the cut copy is what gets uploaded. */
    private void removeCameraPhoto() {
        if (cameraUri != null) {
            try {
                activity.getContentResolver().delete(cameraUri, null, null);
            } catch (Exception ignored) {
            }
            cameraUri = null;
        }
    }

    /**
     * A readable file path for uri: the path of a file Uri, the gallery's own file for a media
     * Uri, or else a copy of the content in the app's cache. null when it can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        Cursor cursor = null;
        try {
            // The DATA column may be null or point to a file the app cannot read; the copy below
            // covers both.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        // The copy goes to a new cache file, so it is left behind after the call.
        File file = BitmapUtils.newImageFile(context);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A provider may return no stream; the finally block below still runs.
            if (in == null) return null;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
