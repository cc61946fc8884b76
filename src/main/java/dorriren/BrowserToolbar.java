/*
 * A toolbar view that inflates the mini browser toolbar layout and wires its back, forward,
 * open-external, close and share buttons to a web view. The owner assigns webView, handler and
 * openExternally after construction, and the click listeners read those fields at click time.
 * Close finishes nothing itself; it posts message 0 to handler so the owner can act. updateButtons
 * must be called on navigation changes to keep the back and forward states current.
 */
package dorriren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nhn.webkit.ExtendedWebView;

import com.nhn.android.webviewcore.R;

public class BrowserToolbar extends FrameLayout {

    public interface ShareListener {
        public void onShare(String url);
    }

    public ExtendedWebView webView = null;
    public View.OnClickListener extraClickListener;
    public Handler handler = null;
    public ShareListener shareListener;
    public boolean openExternally = false;

    public BrowserToolbar(Context context) {
        super(context);
        // Field initializers such as backClickListener have already run when the constructor body
        // starts, so initViews can attach them.
        initViews();
    }

    public BrowserToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OnClickListener backClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }
    };

    public OnClickListener forwardClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (webView != null && webView.canGoForward()) {
                webView.goForward();
            }
        }
    };

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the root's own layout attributes are dropped and addView
        // gives it FrameLayout default parameters.
        View contentView = inflater.inflate(R.layout.mini_browser_toolbar, null);
        addView(contentView);

        findViewById(R.id.toolbar_back).setOnClickListener(backClickListener);
        findViewById(R.id.toolbar_forward).setOnClickListener(forwardClickListener);
        findViewById(R.id.toolbar_open_external).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When openExternally is false, as BrowserFragment sets it, taps are ignored.
                if (openExternally) {
                    openExternalUrl(webView.getUrl());
                }

            }
        });
        findViewById(R.id.toolbar_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // handler must be set before this button is tapped; the receiver decides whether
                // to close.
                handler.obtainMessage(0).sendToTarget();
            }
        });

        // shareListener is still null during construction, so the share button starts hidden until
        // setShareListener is called.
        updateShareButton();
    }

    public void openExternalUrl(String url) {
        if (url == null) {
            return;
        }
        Context context = getContext();
        Uri uri = Uri.parse(url);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because getContext may not be an Activity, and starting an activity from
            // another context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            // A failed "file:" URI shows the file message; any other scheme, or none, shows the
            // URL message.
            if (uri.getScheme() != null && uri.getScheme().startsWith("file")) {
                Toast.makeText(context, R.string.open_file_failed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.open_url_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void updateButtons() {
        // Selected marks a direction as unavailable: with no history to go back to, the back
        // button is selected. webView must be non-null here.
        findViewById(R.id.toolbar_back).setSelected(!webView.canGoBack());
        findViewById(R.id.toolbar_forward).setSelected(!webView.canGoForward());
    }

    /**
     * Final, so the call from the constructor cannot run a subclass override.
     */
    public final void updateShareButton() {
        if (shareListener != null) {
            findViewById(R.id.toolbar_share).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (webView != null && shareListener != null) {
                        shareListener.onShare(webView.getUrl());
                    }
                }
            });
            findViewById(R.id.toolbar_share).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.toolbar_share).setVisibility(GONE);
        }
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        // Reapplies the visibility, so passing null hides the share button again.
        updateShareButton();
    }
}
