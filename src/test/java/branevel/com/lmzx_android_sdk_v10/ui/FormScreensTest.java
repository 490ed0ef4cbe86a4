/*
 * Tests each login form screen end to end. open starts the SDK with LmzxSdkImpl.start from a plain
 * host activity, checks which screen it chose for the accredit type, and builds that screen from
 * the same intent. form then runs a fixed script on it: empty submit, password-eye toggle,
 * agreement link and filled submit. It returns the parameter map of the query sent to CommPgrAty,
 * which each test checks for bizType, signType and how the username and password were treated.
 * OperatorScreenTest reuses these static helpers.
 */
package branevel.com.lmzx_android_sdk_v10.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.IntentData;
import branevel.com.lmzx_android_sdk_v10.commom.SearchPage.CommPgrAty;
import branevel.com.lmzx_android_sdk_v10.commom.sdk.LmzxSdkImpl;

/** Each form screen opened through LmzxSdkImpl.start, from empty form to sent query. */
@RunWith(RobolectricTestRunner.class)
public class FormScreensTest {

    /**
     * The screen is started with search type "1" and callback "cb", which form later expects to
     * find in the sent map.
     */
    static Activity open(int accreditType, Class<?> screen) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LmzxSdkImpl.getInstance().start(host, accreditType, "1", "cb");
        Intent intent = shadowOf(host).getNextStartedActivity();
        shadowOf(host).getNextStartedActivityForResult();
        // The intent must target the expected screen class before it is built, so a wrong mapping
        // fails here rather than during setup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Pops the next started intent, requires it to open CommPgrAty, and returns the map inside its
     * "intentData" extra. If nothing was started, the intent is null and the call fails with a
     * NullPointerException.
     */
    static Map<String, String> sent(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CommPgrAty.class.getName(), intent.getComponent().getClassName());
        return ((IntentData) intent.getSerializableExtra("intentData")).getMap();
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Empty form toasts and sends nothing; eye box; agreement link; filled form sends its map. */
    static Map<String, String> form(Activity a, int name, int pwd, int eye, int agree, int button,
                                    String emptyToast, String user, String password) {
        // The form starts empty, so the first click must be refused with emptyToast and start
        // nothing.
        a.findViewById(button).performClick();
        assertEquals(emptyToast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // An eye id of 0 means the screen has no show-password box, as the lost-credit form
        // passes. Otherwise ticking the box must make the password visible text, and unticking
        // must mask it again.
        if (eye != 0) {
            EditText et = (EditText) a.findViewById(pwd);
            ((CheckBox) a.findViewById(eye)).setChecked(true);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, et.getInputType());
            ((CheckBox) a.findViewById(eye)).setChecked(false);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, et.getInputType());
        }

