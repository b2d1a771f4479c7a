/*
 * Builds and shows the app's dialogs, and each method returns the dialog already on screen so the
 * caller can dismiss it later. The showDialog overloads wrap AlertDialog.Builder. The list and
 * range dialogs inflate their own layouts into a full-width bottom dialog from bottomDialog. The
 * range dialog keeps two seek bars offset by min and renders their state through sectionText. The
 * picture dialogs pass the choice to PhotoUtils, except the multiple gallery pick, which starts a
 * system picker for the activity.
 */
package com.rallevel.slh_house.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.utils.photo.PhotoUtils;

import java.util.List;

/** The app's dialogs: confirms, choice lists, a range picker and the picture source choice. */
public class DialogManager {

    /**
     * Called when the cancel view of the list or range dialog is tapped, just before that dialog
     * is dismissed.
     */
    public interface OnCancleClickListener {
        void onClick();
    }

    /**
     * Receives the confirmed label and the two handle positions as indexes within min..max, not
     * multiplied by step; with min 2, a left handle at progress 3 reports leftIndex 5.
     */
    public interface SectionOnClickListener {
        void onClick(String content, Number leftIndex, Number rightIndex);
    }

    /** A confirm with 取消 and the given button; an empty button text makes it a notice with 确定 only. */
    public static AlertDialog showDialog(Context context, String title, String message, String positive,
                                         DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        // An empty or null positive gives one 确定 button that runs listener; otherwise 取消 only
        // closes the dialog and the named button runs listener.
        if (TextUtils.isEmpty(positive)) {
            builder.setPositiveButton("确定", listener);
        } else {
            builder.setNegativeButton("取消", null).setPositiveButton(positive, listener);
        }
        return builder.show();
    }

    /** A 取消/确定 question without a title. */
    public static AlertDialog showDialog(Context context, String message, boolean cancelable,
                                         DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setNegativeButton("取消", null).setPositiveButton("确定", listener).show();
    }

    public static AlertDialog showDialog(Context context, String title, String message, boolean cancelable,
                                         String negative, DialogInterface.OnClickListener negativeListener,
                                         String positive, DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setNegativeButton(negative, negativeListener).setPositiveButton(positive, positiveListener).show();
    }

    /** A single-choice list: a tap goes to the item listener, which marks the choice and closes the dialog. */
    public static Dialog showListDialog(Context context, String title, List<ValueSet> list,
                                        OnCancleClickListener cancelListener, DialogListAdapter.OnItemClickListener itemListener) {
        // Passing a null confirm listener makes the longer overload hide 确定, which leaves item
        // taps and the cancel view as the only actions.
        return showListDialog(context, title, list, cancelListener, null, itemListener);
    }

