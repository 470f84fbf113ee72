/*
 * A singleton that downloads image URLs on a three-thread pool into the cache picture directory,
 * naming each file after the last path segment of its URL. Callers register a listener per URL
 * with add before calling download, because each task reads its listener once when it starts.
 * mRunning keeps a URL from being queued twice, and mTasks keeps each Future so cancel and close
 * can stop it. Every task writes to a ".part" file and renames it only when all bytes have
 * arrived, then posts onFinished; any failure or interruption deletes the part file, clears the
 * running flag and posts onCancel.
 */
package com.quadevio.guanjiaxiaomei.util.down;

import android.os.Handler;
import android.os.Looper;

import com.quadevio.guanjiaxiaomei.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片缓存下载：文件保存到缓存图片目录，文件名取地址最后一段
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Listener per URL; a URL with no listener still downloads, just without callbacks.
     */
    private final Map<String, DownloadListner> mListeners = new ConcurrentHashMap<>();
    private final Map<String, Future<?>> mTasks = new ConcurrentHashMap<>();
    /**
     * URLs that are queued or running; only entries in this set block a second download of the
     * same URL.
     */
    private final Set<String> mRunning = ConcurrentHashMap.newKeySet();
    /**
     * Not final, so download can replace the pool with a new one if it has been shut down.
     */
    private ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void add(String url, DownloadListner listener) {
        mListeners.put(url, listener);
    }

    public void remove(String url) {
        mListeners.remove(url);
        mTasks.remove(url);
    }

    public synchronized void download(List<String> urls) {
        // Keeps later calls working if the pool was shut down; the new pool again holds three
        // threads.
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newFixedThreadPool(3);
        }
        for (final String url : urls) {
            // A URL that is already queued or running is skipped, so passing a duplicate list, or
            // calling twice, starts each URL once.
            if (mRunning.contains(url)) {
                continue;
            }
            mRunning.add(url);
            mTasks.put(url, mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    downloadOne(url);
                }
            }));
        }
    }

    private void downloadOne(final String url) {
        final DownloadListner listener = mListeners.get(url);
        // mkdirs returns false when the directory already exists; any real failure shows up as an
        // IOException when the part file is opened.
        File dir = new File(AppConfig.guanjia_root + AppConfig.cache_pic);
        dir.mkdirs();
        // Takes the text after the last '/', so a URL ending in /b/c.jpg is saved as c.jpg; two
        // URLs with the same last segment map to the same file.
        File target = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        File part = new File(dir, target.getName() + ".part");
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or missing body takes the same failure path as a network error.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length, and then no progress is posted.
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    // cancel(true) interrupts the worker; this check between chunks turns that
                    // into the failure path.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0 && listener != null) {
                        // Fraction from 0 to 1, for example 4096 of 8192 bytes gives 0.5; it is
                        // copied into a final local so each posted callback keeps its own value.
                        final float progress = done * 1f / total;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            // The target name appears only after the whole body is written, so a file under that
            // name is never half written by this code.
            if (!part.renameTo(target)) {
                throw new IOException("rename " + part);
            }
            mRunning.remove(url);
            if (listener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinished(url);
                    }
                });
            }
        } catch (IOException | InterruptedException e) {
            // The partial file is removed so a later attempt starts from zero.
            part.delete();
            mRunning.remove(url);
            if (listener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel();
                    }
                });
            }
        }
    }

    /**
     * True if any one of the URLs is queued or running; an empty list gives false.
     */
    public boolean isDownloading(List<String> urls) {
        for (String url : urls) {
            if (mRunning.contains(url)) {
                return true;
            }
        }
        return false;
    }

    public void cancel(List<String> urls) {
        for (String url : urls) {
            Future<?> task = mTasks.remove(url);
            if (task != null) {
                // A task still waiting in the queue is taken out and will never run, so its
                // running flag is cleared here; a task already running is only interrupted, and
                // its own failure path clears the flag.
                if (((ThreadPoolExecutor) mExecutor).remove((Runnable) task)) {
                    mRunning.remove(url);
                }
                task.cancel(true);
            }
        }
    }

    /** 结束本次下载：取消所有任务，清空回调 */
    public synchronized void close() {
        for (Future<?> task : mTasks.values()) {
            task.cancel(true);
        }
        mTasks.clear();
        mListeners.clear();
        mRunning.clear();
    }
}
