/*
 * Downloads a URL to a file in the background with one shared OkHttpClient and reports through
 * OnDownloadListener. download enqueues the request, and the response is streamed in 2 KB chunks
 * to the path CodePushUtils.appendPathComponent builds from savePath and fileName, with the
 * directory created first. Whole-percent progress is reported only when it changes, followed by
 * either success or failure. Callbacks run on OkHttp's worker thread, not the caller's, so
 * listeners that touch UI must switch threads themselves.
 */
package com.sd.okhttp;

import com.sd.update.codepush.CodePushUtils;
import com.sd.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    private static DownloadManager downloadManager;
    private OkHttpClient okHttpClient;
    /**
     * Last percent seen; it lives on the singleton and carries over between downloads.
     */
    private int downloadProgress = 0;

    public static DownloadManager getInstance() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    private DownloadManager() {
        okHttpClient = new OkHttpClient();
    }


    public void download(final String url, final String savePath, final String fileName, final OnDownloadListener onDownloadListener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once, and one of onFailure or onResponse follows on a background
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                onDownloadListener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                try {

                    File dir = new File(savePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String path = CodePushUtils.appendPathComponent(savePath, fileName);
                    LogUtil.log("---------=-=-=-=download path =" + path);
                    is = response.body().byteStream();
                    // An HTTP error status becomes an IOException, so it takes the same failure
                    // path as a network error and the finally block still closes the stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("下载失败: HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(path);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // For example, with a total of 4096 bytes, the first 2048-byte read makes
                        // sum 2048 and progress 50.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中（长度未知时 total 为 -1，不报进度）
                        if (total > 0 && progress != downloadProgress) {
                            onDownloadListener.onDownloading(progress);
                        }
                        downloadProgress = progress;
                    }
                    fos.flush();
                    // 下载完成
                    onDownloadListener.onDownloadSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception raised in the try, including one thrown by onDownloading or
                    // onDownloadSuccess, ends up here and is reported as a failure.
                    onDownloadListener.onDownloadFailed(e);
                } finally {
                    // Both streams are closed whether or not the copy succeeded; an error while
                    // closing is only logged.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
