/*
 * Installs itself as the process-wide handler for uncaught exceptions, keeping whichever default
 * handler was set before. Nothing happens until init registers it; after that, any uncaught
 * throwable is logged and the process stops after a short pause.
 */
package com.velletix.bigdata.base.appexception;

import android.content.Context;

import com.velletix.bigdata.utils.LogUtils;

/**
 * 功    能: UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误日志.
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的UncaughtException处理类
    private static CrashHandler instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static CrashHandler getInstance() {//实现为单例模式
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 处理未捕获的异常,暂时只是记录日志
     */
    private boolean handleException(Throwable ex) {
        // Returns false only for a null throwable; any other throwable is logged and counts as
        // handled.
        if (ex == null) {
            return false;
        }
        ex.getLocalizedMessage();
        LogUtils.logException(ex);
        return true;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // The previous handler is saved before this object replaces it, so uncaughtException can
        // still pass work to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //非空判断已经在handleException中实现
        if (!handleException(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // handleException returns true for every non-null throwable, so this branch is the
            // usual path; the saved default handler runs only for a null throwable.
            try {
                // 没有处理，或者异常已经处理
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
                // 无所谓
            }
            // After a 3000 ms pause the process kills itself; System.exit with status 10 follows
            // as a second stop.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
