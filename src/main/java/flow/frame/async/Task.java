/*
 * Runs one piece of work and reports its outcome to listeners. Without async this all happens on
 * the calling thread; with it, the work runs on a shared pool of four worker threads and every
 * listener call moves to the main thread. exec copies the listener list, fires onStart, runs the
 * abstract exec(Params) inside run, and hands the result or error to a deliver step that notifies
 * every listener. The pool is built lazily on first async use and is shared by every Task.
 */
package flow.frame.async;

import android.os.Handler;
import android.os.Looper;

import flow.frame.util.FlowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs {@link #exec(Object)} and reports to the added listeners: onStart, then onSuccess or
 * onFailure, then onDone. Without {@link #async()} everything happens on the calling thread.
 * With it, exec runs on a shared worker thread and listeners are called on the main thread.
 */
public abstract class Task<Params, Result> {

    private static final String TAG = "Task";

    /**
     * Volatile, so the double-checked creation in getExecutor publishes a fully built pool.
     */
    private static volatile ExecutorService sExecutor;

    private final List<CoreTask.TaskListener<Result>> mListeners = new ArrayList<>();
    private boolean mAsync;

    public abstract Result exec(Params params) throws Exception;

    public Task<Params, Result> async() {
        mAsync = true;
        return this;
    }

    /**
     * A null listener is ignored.
     */
    public Task<Params, Result> add(CoreTask.TaskListener<Result> listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
        return this;
    }

    /**
     * Starts the task with null params.
     */
    public void exec() {
        // The snapshot is taken now, so listeners added after exec are not told of this run, and
        // onStart and the results go to the same set.
        final List<CoreTask.TaskListener<Result>> listeners = new ArrayList<>(mListeners);
        if (!mAsync) {
            notifyStart(listeners);
            run(listeners);
            return;
        }
        // onStart is posted (or run) before the work is queued, so it always comes first.
        onMain(new Runnable() {
            @Override
            public void run() {
                notifyStart(listeners);
            }
        });
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Task.this.run(listeners);
            }
        });
    }

    private void run(final List<CoreTask.TaskListener<Result>> listeners) {
        Result result = null;
        Throwable error = null;
        try {
            // Any Throwable, Errors included, becomes a failure instead of escaping the worker
            // thread or the caller.
            result = exec(null);
        } catch (Throwable t) {
            FlowLog.d(TAG, "exec failed: ", t);
            error = t;
        }
        final Result finalResult = result;
        final Throwable finalError = error;
        // Every listener gets onSuccess or onFailure before any gets onDone. With listeners A and
        // B the order is A.onSuccess, B.onSuccess, A.onDone, B.onDone.
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (CoreTask.TaskListener<Result> listener : listeners) {
                    if (finalError == null) {
                        listener.onSuccess(finalResult);
                    } else {
                        listener.onFailure(finalError);
                    }
                }
                for (CoreTask.TaskListener<Result> listener : listeners) {
                    listener.onDone();
                }
            }
        };
        if (mAsync) {
            onMain(deliver);
        } else {
            deliver.run();
        }
    }

    private void notifyStart(List<CoreTask.TaskListener<Result>> listeners) {
        for (CoreTask.TaskListener<Result> listener : listeners) {
            listener.onStart();
        }
    }

    private static void onMain(Runnable runnable) {
        // On the main thread the runnable runs at once. Otherwise it is queued on the main looper,
        // where runnables posted this way run in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static ExecutorService getExecutor() {
        if (sExecutor == null) {
            synchronized (Task.class) {
                if (sExecutor == null) {
                    final AtomicInteger count = new AtomicInteger();
                    // Four core and four maximum threads with an unbounded queue, so at most four
                    // tasks run at once and the rest wait. Idle threads end after 30 seconds
                    // because core time-out is allowed.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "flow-task-" + count.incrementAndGet());
                            // Daemon threads do not keep the process alive.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                    executor.allowCoreThreadTimeOut(true);
                    sExecutor = executor;
                }
            }
        }
        return sExecutor;
    }
}
