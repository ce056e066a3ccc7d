/*
 * Shows an applications screen built on layout_applyrecorden, with a three-button radio bar whose
 * checked button picks which record list fills id_content. onViewCreated reads the launch extras,
 * registers this fragment as the group's listener, finds the three indicator views and then checks
 * h_all, which passes control to onCheckedChanged to load the first list. On each change,
 * onCheckedChanged moves the visible indicator and swaps in a newly created list fragment through
 * the child fragment manager.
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

public class NewApplyRecordFragmentEn extends Fragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{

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
        // The view is inflated with no parent, so the root's XML layout params are not resolved
        // against the container.
        return View.inflate(getActivity(), R.layout.layout_applyrecorden, null);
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
        // type must be set before the check call below, because onCheckedChanged calls equals on
        // it; a missing product_type throws there.
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");

        home_rg = (RadioGroup) view.findViewById(R.id.home_rg);
        home_rg.setOnCheckedChangeListener(this);



        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);

        // This stays after the listener and indicator lookups, because the callback it fires uses
        // view1 to view3 and type. RadioGroup skips the callback when h_all is already the checked
        // id, so the first list loads only if the layout has not pre-checked it.
        home_rg.check(R.id.h_all);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The child fragment manager nests each list inside this fragment, and replace removes the
        // list that id_content held before.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Both branches below run the same code, so type changes nothing except that a null type
        // throws here.
        if (type.equals("1")) {
            // h_toudi shows ApplyRecordFragmentEn2 (applications, flag "2") and h_yaoqing shows
            // ApplyRecordFragmentEn1 (invitations, flag "1"), as in NewApplyRecordFragment.
            switch (checkedId) {
                case R.id.h_all:
                    // Exactly one indicator becomes VISIBLE; INVISIBLE keeps the other two in
                    // their space, so the bar does not shift when the selection moves.
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    fragment = new ApplyRecordFragmentEn();
                    transaction.replace(R.id.id_content, fragment);
                    break;
                case R.id.h_toudi:
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    fragment = new ApplyRecordFragmentEn2();
                    transaction.replace(R.id.id_content, fragment);
                    break;
                case R.id.h_yaoqing:
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    fragment = new ApplyRecordFragmentEn1();
                    transaction.replace(R.id.id_content, fragment);
                    break;

            }


        } else {


            // The same mapping: h_toudi shows ApplyRecordFragmentEn2 and h_yaoqing shows
            // ApplyRecordFragmentEn1.
            switch (checkedId) {
                case R.id.h_all:
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    fragment = new ApplyRecordFragmentEn();
                    transaction.replace(R.id.id_content, fragment);
                    break;
                case R.id.h_toudi:
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    fragment = new ApplyRecordFragmentEn2();
                    transaction.replace(R.id.id_content, fragment);
                    break;
                case R.id.h_yaoqing:
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    fragment = new ApplyRecordFragmentEn1();
                    transaction.replace(R.id.id_content, fragment);
                    break;
            }

        }


        // An id outside the three cases leaves the transaction empty, and committing it changes
        // nothing.
        transaction.commit();


    }

}
