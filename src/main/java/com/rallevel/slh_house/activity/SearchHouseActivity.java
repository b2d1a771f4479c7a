/*
 * Collects building, unit, house name and serial-number text, then hands it, with the houses the
 * caller already chose, to SearchHouse2Activity under request code 1. When that screen returns
 * RESULT_OK with data, its "chooseHouse" list is passed straight back to this screen's caller and
 * this screen finishes. Otherwise this screen stays open.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.NewHouse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/****
 * 搜索房源
 */
public class SearchHouseActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_build, et_unit, et_house, et_number;
    private Button btn_search;
    /**
     * Houses chosen before this screen opened. They are only forwarded to the results screen, and
     * returned results are not merged into this list.
     */
    private List<NewHouse> chosedHouse = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.act_search_house, true);

    }


    @Override
    protected void initView() {

        setTitle("搜索房源");

        et_build = (EditText) findViewById(R.id.et_build);
        et_unit = (EditText) findViewById(R.id.et_unit);
        et_house = (EditText) findViewById(R.id.et_house);
        et_number = (EditText) findViewById(R.id.et_number);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The caller must pass a list under "house", because addAll throws on a missing extra.
        chosedHouse.addAll((List<NewHouse>) getIntent().getSerializableExtra("house"));
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_search:

                Bundle bundle = new Bundle();
                // These keys must match what SearchHouse2Activity reads. Empty fields go as empty
                // strings and are dropped from its request.
                bundle.putString("buildname", et_build.getText().toString());
                bundle.putString("unitName", et_unit.getText().toString());
                bundle.putString("houseName", et_house.getText().toString());
                bundle.putString("houseEtSerialNo", et_number.getText().toString());
                bundle.putSerializable("house", (Serializable) chosedHouse);

                // Request code 1 is the one onActivityResult matches below.
                openActivityForResult(SearchHouse2Activity.class, 1, bundle);


                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:

                    // A cancelled or data-less result leaves this screen open so the user can
                    // search again.
                    if (data != null) {

                        // The results screen's choice is forwarded unchanged as this screen's
                        // result.
                        List<NewHouse> temp = (List<NewHouse>) data.getSerializableExtra("chooseHouse");

                        Intent intent = new Intent();
                        intent.putExtra("chooseHouse", (Serializable) temp);
                        setResult(RESULT_OK, intent);
                        act.finish();

                    }
                    break;

            }
        }

    }
}
