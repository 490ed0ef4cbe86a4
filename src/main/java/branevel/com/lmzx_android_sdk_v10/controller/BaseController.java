package branevel.com.lmzx_android_sdk_v10.controller;

/**
 * What every login-form controller does for its screen. initiliza runs once the screen has set
 * its layout. A form whose login is left to its screen (the operator one) keeps the defaults.
 */
public interface BaseController {

    void initiliza();

    /**
     * True when the form's input passes its checks; a failing check shows its own toast.
     */
    default boolean isNull() {
        return true;
    }

    default void toAgreement() {
    }

    default void toNext() {
    }
}
