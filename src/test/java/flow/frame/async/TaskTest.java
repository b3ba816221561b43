/*
 * Checks how Task reports to its listeners. With async(), exec runs on a thread other than the
 * caller's, while start, success or failure, and done still arrive on the main looper in that
 * order. Without async(), everything runs on the calling thread before exec() returns. Recorder
 * tags each event with the thread it arrived on.
 */
package flow.frame.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.cs.bd.luckydog.core.TestBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TaskTest extends TestBase {

    /** Records each callback and whether it came on the main thread. */
    static class Recorder extends TaskListenerImpl<Object> {
        final List<String> events = new ArrayList<>();
        /**
         * The Throwable that onFailure received last.
         */
        Throwable error;

        private void add(String event) {
            // A thread with no looper gets null from myLooper, so it counts as "@worker".
            events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@worker"));
        }

        @Override
        public void onStart() {
            add("start");
        }

        @Override
        public void onSuccess(Object result) {
            add("success:" + result);
        }

        @Override
        public void onFailure(Throwable e) {
            error = e;
            add("failure");
        }

        @Override
        public void onDone() {
            add("done");
        }
    }

    private static void awaitDone(Recorder recorder) {
        // done is the last callback, so once "done@main" appears the list is complete.
        waitFor(() -> recorder.events.contains("done@main"));
    }

    @Test
    public void asyncSuccessRunsOnWorkerAndDeliversOnMain() {
        // The anonymous class can only capture effectively final locals, so the array serves as a
        // holder that exec can write its thread into.
        final Thread[] execThread = new Thread[1];
        Recorder recorder = new Recorder();
        new Task<Void, Object>() {
            @Override
            public Object exec(Void params) {
                execThread[0] = Thread.currentThread();
                return 42;
            }
        }.async().add(recorder).exec();
        awaitDone(recorder);
        assertEquals(Arrays.asList("start@main", "success:42@main", "done@main"), recorder.events);
        // exec must have run on a thread other than the test's own.
        assertNotSame(Thread.currentThread(), execThread[0]);
    }

    @Test
    public void asyncFailureDeliversTheThrownException() {
        final IOException boom = new IOException("boom");
        Recorder recorder = new Recorder();
        new Task<Void, Object>() {
            @Override
            public Object exec(Void params) throws Exception {
                throw boom;
            }
        }.async().add(recorder).exec();
        awaitDone(recorder);
        assertEquals(Arrays.asList("start@main", "failure@main", "done@main"), recorder.events);
        // assertSame requires the very exception thrown by exec, not a copy or a wrapper.
        assertSame(boom, recorder.error);
    }

    @Test
    public void withoutAsyncEverythingHappensBeforeExecReturns() {
        final Thread caller = Thread.currentThread();
        Recorder recorder = new Recorder();
        new Task<Void, Object>() {
            @Override
            public Object exec(Void params) {
                // Returns true only when exec runs on the calling thread; "success:true" shows
                // that it did.
                return Thread.currentThread() == caller;
            }
        }.add(recorder).exec();
        // Checked right after exec() with no waiting, so every callback must already have run on
        // the calling main thread.
        assertEquals(Arrays.asList("start@main", "success:true@main", "done@main"), recorder.events);
    }
}
