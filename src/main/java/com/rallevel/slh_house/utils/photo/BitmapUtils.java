package com.rallevel.slh_house.utils.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;

import com.rallevel.slh_house.utils.MyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, turning upright, cutting and saving of photos before they are uploaded.
 */
public class BitmapUtils {

    /** Longest side of an image saved by saveImage. */
    private static final int MAX_SIDE = 1280;

    /**
     * Shrinks the image at path to at most MAX_SIDE pixels a side, turns it upright and saves it
     * as a new JPEG in the cache, on a worker thread. handler then gets what 1 with the new file's
     * path in obj, or what 0 when the image can't be read or written. The original is left alone.
     */
    public static void saveImage(final Context context, final String path, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // what 0 is set first, so every path that fails still sends the message and the
                // handler always hears back.
                Message msg = handler.obtainMessage(0);
                Bitmap bitmap = decodeFile(path, MAX_SIDE);
                if (bitmap != null) {
                    int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
                    if (side > MAX_SIDE) {
                        // Sampling only halves, so a final scale brings the side to exactly
                        // MAX_SIDE: 4000x3000 is decoded at 2000x1500, then scaled to 1280x960.
                        bitmap = Bitmap.createScaledBitmap(bitmap,
                                Math.max(1, bitmap.getWidth() * MAX_SIDE / side),
                                Math.max(1, bitmap.getHeight() * MAX_SIDE / side), true);
                    }
                    File file = saveBitmap(bitmap, newImageFile(context), 80);
                    if (file != null) {
                        msg.what = 1;
                        msg.obj = file.getAbsolutePath();
                    }
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** The image at path, sampled down towards maxSide and turned as its EXIF orientation says. */
    public static Bitmap decodeFile(String path, int maxSide) {
        if (path == null || !new File(path).isFile()) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the size is read here; no pixels are decoded.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        // Doubles while the halved side stays at or above maxSide, so the decoded side is never
        // below maxSide unless the image itself is smaller. If the size can't be read, the sides
        // are -1 and the sample stays 1.
        while (side / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off for the real decode.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // Rotation comes after sampling, so only the smaller bitmap is turned.
        return bitmap == null ? null : rotate(bitmap, readDegree(path));
    }

    /** Rotation in degrees stored in the file's EXIF data, 0 when there is none. */
    public static int readDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations are treated as upright.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A new bitmap is returned; the one passed in is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The centre of src at aspectX:aspectY, scaled to outputX x outputY. */
    public static Bitmap crop(Bitmap src, PhotoParams params) {
        int width = src.getWidth();
        int height = src.getHeight();
        if (params.aspectX > 0 && params.aspectY > 0) {
            // Cross-multiplied to compare ratios without division: the wider side is cut. E.g.
            // 4000x3000 at 1:1 keeps 3000x3000, starting 500px in from the left.
            if (width * params.aspectY > height * params.aspectX) {
                width = height * params.aspectX / params.aspectY;
            } else {
                height = width * params.aspectY / params.aspectX;
            }
            // The offsets centre the cut on both axes.
            src = Bitmap.createBitmap(src, (src.getWidth() - width) / 2, (src.getHeight() - height) / 2, width, height);
        }
        // Scaling happens only when both output sides are set; the aspect may still change here if
        // outputX:outputY differs from aspectX:aspectY.
        if (params.outputX > 0 && params.outputY > 0) {
            src = Bitmap.createScaledBitmap(src, params.outputX, params.outputY, true);
        }
        return src;
    }

    /** Writes bitmap as a JPEG of the given quality; the file, or null when it can't be written. */
    public static File saveBitmap(Bitmap bitmap, File file, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** A new, not yet existing .jpg file in the app's cache. */
    public static File newImageFile(Context context) {
        File dir = context.getExternalCacheDir();
        // Falls back to the internal cache when external storage is missing or its cache folder
        // can't be made.
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        // The random UUID keeps names from clashing; the file itself is not created here.
        return new File(dir, "IMG_" + MyUtils.getUuid() + ".jpg");
    }
}
