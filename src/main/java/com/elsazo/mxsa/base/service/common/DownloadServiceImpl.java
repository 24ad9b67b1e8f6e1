/*
 * Runs each download on the shared thread pool, reusing one OkHttpClient across calls. Each
 * download makes a blocking GET, streams the body into savePath, reports progress as a whole
 * percentage, and then reports success with the model's filename set. Every callback runs on the
 * pool thread, not the main thread, so listeners that touch views must switch threads themselves.
 */
package com.elsazo.mxsa.base.service.common;

import com.elsazo.service.ServiceRegistry;
import com.elsazo.threadpool.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@ServiceRegistry(serviceApi = DownloadService.class, servicePath = "com.elsazo.mxsa.base.service.common.DownloadServiceImpl")
public class DownloadServiceImpl implements DownloadService {

    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void downloadFile(DownloadModel model, DownloadListener listener) {
        ThreadPoolManager.getInstance().execute(() -> {
            // Without a filename, the name is everything after the last slash of the URL, query
            // string included: .../a/b.apk?x=1 gives b.apk?x=1.
            File file = new File(model.savePath, model.filename != null ? model.filename
                    : model.url.substring(model.url.lastIndexOf('/') + 1));
            // try-with-resources closes the response, which releases the connection on the early
            // return as well.
            try (Response response = client.newCall(new Request.Builder().url(model.url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status reports the HTTP code and reason phrase, and nothing is written
                // to disk.
                if (!response.isSuccessful() || body == null) {
                    listener.onDownloadFailed(response.code(), response.message());
                    return;
                }
                file.getParentFile().mkdirs();
                // contentLength is -1 when the server sends no length, and in that case progress
                // is never reported.
                long total = body.contentLength();
                long read = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        if (total > 0) {
                            // read * 100 is computed as a long, so large files do not overflow: 5
                            // MB read of 10 MB gives 50.
                            listener.onDownloadProgress((int) (read * 100 / total));
                        }
                    }
                }
                // Written back so the caller learns the name actually used.
                model.filename = file.getName();
                listener.onDownloadSuccess(model);
            } catch (Exception e) {
                // Any failure, from the network or the file, reports code -1. The message is
                // turned into text, so a null message becomes "null".
                listener.onDownloadFailed(-1, String.valueOf(e.getMessage()));
            }
        });
    }
}
