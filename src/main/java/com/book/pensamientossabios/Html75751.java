/*
 * Hosts a WebView that shows the app's bundled HTML pages and decides where each tapped link goes.
 * onCreate configures the WebView, attaches ExternalLinkWebViewClient for navigation and
 * WebChromeClientImpl for storage quota and location prompts, then loads a navigation page, saved
 * state or the default content. The loading flag and refreshItem are shared between the page
 * callbacks and the options menu, so the refresh item is expanded while a page loads and collapsed
 * when it finishes. A location prompt is parked in geoCallback and geoOrigin until the runtime
 * permission result arrives in onRequestPermissionsResult. onPause and onResume pause and resume
 * the WebView and stop and start cookie syncing.
 */
package com.book.pensamientossabios;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html75751 extends AndromoActivity
{
	/**
	 * Assigned in onCreate; null before that, which is why the refresh and reflection helpers
	 * check it.
	 */
	WebView webView;
	/**
	 * Set only in onCreateOptionsMenu, so page callbacks that fire before the menu exists must
	 * null-check it.
	 */
	MenuItem refreshItem;

	/**
	 * Static, so every instance of this activity shares one helper.
	 */
	private static NavigationHelper navigationHelper = new NavigationHelper();

	/**
	 * Pending location request held between the prompt and the permission result; both fields are
	 * cleared once the result has been delivered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

    /**
     * Looks up a public no-argument WebView method by name and calls it on webView. If the method
     * cannot be found, accessed or run, the exception is swallowed and the call does nothing.
     */
    private void invokeWebViewMethod(String method) {
	if (webView != null) {
		try {
			Method toCall = WebView.class.getMethod(method);
			toCall.invoke(webView);
		}
	    catch (NoSuchMethodException e) {
	    	 ;
	     }
	    catch (IllegalAccessException e) {
	    	;
	     }
	    catch (InvocationTargetException e) {
	    	;
	    }
	}
}

	private final class ExternalLinkWebViewClient extends WebViewClient
	{
        /**
         * The URL most recently opened or loaded, which is reloaded when the page asks for
         * about:blank.
         */
        String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url)
		{
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Pairs with onPageStarted: clears loading, collapses the refresh action view that
		 * updateRefreshItem expanded, and flushes cookies to storage.
		 */
		@Override
		public void onPageFinished(WebView view, String url)
		{
			loading = false;
			if (refreshItem != null)
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			CookieSyncManager.getInstance().sync();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// Set before updateRefreshItem so that, if the menu does not exist yet,
			// onCreateOptionsMenu still sees the page is loading and expands the item later.
			loading = true;
			updateRefreshItem();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{

		}

		/**
		 * Returning true means this code took the URL, either by handing it to another app or by
		 * calling loadUrl itself. Returning false lets the WebView load it. The checks run in
		 * order: DeviceUtils first, then the tel, mailto, geo, market and vnd.youtube schemes,
		 * then the openExternally rule.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (url != null && !url.equals(""))
			{
				Uri uri = Uri.parse(url);

				String scheme = null;
				if (uri != null)
					scheme = uri.getScheme();

                // DeviceUtils gets the first chance, and the URL counts as handled only if it both
                // wants the URL and succeeds with it.
                if (DeviceUtils.shouldHandleUrl(url) && DeviceUtils.handleUrl(Html75751.this, url))
                    return true;

				if (scheme != null)
				{
					// ACTION_DIAL only fills in the dialer. If no dialer exists, a toast is shown
					// and true is still returned, so the WebView never tries to load a tel: URL.
					// lastUrl stays unchanged in that case.
					if (scheme.equals("tel"))
					{
						try
						{
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
							startActivity(intent);
							lastUrl = url;
							return true;
						}
						catch (Exception e)
						{
							Toast.makeText(getApplicationContext(),
									R.string.dialer_not_available,
									Toast.LENGTH_SHORT).show();

							return true;
						}
					}
					else if (scheme.equals("mailto") ||
							scheme.equals("geo") ||
							scheme.equals("market"))
					{
						try
						{
							// If no app can view the URI, the catch below loads it in the WebView
							// instead.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							lastUrl = url;
							return true;
						}
						catch (Exception e)
						{
							view.loadUrl(url);
							lastUrl = url;
							return true;
						}
					}
					else if (scheme.equals("vnd.youtube"))
					{
						try
						{
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							lastUrl = url;
							return true;
						}
						catch (Exception e)
						{
							view.loadUrl(url);
							lastUrl = url;
							return true;
						}
					}

				}
			}

			boolean handled = false;

			if (openExternally)
			{
				try
				{
					if (!URLUtil.isAssetUrl(url))
					{
						try
						{
							DeviceUtils.openUrl(view.getContext(), url);
							lastUrl = url;
							handled = true;
						}
						catch (ActivityNotFoundException anfe)
						{
							// No activity found to open the URL: fallback on the webview itself
							view.loadUrl(url);
							lastUrl = url;
							handled = true;
						}
					}
					else
					{
						view.loadUrl(url);
						lastUrl = url;
						handled = true;
					}
				}
				catch (Exception e)
				{
					view.loadUrl(url);
					lastUrl = url;
					handled = true;
				}
			}
			else
			{
				// Every URL except this asset path is loaded here. That path returns false and
				// gets the WebView's default handling.
				if (!url.equals("file:///android_asset/webkit/"))
				{
					// A blank page reloads the last visited URL
					if (! url.equals("about:blank"))
					{
						view.loadUrl(url);
                        lastUrl = url;
					}
                    else
                    {
                        // lastUrl is not updated here, so repeated about:blank requests keep
                        // reloading the same page.
                        view.loadUrl(lastUrl);
                    }
					handled = true;
				}
			}
			return handled;
		}

	}

	private final class WebChromeClientImpl extends WebChromeClient
	{
		@Override
		public void onExceededDatabaseQuota(String url,
											String databaseIdentifier,
											long currentQuota,
											long estimatedSize,
											long totalUsedQuota,
											WebStorage.QuotaUpdater quotaUpdater)
		{
			// Grants twice the estimated size; an estimate of 1,000,000 bytes yields a
			// 2,000,000-byte quota.
			quotaUpdater.updateQuota(2 * estimatedSize);
		}

        @Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
													   final GeolocationPermissions.Callback callback)
		{
			// geolocationEnabled is initialised to false and is not reassigned here, so the else
			// branch denies the request.
			if (geolocationEnabled)
			{
				int hasPermission = ContextCompat.checkSelfPermission(Html75751.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

				if (hasPermission != PackageManager.PERMISSION_GRANTED)
				{
					// if Permission is not granted:

                    geoCallback = callback;
                    geoOrigin = origin;

                    // If a rationale is due, the dialog is shown first. OK requests the
                    // permission, while Cancel or dismissing the dialog denies the page at once.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Html75751.this,
                            Manifest.permission.ACCESS_FINE_LOCATION))
					{
                        String message = getString(R.string.location_permission_request);

                        // One listener serves both buttons and tells them apart by the which
                        // argument.
                        DialogInterface.OnClickListener simpleOKClickListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch (which)
                                {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Show the permission request
                                        ActivityCompat.requestPermissions(Html75751.this,
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Deny the request
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface dialogInterface)
                            {
                                // Deny the request
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Html75751.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, simpleOKClickListener)
                                .setNegativeButton(android.R.string.cancel, simpleOKClickListener);

                        // Set the cancel listener
                        builder.setOnCancelListener(cancelListener);

                        builder.create().show();
					}
					else
					{
						// Show the permission request
						ActivityCompat.requestPermissions(Html75751.this,
										   new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
										   1);
					}
				}
				else
				{
					// if Permission is already granted, can call callback method immediately
					callback.invoke(origin, true, false);
				}
			}
			else
			{
				// Always deny if geolocation is not enabled through activity creation properties
				callback.invoke(origin, false, false);
			}
		}
	}

	// The ID of this client
	int clientId = -1;

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	/**
	 * Gets a title value to use for analytics like Google Analytics
	 *
	 * @return The title value
	 */
	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Html75751_activity_title);
	}

	/**
	 * Gets an activity type value to use for analytics like Google Analytics
	 *
	 * @return The activity type value
	 */
	@Override
	protected String getActivityTypeForAnalytics()
	{
		// Fixed type label reported to analytics for this screen.
		return "HTML Archive";
	}


	@Override
	public String[] getParentClassNamesArray()
	{
		// Parent class names come from a string-array resource, not from code.
		return this
				.getResources()
				.getStringArray(R.array.activity_000_classes);
	}


	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}


	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{
		// Delegates to the shared helper with the literal "material".
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.webview_main);
	}

	/**
	 * Back with WebView history is already handled in onKeyDown, so this runs only once there is
	 * nothing to go back to.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// -1 marks the id as not yet fetched, so it is looked up at most once per instance.
		if (clientId == -1)
			clientId = ClientIdHelper.getClientId(this);

		setToolbarTitle(R.string.Html75751_activity_title);

		// Must run before onPageFinished, onPause or onResume call
		// CookieSyncManager.getInstance(), which fails if no instance has been created.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);

		// set up WebChromeClient
		webView.setWebChromeClient(new WebChromeClientImpl());

		// The WebView setting follows the same flag that WebChromeClientImpl checks.
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);

		WebViewClient webViewClient = new ExternalLinkWebViewClient();
		webView.setWebViewClient(webViewClient);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Database files are placed under the app's private data directory, built from its package
		// name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// These APIs exist only from Lollipop on: mixed HTTP and HTTPS content is allowed in
		// compatibility mode, and third-party cookies are accepted for this WebView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		// One flag drives pinch zoom, overview mode and the wide viewport together. The on-screen
		// zoom buttons stay hidden even when zoom is on.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);

		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		// Offers the download to an app that handles its MIME type. If none exists,
		// DeviceUtils.openUrl is given the raw URL instead.
		webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DeviceUtils.openUrl(webView.getContext(), url);
                }
            }
        });

		String navigationPage = "";

		Intent intent = this.getIntent();
		if (intent != null)
		{
			// getStringExtra returns null when the extra is absent, which the check below covers.
			navigationPage = intent.getStringExtra("com.book.pensamientossabios.NAVIGATION_PAGE");
		}

		if (navigationPage != null && !navigationPage.equals(""))
		{
			String url = "file:///android_asset/Html75751" + navigationPage;
			webView.loadUrl(url);
		}
		else
		{
			// History is restored only when no navigation page was requested.
			if (savedInstanceState != null)
			{
				// if a return activity has passed a saved state
				webView.restoreState(savedInstanceState);
			}
			else
			{
				// Otherwise load default data
				webView.loadUrl(getString(R.string.Html75751_webview_content));
			}
		}

		AdLoader.loadAd(this,
				    findViewById(R.id.contentAdLayout),
				    AdSettings.Placement.CONTENT);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Stores the WebView's back and forward history, which onCreate restores when it is
		// recreated without a navigation page.
		webView.saveState(savedInstanceState);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Get the 'Refresh' item for further usages
		refreshItem = menu.findItem(R.id.refresh);

		// Covers a page that started loading before the menu was created, when onPageStarted could
		// not reach refreshItem.
		if (loading)
			updateRefreshItem();

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Expands the refresh item's action view while a page loads; onPageFinished collapses it
	 * again.
	 */
	final protected void updateRefreshItem()
	{
		if (refreshItem != null)
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
	}

    /**
     * True from onPageStarted until onPageFinished.
     */
    private boolean loading = false;


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Nothing else to do
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			// Back first steps through WebView history and leaves the activity only when no
			// history remains.
			webView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up to the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.refresh:
				// The item counts as handled even when there is no WebView to reload.
				if (webView != null)
					webView.reload();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Uses reflection so a missing WebView.onPause does nothing; onResume later reverses both
		// this call and the cookie sync stop.
		invokeWebViewMethod("onPause");

		// Stop cookie synchronization while the activity is paused
		CookieSyncManager.getInstance().stopSync();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case 1:
                // Code 1 with a pending prompt answers the page. A late or repeated result finds
                // the fields null and falls through to the superclass.
                if (geoCallback != null && geoOrigin != null)
                {
                    // An empty result array, such as from an interrupted request, counts as
                    // denied. The final false means the answer is not retained for future
                    // requests.
                    boolean granted = (grantResults.length > 0) &&
                            (grantResults[0] == PackageManager.PERMISSION_GRANTED);

                    // Call the callback with the received permission
                    geoCallback.invoke(geoOrigin, granted, false);

                    // Clear them to be used again
                    geoCallback = null;
                    geoOrigin = null;
                    break;
                }
                // Otherwise fall through to the default handling

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

	@Override
	protected void onResume()
	{
		super.onResume();

		invokeWebViewMethod("onResume");

		// Restarts the cookie syncing that onPause stopped.
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

    /**
     * These values are set here and not changed elsewhere in this class. Outside links open in
     * other apps, location prompts are denied, and zoom is on.
     */
    private boolean openExternally = true;
	private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
	private int unusedState = -1;
}
