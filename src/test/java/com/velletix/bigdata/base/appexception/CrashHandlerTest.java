/*
 * Checks that CrashHandler installs itself as the default uncaught-exception handler and hands a
 * throwable it declines to the handler that was the default before init.
 */
package com.velletix.bigdata.base.appexception;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * Captured at construction so that restore() can put back the JVM-wide handler that the test
     * replaces.
     */
    private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    @Test
    public void aDeclinedThrowableGoesOnToThePreviousHandler() {
        final Object[] seen = new Object[2];
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            seen[0] = thread;
            seen[1] = "passed on";
        });
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Thread thread = new Thread("worker");
        // A null throwable is one the crash handler declines, so the call must reach the earlier
        // handler with the same thread.
        CrashHandler.getInstance().uncaughtException(thread, null);
        assertArrayEquals(new Object[]{thread, "passed on"}, seen);
    }
}
