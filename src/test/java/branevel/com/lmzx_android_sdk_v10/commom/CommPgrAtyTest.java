package branevel.com.lmzx_android_sdk_v10.commom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.raltanor.start.AppHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.IntentData;
import branevel.com.lmzx_android_sdk_v10.bean.MessageEvent;
import branevel.com.lmzx_android_sdk_v10.bean.SignEvent;
import branevel.com.lmzx_android_sdk_v10.commom.SearchPage.CommPgrAty;
import branevel.com.lmzx_android_sdk_v10.commom.sdk.LmzxSdkImpl;
import branevel.com.lmzx_android_sdk_v10.util.callback.DataCallBack;
import branevel.com.lmzx_android_sdk_v10.util.callback.ObservableManager;

/** The progress screen against the gateway, with the host's signing played by the test. */
@RunWith(RobolectricTestRunner.class)
public class CommPgrAtyTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final List<MessageEvent> events = Collections.synchronizedList(new ArrayList<MessageEvent>());
    private String signStr;
    private boolean signRight;

    @Before
    public void setUp() throws Exception {
        File root = tmp.getRoot();
        new File(root, "lmzx").mkdirs();
        Files.write(new File(root, "lmzx/secret").toPath(), "k9".getBytes());
        Files.write(new File(root, "lmzx/accounts").toPath(), "jd ann pw\n".getBytes());
        AppHost.launch(root);
        Context context = RuntimeEnvironment.getApplication();
        LmzxSdkImpl sdk = LmzxSdkImpl.getInstance();
        sdk.setEnv(context, AppHost.backend.url("lmzx/gateway"));
        sdk.init(context, "key1", "u1", "cb");
        sdk.registEvent(new DataCallBack() {
            @Override
            public void signData(SignEvent signEvent) {
                signStr = signEvent.getSignStr();
                Map<String, Object> answer = new HashMap<>();
                answer.put("sign", signRight ? sha1(signStr + "k9") : "0");
                ObservableManager.getInstance().doLogic("sign", answer);
            }

            @Override
            public void messageData(MessageEvent messageEvent) {
                events.add(messageEvent);
            }
        });
    }

    private CommPgrAty run() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("title", "京东查询");
        map.put("bizType", "jd");
        map.put("username", "ann");
        map.put("password", "pw");
        IntentData data = new IntentData();
        data.setMap(map);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommPgrAty.class).putExtra("intentData", data);
        CommPgrAty activity = Robolectric.buildActivity(CommPgrAty.class, intent).setup().get();
        AppHost.idleUntil(() -> activity.isFinishing() || events.size() == 3, 10000);
        return activity;
    }

    @Test
    public void signedQueryRunsThroughStatesAndShowsResult() throws Exception {
        signRight = true;
        LmzxSdkImpl.getInstance().showResult(RuntimeEnvironment.getApplication(), true);
        CommPgrAty activity = run();
        assertEquals("apiKey=key1&bizType=jd&callBackUrl=cb&method=query&password=pw&uid=u1&username=ann", signStr);
        assertEquals("[1, 2, 0]", codes());
        assertEquals("jd", events.get(2).getFunction());
        assertFalse(activity.isFinishing());
        assertEquals("查询成功", ((TextView) activity.findViewById(R.id.lmzx_core_state)).getText().toString());
    }

    @Test
    public void wrongSignFailsAndCloses() throws Exception {
        CommPgrAty activity = run();
        assertEquals("[-1]", codes());
        assertTrue(events.get(0).toString().contains("签名错误"));
        assertTrue(activity.isFinishing());
    }

    private String codes() {
        List<String> codes = new ArrayList<>();
        for (MessageEvent event : events) {
            codes.add(event.getCode());
        }
        return codes.toString();
    }

    private static String sha1(String s) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
