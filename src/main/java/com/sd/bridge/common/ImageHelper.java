/*
 * Warms a disk cache for images. Each URL maps to a fixed file name, so repeat calls for a cached
 * image return without network work. A failed download removes its file so a later call can retry.
 */
package com.sd.bridge.common;

import com.facebook.react.bridge.ReactApplicationContext;
import com.sd.okhttp.DownloadManager;
import com.sd.update.codepush.CodePushUtils;
import com.sd.utils.LogUtil;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 把图片下载到应用缓存，文件名取 URL 的 MD5，已缓存的不再下载
 */
public class ImageHelper {
    private ReactApplicationContext mReactContext;

    public ImageHelper(ReactApplicationContext reactContext) {
        mReactContext = reactContext;
    }

    public void cacheImage(final String imgUrl) {
        try {
            final String dir = new File(mReactContext.getCacheDir(), "images").getPath();
            // The MD5 digest is read as a positive BigInteger and padded to 32 hex digits, so a
            // digest with leading zero bytes still gives a 32-character name.
            final String fileName = String.format("%032x",
                    new BigInteger(1, MessageDigest.getInstance("MD5").digest(imgUrl.getBytes("UTF-8"))));
            final File file = new File(CodePushUtils.appendPathComponent(dir, fileName));
            if (file.exists()) {
                return;
            }
            DownloadManager.getInstance().download(imgUrl, dir, fileName, new DownloadManager.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    LogUtil.log("--------cache image-------=" + imgUrl);
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    // 不留下不完整的文件
                    file.delete();
                }
            });
        } catch (Exception e) {
            // Errors from hashing, encoding or starting the download are printed and swallowed, so
            // the caller is not told.
            e.printStackTrace();
        }
    }
}
