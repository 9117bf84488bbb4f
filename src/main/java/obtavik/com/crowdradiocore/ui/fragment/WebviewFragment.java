package obtavik.com.crowdradiocore.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import obtavik.com.crowdradiocore.R;

/**
 * Shows the web page of its menu item (its url) inside the app. Links open in the same view, and
 * the back button goes back through the pages visited before it leaves the screen.
 */
public class WebviewFragment extends CAFragment {

    /**
     * Bound by WebviewFragment_ViewBinding for this class and its subclasses; null after
     * onDestroyView.
     */
    @BindView(R.id.webview_content)
    WebView webView;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
        View view = _inflater.inflate(R.layout.fragment_webview, _container, false);
        // Binding comes before setup, which configures webView.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this webView is null, which is why onPressedBack checks it.
        unbinder.unbind();
    }

    /**
     * The page is loaded the first time the fragment is shown, so a tab that is never opened
     * loads nothing.
     */
    @Override
    protected void onVisibleInit() {
        super.onVisibleInit();
        if (menuItem != null && menuItem.getUrl() != null) {
            webView.loadUrl(menuItem.getUrl());
        }
    }

    @Override
    public boolean onPressedBack() {
        // Back steps through the page history first; only with none left does the fragment's own
        // handling decide.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onPressedBack();
    }

    //region Setup
    private void setup() {
        logTag = getClass().getSimpleName();
        setupBasic();
        setupWebView();
        setupVisibilityOnStart();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for the pages loaded here; the lint warning for
        // JavaScript is suppressed above.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // links stay in this view instead of opening a browser
        webView.setWebViewClient(new WebViewClient());
    }
    //endregion Setup
}
