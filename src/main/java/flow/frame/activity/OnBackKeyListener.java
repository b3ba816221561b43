package flow.frame.activity;

public interface OnBackKeyListener {

    /**
     * Return true to consume the back key and stop later listeners.
     */
    boolean onBackKey();

}
