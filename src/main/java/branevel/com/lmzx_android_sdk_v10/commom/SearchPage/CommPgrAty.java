/*
 * Runs one query as a chain of callbacks. onCreate builds the sorted fields and asks the host for
 * a sign. update receives that sign and makes the first post. Each post's answer goes through
 * onAnswer to onState, which either posts the next status request or ends. params, token, env and
 * function are shared across these steps, and they are only written on the main thread.
 */
package branevel.com.lmzx_android_sdk_v10.commom.SearchPage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.IntentData;
import branevel.com.lmzx_android_sdk_v10.bean.MessageEvent;
import branevel.com.lmzx_android_sdk_v10.bean.SignEvent;
import branevel.com.lmzx_android_sdk_v10.commom.sdk.LmzxSdkImpl;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.callback.ObservableManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The progress screen that runs one query from the form's IntentData: the request's fields (the
 * form's, less title and sign, plus method, apiKey, uid and callBackUrl) are joined sorted as
 * "k=v&k=v" and handed to the host to sign; once the "sign" comes back through ObservableManager
 * the query is posted to the gateway (getEnv), whose task is then polled by its token. Each state
 * reaches the host's messageData: "1" waiting, "2" logged in, "0" done, anything else failed.
 */
public class CommPgrAty extends AppCompatActivity implements ObservableManager.Observer {
    /**
     * One name serves as the ObservableManager key and as the form field that carries the
     * signature.
     */
    private static final String SIGN = "sign";

    /**
     * One client is used for the query and every status poll after it.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * update and the OkHttp callbacks run off the main thread, so each of them posts its work here
     * before touching views or fields.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A TreeMap iterates in String key order, so the sign string and the posted form list the same
     * fields in the same order. For example, apiKey, bizType, callBackUrl, method and uid come out
     * in exactly that order.
     */
    private final TreeMap<String, String> params = new TreeMap<>();
    private TextView tvState;
    private String env;
    private String function;
    /**
     * Starts null and is replaced by each gateway answer that carries a token, so status polls use
     * the query's token.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmzx_core_progress);
        // The "intentData" extra is required; without it the cast result is null and getMap fails.
        Map<String, String> map = ((IntentData) getIntent().getSerializableExtra("intentData")).getMap();
        TextView tvTitle = findViewById(R.id.lmzx_core_title);
        tvTitle.setText(map.get("title"));
        ColorUtils.setBanner(this, findViewById(R.id.lmzx_core_banner), tvTitle);
        tvState = findViewById(R.id.lmzx_core_state);
        tvState.setText(R.string.lmzx_core_state_sign);

        env = SharedpreferenceUtils.getEnv(this);
        function = map.get("bizType");
        params.putAll(map);
        // title only labels the screen, and any sign from the form is dropped so it never becomes
        // part of the string being signed.
        params.remove("title");
        params.remove(SIGN);
        // These puts come after putAll, so they override any same-named field from the form.
        params.put("method", "query");
        params.put("apiKey", SharedpreferenceUtils.getApiKey(this));
        params.put("uid", SharedpreferenceUtils.getUid(this));
        params.put("callBackUrl", SharedpreferenceUtils.getCallBackUrl(this));
        StringBuilder signStr = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The '&' goes only between pairs: {a=1, b=2} gives "a=1&b=2". Values are joined raw
            // here, while FormBody URL-encodes them on the wire.
            if (signStr.length() > 0) {
                signStr.append('&');
            }
            signStr.append(entry.getKey()).append('=').append(entry.getValue());
        }

        // The observer is registered before signData is called, so an answer given while signData
        // is still running can still reach update.
        ObservableManager.getInstance().register(SIGN, this);
        LmzxSdkImpl.getInstance().getDataCallBack().signData(new SignEvent(signStr.toString()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the observer when the screen goes, in case no sign ever came.
        ObservableManager.getInstance().unregister(SIGN);
    }

    /**
     * The host's answer to signData, a map holding "sign"; it may come on any thread.
     */
    @Override
    public void update(Object data) {
        // The host's data must be a Map whose "sign" value is a String; anything else fails the
        // casts.
        final String sign = (String) ((Map<?, ?>) data).get(SIGN);
        // One sign is needed per query, so the observer is dropped on the first answer.
        ObservableManager.getInstance().unregister(SIGN);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The sign is added only after the string was built, so it is not part of its own
                // input. The TreeMap files it in key order among the other fields.
                params.put(SIGN, sign);
                post(params);
            }
        });
    }

    /**
     * Fields are posted in the map's iteration order: sorted for params, and HashMap order for a
     * status request.
     */
    private void post(Map<String, String> fields) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        client.newCall(new Request.Builder().url(env).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onAnswer(null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply passes a null body, so onAnswer reports the status line; for
                // example a 404 gives msg "HTTP 404".
                String text = response.body().string();
                onAnswer(response.isSuccessful() ? text : null, "HTTP " + response.code());
            }
        });
    }

    /**
     * Back on the main thread: a gateway answer ({code, msg}, the query's also its task's token)
     * or, when body is null, the failure that kept one from coming.
     */
    private void onAnswer(final String body, final String failure) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Answers that arrive after the screen is gone are dropped before any view is
                // touched.
                if (isDestroyed()) {
                    return;
                }
                // "-1" stands for a network failure, a non-2xx reply or an answer without a code;
                // onState treats all of these as failed.
                String code = "-1", msg = failure;
                if (body != null) {
                    try {
                        JSONObject json = new JSONObject(body);
                        // If "code" is missing, getString throws, so code stays "-1" and msg
                        // becomes the exception text.
                        code = json.getString("code");
                        msg = json.optString("msg");
                        // The fallback keeps the earlier token when an answer carries none.
                        token = json.optString("token", token);
                    } catch (JSONException e) {
                        msg = e.toString();
                    }
                }
                onState(code, msg);
            }
        });
    }

    private void onState(String code, String msg) {
        // Every state, waiting ones included, is reported to the host before the screen reacts to
        // it.
        LmzxSdkImpl.getInstance().getDataCallBack().messageData(new MessageEvent(code, msg, function, token, null));
        // Each "1" or "2" sends the next status request at once. Polling goes on until some other
        // code comes back.
        if ("1".equals(code) || "2".equals(code)) {
            tvState.setText("1".equals(code) ? R.string.lmzx_core_state_1 : R.string.lmzx_core_state_2);
            Map<String, String> status = new HashMap<>();
            status.put("method", "status");
            status.put("token", token);
            post(status);
            return;
        }
        // Any other code ends the query, so the spinner is hidden.
        findViewById(R.id.lmzx_core_progress).setVisibility(View.GONE);
        if ("0".equals(code)) {
            tvState.setText(R.string.lmzx_core_state_0);
        } else {
            tvState.setText(getString(R.string.lmzx_core_state_failed, msg));
        }
        // When showResult was left false, the screen closes on the outcome; otherwise it stays
        // open showing it.
        if (!SharedpreferenceUtils.isShowResult(this)) {
            finish();
        }
    }
}
