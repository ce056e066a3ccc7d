/*
 * Sets up a tabbed home screen. initView inflates the layout and copies the launch extras into
 * fields, and initData then builds the tabs and pages. The tab row and the pager are looked up in
 * the host activity rather than in this fragment's own view, so initData needs the activity layout
 * to hold tabs_order and history_vp. product_type picks which title array the tabs use, and the
 * adapter hands the pages to the pager through the activity's fragment manager.
 */
package com.elvaro.wsf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.TabAdapter;
import com.elvaro.wsf.fragment.detail.IndexEnterpriseSeeFragment;
import com.elvaro.wsf.fragment.detail.IndexFenLeiFragment;
import com.elvaro.wsf.fragment.detail.IndexFjFragment;
import com.elvaro.wsf.fragment.detail.IndexHotFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexFragment extends BaseFragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabAdapter tabAdapter;
    private List<String> list_title;
    private List<Fragment> pages = new ArrayList<Fragment>();
    private IndexFjFragment indexFjFragment;
    private FragmentTransaction transaction;
    private String type;
    private String userId;
    private String token;

    private String lo;
    private String la;

    private String yidilng;
    private String yidilat;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.index_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // getExtras() is null when the launching intent carried no extras, and the first getString
        // then throws. product_type must also be present, because initData calls equals on it.
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        la = bundle.getString("lat");
        lo = bundle.getString("lng");

        yidilat = bundle.getString("yidilat");
        yidilng = bundle.getString("yidilng");
        return view;
    }

    @Override
    public void initData() {
        initView();

    }


    private void initView() {
        tabLayout = (TabLayout) getActivity().findViewById(R.id.tabs_order);
        viewPager = (ViewPager) getActivity().findViewById(R.id.history_vp);

        // Only the exact string "1" selects tab_title_item; every other non-null value selects
        // tab_title2_item.
        if (type.equals("1")) {
            String[] titles = getResources().getStringArray(R.array.tab_title_item);
            list_title = Arrays.asList(titles);
        } else {
            String[] titles = getResources().getStringArray(R.array.tab_title2_item);
            list_title = Arrays.asList(titles);
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        /**
         * TabLayout未选中Tab的字体颜色 ， 第一个参数为UnSelect时的颜色 ， 第二个参数为Select时的颜色
         */

        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));

        for (int i = 0; i < list_title.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(list_title.get(i)));
        }


        // Both branches add the same two pages in the same order, so the page list does not depend
        // on product_type.
        if (type.equals("1")) {
            pages.add(new IndexEnterpriseSeeFragment());
            pages.add(new IndexHotFragment());

        } else {
            pages.add(new IndexEnterpriseSeeFragment());
            pages.add(new IndexHotFragment());
        }
        pages.add(new IndexFenLeiFragment());
        // The adapter gets the activity's support fragment manager, not this fragment's child
        // manager.
        tabAdapter = new TabAdapter(getActivity().getSupportFragmentManager(), pages, list_title);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // This scrollable mode replaces the fixed mode set above. The colour call passes white for
        // both states, so selected and unselected tab text look alike.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));

    }

}
