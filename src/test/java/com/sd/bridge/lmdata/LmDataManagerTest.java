/*
 * Drives the LmDataManager bridge module end to end under Robolectric. Each test launches the app
 * against a temporary back-end folder that holds a signing secret and a list of accounts, then
 * initialises the SDK from JS. The accredit helper calls startToAccredit and builds LmDataActivity
 * from the intent the main activity started. The submit helper fills in and sends the form that
 * activity opens, then waits for the promise to settle. The tests then check how the promise
 * settles, which screens finish and what string is signed.
 */
package com.sd.bridge.lmdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.raltanor.MainActivity;
import com.raltanor.start.AppHost;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.IntentData;
import branevel.com.lmzx_android_sdk_v10.bean.MessageEvent;
import branevel.com.lmzx_android_sdk_v10.bean.SignEvent;
import branevel.com.lmzx_android_sdk_v10.commom.SearchPage.CommPgrAty;
import branevel.com.lmzx_android_sdk_v10.ui.DidiActivity;
import branevel.com.lmzx_android_sdk_v10.ui.OperatorCreditAnalysisActivity;
import branevel.com.lmzx_android_sdk_v10.ui.OperatorScreenTest;
import branevel.com.lmzx_android_sdk_v10.util.callback.ObservableManager;

@RunWith(RobolectricTestRunner.class)
public class LmDataManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity main;
    private PromiseImpl promise;
    private ActivityController<LmDataActivity> lm;

    @Before
    public void launch() throws Exception {
        // The back end reads its signing secret and its accepted accounts from files under lmzx in
        // this folder. signRoundTrip expects the digest of the string plus "s3cret" with no line
        // break, so the trailing newline is not part of the secret.
        File root = tmp.getRoot();
        new File(root, "lmzx").mkdirs();
        Files.write(new File(root, "lmzx/secret").toPath(), "s3cret\n".getBytes());
        // Each accounts line gives a type, a phone number and a password. submit logs in with pw1
        // and the operator test with pw2, while gatewayFailureRejects sends a password that is not
        // listed.
        Files.write(new File(root, "lmzx/accounts").toPath(), "didi 13800138000 pw1\nmobile 13800138000 pw2\n".getBytes());
        main = AppHost.launch(root).get();
        Map<String, Object> init = new HashMap<>();
        // serviceUrl points the SDK's requests at the test back end's gateway route.
        init.put("serviceUrl", AppHost.backend.url("lmzx/gateway"));
        init.put("apiKey", "key1");
        init.put("callBackAddr", "cb");
        init.put("userId", "u1");
        AppHost.call("LmDataManager", "initLmSdk", init);
    }

    /**
     * Builds LmDataActivity from the exact intent the module started, so the colours, accredit
     * type and phone number in the JS map reach it; the promise stays pending for the caller to
     * check.
     */
    private void accredit(int accreditType) throws Exception {
        Map<String, Object> start = new HashMap<>();
        start.put("mainColor", "FF6600");
        start.put("textColor", "00AA00");
        start.put("accreditType", accreditType);
        start.put("phoneNumber", "13800138000");
        promise = AppHost.instanceManager().callNative("LmDataManager", "startToAccredit", start);
        Intent started = shadowOf(main).getNextStartedActivity();
        lm = Robolectric.buildActivity(LmDataActivity.class, started).setup();
    }

    /** The Didi form, opened by the SDK in the given colours, submitted; the query runs to its end. */
    private CommPgrAty submit(String password) throws Exception {
        // Accredit type 8 opens DidiActivity, as the next assertion checks.
        accredit(8);
        Intent form = shadowOf(lm.get()).getNextStartedActivity();
        assertEquals(DidiActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("1", form.getStringExtra("searchType"));
        DidiActivity didi = Robolectric.buildActivity(DidiActivity.class, form).setup().get();
        // mainColor "FF6600" is applied with full alpha, so the login button's background is
        // 0xFFFF6600.
        assertEquals(0xFFFF6600, ((ColorDrawable) didi.findViewById(R.id.btndidiLogin).getBackground()).getColor());
        ((EditText) didi.findViewById(R.id.etdidiname)).setText("13800138000");
        ((EditText) didi.findViewById(R.id.etdidipwd)).setText(password);
        didi.findViewById(R.id.btndidiLogin).performClick();
        // Clicking login starts the query screen; building it runs the query, and the query's
        // outcome settles the promise within the ten-second wait.
        CommPgrAty query = Robolectric.buildActivity(CommPgrAty.class, shadowOf(didi).getNextStartedActivity()).setup().get();
        AppHost.idleUntil(promise::isSettled, 10000);
        // The form finishes itself once it has handed off to the query.
        assertTrue(didi.isFinishing());
        return query;
    }

    @Test
    public void formSignedAndAcceptedResolvesAuthorized() throws Exception {
        CommPgrAty query = submit("pw1");
        assertTrue(promise.isResolved());
        assertEquals("授权成功", ((ReadableMap) promise.getValue()).getString("message"));
        assertTrue(lm.get().isFinishing());
        assertTrue(query.isFinishing());
    }

    @Test
    public void gatewayFailureRejects() throws Exception {
        submit("wrong");
        assertEquals("LmError", promise.getCode());
        // The rejection message starts with the gateway's code and msg for the refused password;
        // more may follow, so only the prefix is compared.
        assertTrue(promise.getMessage(), promise.getMessage().startsWith("查询失败{code=-1, msg=账号或密码错误"));
    }

    @Test
    public void comingBackWithoutResultRejects() throws Exception {
        accredit(8);
        // Leaving LmDataActivity and coming back with no result from the form counts as the user
        // closing the page: the promise is rejected and the activity finishes.
        lm.pause().stop().restart();
        assertEquals("用户手动关闭页面", promise.getMessage());
        assertTrue(lm.get().isFinishing());
    }

    @Test
    public void messageCodes() throws Exception {
        accredit(8);
        LmDataActivity activity = lm.get();
        // Events with codes "1" and "2" leave the promise open and the activity running; only the
        // code "3" event with image bytes ends the flow.
        activity.messageData(new MessageEvent("1", "", "didi", "t", null));
        activity.messageData(new MessageEvent("2", "", "didi", "t", null));
        assertFalse(promise.isSettled());
        assertFalse(activity.isFinishing());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 4x4 bitmap as PNG bytes to carry in the code 3 event.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        activity.messageData(new MessageEvent("3", "", "live", null, png.toByteArray()));
        assertEquals("活体检测成功", ((ReadableMap) promise.getValue()).getString("message"));
        assertTrue(activity.isFinishing());
    }

    /** The operator form's two contacts go out with the query, inside the string that is signed. */
    @Test
    public void operatorQueryCarriesItsContacts() throws Exception {
        accredit(2);
        OperatorCreditAnalysisActivity op = Robolectric.buildActivity(OperatorCreditAnalysisActivity.class,
                shadowOf(lm.get()).getNextStartedActivity()).setup().get();
        // Adds two contacts, each through the tip view and the OperatorScreenTest helper, with the
        // same number.
        for (String name : new String[]{"c0", "c1"}) {
            op.findViewById(R.id.tip).performClick();
            OperatorScreenTest.contact(op, name, "13900000000");
        }
        ((EditText) op.findViewById(R.id.etOperatorName)).setText("张三");
        ((EditText) op.findViewById(R.id.etIDcard)).setText("110101199001011234");
        ((EditText) op.findViewById(R.id.etOperatorPwd)).setText("pw2");
        op.findViewById(R.id.btnOperatorLoginTest).performClick();
        Intent sent = shadowOf(op).getNextStartedActivity();
        // The contacts reach the query screen as a JSON array string in the IntentData map, in the
        // order they were added.
        String contacts = ((IntentData) sent.getSerializableExtra("intentData")).getMap().get("contacts");
        JSONArray list = new JSONArray(contacts);
        assertEquals("c1", list.getJSONObject(1).getString("name"));
        assertEquals(2, list.length());
        Robolectric.buildActivity(CommPgrAty.class, sent).setup();
        AppHost.idleUntil(promise::isSettled, 10000);
        assertTrue(promise.isResolved());
        assertTrue(op.isFinishing());
        // The module logs the unsigned string after "no sign : ". The contacts JSON must appear
        // there as a whole field with an ampersand on both sides.
        assertTrue(ShadowLog.getLogsForTag("LmDataManager").stream()
                .anyMatch(log -> log.msg.startsWith("no sign : ") && log.msg.contains("&contacts=" + contacts + "&")));
    }

    /** signData asks the back end; its SHA-1 of the string and the secret comes back under "sign". */
    @Test
    public void signRoundTrip() throws Exception {
        accredit(8);
        final Object[] got = new Object[1];
        // The reply to signData comes through ObservableManager under "sign", so the listener is
        // registered first. It stores the reply in a one-element array because the lambda cannot
        // assign a local variable.
        ObservableManager.getInstance().register("sign", data -> got[0] = data);
        lm.get().signData(new SignEvent("a=1&b=2"));
        AppHost.idleUntil(() -> got[0] != null, 10000);
        // The expected sign is SHA-1 of the string with the secret appended, here "a=1&b=2" +
        // "s3cret". %040x prints it as 40 lower-case hex digits and keeps the leading zeros that
        // BigInteger drops.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest("a=1&b=2s3cret".getBytes("UTF-8"));
        assertEquals(String.format("%040x", new BigInteger(1, sha1)), ((Map<?, ?>) got[0]).get("sign"));
    }
}
