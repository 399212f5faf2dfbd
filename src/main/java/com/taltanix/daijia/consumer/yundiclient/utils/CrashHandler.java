/*
 * Installs itself as the process default uncaught-exception handler on construction and remembers
 * the handler it replaced. On a crash it appends the trace to the log file, closing the writer
 * before passing the same thread and throwable to that remembered handler, when there is one.
 */
package com.taltanix.daijia.consumer.yundiclient.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's stack trace to crash.log in the files dir, then hands it on to
 * the system's handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler systemHandler;

    public CrashHandler(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // If a CrashHandler is already installed, its saved handler is reused, so constructing
        // twice never has one CrashHandler delegate to another.
        systemHandler = current instanceof CrashHandler ? ((CrashHandler) current).systemHandler : current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true));
            ex.printStackTrace(writer);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (systemHandler != null) {
            systemHandler.uncaughtException(thread, ex);
        }
    }
}
