/*
 * Fetches ad modules for a placement from a server, parses the JSON reply into AppAd objects, and
 * either shows one at once through a controller or stores them for later display. Each public load
 * call goes through startLoading, which gates display loads with a static flag and uses a cached
 * ad if one exists; cache loads otherwise go to request. The reply then flows through
 * parseResponse into parseAdList or parseSingleAd, and loadAds hands each ad to loadAd (display)
 * or prepareAd (file write or video download). Results reach the listener through onFailed or
 * onCached, so setListener should be called before loading.
 */
package com.apptracker.android.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.apptracker.android.BuildConfig;
import com.apptracker.android.advert.AppJSInterface;
import com.apptracker.android.listener.AppListener;
import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.listener.AppModuleLoaderListener;
import com.apptracker.android.re.AppWakeLock;
import com.apptracker.android.request.AppRequest;
import com.apptracker.android.track.AppTracker;
import com.apptracker.android.util.AppLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppModuleLoader implements AppModuleLoaderListener {

	/**
	 * Controller of the ad being shown; replaced by each display loadAd and used by pause, resume
	 * and destroyModule.
	 */
	private AppModuleControllerBase controller;
	
	private Context context;
	
	/** This private variable used for placement checking when loaded modules
	 *  are returned to Controller.
	 */	
	private String placement;
	
	/**
	 * Ads from the last parsed reply; loadAds iterates over this field, so it must be set before
	 * that call.
	 */
	private List<AppAd> ads;
	
	private AppModuleListener listener;
	
	private final boolean cacheRequest = false;
	
	/**
	 * Seconds read from the ad list reply; a cache load holding only video ads posts a delayed
	 * completion after this long, and posts none while it stays zero.
	 */
	private int delaySeconds = 0;
	
	/**
	 * Static gate shared by all instances: a display load clears it, and onFailed or
	 * onModuleCompleted set it again for display results, so a second display load is refused
	 * while one is running.
	 */
	private static boolean requestAllowed = true;

	private static boolean moduleVisible = false;
	
	/**
	 * Bound to the thread that creates the loader; holds the ten-second load timeout and the
	 * delayed cache completion.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Placements with a cache request in flight, keyed and valued by the placement itself, so a
	 * duplicate cache request for the same placement is dropped.
	 */
	private static HashMap<String, String> pendingPlacements = new HashMap<String, String>();
	
	/**
	 * Timestamp given to the last prepared ad, shared across instances so that two ads prepared in
	 * the same millisecond still get different file names.
	 */
	static long lastTimeStamp = 0L;
	
	public void loadingModule(final Context context, final String placement,
			final String interstitialMode) {
		startLoading(context, placement, false, interstitialMode);
	}
	
	public void loadingModuleToCache(final Context context, final String placement,
			final String interstitialMode) {
		startLoading(context, placement, true, interstitialMode);
	}
	
	private void startLoading(final Context context, final String placement,
			final boolean cache, final String interstitialMode) {
		
		this.context = context;
		
		this.placement = placement;
		
		if (!cache) {
			if (requestAllowed) {
				AppLog.w("", BuildConfig.decode(""));
				requestAllowed = false;
			} else {
				AppLog.w("", BuildConfig.decode(""));
				AppLog.uw(AppWakeLock.decode(""));
				return;
			}
		}
	
		// Drops any timeout or delayed completion from an earlier load so that it cannot fire
		// against the new load.
		handler.removeCallbacksAndMessages(null);
		
		if (!AppTracker.isInternetAvailable(this.context)) {
			AppLog.ue(AppWakeLock.decode(""));
			onFailed(listener, placement, "", cache);
			return;
		}
		// For a cache load, a cached hit only reports onCached through loadAd; no new request is
		// made.
		AppAd ad = AppModuleCache.getAvailableAdFromCache(placement);
		if (ad != null) {
			loadAd(ad, cache);
		} else {

			// Without a cached ad, only cache loads reach the server; a display load fails at
			// once, so showing an ad needs an earlier cache load.
			if (cache) {
				// A placement that is already requested or still downloading video is skipped
				// rather than requested twice.
				if (pendingPlacements.get(placement) == null
						&& !AppVideoModuleController.isPlacementDownloading(placement)) {
					pendingPlacements.put(placement, placement);
				} else {
					AppLog.uw(BuildConfig.decode(""));
					return;
				}
				request(placement, interstitialMode, cache);
			} else {
				AppLog.uw(BuildConfig.decode("") + placement
						+ AppWakeLock.decode(""));
				onFailed(listener, placement, "", cache);
			}
		}

	}

	private void request(final String placement,final String  interstitialMode,final boolean cache) {
		
		final boolean currentCacheRequest = cache;

		AppRequest.requestModule(this.context, AppRequest.TYPE.MODULE, null, AppTracker.getApiKey(),
				placement, currentCacheRequest, interstitialMode, new AppListener() {

					@Override
					public void onServerSync(ArrayList<String> response) {
						
						if (response != null) {

							String data = getContentFromResponse(response);

							// An empty body and a null reply both end in onFailed with the same
							// cache flag as the request.
							if (data.length() > 0) {
								try {
									// parseResponse yields null when the ad array is missing or
									// malformed, and an empty list when a promo link was handled;
									// both count as failure here.
									ads = parseResponse(new JSONObject(data));
									if (ads == null) {
											onFailed(listener,placement,"",currentCacheRequest);
									} else {
											if (ads.size() == 0) {
												onFailed(listener,placement,"",currentCacheRequest);
										} else {
											loadAds(currentCacheRequest);
										}
									}
								} catch (Exception e) {
									AppLog.e("",
											AppWakeLock.decode("")
													+ e.getMessage());
									AppLog.printStackTrace("",e);
									onFailed(listener,placement,"",currentCacheRequest);
								}
							} else {
								AppLog.e("",
										AppJSInterface.decode(""));
								onFailed(listener,placement,"",currentCacheRequest);
							}
						} else {
							AppLog.e("",
									AppWakeLock.decode(""));
							
							AppLog.ue(AppJSInterface.decode(""));
							onFailed(listener,placement,"",currentCacheRequest);
						}
						
						// The pending entry is cleared on every reply path, so a later cache
						// request for this placement can be made.
						if(pendingPlacements.get(placement) != null)
							pendingPlacements.remove(placement);
					}				
		});
	}

	public static boolean isModuleVisible() {
		return moduleVisible;
	}

	public void pause() {
        if (controller != null) {
        	controller.pause();
        }
    }

	public void resume() {
        if (controller != null) {
        	controller.resume();	
        }
    }
	
	public void destroyModule() {
        if (controller != null) {
        	controller.destroyModule();	
        }
    }

	/**
	 * Checks the same JSON object up to four times, each step guarded by a has() test: log a
	 * message field; see whether an installed activity can handle a URI from the first array
	 * entry, and if so fire its tracking URL and return an empty list; store a session value; then
	 * pick list or single-ad parsing by whether a key is present.
	 */
	private List<AppAd> parseResponse(final JSONObject json) {
		JSONObject out = null;
		String output = null;
		if (json.has(BuildConfig.decode(""))) {
			try {
				out = json.getJSONObject(AppWakeLock.decode(""));
				output = out.getString(BuildConfig.decode(""));
				if (output != null) {
					AppLog.ui(output);
				}
			} catch (Exception ignored) {
			}
		}
		AppLog.i("", AppWakeLock.decode(""));
		if (json.has(BuildConfig.decode(""))) {
			try {
				final JSONArray o = json.getJSONArray(AppWakeLock.decode(""));
				// An empty array throws here; the outer catch swallows it and parsing falls
				// through to the ad steps.
				out = o.getJSONObject(0);

				output = out.getString(BuildConfig.decode(""));
				AppLog.i("", AppWakeLock.decode("") + output);
				if (output != null && !output.isEmpty() && output.length() > 0) {
					PackageManager pm = context.getPackageManager();
					final Intent promoIntent = new Intent(
							BuildConfig.decode(""));
					promoIntent.setData(Uri.parse(output));
					List<ResolveInfo> list = pm.queryIntentActivities(
							promoIntent, 0);
					AppLog.i("",
							AppWakeLock.decode("")
									+ list);
					if (list.size() > 0) {
						AppLog.d(
								"",
								BuildConfig.decode("")
										+ output
										+ AppWakeLock.decode(""));
						try {
							String trackUrl = out.getString(BuildConfig.decode(""));
							if (trackUrl != null && !trackUrl.isEmpty()
									&& trackUrl.length() > 0) {
								AppLog.d("",
										AppWakeLock.decode("")
												+ trackUrl);
								AppRequest.launchTask(
										new AppRequest.AppTrackTask(),
										new String[] { trackUrl });
							}
						} catch (Exception e) {
							AppLog.e("",
									BuildConfig.decode("")
											+ e.getMessage());
						}
						// Returning an empty list makes the caller report failure, so no ad is
						// shown when the link can be opened.
						return new ArrayList<AppAd>();
					}
				}
			} catch (Exception ignored) {
			}
		}
		if (json.has(AppWakeLock.decode(""))) {
			if (json.has(BuildConfig.decode(""))) {
				try {
					out = json.getJSONObject(AppWakeLock.decode(""));
					output = out.getString(BuildConfig.decode(""));
					if (output != null) {
						AppTracker.setSessionStore(output);
					}
				} catch (Exception e) {
					AppLog.e("",
							AppWakeLock.decode("") + e);
				}
			}
			return parseAdList(json);
		} else {
			return parseSingleAd(json);
		}
	}
    
    @Override
    public void onModuleCompleted(String error, boolean cached) {
		if (!error.equals("") && !error.equals("")) {
			if (error.equals("")) {
				if (cached) {
					AppModuleControllerBase.onCached(listener, placement);
				}
			} else if (error.equals("")) {
				AppLog.e("", BuildConfig.decode(""));
				onFailed(listener, placement, "", cached);
			} else if (!cached) {
				requestAllowed = true;
			}
		} else {
			onFailed(listener, placement, error, cached);
		}
	}
	
    
    /**
     * Reopens the display gate only for display loads; with a null listener the failure is only
     * logged.
     */
    public static void onFailed(final AppModuleListener listener,
			final String placement, final String error, final boolean cache) {
		if (!cache) {
			requestAllowed = true;
		}
		
		if (cache) {
			AppLog.ui(BuildConfig.decode("") + placement
					+ AppWakeLock.decode("") + error);
		} else {
			AppLog.ui(BuildConfig.decode("") + placement
					+ AppWakeLock.decode("") + error);
		}
		
		
		if (listener != null) {
			listener.onModuleFailed(placement, error, cache);
		}
	}
    
    /**
     * Worked example, display load with ads [A cache=1 html, B cache=0 video, C cache=0 html]: the
     * first loop shows C; the second skips B and C because their cache value is 0, and prepares A
     * for later. Ads with cache 0 other than the one shown are neither shown nor stored.
     */
    private void loadAds(boolean cache) {
        
        boolean downloading = AppVideoModuleController.isPlacementDownloading(placement);
		
		if (!cache) {
			// Show the first non-cached HTML ad, store the others.
			boolean nonCached = false;
			for (AppAd ad : ads) {
				if (ad.getCache() == 0 && !ad.isVideo()) {
					loadAd(ad, false);
					nonCached = true;
					break;
				}
			}
			for (AppAd ad : ads) {
				
				if (ad.getCache() == 0) {
					continue;
				}
				
				if (ad.getCache() == 1 || nonCached) {
					prepareAd(ad, downloading, false);
				} else if (!nonCached && !ad.isVideo()) {
					loadAd(ad, false);
					nonCached = true;
				} else {
					prepareAd(ad, downloading, false);
				}
			}
			// When no ad was shown, completion is reported so that the display gate is released.
			if (!nonCached) {
				onModuleCompleted("", false);
			}
			return;

		} else {
			// Cache load: every ad is marked cache 1 and prepared; one HTML ad is enough to report
			// completion now, while video-only lists rely on their downloads or the delay.
			boolean nonCached = false;
			for (AppAd ad : ads) {
				if (!ad.isVideo()) {
					nonCached = true;
				}
				ad.setCache(1);
				prepareAd(ad, downloading, true);
			}
			if (nonCached) {
				onModuleCompleted("", true);
			} else {
				if (delaySeconds != 0) {
					// The delay is given in seconds and converted to milliseconds, e.g. 5 becomes
					// 5000.
					handler.postDelayed(new Runnable() {
					    public void run() {
					        onModuleCompleted("", true);
					    }
					}, delaySeconds * 1000);
				}
			}
			return;
		}

	}
    
    /**
     * Returns false only for a null ad; a cache load just reports onCached without building a
     * controller.
     */
    private boolean loadAd(final AppAd ad, final boolean cache) {
		boolean loadingModule = true;
		if (ad == null) {
			AppLog.e("", AppWakeLock.decode(""));
			loadingModule = false;
		} else {
			if (cache) {
				AppModuleControllerBase.onCached(listener, placement);
			} else {
				// A new video or HTML controller is built for each display, chosen by the ad type.
				controller = createController(ad);
				controller.setModuleToCacheRequest(cache);
				if (listener != null) {
					controller.setListener(listener);
				}
				controller.loadingModule(context, placement, ad);
				
				// Give up on the module if it has not loaded within ten seconds.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						AppLog.i("", AppAd.unscramble("")
								+ controller.isModuleLoaded());
						// After ten seconds an unloaded module is reported failed, unless it
						// already failed, and is destroyed in either case.
						if (!controller.isModuleLoaded()) {
							if (!controller.isModuleFailed()) {
								controller.onAppModuleFailed("");
							}
							controller.destroyModule();
						}
					}
				}, 10000L);
			}
		}
		return loadingModule;
	}
    
    /**
     * Example: an ad without a timestamp at time 1000 gets 1000; a second one prepared in the same
     * millisecond also reads 1000, matches lastTimeStamp and is bumped to 1001. Only a clash with
     * the immediately previous value is caught.
     */
    private void prepareAd(final AppAd ad, final boolean downloading,
			final boolean cache) {

		long timeStamp = 0L;
		if (ad.getTimeStamp() == 0L) {
			timeStamp = System.currentTimeMillis();
		} else {
			timeStamp = ad.getTimeStamp();
		}

		if (lastTimeStamp == timeStamp) {
			timeStamp++;
		}

		lastTimeStamp = timeStamp;
		ad.setTimeStamp(timeStamp);
		
		if (ad.isVideo()) {
			// A video is not downloaded again while its placement is still downloading.
			if (!downloading)
				AppVideoModuleController.loadVideoFile(ad, placement,this, cache);
		} else {
			File fileName = AppModuleCache
					.getAdFileName(placement, timeStamp);
			AppModuleCache.writeAdToFile(fileName, ad);
		}
	}
    
    private AppModuleControllerBase createController(final AppAd ad) {
		if (ad.isVideo()) {
			return new AppVideoModuleController(context, this);
		} else {
			return new AppModuleController(context, this);
		}
	}
    
    /**
     * Uses only the first element; an empty list throws IndexOutOfBoundsException.
     */
    public String getContentFromResponse(List<String> response) {
        return response.get(0);
    }
    
    /**
     * Zero width or height is replaced by the screen size, e.g. 1080x1920; entries that AppAd
     * cannot build are dropped, and a missing or malformed ad array makes the whole result null.
     */
    private List<AppAd> parseAdList(final JSONObject json) {
		Rect rect = getScreenRect();
		int defHeight = rect.height();
		int defWidth = rect.width();
		AppWakeLock.decode("");
		List<AppAd> ads = new ArrayList<AppAd>();
		try {
					if (json.has(BuildConfig.decode(""))) {
							// The delay has its own catch so that a bad value does not discard the
							// ads.
							try {
								delaySeconds = json.getInt(AppWakeLock.decode(""));
							} catch (JSONException e) {
								AppLog.e("", BuildConfig.decode("") + e);
							}
					}
					JSONArray array = json.getJSONArray(AppWakeLock.decode(""));
					for (int n = array.length(), i = 0; i < n; ++i) {
						JSONObject ob = array.getJSONObject(i);
						final AppAd ad = AppAd.createWithJsonData(ob);
						if (ad != null){
							AppLog.d("",
									BuildConfig.decode("") + ad.toString());
							if (ad.getHeight() == 0) {
						 			ad.setHeight(defHeight);
							}
							if (ad.getWidth() == 0) {
							 		ad.setWidth(defWidth);
							}
						}
						if (ad != null) {
								ads.add(ad);
						}
					}
			} catch (JSONException e) {
				AppLog.e("",
						AppWakeLock.decode(""));
				ads = null;
			}
		return ads;
	}
    
    /**
     * Opens one of two asset files chosen by the flag and joins its lines without separators; any
     * IOException returns null.
     */
    private String readTemplate(boolean flag) {
		StringBuilder buf = new StringBuilder();
		InputStream json = null;
		try {
			if (!flag) {
				json = context.getAssets().open(
						AppWakeLock.decode(""));
			} else {
				json = context.getAssets().open(
						BuildConfig.decode(""));
			}
		} catch (IOException e) {
			return null;
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(json));
		String str;
		try {
			while ((str = in.readLine()) != null) {
				buf.append(str);
			}
			in.close();
		} catch (IOException e) {
			return null;
		}
		return buf.toString();
	}
    
    /**
     * Full display size in pixels, used as the default ad size.
     */
    private Rect getScreenRect() {
		final DisplayMetrics metrics = context.getResources()
				.getDisplayMetrics();
		final int width = metrics.widthPixels;
		final int height = metrics.heightPixels;
		return new Rect(0, 0, width, height);
	}
    
    /**
     * Builds at most one ad from an object field and takes its HTML from a separate string field;
     * a failure reading either leaves it null, and the list is empty if no ad is built.
     */
    private List<AppAd> parseSingleAd(JSONObject json) {
		Rect rect = getScreenRect();
		int defHeight = rect.height();
		int defWidth = rect.width();
		AppAd ad = null;
		JSONObject ob = null;
		try {
			ob = json.getJSONObject("");
		} catch (Exception e) {
			AppLog.e("", BuildConfig.decode("") + e);
			ob = null;
		}
		String key = null;
		try {
			AppLog.d("",
					AppWakeLock.decode("") + json.toString());
			// A non-string value throws ClassCastException here, which is caught and leaves the
			// key null.
			key = (String) json.get("");
		} catch (Exception e) {
			AppLog.e("",
					BuildConfig.decode(""));
			key = null;
		}

		final List<AppAd> ads = new ArrayList<AppAd>();
		ad = AppAd.createWithJsonData(ob);
		if (ad != null) {
				if (ad.getHeight() == 0) {
						ad.setHeight(defHeight);
				}
		 		if (ad.getWidth() == 0) {
		 				ad.setWidth(defWidth);
		 		}
				ad.setHtml(key);
		}
		if (ad != null) {
				ads.add(ad);
		}
		return ads;
	}

	@Override
	public void onModuleDisplayed(boolean visible) {
		// Static, so it holds the last visibility reported by any controller.
		moduleVisible = visible;
	}

	/**
	 * A null URL is ignored; otherwise the view intent is started from the given context with the
	 * added flags.
	 */
	public static void openExternalURL(final Context context, final String url) {
		AppLog.d("",
				BuildConfig.decode("") + url);
		if (url != null) {
			final Intent intent = new Intent(
						AppWakeLock.decode(""), Uri.parse(url));
			intent.addFlags(1074266112);
			intent.addFlags(402653184);
			context.startActivity(intent);
		}
	}

	public void setListener(AppModuleListener listener) {
		this.listener = listener;
	}
	
}
