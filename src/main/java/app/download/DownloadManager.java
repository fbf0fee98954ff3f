package app.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.shared.app.business.download.task.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.util.ApplicationUtils;
import base.app.main.service.download.listener.DownloadProgressListener;
import base.app.main.service.download.listener.DownloadStateListener;
import base.app.main.service.download.model.DownloadTaskEvent;
import core.support.util.log.Logger;

/**
 * Downloads game packages over HTTP into the app's files, two at a time, and keeps its task list
 * across launches. It keeps each task by its key and tells the listeners of a task's key or URL
 * about its state and progress, and the state listeners about tasks added, changed and removed, on
 * the main thread.
 */
public final class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final int MAX_RUNNING = 2;
    private static final int TIMEOUT_MS = 15_000;

    private static DownloadManager instance;

    /** In the order they were first started; guarded by itself. */
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    /** The run of each task that may still write; a paused or removed task has none. */
    private final Map<String, Object> runs = new HashMap<>();
    /** Touched on the main thread only. */
    private final Map<String, List<DownloadProgressListener>> listeners = new HashMap<>();
    private final List<DownloadStateListener> stateListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_RUNNING, r -> {
        Thread thread = new Thread(r, "download");
        thread.setDaemon(true);
        return thread;
    });

    private DownloadManager() {
        load();
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** Lets up to count downloads run at once (MAX_RUNNING until this is called). */
    public void setMaxRunning(int count) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        if (count > pool.getMaximumPoolSize()) {
            pool.setMaximumPoolSize(count);
        }
        pool.setCorePoolSize(count);
        pool.setMaximumPoolSize(count);
    }

    /** Listens to the tasks whose key or URL is key. */
    public void addListener(String key, DownloadProgressListener listener) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<DownloadProgressListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Queues the task and downloads its URL to the app's files. A task of the same key that is
     * still waiting or running is left alone.
     */
    public void start(DownloadTask task) {
        Object run = new Object();
        DownloadTask known;
        synchronized (tasks) {
            known = tasks.get(task.getKey());
            if (known != null && (known.getState() == DownloadTask.STATE_WAITING
                    || known.getState() == DownloadTask.STATE_DOWNLOADING)) {
                return;
            }
            File dir = new File(ApplicationUtils.getContext().getFilesDir(), "download");
            task.setSavePath(new File(dir, task.getKey() + ".apk").getPath());
            task.setDownloadedSize(0);
            task.setTotalSize(0);
            task.setState(DownloadTask.STATE_WAITING);
            tasks.put(task.getKey(), task);
            runs.put(task.getKey(), run);
        }
        notifyListeners(task);
        notifyStateListeners(known == null ? DownloadTaskEvent.TYPE_ADDED : DownloadTaskEvent.TYPE_STATE_CHANGED, task);
        executor.execute(() -> download(task, run));
    }

    /** Stops a waiting or running task; it stays, paused, until started again. */
    public void pause(String key) {
        DownloadTask task;
        synchronized (tasks) {
            task = tasks.get(key);
            if (task == null || (task.getState() != DownloadTask.STATE_WAITING
                    && task.getState() != DownloadTask.STATE_DOWNLOADING)) {
                return;
            }
            runs.remove(key);
            task.setState(DownloadTask.STATE_PAUSED);
        }
        notifyListeners(task);
        notifyStateListeners(DownloadTaskEvent.TYPE_STATE_CHANGED, task);
    }

    /** Stops and forgets the task and deletes what it downloaded. */
    public void removeTask(String key) {
        DownloadTask task;
        synchronized (tasks) {
            task = tasks.remove(key);
            runs.remove(key);
        }
        if (task == null) {
            return;
        }
        if (task.getSavePath() != null) {
            new File(task.getSavePath()).delete();
        }
        notifyStateListeners(DownloadTaskEvent.TYPE_REMOVED, task);
    }

    /** The task of key, or null. */
    public DownloadTask getTask(String key) {
        synchronized (tasks) {
            return key == null ? null : tasks.get(key);
        }
    }

    /** The tasks, in the order they were first started. */
    public List<DownloadTask> getTasks() {
        synchronized (tasks) {
            return new ArrayList<>(tasks.values());
        }
    }

    /** How many tasks wait or download. */
    public int getActiveTaskCount() {
        int count = 0;
        for (DownloadTask task : getTasks()) {
            if (task.getState() == DownloadTask.STATE_WAITING || task.getState() == DownloadTask.STATE_DOWNLOADING) {
                count++;
            }
        }
        return count;
    }

    /** Stops telling listener about any task. */
    public void removeListener(DownloadProgressListener listener) {
        Iterator<List<DownloadProgressListener>> it = listeners.values().iterator();
        while (it.hasNext()) {
            List<DownloadProgressListener> list = it.next();
            list.remove(listener);
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }

    public void addStateListener(DownloadStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(DownloadStateListener listener) {
        stateListeners.remove(listener);
    }

    /** True while run is still the task's current run. */
    private boolean isCurrent(DownloadTask task, Object run) {
        synchronized (tasks) {
            return runs.get(task.getKey()) == run;
        }
    }

    private void download(DownloadTask task, Object run) {
        synchronized (tasks) {
            if (runs.get(task.getKey()) != run) {
                return;
            }
            task.setState(DownloadTask.STATE_DOWNLOADING);
        }
        File target = new File(task.getSavePath());
        // Each run writes its own part, so a stopped run never touches a newer one's.
        File part = new File(target.getPath() + "." + Integer.toHexString(System.identityHashCode(run)) + ".part");
        HttpURLConnection connection = null;
        notifyListeners(task);
        notifyStateListeners(DownloadTaskEvent.TYPE_STATE_CHANGED, task);
        try {
            connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + task.getUrl());
            }
            task.setTotalSize(connection.getContentLengthLong());
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                long lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (!isCurrent(task, run)) {
                        // Paused or removed: what came so far is dropped.
                        throw new InterruptedIOException();
                    }
                    out.write(buffer, 0, n);
                    task.setDownloadedSize(task.getDownloadedSize() + n);
                    // Listeners hear each whole percent, or each chunk when the length is unknown.
                    long percent = task.getTotalSize() > 0 ? task.getDownloadedSize() * 100 / task.getTotalSize() : -1;
                    if (percent < 0 || percent != lastPercent) {
                        lastPercent = percent;
                        notifyListeners(task);
                    }
                }
            }
            if (task.getTotalSize() <= 0) {
                task.setTotalSize(task.getDownloadedSize());
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            task.setState(DownloadTask.STATE_COMPLETED);
        } catch (InterruptedIOException e) {
            part.delete();
            if (!isCurrent(task, run)) {
                return;
            }
            Logger.e(TAG, "download of " + task.getKey() + " timed out: " + e.getMessage());
            task.setState(DownloadTask.STATE_FAILED);
        } catch (IOException e) {
            Logger.e(TAG, "download of " + task.getKey() + " failed: " + e.getMessage());
            part.delete();
            if (!isCurrent(task, run)) {
                return;
            }
            task.setState(DownloadTask.STATE_FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        synchronized (tasks) {
            if (runs.get(task.getKey()) == run) {
                runs.remove(task.getKey());
            }
        }
        notifyListeners(task);
        notifyStateListeners(task.getState() == DownloadTask.STATE_COMPLETED
                ? DownloadTaskEvent.TYPE_COMPLETED : DownloadTaskEvent.TYPE_STATE_CHANGED, task);
    }

    /** Tells the state listeners about the task as it is now and about all tasks. */
    private void notifyStateListeners(int type, DownloadTask current) {
        save();
        DownloadTaskEvent event = new DownloadTaskEvent(type, copy(current), getTasks());
        mainHandler.post(() -> {
            for (DownloadStateListener listener : new ArrayList<>(stateListeners)) {
                listener.onDownloadTaskChanged(event);
            }
        });
    }

    /** The task list kept across launches: one line per task, key, url, path, state and sizes. */
    private static File listFile() {
        return new File(new File(ApplicationUtils.getContext().getFilesDir(), "download"), "tasks");
    }

    private synchronized void save() {
        StringBuilder text = new StringBuilder();
        for (DownloadTask task : getTasks()) {
            text.append(task.getKey()).append('\t').append(task.getUrl()).append('\t')
                    .append(task.getSavePath()).append('\t').append(task.getState()).append('\t')
                    .append(task.getDownloadedSize()).append('\t').append(task.getTotalSize()).append('\n');
        }
        File file = listFile();
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            Logger.e(TAG, "task list not saved: " + e.getMessage());
        }
    }

    /** Tasks of an earlier launch: those that were waiting or running are paused now. */
    private void load() {
        File file = listFile();
        if (!file.isFile()) {
            return;
        }
        try {
            for (String line : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n")) {
                String[] c = line.split("\t", -1);
                if (c.length < 6) {
                    continue;
                }
                DownloadTask task = new DownloadTask(c[0], c[1]);
                task.setSavePath(c[2]);
                int state = Integer.parseInt(c[3]);
                task.setState(state == DownloadTask.STATE_WAITING || state == DownloadTask.STATE_DOWNLOADING
                        ? DownloadTask.STATE_PAUSED : state);
                task.setDownloadedSize(Long.parseLong(c[4]));
                task.setTotalSize(Long.parseLong(c[5]));
                tasks.put(task.getKey(), task);
            }
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "task list not read: " + e.getMessage());
        }
    }

    private static DownloadTask copy(DownloadTask current) {
        DownloadTask task = new DownloadTask(current.getKey(), current.getUrl());
        task.setSavePath(current.getSavePath());
        task.setState(current.getState());
        task.setDownloadedSize(current.getDownloadedSize());
        task.setTotalSize(current.getTotalSize());
        return task;
    }

    /** Tells the listeners about the task as it is now; they hear each change in turn. */
    private void notifyListeners(DownloadTask current) {
        DownloadTask task = copy(current);
        mainHandler.post(() -> {
            // A listener of both the key and the URL hears each change once.
            Set<DownloadProgressListener> targets = new LinkedHashSet<>();
            List<DownloadProgressListener> byKey = listeners.get(task.getKey());
            if (byKey != null) {
                targets.addAll(byKey);
            }
            List<DownloadProgressListener> byUrl = listeners.get(task.getUrl());
            if (byUrl != null) {
                targets.addAll(byUrl);
            }
            for (DownloadProgressListener listener : targets) {
                listener.onProgress(task);
            }
        });
    }
}
