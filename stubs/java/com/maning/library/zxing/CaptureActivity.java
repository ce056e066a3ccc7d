/*
 * Stand-in for MNZXingCode's com.maning.library.zxing.CaptureActivity QR scanner (not served by any
 * registry; there is no camera here). The code is typed into a text field (id ID_INPUT); the confirm
 * button (id ID_CONFIRM, "确定") finishes with result code 999 and the text in the extra "ScanResult",
 * as the scanner answers. Back finishes without a result.
 */
package com.maning.library.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    public static final int ID_INPUT = 1;
    public static final int ID_CONFIRM = 2;

    private static final int RESULT_SCANNED = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setId(ID_INPUT);
        input.setHint("二维码内容");
        root.addView(input);
        Button confirm = new Button(this);
        confirm.setId(ID_CONFIRM);
        confirm.setText("确定");
        root.addView(confirm);
        setContentView(root);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_SCANNED, new Intent().putExtra("ScanResult", input.getText().toString()));
                finish();
            }
        });
    }
}
