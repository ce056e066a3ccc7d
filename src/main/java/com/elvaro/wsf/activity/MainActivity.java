/*
 * Hosts five bottom tabs: the first four swap fragments inside main_content, and the fifth hides
 * that area and shows the mine panel of links. The launching intent's extras supply product_type,
 * user_id, token and headimg, which are kept in fields and forwarded to every screen the panel
 * opens. A page fragment is built the first time its tab is chosen and is only hidden or shown
 * after that, so it keeps its state across tab switches. A product_type of "1" picks the user
 * versions of the recommend and record pages.
 */
package com.elvaro.wsf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.elvaro.wsf.R;
import com.elvaro.wsf.fragment.IndexFragment;
import com.elvaro.wsf.fragment.NewApplyRecordFragment;
import com.elvaro.wsf.fragment.NewApplyRecordFragmentEn;
import com.elvaro.wsf.fragment.RecommendedTalentsFragment;
import com.elvaro.wsf.fragment.SubscriptionFragment;
import com.elvaro.wsf.fragment.UserRecommendFragment;

/**
 * 主界面：首页、订阅、推荐、记录、我的。extra "id" 选择先显示的页面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    public static MainActivity self;
    private static final int[] TAB_IDS = {R.id.main_tab0, R.id.main_tab1, R.id.main_tab2, R.id.main_tab3, R.id.main_tab4};
    /**
     * There are four slots for five tabs. Index 4 has no fragment, and select treats any index at
     * or past pages.length as the mine panel.
     */
    private Fragment[] pages = new Fragment[4];
    private TextView[] tabs = new TextView[TAB_IDS.length];
    private View content, mine;
    private String type, userId, token, headimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        self = this;
        // The intent must carry extras, including product_type, because type.equals is called on
        // it later when pages are built and privacy settings are opened.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        headimg = bundle.getString("headimg");
        content = findViewById(R.id.main_content);
        mine = findViewById(R.id.main_mine);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = (TextView) findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        findViewById(R.id.mine_info).setOnClickListener(this);
        findViewById(R.id.mine_setting).setOnClickListener(this);
        findViewById(R.id.mine_yinshi).setOnClickListener(this);
        findViewById(R.id.mine_inform).setOnClickListener(this);
        findViewById(R.id.mine_about).setOnClickListener(this);
        String id = bundle.getString("id");
        // A missing id opens tab 0. Otherwise the string is parsed as an int, so "2" opens the
        // recommend page and "4" the mine panel.
        select(id == null ? 0 : Integer.valueOf(id));
    }

    // 显示一个页面，其余的隐藏
    private void select(int index) {
        // Every page built so far is hidden first, then the chosen one is added or shown, and all
        // of it is committed as one transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page != null) {
                transaction.hide(page);
            }
        }
        if (index < pages.length) {
            if (pages[index] == null) {
                pages[index] = newPage(index);
                transaction.add(R.id.main_content, pages[index]);
            } else {
                transaction.show(pages[index]);
            }
        }
        transaction.commit();
        content.setVisibility(index < pages.length ? View.VISIBLE : View.GONE);
        mine.setVisibility(index < pages.length ? View.GONE : View.VISIBLE);
        for (int i = 0; i < tabs.length; i++) {
            // The colors are opaque ARGB values: the chosen tab is blue and the others are gray.
            // With index 4 the fifth tab is the blue one.
            tabs[i].setTextColor(i == index ? 0xFF1E88E5 : 0xFF666666);
        }
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return new IndexFragment();
            case 1:
                return new SubscriptionFragment();
            case 2:
                return type.equals("1") ? new UserRecommendFragment() : new RecommendedTalentsFragment();
            default:
                // Only index 3 reaches this case, since select never asks for a page at 4 or
                // above.
                return type.equals("1") ? new NewApplyRecordFragment() : new NewApplyRecordFragmentEn();
        }
    }

    @Override
    public void onClick(View view) {
        // Tab views are matched first. Any other click comes from one of the five mine links
        // registered in onCreate.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (view.getId() == TAB_IDS[i]) {
                select(i);
                return;
            }
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.mine_info:// 我的主页
                intent = new Intent(this, MoreInfoActivity.class);
                intent.putExtra("id", userId);
                break;
            case R.id.mine_setting:// 个人资料
                intent = new Intent(this, UserSettingActivity.class);
                intent.putExtra("headImg", headimg);
                break;
            case R.id.mine_yinshi:// 隐私设置
                intent = new Intent(this, type.equals("1") ? YinShiActivity.class : YinShiEnterpriseActivity.class);
                break;
            case R.id.mine_inform:// 消息通知
                intent = new Intent(this, GetInformActivity.class);
                break;
            default:// 关于我们
                intent = new Intent(this, AboutActivity.class);
                break;
        }
        // Every screen opened from the panel gets these three extras on top of its own.
        intent.putExtra("product_type", type);
        intent.putExtra("token", token);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }
}