    /** With a confirm listener the list is a multiple choice that 确定 closes; without one, 确定 is hidden. */
    public static Dialog showListDialog(Context context, String title, List<ValueSet> list,
                                        final OnCancleClickListener cancelListener, final View.OnClickListener confirmListener,
                                        DialogListAdapter.OnItemClickListener itemListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        // The dialog is created before any listener is attached so the cancel handler below can
        // capture and dismiss it.
        final Dialog dialog = bottomDialog(context, view);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title == null ? "" : title);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onClick();
                dialog.dismiss();
            }
        });
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // Neither branch dismisses the dialog on 确定, so a confirm listener that should close it
        // must do so through the returned Dialog.
        if (confirmListener == null) {
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setOnClickListener(confirmListener);
        }
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds the display of the items and the item listener; nothing in this method
        // closes the dialog on an item tap.
        DialogListAdapter adapter = new DialogListAdapter(context, list);
        adapter.setOnItemClickListener(itemListener);
        rv_list.setAdapter(adapter);
        dialog.show();
        return dialog;
    }

    /**
     * A range picker over the indexes min..max, each index worth step units. With openTop the top
     * index means "and above". 确定 reports the text and both indexes; 不限 calls the cancel listener.
     */
    public static Dialog showSectionDialog(Context context, String title, final boolean openTop, final String unit,
                                           final int step, final int min, final int max, Number left, Number right,
                                           final OnCancleClickListener cancelListener, final SectionOnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_section, null);
        final Dialog dialog = bottomDialog(context, view);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        final SeekBar sb_min = (SeekBar) view.findViewById(R.id.sb_min);
        final SeekBar sb_max = (SeekBar) view.findViewById(R.id.sb_max);
        // Seek bars count from zero, so both run over 0..max-min and every progress becomes an
        // index again by adding min; for min 2 and max 12 they run 0..10.
        sb_min.setMax(max - min);
        sb_max.setMax(max - min);
        // A missing or out-of-range start is pulled into min..max first and then shifted by min:
        // with min 2 and max 12, a null left gives progress 0 and a right of 20 clamps to 12,
        // giving progress 10.
        sb_min.setProgress(clamp(left == null ? min : left.intValue(), min, max) - min);
        sb_max.setProgress(clamp(right == null ? max : right.intValue(), min, max) - min);
        // The label is set once here because the change listener is attached only later and so
        // does not fire for these first setProgress calls.
        tv_content.setText(sectionText(openTop, unit, step, min, max, min + sb_min.getProgress(), min + sb_max.getProgress()));
        // One listener serves both bars and tells them apart by identity, so it works only when
        // attached to these two.
        SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The handles cannot cross: moving one past the other pushes it along.
                if (seekBar == sb_min && progress > sb_max.getProgress()) sb_max.setProgress(progress);
                // Each push calls setProgress on the other bar, which runs this listener again for
                // that bar; by then the handles no longer cross, so the nested call only refreshes
                // the label.
                if (seekBar == sb_max && progress < sb_min.getProgress()) sb_min.setProgress(progress);
                // The label is rebuilt from both bars on every change, by the user or by code, so
                // it matches what 确定 will report.
                tv_content.setText(sectionText(openTop, unit, step, min, max, min + sb_min.getProgress(), min + sb_max.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sb_min.setOnSeekBarChangeListener(change);
        sb_max.setOnSeekBarChangeListener(change);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onClick();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported text is read back from the label, so it is exactly what sectionText
                // last rendered; the two numbers are indexes, not step multiples.
                if (listener != null)
                    listener.onClick(tv_content.getText().toString(), min + sb_min.getProgress(), min + sb_max.getProgress());
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /** E.g. step 5, unit 万元: 10..30 gives "50-150万元", 10..max gives "50万元以上", min..max "不限". */
    static String sectionText(boolean openTop, String unit, int step, int min, int max, int left, int right) {
        // Only an open-top range whose right handle sits at max is phrased without an upper bound;
        // with step 10, min 0 and max 50, left 0 and right 50 give 不限, and left 3 gives 30 plus
        // unit plus 以上.
        if (openTop && right == max) {
            return left == min ? "不限" : left * step + unit + "以上";
        }
        // Without openTop the top is a plain number: with step 5, min 0 and max 20, left 2 and
        // right 20 give 10-100 plus unit, and left 6, right 6 collapses to 30 plus unit; the unit
        // appears once, after the upper value.
        return left == right ? left * step + unit : left * step + "-" + right * step + unit;
    }

    /**
     * Limits value to min..max; with min 2 and max 12, 20 becomes 12 and -1 becomes 2.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Take a photo or pick one; either way PhotoUtils crops it and reports it to its listener. */
    public static AlertDialog showChoosePicDialog(Activity activity, final PhotoUtils photoUtils, final int aspectX,
                                                  final int aspectY, final int outputX, final int outputY) {
        return new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is 拍照 and the only other item is 从相册选择; both pass the same crop
                        // aspect and output size on to PhotoUtils.
                        if (which == 0) {
                            photoUtils.takePhoto(aspectX, aspectY, outputX, outputY);
                        } else {
                            photoUtils.selectPhoto(aspectX, aspectY, outputX, outputY);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Take one photo (through PhotoUtils), or pick up to count images from the gallery: the pick
     * comes back to the activity's onActivityResult under requestCode, read with
     * PicturePickerUtils.obtainResult.
     */
    public static AlertDialog showMulChoosePicDialog(final Activity activity, final int count, final int requestCode,
                                                     final PhotoUtils photoUtils, final int aspectX, final int aspectY,
                                                     final int outputX, final int outputY) {
        return new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            photoUtils.takePhoto(aspectX, aspectY, outputX, outputY);
                        } else {
                            // This branch does not go through PhotoUtils, so no crop happens here
                            // and the chosen images reach the activity only through
                            // onActivityResult.
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            // Only whether count exceeds one reaches the picker, as the
                            // multiple-selection flag; with count 1 the flag is false.
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
                            // The result comes back in this activity's onActivityResult under
                            // requestCode, so the caller needs a code it can tell apart from its
                            // other requests.
                            activity.startActivityForResult(intent, requestCode);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** A full-width dialog at the bottom of the screen holding view. */
    private static Dialog bottomDialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView; Android throws if the order is
        // reversed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Set after the content view so it replaces the default dialog size: the full screen
            // width, and only as tall as the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
