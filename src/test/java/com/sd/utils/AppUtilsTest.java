/*
 * Checks that AppUtils.isUpdateVersion is true only when the second dotted version is numerically
 * newer than the first.
 */
package com.sd.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void isUpdateVersionComparesDottedNumbers() {
        assertTrue(AppUtils.isUpdateVersion("1.2.9", "1.2.10"));
        assertTrue(AppUtils.isUpdateVersion("1.2", "1.2.1"));
        assertTrue(AppUtils.isUpdateVersion("1.9.9", "2.0"));
        assertFalse(AppUtils.isUpdateVersion("1.2.10", "1.2.9"));
        // A trailing zero adds nothing: 1.2 is not newer than 1.2.0, and an empty newer version is
        // never an update.
        assertFalse(AppUtils.isUpdateVersion("1.2.0", "1.2"));
        assertFalse(AppUtils.isUpdateVersion("1.2.3", "1.2.3"));
        assertFalse(AppUtils.isUpdateVersion("1.2.3", ""));
    }
}
