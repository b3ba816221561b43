/*
 * Keeps listeners in a list that is re-sorted by weight on every add, with the weights held in a
 * side map. An add without a weight takes the next auto weight, counting up from 100000. So
 * unweighted listeners run in add order, after every explicit weight below 100000.
 */
package flow.frame.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches to listeners in ascending weight order until one returns true. Weights work as in
 * {@link MultiIntentResolver}.
 */
public class MultiBackListener implements OnBackKeyListener {

    private final List<OnBackKeyListener> listeners = new ArrayList<>();
    private final Map<OnBackKeyListener, Long> weights = new HashMap<>();
    private final Comparator<OnBackKeyListener> comparator = new Comparator<OnBackKeyListener>() {
        @Override
        public int compare(OnBackKeyListener o1, OnBackKeyListener o2) {
            // Every listed listener has an entry in weights, so get does not return null here.
            return weights.get(o1).compareTo(weights.get(o2));
        }
    };
    private long autoWeight = 100000;

    @Override
    public boolean onBackKey() {
        // Iterates over a copy, so a listener may add or remove listeners while the dispatch is
        // running.
        for (OnBackKeyListener listener : new ArrayList<>(listeners)) {
            if (listener.onBackKey()) {
                return true;
            }
        }
        return false;
    }

    public void add(@NonNull OnBackKeyListener listener, @Nullable Long weight) {
        // Adding a listener that is already listed overwrites its weight and lists it again, so it
        // can be called twice.
        weights.put(listener, weight != null ? weight : autoWeight++);
        listeners.add(listener);
        // Collections.sort is stable: weights 5, null and 5, added in that order, run as first,
        // third, second (100000).
        Collections.sort(listeners, comparator);
    }

    public void remove(@NonNull OnBackKeyListener listener) {
        listeners.remove(listener);
        // The weight goes with the last listing, so that nothing removed is kept.
        if (!listeners.contains(listener)) {
            weights.remove(listener);
        }
    }

}
