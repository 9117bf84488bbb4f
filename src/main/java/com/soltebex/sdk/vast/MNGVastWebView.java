/*
 * Shows a VAST companion ad in a WebView. The constructor takes the resource from the companion
 * configuration, installs a WebViewClient, and then loads HTML only for a static image resource.
 * Taps on the image link are intercepted and reported to the listener with the configuration's
 * click-through URL. Page completion sets the loaded flag.
 */
package com.soltebex.sdk.vast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltebex.sdk.MNGBaseWebView;
import com.soltebex.sdk.vast.util.MNGCompanionAdConfiguration;
import com.soltebex.sdk.vast.util.MNGResource;

@SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
public class MNGVastWebView extends MNGBaseWebView {

  private WebViewListener mWebViewListener;
  private boolean mIsLoaded;
  private MNGCompanionAdConfiguration mCompanionAdConfiguration;
  private MNGResource mResource;

  public MNGVastWebView(final Context context,
                        MNGCompanionAdConfiguration companionConfiguration,
                        final WebViewListener webViewListener) {
    super(context);
    mWebViewListener = webViewListener;
    mCompanionAdConfiguration = companionConfiguration;

    mResource = companionConfiguration.getResource();
    // The client is installed before loading so that onPageFinished is seen for this load.
    initialize();
    loadData();

  }


  // Any other resource type or creative type loads nothing, so isLoaded() stays false.
  private void loadData() {
    if (mResource.getType() == MNGResource.Type.STATIC_RESOURCE
            && mResource.getCreativeType() == MNGResource.CreativeType.IMAGE) {
      // The image URL is HTML-escaped so quotes in it cannot end the src attribute. The anchor
      // exists only so that a tap starts a navigation the client can intercept.
      String data = "<html><head></head><body style=\"margin:0;padding:0\"> "
              + "<a href=\"https://www.google.com/\">"
              + "<img src=\"" + TextUtils.htmlEncode(mResource.getResource()) + "\" width=\"100%\" style=\"max-width:100%;max-height:100%;\" /></a></body></html>";

      loadDataWithBaseURL(null, data,
              "text/html", "utf-8", null);
    }

  }

  /**
   * Initialize WebViewClient to receive load events.
   */
  private void initialize() {
    setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        // wasClicked() comes from MNGBaseWebView. When it is true, the navigation is reported as a
        // click and cancelled by returning true; otherwise the WebView loads the URL itself.
        if (wasClicked()) {

          if (mWebViewListener != null) {
            mWebViewListener.onClick(mCompanionAdConfiguration.getClickThroughUrl());
          }
        }
        return wasClicked();
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        mIsLoaded = true;
      }
    });
  }

  boolean isLoaded() {
    return mIsLoaded;
  }


  /**
   * Interface for handling MNGVastWebView events.
   */
  public interface WebViewListener {
    public void onClick(final String link);
  }

}
