package com.example.administrator.caigou51.widget.zxing;

import android.os.Bundle;
import android.view.View;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GBaseActivity;

/**
 * The scan screen. Scanning needs the camera, a device that is not rebuilt here, so the screen
 * only says so; the back icon and the button close it.
 */
public class CaptureActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewFor720_1280(R.layout.activity_capture);
        setTopTitle("扫一扫");
        findViewById(R.id.textViewCaptureBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.textViewCaptureBack) {
            finish();
        }
    }
}
