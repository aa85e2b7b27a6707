/*
 * Runs upload requests on a lazily created fixed-size pool of daemon threads, with an unbounded
 * queue for waiting requests. upload starts the pool itself if start was not called, and idle
 * threads end after 30 s.
 */
package cn.sh.cares.csx.volley.upload;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 上传队列：start() 后用 threadCount 个后台线程依次执行 upload() 交来的请求。
 */
public class FileUploader {
    private final int threadCount;
    private ThreadPoolExecutor executor;

    public FileUploader(int threadCount) {
        // Values below 1 are raised to 1, e.g. 0 becomes a single thread.
        this.threadCount = Math.max(1, threadCount);
    }

    public synchronized void start() {
        if (executor != null) {
            return;
        }
        executor = new ThreadPoolExecutor(threadCount, threadCount, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "FileUploader");
                // Daemon threads do not keep the process's JVM alive for queued uploads.
                thread.setDaemon(true);
                return thread;
            }
        });
        // Lets even core threads end after 30 s idle; the executor creates new ones for the next
        // upload.
        executor.allowCoreThreadTimeOut(true);
    }

    public synchronized void upload(final FileUploadRequest request) {
        start();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.execute();
            }
        });
    }
}
