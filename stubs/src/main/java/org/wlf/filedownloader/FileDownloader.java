// Stand-in for wlfcolin FileDownloader (org.wlf.filedownloader.FileDownloader), which no registry
// serves: the static calls the app makes, doing real HTTP downloads with OkHttp into the save dir.
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into the configured folder under the last segment of the URL path, one file
 * at a time, and reports each step to the registered listeners on the main thread.
 */
public final class FileDownloader {

    /** Progress is reported at most this often while a file streams in. */
    private static final long PROGRESS_INTERVAL_MS = 500;

    private static volatile FileDownloadConfiguration configuration;
    private static final List<OnFileDownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    /** One download at a time, on a daemon thread so it never keeps the process alive. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "FileDownloader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final OkHttpClient client = new OkHttpClient();

    private FileDownloader() {
    }

    /** Sets the save folder; the application calls this once before any download starts. */
    public static void init(FileDownloadConfiguration config) {
        configuration = config;
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }

    /** Queues the download of url; the file lands in the save folder as the URL's last name. */
    public static void start(final String url) {
        if (configuration == null) {
            throw new IllegalStateException("FileDownloader.init(...) has not been called");
        }
        String path = url == null ? "" : url.replaceAll("[?#].*$", "");
        final DownloadFileInfo info = new DownloadFileInfo(url, configuration.getFileDownloadDir(),
                path.substring(path.lastIndexOf('/') + 1));
        post(new Step() {
            public void to(OnFileDownloadStatusListener l) {
                l.onFileDownloadStatusWaiting(info);
            }
        });
        worker.execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    private static void download(final DownloadFileInfo info) {
        post(new Step() {
            public void to(OnFileDownloadStatusListener l) {
                l.onFileDownloadStatusPreparing(info);
            }
        });
        Request request;
        try {
            request = new Request.Builder().url(info.getUrl()).build();
        } catch (RuntimeException e) {
            fail(info, new FileDownloadStatusFailReason(info.getUrl(), "illegal url: " + info.getUrl(),
                    FileDownloadStatusFailReason.TYPE_URL_ILLEGAL, e));
            return;
        }
        File dir = new File(info.getFileDir());
        File temp = new File(dir, info.getFileName() + ".temp");
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                fail(info, new FileDownloadStatusFailReason(info.getUrl(), "HTTP " + response.code(),
                        FileDownloadStatusFailReason.TYPE_UNKNOWN, null));
                return;
            }
            info.fileSize = body.contentLength();
            post(new Step() {
                public void to(OnFileDownloadStatusListener l) {
                    l.onFileDownloadStatusPrepared(info);
                }
            });
            dir.mkdirs();
            long started = System.currentTimeMillis();
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.downloadedSize += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        reportProgress(info, now - started);
                    }
                }
            }
            reportProgress(info, System.currentTimeMillis() - started);
            File target = new File(dir, info.getFileName());
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            post(new Step() {
                public void to(OnFileDownloadStatusListener l) {
                    l.onFileDownloadStatusCompleted(info);
                }
            });
        } catch (IOException e) {
            temp.delete();
            fail(info, new FileDownloadStatusFailReason(info.getUrl(), String.valueOf(e.getMessage()), typeOf(e), e));
        }
    }

    /** Speed in KB/s and the seconds still needed at that speed (-1 while the size is unknown). */
    private static void reportProgress(final DownloadFileInfo info, long elapsedMs) {
        final float speed = info.downloadedSize / 1024f / Math.max(elapsedMs, 1) * 1000f;
        final long remaining = info.fileSize < 0 || speed <= 0 ? -1
                : (long) ((info.fileSize - info.downloadedSize) / 1024f / speed);
        post(new Step() {
            public void to(OnFileDownloadStatusListener l) {
                l.onFileDownloadStatusDownloading(info, speed, remaining);
            }
        });
    }

    private static String typeOf(IOException e) {
        String message = String.valueOf(e.getMessage());
        if (e instanceof SocketTimeoutException) {
            return FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return FileDownloadStatusFailReason.TYPE_NETWORK_DENIED;
        } else if (message.contains("ENOSPC") || message.contains("No space left")) {
            return FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL;
        }
        return FileDownloadStatusFailReason.TYPE_UNKNOWN;
    }

    private static void fail(final DownloadFileInfo info, final FileDownloadStatusFailReason reason) {
        post(new Step() {
            public void to(OnFileDownloadStatusListener l) {
                l.onFileDownloadStatusFailed(info.getUrl(), info, reason);
            }
        });
    }

    /** One callback, handed to every listener registered when it runs on the main thread. */
    private interface Step {
        void to(OnFileDownloadStatusListener listener);
    }

    private static void post(final Step step) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnFileDownloadStatusListener listener : listeners) {
                    step.to(listener);
                }
            }
        });
    }
}
