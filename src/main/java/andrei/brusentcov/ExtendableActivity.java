/*
 * Forwards every activity callback it overrides to a list of registered Extension objects, always
 * after the superclass version has run. Subclasses register extensions with AddExtension, and each
 * callback walks the list in registration order. This covers the lifecycle steps, activity
 * results, new intents, options-menu selections and configuration changes. An extension added
 * after onCreate has already run does not receive that onCreate call.
 */
package andrei.brusentcov;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.ArrayList;

public class ExtendableActivity extends AppCompatActivity {
    /**
     * Insertion order is the order in which extensions receive callbacks. Duplicates are not
     * filtered, so an extension added twice gets every call twice.
     */
    private final ArrayList<Extension> extensions = new ArrayList<>();
    protected void AddExtension(Extension ext){
        extensions.add(ext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The superclass runs first, so the activity is set up before extensions see the state.
        // savedInstanceState is null on a fresh launch.
        for(Extension ext : extensions)
            ext.onCreate(savedInstanceState);
    }
    @Override
    protected void onStart(){
        super.onStart();
        for(Extension ext : extensions){
            ext.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for(Extension ext : extensions){
            ext.onStop();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        for(Extension ext : extensions){
            ext.onRestart();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        for(Extension ext : extensions){
            ext.onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        for(Extension ext : extensions){
            ext.onPause();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        super.onActivityResult(requestCode, responseCode, intent);
        for(Extension ext : extensions){
            ext.onActivityResult(requestCode, responseCode, intent);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        for(Extension ext : extensions){
            ext.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for(Extension ext : extensions){
            ext.onNewIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelected = false;
        // Every extension is asked even after one has returned true, because |= does not
        // short-circuit. For example, results false then true give true.
        for(Extension ext : extensions){
            isSelected |= ext.onOptionsItemSelected(item);
        }
        // The superclass handles the item only when no extension claimed it.
        return isSelected ? true : super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for(Extension ext : extensions){
            ext.onConfigurationChanged(newConfig);
        }
    }


}
