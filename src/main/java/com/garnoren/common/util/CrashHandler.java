/*
 * Records uncaught exceptions to log files and then passes them on. One instance, created by the
 * synchronized getInstance, remembers the log directory and the default handler that was in place
 * at that moment. uncaughtException writes a file with a timestamp, app version, device build
 * details and the stack trace, then forwards the exception to the remembered handler. Installing
 * the instance as the default handler is left to the caller.
 */
package com.garnoren.common.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Crash异常捕获和日志记录。
 */
public class CrashHandler implements UncaughtExceptionHandler {

    /**
     * Both are static and set only once, on the first getInstance call.
     */
    protected static CrashHandler instance;
    protected static UncaughtExceptionHandler defaultHandler;

    protected final Context context;

    // SimpleDateFormat is not thread safe.
    protected static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS",
            Locale.CHINA);
    public static final String TAG = CrashHandler.class.getSimpleName();

    private String logDir;

    private CrashHandler(Context context, String pathName) {
        this.context = context;
        this.logDir = pathName;
    }

    /**
     * Later calls return the existing instance and ignore their context and pathName arguments.
     */
    public synchronized static CrashHandler getInstance(Context context, String pathName) {
        Log.v(TAG, "Get a crashhandler instance.");

        if (instance == null) {
            instance = new CrashHandler(context, pathName);
            // getInstance must run before this instance is installed as the default handler.
            // Otherwise defaultHandler would be this object, and uncaughtException would call
            // itself.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 添加默认的UncaughtException处理器
        }

        return instance;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread
     * , java.lang.Throwable)
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.v(TAG, "Catch a uncaught exception.");

        // The log is written before forwarding, because on Android the default handler normally
        // ends the process.
        writeCrashLog(thread, ex);

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex); // 使用默认的处理器处理异常
        } else {
            Log.d(TAG, "The default exception handler is null.");
        }
    }

    /**
     * 获取日志目录下的日志文件对象
     */
    public File getExternalLogFile() {
        // The result of mkdirs is not checked. If the directory cannot be created, opening the
        // file fails later and writeCrashLog logs the FileNotFoundException.
        File logDir = new File(this.logDir);

        // mkdirs creates any missing parent folders as well.
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        // The name is "crash" plus a timestamp down to milliseconds plus ".log", so each crash
        // gets its own file unless two happen in the same millisecond.
        String filename = logDir.getAbsolutePath() + File.separator + "crash"
                + DATE_FORMAT.format(new Date()) + ".log";
        return new File(filename);
    }

    // 记录异常信息
    private void writeCrashLog(Thread thread, Throwable ex) {
        try {
            File crashFile = getExternalLogFile();
            // PrintStream(File) creates the file, or truncates it if it exists.
            PrintStream out = new PrintStream(crashFile);

            String date = DATE_FORMAT.format(new Date(System.currentTimeMillis()));
            out.append(date + "\n");
            out.append("appVersion:" + AppInfo.getVersionName(context) + "\n");
            out.append("brand:" + Build.BRAND + "\n");
            // This label has no newline, so the model line follows on the same line.
            out.append("Android: ");
            out.append("tModel:" + Build.MODEL + "\n");
            out.append("tVersion:" + Build.VERSION.RELEASE + "\n");
            out.append("tSDK Version:" + Build.VERSION.SDK_INT + "\n");
            out.append("Exception:\n");

            // PrintStream swallows write errors instead of throwing them, so only opening the file
            // can raise the exception caught below.
            ex.printStackTrace(out);
            out.close();

        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }
}
