/*
 * Shows an applications screen with a three-button radio bar whose checked button picks which
 * record list fills id_content. onViewCreated reads the launch extras, registers this fragment as
 * the group's listener, finds the three indicator views and then checks h_all, which sends control
 * into onCheckedChanged to load the first list. On each change, onCheckedChanged moves the visible
 * indicator and swaps in a new list fragment through the child fragment manager.
 */
package com.elvaro.wsf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.elvaro.wsf.R;

import java.util.ArrayList;
import java.util.List;

public class NewApplyRecordFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{

    View view1, view2, view3;
    View view_indicator;
    ViewPager home_vp;
    RadioGroup home_rg;
    Fragment fragment;
    List<Fragment> mList = new ArrayList<>();
    private String type;
    private String userId;
    private String token;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.layout_applyrecord, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        // type has to be read here, before the check call below, because onCheckedChanged calls
        // equals on it; a missing product_type makes that call throw.
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        home_rg = (RadioGroup) view.findViewById(R.id.home_rg);
        home_rg.setOnCheckedChangeListener(this);

        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);

        // This must stay after the listener and indicator lookups, because the checked-change
        // callback uses view1 to view3 and type. RadioGroup skips the callback when h_all is
        // already the checked id, so the first list loads only if the layout has not pre-checked
        // it.
        home_rg.check(R.id.h_all);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The child fragment manager nests the list fragments inside this fragment, and replace
        // removes whatever list id_content held before.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Both branches run identical code, so the result does not depend on product_type. Exactly
        // one indicator becomes VISIBLE, and INVISIBLE keeps the other two in their space so the
        // bar does not shift. Example: checking h_toudi shows view2 and puts a new
        // ApplyRecordFragment2 in id_content.
        if (type.equals("1")) {
            switch (checkedId) {
                case R.id.h_all:
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    fragment = new ApplyRecordFragment();
                    transaction.replace(R.id.id_content, fragment);
                    break;
                case R.id.h_toudi:
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    fragment = new ApplyRecordFragment2();
                    transaction.replace(R.id.id_content, fragment);
                    break;
                case R.id.h_yaoqing:
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    fragment = new ApplyRecordFragment1();
                    transaction.replace(R.id.id_content, fragment);
                    break;
            }


        } else {


            switch (checkedId) {
                case R.id.h_all:
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    fragment = new ApplyRecordFragment();
                    transaction.replace(R.id.id_content, fragment);
                    break;
                case R.id.h_toudi:
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    fragment = new ApplyRecordFragment2();
                    transaction.replace(R.id.id_content, fragment);
                    break;
                case R.id.h_yaoqing:
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    fragment = new ApplyRecordFragment1();
                    transaction.replace(R.id.id_content, fragment);
                    break;
            }

        }


        // An id outside the three cases leaves the transaction empty, and committing it changes
        // nothing.
        transaction.commit();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
