package andrei.brusentcov;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * A part of an ExtendableActivity that receives the activity's callbacks after the activity
 * itself.
 */
public interface Extension {
    /**
     * Runs after the activity's own onCreate with the same bundle, which is null on a fresh start.
     */
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onStop();
    void onRestart();
    void onResume();
    void onPause();
    /**
     * responseCode holds the result code the started activity returned.
     */
    void onActivityResult(int requestCode, int responseCode, Intent intent);
    void onDestroy();
    void onNewIntent(Intent intent);
    /**
     * Returns whether the item was handled.
     */
    boolean onOptionsItemSelected(MenuItem item);
    void onConfigurationChanged(Configuration newConfig);
}
