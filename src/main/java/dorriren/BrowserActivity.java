/*
 * Shows the URL carried in the launching intent's data inside a BrowserFragment. onCreate drops
 * the title bar, then setupFragment inflates the layout, gives the fragment the intent extras and
 * the activity's progress bar, and swaps it into the container. onPostCreate then asks the
 * fragment to load the URL unless it uses the file: scheme. Back closes with result 1001, the
 * value of BrowserFragment.RESULT_BACK, except while fullscreen video is up.
 */
package dorriren;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.valmetro.evlera.base.android.BaseActivity;

import com.nhn.android.webviewcore.R;

public class BrowserActivity extends BaseActivity implements
        View.OnClickListener {
    public String url = "";
    public BrowserFragment fragment = null;

    public void setupFragment() {
        setContentView(R.layout.mini_browser_activity);

        Intent intent = getIntent();
        if (intent.getData() == null) {
            finish();
            return;
        }

        url = intent.getData().toString();
        fragment = new BrowserFragment();
        fragment.readIntentExtras(intent);
        // The progress bar lives in the activity layout, so it is handed over before the fragment
        // is attached; the fragment's page and progress callbacks use it directly.
        fragment.progressBar = (ProgressBar)findViewById(R.id.progress_bar);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.browser_container,
                fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.browser_stay, R.anim.browser_exit);
    }

    @Override
    public void onBackPressed() {
        setResult(1001);

        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView in setupFragment, because requesting a window feature
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setupFragment();

        overridePendingTransition(R.anim.browser_enter, R.anim.browser_stay);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed here only while a fullscreen video view is showing; otherwise
            // the default back handling applies.
            if (fragment != null && fragment.isVideoCustomViewShowing()) {
                fragment.onBackKeyPressed();
                return true;
            } 
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (url == null || url.startsWith("file:")) {
            Toast.makeText(getApplicationContext(), "Restricted url:" + url, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        fragment.loadURL(url);
    }

}
