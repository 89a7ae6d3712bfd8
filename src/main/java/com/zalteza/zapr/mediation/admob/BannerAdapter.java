/*
 * Lets AdMob mediation load a Zapr banner. requestBannerAd parses the JSON server parameter and
 * reports failure to AdMob when it is empty or lacks an ad unit id. Otherwise it configures a
 * ZaprBannerAd with the ad unit, an optional server URL, the event listener and user info, then
 * loads it. The inner event listener relays Zapr callbacks to the AdMob listener stored by
 * requestBannerAd, translating failure codes. onDestroy releases the banner and clears the
 * reference.
 */
package com.zalteza.zapr.mediation.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.zalteza.zapr.bannersdk.ZaprBannerAd;
import com.zalteza.zapr.bannersdk.ZaprBannerAdEventListener;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.basesdk.model.UserInfo;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdapter implements CustomEventBanner{
		
	private static final String TAG = BannerAdapter.class.getSimpleName();
	private static final String JSON_KEY_AD_UNIT_ID = "adUnitId";
	private static final String JSON_KEY_AD_SERVER_URL = "adServerUrl";
	private static final String JSON_KEY_LOG_LEVEL = "logLevel";
	private CustomEventBannerListener mBannerListener;
	private ZaprBannerAd mZaprBannerAd;
	
	
	@Override
	public void requestBannerAd(Context context,
			CustomEventBannerListener customEventBannerListener,
			String serverParams, AdSize adSize,
			MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		
		Log.LOG_LEVEL logLevel = Log.LOG_LEVEL.none;
		this.mBannerListener = customEventBannerListener;
				
		String adUnitId = null;
		String adServerUrl = null;
		
		if(!TextUtils.isEmpty(serverParams)){

			try{
				JSONObject jSerParams = new JSONObject(serverParams);
				adUnitId = jSerParams.optString(JSON_KEY_AD_UNIT_ID);
				// With a null fallback, optString gives null when the key is absent, so the server
				// URL is overridden only when supplied. The plain optString above gives an empty
				// string instead, which the check below treats as missing.
				adServerUrl = jSerParams.optString(JSON_KEY_AD_SERVER_URL,null);
				
				String strLogLevel = jSerParams.optString(JSON_KEY_LOG_LEVEL,"none");
				if(!TextUtils.isEmpty(strLogLevel)){
					// A name matching no LOG_LEVEL constant throws IllegalArgumentException, which
					// is caught below. adUnitId and adServerUrl were already read by then, so
					// loading still proceeds with the level left at none.
					logLevel = Log.LOG_LEVEL.valueOf(strLogLevel);
				}
				
			}catch(JSONException | IllegalArgumentException | NullPointerException e){
				// After malformed JSON, adUnitId stays null, so the empty-id check below reports
				// the failure.
				Log.e(TAG, "Error while parsing serverParameter string received from adMob. " +
						"ServerParameter string received: " + serverParams);
			}
									
		}
		else{
			// The request ends here, so onAdFailedToLoad is reported once.
			if(this.mBannerListener !=null){
				this.mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
			}
			return;
		}
		
		// No ZaprBannerAd is created on this path, so onDestroy has nothing to release.
		if(TextUtils.isEmpty(adUnitId) ){
			if(this.mBannerListener !=null){
				this.mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
			}
		}
		else{
			mZaprBannerAd = new ZaprBannerAd(context);
			Log.setLogLevel(logLevel);
			mZaprBannerAd.setAdUnitId(adUnitId);
			if(adServerUrl != null){
				mZaprBannerAd.setAdServerUrl(adServerUrl);
			}
			
			// Registered before loadAd so that the load result reaches this adapter.
			mZaprBannerAd.setBannerAdEventListener(mZaprBannerEventListener);
			//Set testMode
			mZaprBannerAd.setTestModeEnabled(mediationAdRequest.f());
			
			//Populate userinfo
			UserInfo userInfo = new UserInfo();
			if(mediationAdRequest.a() != null){
				// Set year of birth
				Calendar dobCal = Calendar.getInstance();
				dobCal.setTime(mediationAdRequest.a());
				// Only the year is kept, computed in the default time zone; for example, a birth
				// date in 1990 gives 1990.
				userInfo.setYob(dobCal.get(Calendar.YEAR));
			}
			
			// Set gender
			switch(mediationAdRequest.b()){
			// 1 maps to "M" and 2 to "F"; 0 and any other value leave the gender unset.
			case 1:
				userInfo.setGender("M");
				break;
				
			case 2:
				userInfo.setGender("F");
				break;
				
			case 0:
			default:
				break;
			}
			mZaprBannerAd.setUserInfo(userInfo);
			
			//Load ad
			mZaprBannerAd.loadAd();
		}		
	}
	
	@Override
	public void onDestroy() {
		if(mZaprBannerAd != null){
			mZaprBannerAd.destroy();
			mZaprBannerAd = null;
		}
	}

	/**
	 * Pause and resume are not passed on to the banner.
	 */
	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

	private ZaprBannerAdEventListener mZaprBannerEventListener = new ZaprBannerAdEventListener(){

		@Override
		public void onBannerAdLoaded() {
			if(mBannerListener != null){
				// Width fills the parent and height wraps the content before the view is handed to
				// AdMob.
				mZaprBannerAd.setLayoutParams(new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.MATCH_PARENT,
		                ViewGroup.LayoutParams.WRAP_CONTENT));
				mBannerListener.onAdLoaded(mZaprBannerAd);
			}
		}

		@Override
		public void onFailedToLoadBannerAd(int errorCode, String message) {
			if(mBannerListener != null){
				// Map Zapr SDK error codes to AdMob error codes
				switch(errorCode){
				// Only the listed codes get a specific AdMob code. Any other value, like those in
				// the last group, becomes ERROR_CODE_INTERNAL_ERROR.
				case 1001:
					mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
					break;
					
				case 1002:
				case 1003:
					mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
					break;
					
				case 1004:
				case 1009:
					mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
					break;
					
				case 1005:
				case 1006:
				case 1007:
				case 1011:
					mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
					break;
					
				default:
					mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
				}
			}
		}

		@Override
		public void onBannerAdClicked() {
			if(mBannerListener != null){
				mBannerListener.a();
			}

		}		
	};

}
