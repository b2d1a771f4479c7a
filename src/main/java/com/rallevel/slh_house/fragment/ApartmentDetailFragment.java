/*
 * Shows the text sections of one ApartmentDetail: house features, traffic, food, entertainment,
 * shopping and other information. The detail arrives through the constructor or later through
 * reflashData, and initData copies it into the views. onActivityCreated looks up the views in the
 * inflated layout, hides the furniture grid, the property text and the divider, then fills the
 * texts. reflashData may only run after onActivityCreated, because initData writes straight into
 * the looked-up views.
 */
package com.rallevel.slh_house.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.ApartmentDetail;
import com.rallevel.slh_house.widget.MyGridView;

@SuppressLint("ValidFragment")
public class ApartmentDetailFragment extends BaseFragment {

    private MyGridView furniture_gv;
    private TextView tv_property;
    private TextView tv_house_feature;
    private TextView tv_traffic_feature;
    private TextView tv_eat;
    private TextView tv_entertainment;
    private TextView tv_shooping;
    private TextView tv_other;

    private View view;
    private View mView;
    private ApartmentDetail mApartmentDetail;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every findViewById in onActivityCreated searches this inflated view.
        mView = inflater.inflate(R.layout.frg_apartment_detail, container, false);
        return mView;
    }



    public ApartmentDetailFragment() {
    }

    public ApartmentDetailFragment(ApartmentDetail apartmentDetail) {
        this.mApartmentDetail = apartmentDetail;
    }

    /**
     * Swaps in a new detail and refills the texts at once.
     */
    public void reflashData(ApartmentDetail apartmentDetail) {
        this.mApartmentDetail = apartmentDetail;
        initData();
    }

    public ApartmentDetailFragment(View mView) {
        this.mView = mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        furniture_gv = (MyGridView) mView.findViewById(R.id.furniture_gv);
        tv_property = (TextView) mView.findViewById(R.id.tv_property);
        tv_house_feature = (TextView) mView.findViewById(R.id.tv_house_feature);
        tv_traffic_feature = (TextView) mView.findViewById(R.id.tv_traffic_feature);
        tv_eat = (TextView) mView.findViewById(R.id.tv_eat);
        tv_entertainment = (TextView) mView.findViewById(R.id.tv_entertainment);
        tv_shooping = (TextView) mView.findViewById(R.id.tv_shooping);
        tv_other = (TextView) mView.findViewById(R.id.tv_other);
        view =  mView.findViewById(R.id.view);
        //隐藏部分数据视图
        furniture_gv.setVisibility(View.GONE);
        tv_property.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        // With no detail the views keep the text from the layout.
        if (mApartmentDetail != null) {
            // The literal text "null" hides the house-feature section; nothing here shows it
            // again, so a later detail with real text only sets the text.
            if("null".equals(mApartmentDetail.getHouseItem())){
                tv_house_feature.setVisibility(View.GONE);
            }else {
                tv_house_feature.setText(mApartmentDetail.getHouseItem());
            }
            tv_traffic_feature.setText(mApartmentDetail.getTraffic());
            tv_eat.setText(mApartmentDetail.getRestaurantInfo());
            tv_entertainment.setText(mApartmentDetail.getEntertainmentInfo());
            tv_shooping.setText(mApartmentDetail.getShoppingInfo());
            tv_other.setText(mApartmentDetail.getOtherInfo());
        }
    }
}
