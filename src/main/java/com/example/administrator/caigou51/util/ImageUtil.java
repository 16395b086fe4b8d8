/*
 * Builds Universal Image Loader display options and writes bitmaps to image files under external
 * storage. Each option factory returns a new DisplayImageOptions that differs in placeholder
 * image, in-memory caching, view reset and corner radius. All of them cache on disk, honour EXIF
 * orientation, use in-sample scaling and decode to RGB_565. The save methods compress a bitmap
 * into a timestamp-named file, creating the folder when absent, and return null for a null bitmap
 * or an unopenable output file. saveImageToGallery also registers the written file with the media
 * store and reports success as a boolean.
 */
package com.example.administrator.caigou51.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.ab.util.AbViewUtil;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.global.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class ImageUtil {
    /**
     * Rounds corners with a fixed radius of 20 and uses the white mipmap for loading, empty URI
     * and failure; resetViewBeforeLoading(true) clears the view first, so a reused view does not
     * keep its previous image while the new one loads.
     */
    public static DisplayImageOptions OptionsNormalRadius() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.white)
                .showImageForEmptyUri(R.mipmap.white)
                .showImageOnFail(R.mipmap.white)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(20)).build();
        return options;
    }

    /**
     * Same settings as OptionsNormalRadius except that num goes straight to
     * RoundedBitmapDisplayer, so num 20 gives the same result as OptionsNormalRadius.
     */
    public static DisplayImageOptions OptionsNormalRadiusNum(int num) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.white)
                .showImageForEmptyUri(R.mipmap.white)
                .showImageOnFail(R.mipmap.white)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(num)).build();
        return options;
    }
    /**
     * The radius is 16 passed through AbViewUtil.scaleValue with the application context, so
     * App.getInstance() must be initialised before this is called; placeholders use the
     * default_goods drawable instead of the white mipmap.
     */
    public static DisplayImageOptions OptionsNormalRadius18dp() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_goods)
                .showImageForEmptyUri(R.drawable.default_goods)
                .showImageOnFail(R.drawable.default_goods)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(AbViewUtil.scaleValue(App.getInstance().getApplicationContext(),16))).build();
        return options;
    }
    /**
     * Turning off cacheInMemory keeps decoded bitmaps out of the memory cache, so each display
     * decodes again from the disk cache or the network.
     */
    public static DisplayImageOptions OptionsNormalNotCacheInMemory() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.white)
                .showImageForEmptyUri(R.mipmap.white)
                .showImageOnFail(R.mipmap.white)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).build();
        return options;
    }
    /**
     * No displayer is set, so images keep square corners and are shown by the library's default
     * displayer.
     */
    public static DisplayImageOptions OptionsNormal() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.white)
                .showImageForEmptyUri(R.mipmap.white)
                .showImageOnFail(R.mipmap.white)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).build();
        return options;
    }
    /**
     * Same as OptionsNormal except that loading, empty URI and failure all show the default_goods
     * drawable.
     */
    public static DisplayImageOptions OptionsActivity() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_goods)
                .showImageForEmptyUri(R.drawable.default_goods)
                .showImageOnFail(R.drawable.default_goods)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).build();
        return options;
    }
    /**
     * Same settings as OptionsNormalNotCacheInMemory, including the memory cache being off.
     */
    public static DisplayImageOptions CartOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.white)
                .showImageForEmptyUri(R.mipmap.white)
                .showImageOnFail(R.mipmap.white)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).build();
        return options;
    }
    /**
     * A radius of 360 rounds any image up to 720 pixels on its shorter side into a full circle or
     * pill shape; resetViewBeforeLoading(false) leaves the old image visible until the new one is
     * ready.
     */
    public static DisplayImageOptions OptionsNormalRadius360_Head() {//配置的配置文件
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.white)
                .showImageForEmptyUri(R.mipmap.white)
                .showImageOnFail(R.mipmap.white)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)//兼容
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//缩略图
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new RoundedBitmapDisplayer(360)).build();
        return options;
    }
    /**
     * Same as OptionsNormalRadius360_Head but with no placeholder drawables for loading, empty URI
     * or failure.
     */
    public static DisplayImageOptions OptionsNormalRadius360_HeadNotDefault() {//配置的配置文件
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)//兼容
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//缩略图
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new RoundedBitmapDisplayer(360)).build();
        return options;
    }
    /**
     * Same as OptionsNormalRadius360_Head except that the view is reset before each load.
     */
    public static DisplayImageOptions OptionsNormalRadius360_Gunion() {//配置的配置文件

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.white)
                .showImageForEmptyUri(R.mipmap.white)
                .showImageOnFail(R.mipmap.white)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)//兼容
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//缩略图
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(360)).build();
        return options;
    }


    /**
     * Writes a JPEG at quality 90 into DCIM/ScreenImages under external storage, returning null
     * for a null bitmap or when the file cannot be opened.
     */
    public static File BitmapToFile(Bitmap bitmap) {
        File file = null;
        if (bitmap != null) {
            Random random = new Random();
            FileOutputStream fos = null;
            // The path already ends with a slash, so the file name can be appended directly.
            String SavePath = Environment.getExternalStorageDirectory()
                    .toString()
                    + "/DCIM/ScreenImages/";
            try {
                File path = new File(SavePath);
                // The name joins a random number from 0 to 9999 with the current milliseconds, for
                // example "Bitmap" + 4821 + millis + ".jpg", so two calls in the same millisecond
                // are unlikely to collide.
                String filename = SavePath + "Bitmap" + random.nextInt(10000)
                        + System.currentTimeMillis() + ".jpg";
                // The result of mkdirs is not checked; if the folder still cannot be created,
                // opening the stream throws FileNotFoundException and the method returns null.
                if (!path.exists()) {
                    path.mkdirs();
                }
                fos = new FileOutputStream(filename);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                // file is set only after compress has run, so a null result means the stream was
                // never opened.
                file = new File(filename);
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                // Closing in finally releases the stream on both the success and the failure path;
                // errors from close are ignored.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return file;
    }

    /**
     * Uses JPEG quality 60 and writes into floderPath when it is non-null, otherwise into the
     * default DCIM/ScreenImages folder.
     */
    public static File BitmapToFile50(Bitmap bitmap, String floderPath) {
        File file = null;
        String SavePath = Environment.getExternalStorageDirectory().toString()
                + "/DCIM/ScreenImages/";
        if (floderPath != null) {
            SavePath = floderPath;
        }
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                File path = new File(SavePath);
                // The name holds only the current milliseconds, so two calls within one
                // millisecond into the same folder produce the same file name.
                String filename = SavePath + File.separator + "Bitmap"
                        + System.currentTimeMillis() + ".jpg";
                if (!path.exists()) {
                    path.mkdirs();
                }
                fos = new FileOutputStream(filename);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                file = new File(filename);
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return file;
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param floderPath
     */
    public static File BitmapToFile(Bitmap bitmap, String floderPath) {
        // floderPath has no default here; passing null makes new File(null) throw a
        // NullPointerException, which is not caught. Output is JPEG at quality 90.
        File file = null;
        if (bitmap != null) {
            FileOutputStream fos = null;
            String SavePath = floderPath;
            try {
                File path = new File(SavePath);
                String filename = SavePath + File.separator + "Bitmap" + System.currentTimeMillis() + ".jpg";
                if (!path.exists()) {
                    path.mkdirs();
                }
                fos = new FileOutputStream(filename);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                file = new File(filename);
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return file;
    }
    /**
     * 保存图片
     * @param bitmap 图bitmap
     */
    public static File BitmapToFileNoSave(Bitmap bitmap) {
        // Writes a PNG into DCIM/ScreenImages named only by the current milliseconds;
        // FileNotFoundException is caught as an IOException and leaves the result null.
        File file = null;
        if (bitmap != null) {
            FileOutputStream fos = null;
            String SavePath = Environment.getExternalStorageDirectory().toString()
                    + "/DCIM/ScreenImages/";
            try {
                File path = new File(SavePath);
                String filename = SavePath + "Bitmap" + System.currentTimeMillis() +
                        ".png";
                if (!path.exists()) {
                    path.mkdirs();
                }
                fos = new FileOutputStream(filename);
                // Compression runs on a mutable ARGB_8888 copy instead of the original bitmap; PNG
                // is lossless, so the quality value 90 is ignored.
                Bitmap mTempBitmap=bitmap.copy(Bitmap.Config.ARGB_8888, true);
                mTempBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                file = new File(filename);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return file;
    }

    /**
     * Saves into a fixed folder at the external storage root. mkdir creates only that one level.
     * bmp must be non-null. Returns false when the image could not be written or registered.
     */
    public static boolean saveImageToGallery(Context context,Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is only the current milliseconds plus ".jpg", and it is reused below as the
        // media store title.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            // Flushing before close makes sure all compressed bytes reach the file before the
            // media store reads it.
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
       // Runs only once the write above succeeded.
       try {
  // Asks the content resolver to insert the saved file as a media store image titled with the file
  // name and no description.
  MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName,null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            // Reached only when both the file write and the media store insert succeeded.
            return true;


    }

}
