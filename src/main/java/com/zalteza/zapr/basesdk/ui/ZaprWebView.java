/*
 * WebView subclass with one constructor that passes the Context to WebView.
 */
package com.zalteza.zapr.basesdk.ui;

import android.content.Context;
import android.webkit.WebView;

public class ZaprWebView extends WebView{

	public ZaprWebView(Context context) {
		super(context);
	}
	
	

}
