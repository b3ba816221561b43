package flow.frame.async;

/**
 * Empty listener; subclasses override what they need.
 */
public class TaskListenerImpl<T> implements CoreTask.TaskListener<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onFailure(Throwable error) {
    }

    @Override
    public void onDone() {
    }
}