        // The agreement link opens AgreementActivity. Popping that intent here keeps it from being
        // taken for the query in sent.
        a.findViewById(agree).performClick();
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        set(a, name, user);
        set(a, pwd, password);
        // With both fields filled the click must send, and every screen passes through the
        // searchType and callback given to open.
        a.findViewById(button).performClick();
        Map<String, String> map = sent(a);
        assertEquals("1", map.get("searchType"));
        assertEquals("cb", map.get("callback"));
        return map;
    }

    @Test
    public void creditBill() throws Exception {
        Activity a = open(LmzxSdkImpl.CREDIT_BILL, CreditBillSearchActivity.class);
        assertEquals("@qq.com", ((android.widget.TextView) a.findViewById(R.id.tvyumi)).getText().toString());
        Map<String, String> map = form(a, R.id.etcreditname, R.id.etcreditpwdd, R.id.cbCredit,
                R.id.tvcreditAgred, R.id.btnCredit, "账号不为空", "alice", "pw 1");
        assertEquals("creditcard", map.get("bizType"));
        assertEquals("67", map.get("signType"));
        assertEquals("alice@qq.com", map.get("username"));
        assertEquals("pw 1", map.get("password"));
    }

    @Test
    public void didi() throws Exception {
        Activity a = open(LmzxSdkImpl.DIDI, DidiActivity.class);
        // the clear icon shows with text and empties its field
        View clear = a.findViewById(R.id.iv_img_didi);
        set(a, R.id.etdidiname, "1");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.etdidiname)).getText().toString());
        // The clear icon hides again once the field is empty.
        assertEquals(View.GONE, clear.getVisibility());

        // For Didi, an empty account fails the phone-format check first. The password " pw " is
        // sent trimmed to "pw".
        Map<String, String> map = form(a, R.id.etdidiname, R.id.etdidipwd, R.id.cbdidi,
                R.id.tvdidiAgree, R.id.btndidiLogin, "请输入正确的手机号", "13800138000", " pw ");
        assertEquals("didi", map.get("bizType"));
        assertEquals("251", map.get("signType"));
        assertEquals("13800138000", map.get("username"));
        assertEquals("pw", map.get("password"));
    }

    @Test
    public void jd() throws Exception {
        Activity a = open(LmzxSdkImpl.JD, EbusinessAct.class);
        Map<String, String> map = form(a, R.id.et_base_name, R.id.et_base_pwd, R.id.cbIsSHow,
                R.id.tv_base_agreement, R.id.btn_login, "京东账号不为空", "bob", "pw");
        assertEquals("jd", map.get("bizType"));
        assertEquals("115", map.get("signType"));
    }

    @Test
    public void education() throws Exception {
        Activity a = open(LmzxSdkImpl.EDUCATION, ExpelledActivity.class);
        // the agreement box starts unticked: a filled form is held back until it is ticked
        set(a, R.id.et_base_name, "carol");
        set(a, R.id.et_base_pwd, "pw");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请先阅读协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        set(a, R.id.et_base_name, "");
        ((CheckBox) a.findViewById(R.id.cb_base_agreement)).setChecked(true);
        // The name was cleared and the box ticked just above, so form's empty submit reaches the
        // account check. "carol " is sent as "carol", so this form trims the account too.
        Map<String, String> map = form(a, R.id.et_base_name, R.id.et_base_pwd, R.id.cbIsSHow,
                R.id.tv_base_agreement, R.id.btn_login, "账号不为空", "carol ", "pw");
        assertEquals("education", map.get("bizType"));
        assertEquals("41", map.get("signType"));
        assertEquals("carol", map.get("username"));
    }

    @Test
    public void lostCredit() throws Exception {
        Activity a = open(LmzxSdkImpl.LOST_CREDIT, LoseCreditActivity.class);
        // The lost-credit form has no eye box, hence 0, and uses the same agreement id as the
        // credit-bill screen. Its second field is filled with a number rather than a password.
        Map<String, String> map = form(a, R.id.etlosecdtAcc, R.id.etloseadtNum, 0,
                R.id.tvcreditAgred, R.id.btnloseedtSearch, "名称不为空", "Dan", "110101199001011234");
        assertEquals("lostcredit", map.get("bizType"));
        assertEquals("225", map.get("signType"));
        assertEquals("Dan", map.get("username"));
    }

    @Test
    public void maimaiAndLinkedIn() throws Exception {
        // Maimai and LinkedIn share one screen class, and the accredit type alone decides bizType
        // and signType.
        Activity a = open(LmzxSdkImpl.MAIMAI, BaseMomoAndLinkedInactivity.class);
        Map<String, String> map = form(a, R.id.etmomoacc, R.id.etmomopwd, R.id.cbmomo,
                R.id.tvmmAgree, R.id.btnmomo, "账号不为空", "eve", "pw");
        assertEquals("maimai", map.get("bizType"));
        assertEquals("228", map.get("signType"));

        // The second run only checks that the same screen, opened for LINKEDIN, sends the linkedin
        // parameters.
        a = open(LmzxSdkImpl.LINKEDIN, BaseMomoAndLinkedInactivity.class);
        set(a, R.id.etmomoacc, "eve");
        set(a, R.id.etmomopwd, "pw");
        a.findViewById(R.id.btnmomo).performClick();
        map = sent(a);
        assertEquals("linkedin", map.get("bizType"));
        assertEquals("230", map.get("signType"));
    }

    @Test
    public void ctrip() throws Exception {
        Activity a = open(LmzxSdkImpl.XIECHENG, XieChengActivity.class);
        // Ctrip follows the standard script; only its bizType and signType differ.
        Map<String, String> map = form(a, R.id.etxiechengname, R.id.etxiechengpwd, R.id.cbxiecheng,
                R.id.tvXiechengAgree, R.id.btnXiechengLogin, "账号不为空", "frank", "pw");
        assertEquals("ctrip", map.get("bizType"));
        assertEquals("241", map.get("signType"));
    }
}
