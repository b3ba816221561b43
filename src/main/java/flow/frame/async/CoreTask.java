package flow.frame.async;

/**
 * Holds the listener contract that {@link Task} reports to.
 */
public final class CoreTask {

    private CoreTask() {
    }

    /**
     * Called in this order: onStart, then onSuccess or onFailure, then onDone.
     */
    public interface TaskListener<T> {

        void onStart();

        void onSuccess(T result);

        void onFailure(Throwable error);

        void onDone();
    }
}
