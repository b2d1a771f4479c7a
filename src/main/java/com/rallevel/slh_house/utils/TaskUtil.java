/*
 * Runs the follow-up-task flow before a house contact can be called. checkHaveTask asks the server
 * for pending tasks. If there are none, requireNewTask creates one. The new task's id is passed to
 * getPhoneList, which loads the house contacts and opens an input dialog. getCustomPhone asks the
 * server about a customer contact and then offers a call dialog. Each request goes through
 * HttpManager, with a Handler that casts msg.obj to a String and logs any exception. Because every
 * method casts its context to Activity, callers must pass an Activity.
 */
package com.rallevel.slh_house.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.HouseContactBean;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.widget.sweetalert.InputHouseFollowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskUtil {

    /**
     * Holds the most recently shown follow dialog. Each call to InputFollowDialog replaces it.
     */
    private static InputHouseFollowDialog mInputFollowDialog;

    public static void getPhoneList(final Context context, final String id, final String taskId) {
        Map<String, Object> params = new HashMap<>();
        params.put("houseEtId", id);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    // If the response is null or empty, no dialog is shown.
                    if (data == null || data.isEmpty()) {
                    } else {
                        // The response is parsed as a JSON array of HouseContactBean. If the list
                        // is null or empty, nothing happens, so the dialog opens only when there
                        // is at least one contact.
                        List<HouseContactBean> contactList = JSONArray.parseArray(data, HouseContactBean.class);
                        if (contactList == null || contactList.size() <= 0) {

                        } else {
                            InputFollowDialog(contactList, id, context, taskId);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest((Activity)context, Urls.contact_list, params, handler, false, true);

    }

    public static void InputFollowDialog(List<HouseContactBean> contactList, String id, Context context,String taskId) {
        // The contacts, house id and task id are handed to the dialog, which shows them.
        mInputFollowDialog = new InputHouseFollowDialog(context, contactList, id,taskId);
        mInputFollowDialog.show();
    }

    public static void checkHaveTask(final Context mContext,final String houseId,final String houseInfo) {
        Map<String, Object> params = new HashMap<>();
        // The query asks about receiveUser = the current user, status "0" and type "1". The same
        // status and type values are used when a task is created below.
        params.put("receiveUser", App.user.getUserId());
        params.put("status", "0");
        params.put("type", "1");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    // A null response or the literal "{}" both count as having no pending task.
                    // Either one leads to creating a new task. Any other response shows a notice
                    // instead.
                    if (data == null) {
                        requireNewTask(mContext,houseId,houseInfo);
                    } else if (data.equals("{}")) {
                        requireNewTask(mContext,houseId,houseInfo);
                    } else {
                        // The notice uses an empty button text and a click listener that does
                        // nothing, so it only informs the user, and no call flow continues from
                        // it.
                        DialogManager.showDialog(mContext,
                                "温馨提示",
                                "您有一条未完成的跟进任务，完成任务即可拨打电话",
                                "",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest((Activity) mContext, Urls.have_task, params, handler, false, true);
    }

    public static void requireNewTask(final Context mContext,final String id,final String houseInfo) {

        // A null or empty house id stops the flow before any request is sent.
        if (id == null || id.isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", id);
        params.put("receiveUser", App.user.getUserId());
        params.put("receiveName", App.user.getFullName());
        params.put("type", "1");
        params.put("status", "0");
        params.put("title", "您有一条跟进任务，请及时处理！");
        params.put("createdBy", App.user.getUserId());
        // houseInfo is sent as the task description. The house id becomes businessId.
        params.put("descInfo", houseInfo);

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    if (data == null || data.isEmpty()) {
                        Toast.makeText(mContext, "录跟进任务生成失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "录跟进任务生成，请完成", Toast.LENGTH_SHORT).show();
                        // The whole non-empty response body is used as the new task id. It is
                        // passed on with the same house id to load the contacts.
                        String newTaskId = data;
                        getPhoneList(mContext, id, newTaskId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest((Activity)mContext, Urls.save_new_task, params, handler, false, true);

    }

    /**
     * Sends the customer and entrust ids together with the current user's department and identity
     * to the query_contact endpoint.
     */
    public static void getCustomPhone(final Context context,String cusId,String entrustId,final String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("cusId", cusId);
        params.put("entrustId", entrustId);
        params.put("orgId", App.user.getDepartmentId());
        params.put("orgName", App.user.getDepartment());
        params.put("userName", App.user.getUserName());
        params.put("userid", App.user.getUserId());

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // The dialog shows the phone passed in by the caller, not a value from the
                    // response. Pressing "呼叫" dials that number.
                    String obj = (String) msg.obj;
                    DialogManager.showDialog(context,
                            "电话号码",
                            phone,
                            "呼叫",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    UIUtils.callPhone(context, phone);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest((Activity)context, Urls.query_contact, params, handler, false, true);

    }
}
