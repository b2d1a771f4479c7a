/*
 * Builds the profile tab: it inflates and binds the layout, then listens on EventBus so that any
 * UserCenterEvent re-fetches the profile and the published-apartment count. onActivityCreated
 * hooks the app bar's scroll offset to two mirror-image fades that swap the expanded header block
 * for the toolbar title. It then sets the header parallax and calls initData, which creates the
 * photo helper and sends the profile, manager-info and apartment-count requests. Each reply comes
 * back on a Handler that fills its own views. A head photo from the picker is uploaded first, and
 * the returned URL is then posted to the avatar endpoint. Clicks open sub-screens, pass the
 * manager number to the QR screen, or log out after a confirmation.
 */
package com.rallevel.slh_house.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.LoginActivity;
import com.rallevel.slh_house.activity.MyApartmentActivity;
import com.rallevel.slh_house.activity.MyCustomerActivity;
import com.rallevel.slh_house.activity.MyFollowActivity;
import com.rallevel.slh_house.activity.MyHouseActivity;
import com.rallevel.slh_house.activity.MyMessageCenterActivity;
import com.rallevel.slh_house.activity.MyNicknameActivity;
import com.rallevel.slh_house.activity.MyQcodeActivity;
import com.rallevel.slh_house.activity.MySeeActivity;
import com.rallevel.slh_house.activity.MyTaskActivity2;
import com.rallevel.slh_house.activity.VersionInfoActivity;
import com.rallevel.slh_house.activity.WorkStatisticsActivity;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ManagerInfo;
import com.rallevel.slh_house.bean.UserCenter;
import com.rallevel.slh_house.bean.eventbus.UserCenterEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.SharedPrefsUtil;
import com.rallevel.slh_house.utils.UIUtils;
import com.rallevel.slh_house.utils.UploadFileUtils;
import com.rallevel.slh_house.utils.photo.PhotoUtils;
import com.rallevel.slh_house.widget.FocusedTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabMeFragment extends BaseFragment {

    @BindView(R.id.fl_top)
    FrameLayout fl_top;

    @BindView(R.id.tv_menu)
    TextView tvMenu;

    @BindView(R.id.tv_title)
    FocusedTextView tvTitle;

    @BindView(R.id.iv_me_head)
    RoundedImageView ivMeHead;

    @BindView(R.id.tv_me_nickname)
    TextView tvMeNickName;

    @BindView(R.id.tv_dept)
    FocusedTextView tvDept;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;


    @BindView(R.id.tv_apartment_num)
    TextView tv_apartment_num;

    private View mView;

    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frag_tab_me, container, false);
        // Registration is paired with the unregister in onDestroy, so UserCenterEvents keep
        // reaching onEvent for the fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Runs whenever another screen posts a UserCenterEvent and reloads the same data as initData.
     * With the default thread mode it runs on the poster's thread, which is also where the new
     * Handlers get their Looper.
     */
    @Subscribe
    public void onEvent(UserCenterEvent userCenterEvent) {
        getData();
        getRePublish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * Fraction of the app bar's scroll range (0.1 is 10%) at which the header switches from the
     * expanded block to the toolbar title.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.1f;
    @BindView(R.id.main_abl_app_bar)
    AppBarLayout mainAblAppBar;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * These two flags record the last state each view was animated to. Because of them, each
     * crossing of the threshold fires one fade instead of one on every offset callback.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bar starts expanded (offset 0, so the fraction is 0 and below 0.1), and this matches
        // mIsTheTitleVisible starting false.
        tvTitle.setVisibility(View.INVISIBLE);

        mainAblAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 or negative, hence the abs. Example: a range of 300 and an
                // offset of -60 give 60/300 = 0.2, which is at least 0.1, so the title fades in
                // and rlTop fades out. With a range of 0, 0f/0f is NaN, which fails both >= tests,
                // so the expanded state is kept.
                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

                handleAlphaOnTitle(percentage);
                handleToolbarTitleVisibility(percentage);
            }
        });

        // The parallax change and the first data load happen after the offset listener is
        // attached, once the bound views exist.
        initParallaxValues();
        initData();
    }

    private void initParallaxValues() {
        // The cast needs fl_top to be a direct child of a CollapsingToolbarLayout. Otherwise it
        // throws ClassCastException. A multiplier of 0.2 moves the background at a fifth of the
        // scroll speed.
        CollapsingToolbarLayout.LayoutParams petBackgroundLp = (CollapsingToolbarLayout.LayoutParams) fl_top.getLayoutParams();
        petBackgroundLp.setParallaxMultiplier(0.2f);
        fl_top.setLayoutParams(petBackgroundLp);
    }

    /**
     * The visibility argument only picks the fade direction (0 to 1 for VISIBLE, 1 to 0
     * otherwise). setFillAfter keeps the final alpha after the animation ends, and the view's own
     * visibility property is left unchanged.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Fades the toolbar title in once the bar is at least 10% collapsed, and out again below that.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (!mIsTheTitleVisible) {
                startAlphaAnimation(tvTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                startAlphaAnimation(tvTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * This is the inverse of handleToolbarTitleVisibility on rlTop, using the same threshold, so
     * the two views cross-fade.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(rlTop, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }
        } else {
            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(rlTop, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    private PhotoUtils photoUtils;

    /**
     * photoUtils is created here, and both the head-image click and onActivityResult depend on it.
     * Nothing may call them before onActivityCreated has run.
     */
    private void initData() {
        photoUtils = new PhotoUtils(act);
        photoUtils.setOnPhotoResultListener(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                // Turns the picker's content URI into a file path for the uploader. A fresh UUID
                // is used for each upload.
                final String url = PhotoUtils.getPath(act, uri);
                new UploadFileUtils(act).upload(MyUtils.getUuid(), url, true, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // This url shadows the outer path. From here on it is the uploaded address
                        // carried in msg.obj, and that address is what gets saved as the user's
                        // head picture.
                        final String url = (String) msg.obj;
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("userId", App.user.getUserId());
                        map.put("picUrl", url);

                        // This Handler reads no field of the reply. On any message from the avatar
                        // endpoint it shows the success toast and loads the uploaded URL into the
                        // head view.
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                try {
                                    T.showShort("修改成功");
                                    ImageLoader.loadNetImageHeadNoCache(act, url, ivMeHead);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        };
                        HttpManager.sendRequest(act, Urls.user_head, map, handler, false, true);
                    }
                });

            }

            @Override
            public void onPhotoCancel() {
            }
        });
        getData();
        getRePublish();
    }

    /**
     * Asks for page 1 of the apartments published by the current user, but keeps only the "total"
     * count for the label. page is never changed in this class.
     */
    private void getRePublish() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("publishId", App.user.getUserId());
        map.put("page", "" + page);
        map.put("pageSize", "" + Constants.PAGE_SIZE);

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only a 200 reply updates the count. Any other code leaves the label as it was.
                switch (msg.what) {
                    case 200:
                        try {
                            String data = (String) msg.obj;
                            // For a reply like {"total":12,"rows":[...]}, getString returns "12".
                            // A missing key yields null, which setText shows as empty.
                            String total = JSON.parseObject(data).getString("total");
                            tv_apartment_num.setText(total);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            }
        };
        HttpManager.sendRequest(act, Urls.get_my_apartment_list, map, handler, false, true);
    }

    /**
     * Sends two independent requests whose replies may arrive in either order. Each Handler only
     * touches its own views, so the order does not matter.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", App.user.getUserId());

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    UserCenter userCenter = JSONObject.parseObject(data, UserCenter.class);
                    if (userCenter != null) {
                        UIUtils.setTextByTag(coordinatorLayout, userCenter);
                        ImageLoader.loadNetImageHead(act, userCenter.getHeadUrl(), ivMeHead);
                        // Example: a job of "Agent" and a department of "North" show as "Agent
                        // North", with two spaces. A null part is printed as "null" by string
                        // concatenation.
                        tvDept.setText(userCenter.getJobName() + "  " + userCenter.getSimpleDeptName());
                        tvTitle.setText(userCenter.getFullName());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest(act, Urls.user_center, map, handler, false, false);

        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("managerUserId", App.user.getUserId());

        Handler handler1 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    ManagerInfo managerInfo = JSONObject.parseObject(data, ManagerInfo.class);
                    if (managerInfo != null) {
                        // Only a manager reply of exactly "Y" shows the nickname line and stores
                        // magagerNo. For anyone else, magagerNo stays null.
                        if ("Y".equals(managerInfo.isManager)) {
                            tvMeNickName.setVisibility(View.VISIBLE);
                            // Every gender value other than "F", including null, gets the first
                            // nickname label.
                            tvMeNickName.setText(!"F".equals(managerInfo.gender) ? "昵称：安安" : "昵称：琪琪");
                            // Clears all four compound drawables, so the nickname shows as plain
                            // text.
                            tvMeNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            magagerNo = managerInfo.magagerNo;
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest(act, Urls.get_manager_info, map1, handler1, false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach photoUtils. A cancelled picker is dropped here, so
        // onPhotoCancel is not triggered from this path.
        if (resultCode == act.RESULT_OK) {
            photoUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Filled only by the manager-info reply. Until then, and for non-managers, it is null and is
     * passed to the QR screen as such.
     */
    private String magagerNo;

    @OnClick({R.id.tv_menu, R.id.ll_my_customer,
            R.id.iv_me_head, R.id.ll_my_house, R.id.ll_my_apartment,
            R.id.tv_follow, R.id.tv_see, R.id.tv_task,
            R.id.tv_work_statistics, R.id.tv_message, R.id.tv_my_qcode,
            R.id.tv_version_info, R.id.tv_me_nickname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_menu:
                try {
                    // Logout takes two steps: the user confirms, then the logout request is sent.
                    // The local session is wiped on whatever reply the server sends.
                    DialogManager.showDialog(act, "确定退出吗？", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, int i) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    try {
                                        dialogInterface.dismiss();
                                        // The user is cleared before the cached records and the
                                        // "login" preferences file are emptied. Only then does
                                        // control move to LoginActivity.
                                        App.user = null;

                                        //清楚sp
                                        SharedPrefsUtil.getInstance().saveSerializable(
                                                "my_house_record", "");
                                        SharedPrefsUtil.getInstance().saveSerializable(
                                                "house_record", "");
                                        SharedPrefsUtil.getInstance().saveSerializable(
                                                "customer_record", "");
                                        SharedPreferences sharedPreferences = act.getSharedPreferences("login", Activity.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.clear();
                                        // commit writes synchronously, so the cleared login
                                        // preferences are on disk before LoginActivity starts.
                                        editor.commit();

                                        skipActivity(act, LoginActivity.class);
                                        act.finish();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            };
                            HttpManager.sendRequest(act, Urls.logout, map, handler, false, false);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.iv_me_head:
                // The picked image comes back through onActivityResult into photoUtils, and from
                // there to the listener set in initData.
                DialogManager.showChoosePicDialog(act, photoUtils, 1, 1, 400, 400);
                break;
            case R.id.ll_my_customer:
                openActivity(MyCustomerActivity.class);
                break;
            case R.id.ll_my_house:
                openActivity(MyHouseActivity.class);
                break;
            case R.id.ll_my_apartment:
                openActivity(MyApartmentActivity.class);
                break;
            case R.id.tv_follow:
                openActivity(MyFollowActivity.class);
                break;
            case R.id.tv_see:
                openActivity(MySeeActivity.class);
                break;
            case R.id.tv_task:
                openActivity(MyTaskActivity2.class);
                break;
            case R.id.tv_work_statistics:
                openActivity(WorkStatisticsActivity.class);
                break;
            case R.id.tv_message:
                openActivity(MyMessageCenterActivity.class);
                break;
            case R.id.tv_my_qcode:
                Intent toMyQcode = new Intent(act, MyQcodeActivity.class);
                // magagerNo may be null if the manager-info reply has not arrived yet, or if the
                // user is not a manager.
                toMyQcode.putExtra("magagerNo", magagerNo);
                startActivity(toMyQcode);
                break;
            case R.id.tv_version_info:
                openActivity(VersionInfoActivity.class);
                break;
            case R.id.tv_me_nickname:
                openActivity(MyNicknameActivity.class);
                break;
        }
    }
}
