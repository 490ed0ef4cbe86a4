/*
 * Null-safe emptiness check that counts whitespace as text.
 */
package branevel.com.lmzx_android_sdk_v10.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
