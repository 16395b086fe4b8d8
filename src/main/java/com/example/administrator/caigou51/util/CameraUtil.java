package com.example.administrator.caigou51.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Gets a photo for a form: from the camera app or from the gallery, through the system intents.
 * The result comes back to the activity's onActivityResult, which hands it to getImgPath.
 */
public class CameraUtil {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;

    private final Activity activity;
    /** Where the camera app writes the photo being taken. */
    private File cameraFile;

    public CameraUtil(Activity activity) {
        this.activity = activity;
    }

    public void openCamera() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Hands the image of a camera or album result to the thread, which copies it and reports the
     * copy's path to its handler. Other results are ignored.
     */
    public void getImgPath(int requestCode, int resultCode, Intent data, ImageDealTheard imageDealTheard) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            imageDealTheard.dealImage(Uri.fromFile(cameraFile));
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            imageDealTheard.dealImage(data.getData());
        }
    }
}
