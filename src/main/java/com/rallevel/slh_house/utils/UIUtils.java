/*
 * Helpers for dialing a number and for filling a view tree from an object's public fields.
 * setTextByTag walks every child of a ViewGroup, recursing into nested groups. It fills each
 * tagged InputView or TextView with the value of the public field whose name equals the view's
 * tag.
 */
package com.rallevel.slh_house.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.slh_house.manager.L;
import com.rallevel.slh_house.widget.InputView;

import java.lang.reflect.Field;

public class UIUtils {

    /**
     * 拨打电话
     *
     * @param ctx
     */
    public static void callPhone(Context ctx, String phoneNumber) {
        // When the number is empty, no intent is started. For example, "10086" becomes the URI
        // tel:10086 and is dialed directly with ACTION_CALL.
        if (MyUtils.isNotEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            ctx.startActivity(intent);
        }
    }

    /**
     * 填充 item 数据
     *
     * @param vg   父控件
     * @param bean 实体
     */
    public static void setTextByTag(ViewGroup vg, Object bean) {
        // With a null bean or a null root view, the method does nothing.
        if (bean == null || vg == null) return;
        Class<?> beanClass = bean.getClass();
        for (int i = 0; i < vg.getChildCount(); i++) {
            View subView = vg.getChildAt(i);
            // InputView is tested before ViewGroup. An InputView is therefore filled through
            // setContent, not searched for children, even if it is also a ViewGroup.
            if (subView instanceof InputView) {
                Object tag = subView.getTag();
                if (tag != null) {
                    try {
                        InputView v = (InputView) subView;
                        // getField finds only public fields, including inherited ones, and the tag
                        // must match the field name exactly. If no field matches, the exception is
                        // caught and logged, and the loop moves on to the next child.
                        Field field = beanClass.getField(tag.toString());

                        // String.valueOf turns a field of any type into text. For example, an int
                        // 3 becomes "3", and a null reference becomes "null".
                        String value = String.valueOf(field.get(bean));
                        if (MyUtils.isEmpty(value)) {
                            value = "";
                        }
                        v.setContent(value);
                    } catch (Exception e) {
                        L.e("InputView setTextByTag() 错误 tag  = " + tag);
                        e.printStackTrace();
                    }
                }
            } else if (subView instanceof ViewGroup) {
                setTextByTag((ViewGroup) subView, bean);
            } else if (subView instanceof TextView) {
                // Plain TextViews follow the same tag-to-field rule. An untagged view is left
                // unchanged.
                Object tag = subView.getTag();
                if (tag != null) {
                    try {
                        TextView v = (TextView) subView;
                        Field field = beanClass.getField(tag.toString());

                        String value = String.valueOf(field.get(bean));
                        if (MyUtils.isEmpty(value)) {
                            value = "";
                        }
                        v.setText(value);
                    } catch (Exception e) {
                        L.e("TextView setTextByTag() 错误 tag  = " + tag);
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
