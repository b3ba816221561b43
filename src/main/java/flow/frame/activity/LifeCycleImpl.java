package flow.frame.activity;

import android.os.Bundle;

/**
 * Empty activity lifecycle methods; the host activity calls them on its own lifecycle.
 */
public class LifeCycleImpl {

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
