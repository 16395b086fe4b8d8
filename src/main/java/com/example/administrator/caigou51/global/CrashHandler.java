/*
 * Installs itself as the process-wide handler for uncaught exceptions and remembers the handler it
 * replaced. On a crash it appends the time, the thread's name and the stack trace to crash.log in
 * the app's files dir, then passes the crash on to the remembered handler. init must run first,
 * since the log path comes from the context it stores.
 */
package com.example.administrator.caigou51.global;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Keeps every crash in a log file that ServerLogActivity shows in crash mode, then lets the
 * system's handler end the app as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Checking against this keeps a second init from remembering itself as the previous
        // handler, which would make it call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public static File getCrashFile(Context context) {
        return new File(context.getFilesDir(), "crash.log");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(getCrashFile(mContext), true))) {
            writer.println(new Date() + " " + thread.getName());
            ex.printStackTrace(writer);
            writer.println();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
