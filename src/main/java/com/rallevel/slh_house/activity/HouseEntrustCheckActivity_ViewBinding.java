/*
 * Binds HouseEntrustCheckActivity's views with ButterKnife: the constructor looks up every
 * required view in the source hierarchy and stores it in the activity's fields, and unbind()
 * clears those fields again. Three of the views (tv_more, btn_disagree and btn_agree) also get a
 * click listener that forwards to the activity's single onClick method. Those three views are also
 * kept in this object so unbind() can detach their listeners. The two calls must happen in order:
 * construct once, then unbind once. A second unbind fails because target is already null.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;
import com.rallevel.slh_house.widget.MyGridView;

/**
 * T can be HouseEntrustCheckActivity or a subclass of it, so the same binder fills the inherited
 * fields of a subclass.
 */
public class HouseEntrustCheckActivity_ViewBinding<T extends HouseEntrustCheckActivity> implements Unbinder {
    /**
     * This is set in the constructor and nulled last in unbind(); a null value here is what marks
     * the bindings as already cleared.
     */
    protected T target;

    /**
     * Holds the clickable view itself, not the typed field on the target, so unbind() can still
     * reach it after the target's fields are nulled.
     */
    private View viewTvMore;
    private View viewBtnDisagree;
    private View viewBtnAgree;

    @UiThread
    public HouseEntrustCheckActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        // The view is looked up once as a plain View so the same reference can be cast into tvMore
        // and also be given the listener.
        View view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        viewTvMore = view;
        // DebouncingOnClickListener drops a click that follows too soon after another. All three
        // listeners call the same target.onClick, so the activity must tell tv_more, btn_disagree
        // and btn_agree apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.chooseDate = Utils.findRequiredViewAsType(source, R.id.choose_date, "field 'chooseDate'", ChooseView.class);
        target.inputMoney = Utils.findRequiredViewAsType(source, R.id.input_money, "field 'inputMoney'", InputView.class);
        target.chooseName = Utils.findRequiredViewAsType(source, R.id.choose_name, "field 'chooseName'", ChooseView.class);
        target.gvHouseImage = Utils.findRequiredViewAsType(source, R.id.gv_house_image, "field 'gvHouseImage'", MyGridView.class);
        target.gvEntrustImage = Utils.findRequiredViewAsType(source, R.id.gv_entrust_image, "field 'gvEntrustImage'", MyGridView.class);
        target.gvIDImage = Utils.findRequiredViewAsType(source, R.id.gv_ID_image, "field 'gvIDImage'", MyGridView.class);
        // The local view variable is reused for each clickable view, and its value is copied into
        // its own field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btnDisagree' and method 'onClick'");
        target.btnDisagree = Utils.castView(view, R.id.btn_disagree, "field 'btnDisagree'", Button.class);
        viewBtnDisagree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onClick'");
        target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
        viewBtnAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply_uesr, "field 'tvApply'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvTime'", TextView.class);
        target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tvBranch'", TextView.class);
        target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_branch_manager, "field 'tvManager'", TextView.class);
        target.tvManagerPhone = Utils.findRequiredViewAsType(source, R.id.tv_branch_manager_phone, "field 'tvManagerPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvAddress'", TextView.class);
        target.tvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_check_user, "field 'tvCheckUser'", TextView.class);
        target.et_suggest = Utils.findRequiredViewAsType(source, R.id.et_check_suggest, "field 'et_suggest'", EditText.class);
        target.ll_real_people = Utils.findRequiredViewAsType(source, R.id.ll_real_people, "field 'll_real_people'", LinearLayout.class);
        target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_check_suggest, "field 'tvSuggest'", TextView.class);
        target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
        target.tvCheckState = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'tvCheckState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind() twice ends here, because the first call set target to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llMore = null;
        target.tvMore = null;
        target.chooseDate = null;
        target.inputMoney = null;
        target.chooseName = null;
        target.gvHouseImage = null;
        target.gvEntrustImage = null;
        target.gvIDImage = null;
        target.btnDisagree = null;
        target.btnAgree = null;
        target.tvApply = null;
        target.tvPhone = null;
        target.tvTime = null;
        target.tvBranch = null;
        target.tvManager = null;
        target.tvManagerPhone = null;
        target.tvAddress = null;
        target.tvCheckUser = null;
        target.et_suggest = null;
        target.ll_real_people = null;
        target.tvSuggest = null;
        target.ll_all = null;
        target.tvCheckState = null;

        // The anonymous listeners capture target, so clearing them stops the views from keeping
        // the activity referenced after unbind.
        viewTvMore.setOnClickListener(null);
        viewTvMore = null;
        viewBtnDisagree.setOnClickListener(null);
        viewBtnDisagree = null;
        viewBtnAgree.setOnClickListener(null);
        viewBtnAgree = null;

        // Cleared last, so the check above only reports "already cleared" once every field and
        // listener has been released.
        this.target = null;
    }
}
