/*
 * Reads the path from the intent, decodes the image and keeps the centre crop in the cropped field
 * until a button is tapped. The confirm branch of onClick is the only place that writes a file. A
 * source that cannot be opened or decoded closes the screen at once with RESULT_CANCELED, before
 * cropped is ever used.
 */
package com.example.administrator.caigou51.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops a picked photo. The image at the TagCropBitmap path is cut to its centre: to a 4:3 frame
 * when isAspectRatioXSeekTag is true, else kept whole. "确定" saves the crop as a JPEG in the
 * app's files dir and returns RESULT_OK with its path in TagCropBitmap; "取消" returns
 * RESULT_CANCELED.
 */
public class CropImageActivity extends GBaseActivity {

    public static final String TagCropBitmap = "TagCropBitmap";
    public static final String isAspectRatioXSeekTag = "isAspectRatioXSeekTag";

    /**
     * The cut-out bitmap that is shown in the preview and written to disk when the user confirms.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewFor720_1280(R.layout.activity_crop_image);
        setTopTitle("裁剪图片");
        findViewById(R.id.textViewCropCancel).setOnClickListener(this);
        findViewById(R.id.textViewCropConfirm).setOnClickListener(this);

        Bitmap source = null;
        try {
            // A missing path extra makes the FileInputStream constructor throw. The catch takes
            // it, and source stays null.
            InputStream in = new FileInputStream(getIntent().getStringExtra(TagCropBitmap));
            source = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source == null) {
            ToastUtil.showToast("图片读取失败");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // Worked example for a 4000x2000 image: 12000 > 8000, so w becomes 2666 and the left
        // offset is (4000-2666)/2 = 667. For 1200x1600: 3600 <= 6400, so h becomes 900 and the top
        // offset is 350.
        if (getIntent().getBooleanExtra(isAspectRatioXSeekTag, false)) {
            // The largest centred 4:3 frame.
            if (w * 3 > h * 4) {
                w = h * 4 / 3;
            } else {
                h = w * 3 / 4;
            }
        }
        // Each offset is half of the width or height that was cut away, which centres the frame.
        // Without the aspect flag, w and h equal the source size and both offsets are 0.
        cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        ((ImageView) findViewById(R.id.imageViewCrop)).setImageBitmap(cropped);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textViewCropCancel:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.textViewCropConfirm:
                try {
                    // The timestamp in the name gives each confirm its own file in the app's
                    // private files dir.
                    File file = new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                    OutputStream out = new FileOutputStream(file);
                    // The image is saved as JPEG at quality 90. The stream is closed before the
                    // path is returned, so the caller gets a complete file.
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    setResult(Activity.RESULT_OK, new Intent().putExtra(TagCropBitmap, file.getAbsolutePath()));
                } catch (Exception e) {
                    ToastUtil.showToast("图片保存失败");
                    setResult(Activity.RESULT_CANCELED);
                }
                // finish runs after both success and failure; the result set just before it
                // decides what the caller receives.
                finish();
                break;
        }
    }
}
