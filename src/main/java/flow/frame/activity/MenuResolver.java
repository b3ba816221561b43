package flow.frame.activity;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuResolver {

    /**
     * Return true to stop later resolvers from adding to the menu.
     */
    boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    /**
     * Return true to consume the selection and stop later resolvers.
     */
    boolean onOptionsItemSelected(MenuItem item);

}
