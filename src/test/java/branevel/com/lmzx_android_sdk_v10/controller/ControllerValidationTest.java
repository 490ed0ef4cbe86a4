/*
 * Drives each form controller's later validation branches under Robolectric. Each screen is built
 * directly with a "searchType" extra, plus any screen-specific extra. The controller's fields are
 * then filled step by step, and each test checks that a toast appears and that nothing is started
 * until the form passes. The credit-bill case goes on to a full send to confirm how the account is
 * composed. The JD and education cases check the agreement box and blank passwords, and the
 * Momo/LinkedIn case checks the focus handler and the title lookup.
 */
package branevel.com.lmzx_android_sdk_v10.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import branevel.com.lmzx_android_sdk_v10.bean.IntentData;
import branevel.com.lmzx_android_sdk_v10.bean.LoginBean;
import branevel.com.lmzx_android_sdk_v10.ui.BaseMomoAndLinkedInactivity;
import branevel.com.lmzx_android_sdk_v10.ui.CreditBillSearchActivity;
import branevel.com.lmzx_android_sdk_v10.ui.DidiActivity;
import branevel.com.lmzx_android_sdk_v10.ui.EbusinessAct;
import branevel.com.lmzx_android_sdk_v10.ui.ExpelledActivity;
import branevel.com.lmzx_android_sdk_v10.ui.LoseCreditActivity;
import branevel.com.lmzx_android_sdk_v10.ui.XieChengActivity;

/** The later branches of each controller's checks, on screens opened directly with their extras. */
@RunWith(RobolectricTestRunner.class)
public class ControllerValidationTest {

    /**
     * setup() runs the activity through create, start and resume, so its controller is wired
     * before the caller reads it. "searchType" is always "1". Callers with no screen-specific
     * extra pass null for both extra and value, and the extra is then skipped.
     */
    private static <T extends Activity> T open(Class<T> cls, String extra, java.io.Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("searchType", "1");
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Checks both halves of a refused submit: the latest toast must match, and the activity must
     * have started nothing. getNextStartedActivity consumes its entry, so a later call sees only
     * newer starts.
     */
    private static void toastAndNothingSent(Activity a, String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void passwordMissingAfterAValidAccount() {
        // An account on its own passes the account check, so the toast that follows comes from the
        // password branch.
        DidiController didi = open(DidiActivity.class, null, null).controller;
        didi.etName.setText("13800138000");
        didi.toNext();
        toastAndNothingSent((Activity) didi.mContext, "请输入密码");

        XiechengController ctrip = open(XieChengActivity.class, null, null).controller;
        ctrip.etName.setText("a");
        ctrip.toNext();
        toastAndNothingSent((Activity) ctrip.mContext, "密码不为空");

        LoseCreditController lost = open(LoseCreditActivity.class, null, null).controller;
        lost.etName.setText("a");
        lost.toNext();
        toastAndNothingSent((Activity) lost.mContext, "号码不为空");

        CreditBillController bill = open(CreditBillSearchActivity.class, "loginBean", new LoginBean("163")).controller;
        bill.etName.setText("a");
        bill.toNext();
        toastAndNothingSent((Activity) bill.mContext, "密码不为空");
        bill.etPwd.setText("p");
        bill.toNext();
        // With both fields filled, the query intent carries an IntentData whose map holds the
        // composed username.
        Intent sent = shadowOf((Activity) bill.mContext).getNextStartedActivity();
        assertEquals("a@163.com", ((IntentData) sent.getSerializableExtra("intentData")).getMap().get("username"));
    }

    @Test
    public void jdAsksForTheAgreement() {
        EbusinessJDController jd = open(EbusinessAct.class, null, null).controller;
        // The JD agreement box starts ticked, so isNull is called directly: with only an account
        // it returns false and toasts the password message.
        assertTrue(jd.cbAgreement.isChecked());
        jd.etName.setText("a");
        assertFalse(jd.isNull());
        assertEquals("京东密码不为空", ShadowToast.getTextOfLatestToast());
        jd.etPwd.setText("p");
        // Unticking the box with both fields filled leaves the agreement as the only failing
        // check.
        jd.cbAgreement.setChecked(false);
        jd.btnLogin.performClick();
        toastAndNothingSent((Activity) jd.mContext, "请先阅读协议");
    }

    @Test
    public void educationTrimsBeforeSending() {
        ExpelleController edu = open(ExpelledActivity.class, null, null).controller;
        edu.cbAgreement.setChecked(true);
        edu.etName.setText("a");
        // A password of only spaces is refused like an empty one, so the value is trimmed before
        // the emptiness check.
        edu.etPwd.setText("  ");
        edu.btnLogin.performClick();
        toastAndNothingSent((Activity) edu.mContext, "密码不为空");
    }

    @Test
    public void momoClearsThePasswordOnAccountFocusAndNeedsATag() {
        // The screen is opened with a "tag" extra of "maimai".
        MomoLinkenInController momo = open(BaseMomoAndLinkedInactivity.class, "tag", "maimai").controller;
        momo.etnameAcc.setText("a");
        momo.btnmomo.performClick();
        toastAndNothingSent((Activity) momo.mContext, "密码不为空");
        momo.etpwd.setText("p");
        // Calling the listener directly stands in for the account field gaining focus, which must
        // empty the password field.
        momo.etnameAcc.getOnFocusChangeListener().onFocusChange(momo.etnameAcc, true);
        assertEquals("", momo.etpwd.getText().toString());
        // loadTitle maps a tag to its title: an empty tag gives an empty title, and "linkedin"
        // gives its display name.
        assertEquals("", momo.loadTitle(""));
        assertEquals("领英", momo.loadTitle("linkedin"));
    }
}
