/*
 * A map of running downloads, guarded by its own lock, links every caller of a key to one Download
 * record whose callback and listener lists grow while it runs. download creates the record and a
 * new thread only for a key's first caller; run streams the body to a .part file, renames it to
 * the final .apk, removes the key, then reports to every callback it collected. pause sets a
 * volatile flag that the copy loop checks before each read.
 */
package com.obverex.download;

import com.obverex.callback.DownloadCallback;
import com.obverex.core.internal.SDKApplicationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app downloads, by key: each runs on its own thread into the cache (obverex/<key>.apk, written
 * as .part until it is whole), reports its progress and its end to everyone who follows it, and can
 * be paused; a paused download starts again from the beginning.
 */
public final class InstallStateTracker {

    private static final InstallStateTracker INSTANCE = new InstallStateTracker();

    /**
     * A plain HashMap, so every access holds the map's own lock.
     */
    private final Map<String, Download> running = new HashMap<>();

    private InstallStateTracker() {
    }

    public static InstallStateTracker getInstance() {
        return INSTANCE;
    }

    /** The file that the download of that key makes. */
    public static File file(String key) {
        // Needs SDKApplicationUtils.init to have run first, or getContext is null and this throws.
        return new File(SDKApplicationUtils.getInstance().getContext().getCacheDir(), "obverex/" + key + ".apk");
    }

    /** Whether the download of that key is whole on the device. */
    public static boolean isDownloaded(String key) {
        // Only the renamed .apk counts; a leftover .part never does, so a half-written file is
        // never offered for install.
        return key != null && file(key).isFile();
    }

    public boolean isDownloading(String key) {
        synchronized (running) {
            return running.containsKey(key);
        }
    }

    /** Stops the download after its current block; onPaused runs once it has stopped. */
    public void pause(String key, Runnable onPaused) {
        synchronized (running) {
            Download download = running.get(key);
            // A key that is not running is ignored, and onPaused is never called.
            if (download != null) {
                // onPaused is written before the volatile paused flag, so the download thread,
                // once it sees paused, also sees onPaused.
                download.onPaused = onPaused;
                download.paused = true;
            }
        }
    }

    /** Starts the download of that key, or follows the one that is running. */
    public void download(String key, String url, DownloadCallback callback, ProgressListener listener) {
        Download download;
        boolean start;
        synchronized (running) {
            download = running.get(key);
            // The check and the insert happen under one lock, so two callers racing on a new key
            // start only one thread.
            start = download == null;
            if (start) {
                download = new Download();
                running.put(key, download);
            }
            // run removes the key under this same lock before reporting, so a callback added here
            // is always either in the list run reports to or in a fresh download.
            download.callbacks.add(callback);
            download.listeners.add(listener);
        }
        if (start) {
            // A final copy for the lambda, since download is assigned in two places and is not
            // effectively final.
            Download started = download;
            new Thread(() -> run(key, url, started), "obverex-download").start();
        }
    }

    private void run(String key, String url, Download download) {
        File file = file(key);
        // Bytes go to .part and only a whole body is renamed, so the final file existing means it
        // is complete.
        File part = new File(file.getPath() + ".part");
        int code = -1;
        String error = null;
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            // Only 200 counts: a 206 or an unfollowed redirect fails with its status kept as the
            // code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                code = connection.getResponseCode();
                throw new IOException("HTTP " + code + " for " + url);
            }
            // -1 when the server sends no length; listeners get that value unchanged.
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                // paused is checked before each read, so a pause stops after at most the block
                // already in progress.
                for (int n; !download.paused && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Listeners run on this download thread once per block; a 20,000-byte body
                    // read in full buffers reports 8192, 16384, then 20000.
                    for (ProgressListener listener : download.listeners) {
                        listener.onProgress(done, total, key);
                    }
                }
            }
            // When paused, the .part file stays and is overwritten from the start next time, since
            // FileOutputStream truncates it.
            if (!download.paused && !part.renameTo(file)) {
                throw new IOException("cannot keep " + file);
            }
        } catch (IOException e) {
            // code stays -1 unless the response status was not 200.
            error = String.valueOf(e);
        }
        // The key is removed before reporting, so a callback can start the same key again and get
        // a fresh download.
        synchronized (running) {
            running.remove(key);
        }
        // A paused download reports to no callback; its callers learn of it only through onPaused,
        // and any error of the copy is dropped.
        if (download.paused) {
            download.onPaused.run();
            return;
        }
        for (DownloadCallback callback : download.callbacks) {
            if (error == null) {
                callback.onSuccess(file);
            } else {
                callback.onFailure(code, error);
            }
        }
    }

    /** A download's progress: bytes so far, of the whole (-1 when unknown), and the download's key. */
    public interface ProgressListener {
        void onProgress(long progress, long totalSize, Object eventId);
    }

    /**
     * Record of one running download, shared by callers and the download thread; the lists are
     * copy-on-write so callers can add while run iterates them.
     */
    private static final class Download {
        final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
        final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();
        volatile boolean paused;
        volatile Runnable onPaused;
    }
}
