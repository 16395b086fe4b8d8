/*
 * Builds its view in code: a selectable TextView inside a ScrollView. The TextView shows the whole
 * chosen file read as UTF-8, or a placeholder when the file does not exist. The static helpers add
 * timestamped lines to server.log in the app files dir, one for each request and one for each
 * response. The request-log screen reads that same file back.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.CrashHandler;
import com.loopj.android.http.RequestParams;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Shows the log of every request and response, or with the extra "crash" the crash log that
 * CrashHandler keeps.
 */
public class ServerLogActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean crash = "crash".equals(getIntent().getStringExtra("crash"));
        setTopTitle(crash ? "崩溃日志" : "请求日志");
        File file = crash ? CrashHandler.getCrashFile(this) : getLogFile();
        TextView textView = new TextView(this);
        textView.setTextIsSelectable(true);
        // If reading fails, read returns the exception text, and that is shown in place of the
        // log.
        textView.setText(file.exists() ? read(file) : "暂无记录");
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    private static File getLogFile() {
        return new File(App.getInstance().getFilesDir(), "server.log");
    }

    private static String read(File file) {
        // The whole file goes into a single buffer sized from length(), so the screen shows the
        // full log at once.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return e.toString();
        }
    }

    private static void append(String text) {
        // true opens the writer in append mode, so lines from earlier sessions are kept.
        try (FileWriter writer = new FileWriter(getLogFile(), true)) {
            writer.write(new Date() + " " + text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveRequest2File(RequestParams requestParams, String url) {
        append("请求 " + url + " " + requestParams);
    }

    public static void saveResponse2File(String content) {
        append("返回 " + content);
    }
}
