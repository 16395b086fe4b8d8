package com.example.administrator.caigou51.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import com.example.administrator.caigou51.global.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked or taken image, scaled down to at most MAX_SIDE px on its longer side, to a JPEG
 * in the app's files dir, off the main thread. The handler then gets what=2 with the file's path
 * as obj, or what=1 when the image could not be read.
 */
public class ImageDealTheard extends Thread {

    private static final int MAX_SIDE = 1280;

    private final Handler handler;
    private Uri source;

    private ImageDealTheard(Handler handler) {
        this.handler = handler;
    }

    public static ImageDealTheard getImageDealTheard(Handler handler) {
        return new ImageDealTheard(handler);
    }

    /** Starts the work on the image at source (a file: or content: Uri). */
    public void dealImage(Uri source) {
        this.source = source;
        start();
    }

    @Override
    public void run() {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = open();
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = open();
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longer > MAX_SIDE) {
                float scale = MAX_SIDE / (float) longer;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            File file = new File(App.getInstance().getFilesDir(), "img_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            handler.obtainMessage(2, file.getAbsolutePath()).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(1).sendToTarget();
        }
    }

    private InputStream open() throws IOException {
        if ("file".equals(source.getScheme())) {
            return new FileInputStream(source.getPath());
        }
        InputStream in = App.getInstance().getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        return in;
    }
}
