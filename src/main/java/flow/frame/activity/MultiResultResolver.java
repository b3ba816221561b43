/*
 * Routes one activity result through several ResultResolvers in ascending weight order until one
 * consumes it. The weights are kept in a map beside the list, and the list is re-sorted on each
 * add. An add without a weight gets a counter value from 100000 up, so those resolvers run in add
 * order after lower explicit weights.
 */
package flow.frame.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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
public class MultiResultResolver implements ResultResolver {

    private final List<ResultResolver> resolvers = new ArrayList<>();
    private final Map<ResultResolver, Long> weights = new HashMap<>();
    private final Comparator<ResultResolver> comparator = new Comparator<ResultResolver>() {
        @Override
        public int compare(ResultResolver o1, ResultResolver o2) {
            // Each resolver in the list has a weight, so neither get returns null.
            return weights.get(o1).compareTo(weights.get(o2));
        }
    };
    private long autoWeight = 100000;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Iterating a copy lets a resolver unregister itself, or others, while handling a result.
        for (ResultResolver resolver : new ArrayList<>(resolvers)) {
            if (resolver.onActivityResult(requestCode, resultCode, data)) {
                // The first resolver that returns true consumes the result; the ones after it are
                // not called.
                return true;
            }
        }
        return false;
    }

    public void add(@NonNull ResultResolver resolver, @Nullable Long weight) {
        // Example: resolvers added with weights 10, null and null get 10, 100000 and 100001, in
        // that order.
        weights.put(resolver, weight != null ? weight : autoWeight++);
        resolvers.add(resolver);
        Collections.sort(resolvers, comparator);
    }

    public void remove(@NonNull ResultResolver resolver) {
        // Only the first listing is removed; the weight stays until no listing of the resolver is
        // left.
        resolvers.remove(resolver);
        // The weight goes with the last listing, so that nothing removed is kept.
        if (!resolvers.contains(resolver)) {
            weights.remove(resolver);
        }
    }

}
