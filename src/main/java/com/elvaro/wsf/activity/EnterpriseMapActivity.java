package com.elvaro.wsf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvaro.wsf.R;

/**
 * 地图. Stand-in for the map screen (a map renderer is not rebuilt): it shows the coordinates it
 * was given as text.
 */
public class EnterpriseMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_map_layout);
        Bundle bundle = getIntent().getExtras();
        TextView location = (TextView) findViewById(R.id.map_location);
        location.setText("纬度：" + bundle.getString("lat") + "\n经度：" + bundle.getString("lng"));
        findViewById(R.id.map_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
