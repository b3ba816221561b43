/*
 * Handles a redelivered Intent; returning true marks it consumed.
 */
package flow.frame.activity;

import android.content.Intent;

public interface IntentResolver {

    boolean onNewIntent(Intent intent);

}
