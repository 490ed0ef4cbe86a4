package branevel.com.lmzx_android_sdk_v10.util;

import java.util.regex.Pattern;

public class VerifyUtils {

    private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean checkCellPhone(String phone) {
        return CELL_PHONE.matcher(phone).matches();
    }
}
