package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elvaro.wsf.R;

/**
 * 选择地址. Stand-in for the map screen (a map renderer is not rebuilt): the place is typed as an
 * address with its coordinates. Confirm returns result 2 with addres, lat and lpat; back returns 1.
 */
public class MarkerAnimationActivity extends Activity implements View.OnClickListener {
    private EditText addressET, latET, lngET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marker_animation_layout);
        addressET = (EditText) findViewById(R.id.map_address);
        latET = (EditText) findViewById(R.id.map_lat);
        lngET = (EditText) findViewById(R.id.map_lng);
        latET.setText(getIntent().getStringExtra("lat"));
        lngET.setText(getIntent().getStringExtra("lpat"));
        findViewById(R.id.map_confirm).setOnClickListener(this);
        findViewById(R.id.map_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.map_confirm) {
            Intent data = new Intent();
            data.putExtra("addres", addressET.getText().toString());
            data.putExtra("lat", latET.getText().toString());
            data.putExtra("lpat", lngET.getText().toString());
            setResult(2, data);
        } else {
            setResult(1);
        }
        finish();
    }
}
