package flow.frame.activity;

import android.content.Intent;

public interface ResultResolver {

    /**
     * Return true to consume the result and stop later resolvers.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

}
