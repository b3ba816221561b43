/*
 * Lets several MenuResolvers share one menu by calling them in ascending weight order. Menu
 * creation and item selection walk the same sorted list, stopping at the first true. Weights live
 * in a map beside the list, and the list is re-sorted on each add. An add without a weight takes a
 * counter starting at 100000, so unweighted resolvers keep their add order.
 */
package flow.frame.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches to resolvers in ascending weight order until one returns true. Weights work as in
 * {@link MultiIntentResolver}.
 */
public class MultiMenuResolver implements MenuResolver {

    private final List<MenuResolver> resolvers = new ArrayList<>();
    private final Map<MenuResolver, Long> weights = new HashMap<>();
    private final Comparator<MenuResolver> comparator = new Comparator<MenuResolver>() {
        @Override
        public int compare(MenuResolver o1, MenuResolver o2) {
            // Both resolvers are listed here, so each has a weight and neither get returns null.
            return weights.get(o1).compareTo(weights.get(o2));
        }
    };
    private long autoWeight = 100000;

    @Override
    public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A copy is iterated so that a resolver may add or remove resolvers during the call.
        for (MenuResolver resolver : new ArrayList<>(resolvers)) {
            if (resolver.onCreateOptionsMenu(menu, inflater)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Uses the same order as menu creation, so the resolver that added an item is asked about
        // it in that same sequence.
        for (MenuResolver resolver : new ArrayList<>(resolvers)) {
            if (resolver.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    public void add(@NonNull MenuResolver resolver, @Nullable Long weight) {
        // Re-adding a listed resolver replaces its weight and puts it in the list a second time.
        weights.put(resolver, weight != null ? weight : autoWeight++);
        resolvers.add(resolver);
        // The sort is stable: among equal weights, earlier adds run first.
        Collections.sort(resolvers, comparator);
    }

    public void remove(@NonNull MenuResolver resolver) {
        // List.remove drops only the first listing, so a resolver added twice stays listed once
        // and keeps its weight.
        resolvers.remove(resolver);
        // The weight goes with the last listing, so that nothing removed is kept.
        if (!resolvers.contains(resolver)) {
            weights.remove(resolver);
        }
    }

}
