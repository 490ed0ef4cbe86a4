// The README's start: runs the app in its host (Robolectric) with the stand-ins from stubs/.
// It launches MainActivity through MainApplication, prints what the screen shows, then runs the
// JS-side calls given in -Dcalls ("Module.method(jsonArgs)", separated by ';') and prints each
// promise's result and any screen the call opened. -Dbackend names the back end's folder.
package com.raltanor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.PromiseImpl;
import com.raltanor.MainActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        String folder = System.getProperty("backend", "");
        File root = folder.isEmpty() ? Files.createTempDirectory("backend").toFile() : new File(folder).getAbsoluteFile();
        MainActivity activity = AppHost.launch(root).get();
        View rootView = activity.findViewById(android.R.id.content);
        System.out.println("started: " + activity.getComponentName().getClassName() + ", React root for \""
                + ((android.view.ViewGroup) rootView).getChildAt(0).getContentDescription() + "\"");
        System.out.println("native modules: " + AppHost.instanceManager().getNativeModules().keySet());
        System.out.println("bundle: " + AppHost.instanceManager().getLoadedBundle());
        System.out.println("splash: " + (ShadowDialog.getShownDialogs().get(0).isShowing() ? "shown" : "hidden"));
        printDialog();
        for (String call : System.getProperty("calls", "").split(";")) {
            call = call.trim();
            if (call.isEmpty()) continue;
            int dot = call.indexOf('.'), open = call.indexOf('(');
            JSONArray json = new JSONArray("[" + call.substring(open + 1, call.lastIndexOf(')')) + "]");
            Object[] args = new Object[json.length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = json.get(i);
            }
            PromiseImpl promise = AppHost.call(call.substring(0, dot), call.substring(dot + 1, open), args);
            System.out.println(call + " -> " + (promise == null ? "done" : promise));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("  opened: " + started.getComponent().getClassName());
            }
            printDialog();
        }
        for (String told : MobclickAgent.told()) {
            System.out.println("analytics: " + told);
        }
    }

    private Dialog mShownDialog;

    private void printDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != mShownDialog) {
            mShownDialog = dialog;
            TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                System.out.println("dialog: " + (title == null ? "" : title.getText() + " / ") + message.getText());
            }
        }
    }
}
