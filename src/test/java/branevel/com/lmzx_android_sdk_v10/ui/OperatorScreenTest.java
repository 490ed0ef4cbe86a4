/*
 * Exercises the operator screen, opened through FormScreensTest.open. Contacts are added by
 * clicking the tip view, which starts AddContactActivity for a result. contact plays the other
 * side: it fills and saves that screen and feeds its result back, and the rows in
 * AddContact_LLayout then reflect the change. The login test seeds a preset phone number with
 * initOperatorPreNo before opening, then checks field validation, the password eye box and the
 * sent query map.
 */
package branevel.com.lmzx_android_sdk_v10.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.commom.sdk.LmzxSdkImpl;

/**
 * The operator screen: its emergency contacts (added through AddContactActivity, capped at three,
 * edited, deleted through the dialog) and its own login.
 */
@RunWith(RobolectricTestRunner.class)
public class OperatorScreenTest {

    /** Fills AddContactActivity for the request the screen made and hands its result back. */
    public static void contact(Activity op, String name, String phone) {
        // Takes the request the operator screen just made. If the click started nothing, this is
        // null and the next line fails.
        ShadowActivity.IntentForResult request = shadowOf(op).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(AddContactActivity.class, request.intent).setup().get();
        FormScreensTest.set(add, R.id.lmzx_contact_name, name);
        FormScreensTest.set(add, R.id.lmzx_contact_phone, phone);
        FormScreensTest.set(add, R.id.lmzx_contact_relation, "朋友");
        add.findViewById(R.id.lmzx_contact_save).performClick();
        // receiveResult matches on the request's intent, routing the save screen's result code and
        // data back into the operator screen.
        shadowOf(op).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    /**
     * Reads the text of a view inside row i. Row texts end with a comma, so callers compare
     * against values such as "c2,".
     */
    private static String row(LinearLayout rows, int i, int id) {
        return ((TextView) rows.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void contactsAddEditDelete() throws Exception {
        Activity op = FormScreensTest.open(LmzxSdkImpl.OPERATOR, OperatorCreditAnalysisActivity.class);
        LinearLayout rows = (LinearLayout) op.findViewById(R.id.AddContact_LLayout);
        for (int i = 0; i < 3; i++) {
            op.findViewById(R.id.tip).performClick();
            // Add requests use request code 1. peek leaves the entry queued for contact to take.
            assertEquals(1, shadowOf(op).peekNextStartedActivityForResult().requestCode);
            contact(op, "c" + i, "1390000000" + i);
        }
        // Three adds give three rows in order, with the third showing "c2,".
        assertEquals(3, rows.getChildCount());
        assertEquals("c2,", row(rows, 2, R.id.Name));

        // A fourth click is refused with the cap toast and starts nothing.
        op.findViewById(R.id.tip).performClick();
        assertEquals("最多可新增3个紧急联系人", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(op).getNextStartedActivityForResult());

        // edit the second: the add screen shows it, a bad phone is refused, the row changes
        rows.getChildAt(1).findViewById(R.id.Edit).performClick();
        // Editing uses request code 2 and passes the row's current values, so the add screen opens
        // with "c1" in its name field.
        ShadowActivity.IntentForResult edit = shadowOf(op).peekNextStartedActivityForResult();
        assertEquals(2, edit.requestCode);
        Activity add = Robolectric.buildActivity(AddContactActivity.class, edit.intent).setup().get();
        assertEquals("c1", ((TextView) add.findViewById(R.id.lmzx_contact_name)).getText().toString());
        // "123" is refused by the phone check. The edit request is still queued, so contact then
        // takes it and saves a valid entry, which replaces row 1 in place.
        FormScreensTest.set(add, R.id.lmzx_contact_phone, "123");
        add.findViewById(R.id.lmzx_contact_save).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        contact(op, "c1b", "13911111111");
        assertEquals("c1b,", row(rows, 1, R.id.Name));
        assertEquals("13911111111,", row(rows, 1, R.id.Phone));

        // delete the first: cancel keeps it, confirm removes it
        rows.getChildAt(0).findViewById(R.id.Delete).performClick();
        // Cancel closes the dialog and keeps all three rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.lmzx_dialog_cancel).performClick();
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.Delete).performClick();
        // Confirm removes the first row, so the edited contact moves up to index 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.lmzx_dialog_confirm).performClick();
        assertEquals(2, rows.getChildCount());
        assertEquals("c1b,", row(rows, 0, R.id.Name));
    }

    @Test
    public void loginChecksFieldsThenSends() throws Exception {
        // Seeds the operator phone number before the screen opens. It comes back as the username
        // even though the test fills no phone field.
        LmzxSdkImpl.getInstance().initOperatorPreNo(
                Robolectric.buildActivity(Activity.class).get().getApplicationContext(), "13700000000", true);
        Activity op = FormScreensTest.open(LmzxSdkImpl.OPERATOR, OperatorCreditAnalysisActivity.class);
        op.findViewById(R.id.btnOperatorLoginTest).performClick();
        // Validation runs in order: the name first, then, with name and ID filled, the service
        // password.
        assertEquals("姓名不为空", ShadowToast.getTextOfLatestToast());
        FormScreensTest.set(op, R.id.etOperatorName, "张三");
        FormScreensTest.set(op, R.id.etIDcard, "110101199001011234");
        op.findViewById(R.id.btnOperatorLoginTest).performClick();
        assertEquals("服务密码不为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(op).getNextStartedActivity());

        // Clicking the eye box sets input type 0x91, which is TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, the same visible type FormScreensTest checks by
        // name.
        op.findViewById(R.id.cbIsSHow2).performClick();
        assertEquals(0x91, ((TextView) op.findViewById(R.id.etOperatorPwd)).getInputType());
        FormScreensTest.set(op, R.id.etOperatorPwd, "123456");
        op.findViewById(R.id.btnOperatorLoginTest).performClick();
        // Besides the standard keys, the map carries the typed name under "name".
        Map<String, String> map = FormScreensTest.sent(op);
        assertEquals("mobile", map.get("bizType"));
        assertEquals("13700000000", map.get("username"));
        assertEquals("123456", map.get("password"));
        assertEquals("张三", map.get("name"));
        assertEquals("cb", map.get("callback"));

        // sent has already popped the query intent, so the next start seen here is the one from
        // the agreement link.
        op.findViewById(R.id.tv_base_agreements).performClick();
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(op).getNextStartedActivity().getComponent().getClassName());
    }
}
