package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elvaro.wsf.R;

/**
 * 异地定位. Stand-in for the map screen (a map renderer is not rebuilt): the remote place is typed
 * as coordinates, prefilled with the current ones. Confirm reopens the main screen searching around
 * them (flag "2", yidilat, yidilng).
 */
public class GrabbleMapActivity extends Activity {
    private EditText latET, lngET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grabble_map_layout);
        latET = (EditText) findViewById(R.id.map_lat);
        lngET = (EditText) findViewById(R.id.map_lng);
        latET.setText(getIntent().getStringExtra("lat"));
        lngET.setText(getIntent().getStringExtra("lng"));
        findViewById(R.id.map_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(GrabbleMapActivity.this, MainActivity.class);
                it.putExtras(getIntent());
                it.putExtra("flag", "2");
                it.putExtra("yidilat", latET.getText().toString());
                it.putExtra("yidilng", lngET.getText().toString());
                startActivity(it);
                finish();
            }
        });
        findViewById(R.id.map_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
