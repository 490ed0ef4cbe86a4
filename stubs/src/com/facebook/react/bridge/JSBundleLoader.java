// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// loads a JS bundle from the assets or a file; with no JS runtime here, loading records the
// bundle's source, after checking that it can be read.
package com.facebook.react.bridge;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class JSBundleLoader {

    /** Loads the bundle and answers its source URL. */
    public abstract String loadScript() throws IOException;

    public static JSBundleLoader createAssetLoader(final Context context, final String assetUrl, boolean loadSynchronously) {
        return new JSBundleLoader() {
            @Override
            public String loadScript() throws IOException {
                InputStream in = context.getAssets().open(assetUrl.substring("assets://".length()));
                in.close();
                return assetUrl;
            }
        };
    }

    public static JSBundleLoader createFileLoader(final String fileName) {
        return new JSBundleLoader() {
            @Override
            public String loadScript() throws IOException {
                if (!new File(fileName).canRead()) throw new IOException("cannot read " + fileName);
                return fileName;
            }
        };
    }
}
