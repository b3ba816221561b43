/*
 * Chains several intent resolvers into one, kept sorted by ascending weight. It offers a new
 * intent to each in that order until one returns true, and returns false otherwise, including when
 * the list is empty.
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

public class MultiIntentResolver implements IntentResolver {

    private final List<IntentResolver> resolvers = new ArrayList<>();
    /**
     * Every listed resolver needs an entry here before sorting, because the comparator unboxes
     * both weights.
     */
    private final Map<IntentResolver, Long> weights = new HashMap<>();
    private final Comparator<IntentResolver> comparator = new Comparator<IntentResolver>() {
        @Override
        public int compare(IntentResolver o1, IntentResolver o2) {
            return weights.get(o1).compareTo(weights.get(o2));
        }
    };
    /**
     * Unweighted adds take 100000, then 100001 and so on. A resolver given weight 5 therefore runs
     * first, and equal weights keep insertion order because Collections.sort is stable.
     */
    private long autoWeight = 100000;

    @Override
    public boolean onNewIntent(Intent intent) {
        if (!resolvers.isEmpty()) {
            for (IntentResolver resolver : resolvers) {
                if (resolver.onNewIntent(intent)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void add(@NonNull IntentResolver resolver) {
        add(resolver, null);
    }

    public void add(@NonNull IntentResolver resolver, @Nullable Long weight) {
        // The weight is stored before sorting because the comparator reads it. Adding the same
        // resolver again lists it twice, and both copies take the newer weight.
        weights.put(resolver, weight != null ? weight : autoWeight++);
        resolvers.add(resolver);
        Collections.sort(resolvers, comparator);
    }

    public void remove(@NonNull IntentResolver resolver) {
        resolvers.remove(resolver);
        // The weight goes with the last listing, so that nothing removed is kept.
        if (!resolvers.contains(resolver)) {
            weights.remove(resolver);
        }
    }

}
