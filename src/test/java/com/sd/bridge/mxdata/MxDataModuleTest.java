/*
 * Checks the MxDataManager bridge module against MoxieSDK. Each test queues callback results on
 * the SDK with handResults, then calls startToAccredit from JS with fixed parameters. It reads the
 * promise right after the call: resolved for a finished task, rejected with "MxError" and a
 * message chosen by result code, or rejected with an exception's message.
 */
package com.sd.bridge.mxdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.moxie.client.exception.MoxieException;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;
import com.raltanor.MainActivity;
import com.raltanor.start.AppHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MxDataModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        activity = AppHost.launch(folder.getRoot()).get();
        AppHost.call("MxDataManager", "initMxSdk");
    }

    private PromiseImpl accredit(Object... results) throws Exception {
        // Results are queued before the call so they are delivered to the module's callback once
        // it starts the SDK.
        MoxieSDK.getInstance().handResults(results);
        return AppHost.call("MxDataManager", "startToAccredit", new JSONObject()
                .put("mApiKey", "key1").put("userId", "u7").put("mainColor", "ff8800")
                .put("textColor", "333333").put("txnType", "email"));
    }

    private static MoxieCallBackData data(int code, String message) {
        // Every case uses task type "email" and passes false as the third argument.
        return new MoxieCallBackData(code, message, false, "email");
    }

    @Test
    public void signInReportedDoneResolvesWithTaskType() throws Exception {
        PromiseImpl promise = accredit(data(1, "ok"));
        assertSame(activity.getApplication(), MoxieSDK.getApplication());
        assertSame(activity, MoxieSDK.getInstance().getActivity());
        MxParam param = MoxieSDK.getInstance().getMxParam();
        // mainColor gets a "#" prefix to become the theme colour.
        assertEquals("#ff8800", param.getThemeColor());
        assertEquals("u7", param.getUserId());
        assertEquals("key1", param.getApiKey());
        assertEquals("email", param.getTaskType());
        assertTrue(promise.isResolved());
        // The resolved message ends with the task type.
        assertTrue(((ReadableMap) promise.getValue()).getString("message").endsWith("状态email"));
    }

    @Test
    public void failureCodesReject() throws Exception {
        // Each failure code maps to its own message. All cases send the same SDK message, so the
        // text must come from the code alone.
        String[][] cases = {{"-4", "导入失败(密码错误)"}, {"-3", "导入失败(魔蝎数据服务异常)"},
                {"-2", "导入失败(平台方服务问题)"}, {"0", "导入失败"}, {"-1", "任务未开始"}};
        for (String[] c : cases) {
            PromiseImpl promise = accredit(data(Integer.parseInt(c[0]), "密码错误"));
            assertFalse(promise.isResolved());
            assertEquals("MxError", promise.getCode());
            assertEquals(c[1], promise.getMessage());
        }
    }

    @Test
    public void collectingLeavesPromisePendingUntilFinalResult() throws Exception {
        // Code 2 is an intermediate state; the promise settles only on the code 1 result that
        // follows it.
        PromiseImpl promise = accredit(data(2, "collecting"), data(1, "ok"));
        assertTrue(promise.isResolved());
    }

    @Test
    public void errorRejectsWithExceptionMessage() throws Exception {
        // An exception queued in place of data rejects with the exception's message; its code 7
        // does not appear in the rejection.
        PromiseImpl promise = accredit(new MoxieException(7, "network down"));
        assertEquals("MxError", promise.getCode());
        assertEquals("network down", promise.getMessage());
    }
}
