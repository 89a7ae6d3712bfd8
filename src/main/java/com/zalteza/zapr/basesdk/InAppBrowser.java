/*
 * Shows an ad's landing page in a full-screen dialog whose constructor builds a toolbar above a
 * WebView. loadLandingPageUrl remembers the URL, shows the dialog and starts loading. Non-http(s)
 * links and the Open in browser button both go through openInNativeBrowser, which starts an
 * ACTION_VIEW activity when Util.isIntentValid allows it, tells the delegate and dismisses the
 * dialog. Every dismissal passes through one dismiss listener that stops loading and reports the
 * close. A hand-off therefore reaches the delegate as two calls: first the URL, then the close.
 */
package com.zalteza.zapr.basesdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Full-screen dialog that shows an ad's landing page inside the app, with Back, Open in browser
 * and Close buttons. Links that are not http(s) go to the system. The delegate is told when the
 * page goes to the system browser and when the dialog closes.
 */
public class InAppBrowser extends Dialog {

	public interface InAppBrowserEventDelegate {
		void inAppBrowserClosed(InAppBrowser inAppBrowser);

		void inAppBrowserOpenUrlInNativeBrowser(InAppBrowser inAppBrowser, String url);
	}

	private static final String TAG = InAppBrowser.class.getSimpleName();

	private final Context mContext;
	private final InAppBrowserEventDelegate mDelegate;
	private final WebView mWebView;
	/**
	 * Set by loadLandingPageUrl so Open in browser has a URL even before the WebView reports one.
	 */
	private String mLandingPageUrl;

	@SuppressLint("SetJavaScriptEnabled")
	public InAppBrowser(Context context, InAppBrowserEventDelegate delegate) {
		// Uses the platform's full-screen, no-title theme, so the page covers the whole screen.
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mContext = context;
		mDelegate = delegate;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout toolbar = new LinearLayout(context);
		// The Back button takes the same path as the hardware back key.
		toolbar.addView(createButton("Back", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}));
		toolbar.addView(createButton("Open in browser", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Prefers the page currently shown, and falls back to the landing URL while getUrl
				// is still null, for example before the first load starts.
				openInNativeBrowser(mWebView.getUrl() != null ? mWebView.getUrl() : mLandingPageUrl);
			}
		}));
		toolbar.addView(createButton("Close", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close dismisses directly; the dismiss listener then stops loading and notifies
				// the delegate.
				dismiss();
			}
		}));
		layout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mWebView = new WebView(context);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load http(s) pages itself. Any other scheme,
				// such as a market: or tel: link, goes to the system instead and is not loaded
				// here.
				if (url.startsWith("http://") || url.startsWith("https://")) {
					return false;
				}
				openInNativeBrowser(url);
				return true;
			}
		});
		// A height of 0 with weight 1 makes the WebView fill all the space left under the toolbar.
		layout.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);

		// Back at the first page, Close and a hand-off to the system all end here, so the delegate
		// hears inAppBrowserClosed once per dismissal.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Stops a load that is still running so it does not go on after the dialog is
				// gone.
				mWebView.stopLoading();
				mDelegate.inAppBrowserClosed(InAppBrowser.this);
			}
		});
	}

	/**
	 * Makes a plain text button wired to the given listener; the three toolbar buttons are all
	 * built this way.
	 */
	private Button createButton(String text, View.OnClickListener listener) {
		Button button = new Button(mContext);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * Shows the browser with the landing page.
	 */
	public void loadLandingPageUrl(String url) {
		// Stored before show() so the fallback URL is already in place when the buttons become
		// usable.
		mLandingPageUrl = url;
		show();
		mWebView.loadUrl(url);
	}

	/**
	 * Back goes back in the page history, and closes the browser at its first page.
	 */
	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			dismiss();
		}
	}

	private void openInNativeBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starts the activity only when Util.isIntentValid accepts the intent; otherwise it only
		// logs, yet still tells the delegate and closes below.
		if (Util.isIntentValid(intent, mContext)) {
			mContext.startActivity(intent);
		} else {
			Log.e(TAG, "Unable to open URL in Native browser. No valid activity found for Intent.");
		}
		// The delegate hears of the hand-off before dismiss(), so
		// inAppBrowserOpenUrlInNativeBrowser always comes before inAppBrowserClosed.
		mDelegate.inAppBrowserOpenUrlInNativeBrowser(this, url);
		dismiss();
	}
}
