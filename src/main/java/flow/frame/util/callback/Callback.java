/*
 * One-method callback that receives a typed value through onCall.
 */
package flow.frame.util.callback;

public interface Callback<T> {

    void onCall(T data);
}
