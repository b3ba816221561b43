package flow.frame;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for framework code that has no context of its own.
 */
public class Frame {

    private static volatile Frame sInstance;

    private volatile Application mApp;

    private Frame() {
    }

    public static Frame getInstance() {
        if (sInstance == null) {
            synchronized (Frame.class) {
                if (sInstance == null) {
                    sInstance = new Frame();
                }
            }
        }
        return sInstance;
    }

    public void setup(Application app) {
        mApp = app;
    }

    /**
     * The application given to setup, or null before setup.
     */
    public Context getContext() {
        return mApp;
    }
}
