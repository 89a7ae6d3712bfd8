/*
 * Lets AdMob mediation load and show a Zapr interstitial. requestInterstitialAd parses the JSON
 * server parameter and reports failure when it is empty or has no ad unit id. Otherwise it
 * configures a ZaprInterstitialAd with the ad unit, an optional server URL, the event listener and
 * user info, then starts loading. showInterstitial depends on that request, since it does nothing
 * while no ad object exists. The inner event listener relays each Zapr callback to the AdMob
 * listener saved by the request, translating failure codes.
 */
package com.zalteza.zapr.mediation.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.zalteza.zapr.bannersdk.ZaprInterstitialAd;
import com.zalteza.zapr.bannersdk.ZaprInterstitialAdEventListener;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.basesdk.model.UserInfo;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAdAdapter implements	CustomEventInterstitial {

	private static final String TAG = InterstitialAdAdapter.class.getSimpleName();
	private static final String JSON_KEY_AD_UNIT_ID = "adUnitId";
	private static final String JSON_KEY_AD_SERVER_URL = "adServerUrl";
	private static final String JSON_KEY_LOG_LEVEL = "logLevel";
	private CustomEventInterstitialListener mInterstitialListener;
	private ZaprInterstitialAd mZaprInterstitialAd;
	
	
	@Override
	public void requestInterstitialAd(Context context,
			CustomEventInterstitialListener customEventInterstitialListener,
			String serverParams, MediationAdRequest mediationAdRequest,
			Bundle customEventExtras) {
		Log.LOG_LEVEL logLevel = Log.LOG_LEVEL.none;
		this.mInterstitialListener = customEventInterstitialListener;
				
		String adUnitId = null;
		String adServerUrl = null;
		
		if(!TextUtils.isEmpty(serverParams)){

			try{
				JSONObject jSerParams = new JSONObject(serverParams);
				adUnitId = jSerParams.optString(JSON_KEY_AD_UNIT_ID);
				// A missing key gives null here, so setAdServerUrl is called only when the
				// parameter carries a URL. A missing ad unit id becomes an empty string instead.
				adServerUrl = jSerParams.optString(JSON_KEY_AD_SERVER_URL,null);
				
				String strLogLevel = jSerParams.optString(JSON_KEY_LOG_LEVEL,"none");
				if(!TextUtils.isEmpty(strLogLevel)){
					// An unknown level name throws IllegalArgumentException. Because the ad unit
					// id was read first, the request still goes ahead, with logging left at none.
					logLevel = Log.LOG_LEVEL.valueOf(strLogLevel);
				}
				
			}catch(JSONException | IllegalArgumentException | NullPointerException  e ){
				// When the JSON itself is malformed, adUnitId remains null and the check below
				// reports ERROR_CODE_INTERNAL_ERROR.
				Log.e(TAG, "Error while parsing serverParameter string received from adMob. " +
						"ServerParameter string received: " + serverParams);
			}
									
		}
		else{
			// The request ends here, so onAdFailedToLoad is reported once.
			if(this.mInterstitialListener !=null){
				this.mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
			}
			return;
		}
		
		// The failure is reported without creating a ZaprInterstitialAd, so showInterstitial and
		// onDestroy find the field still null unless an earlier request set it.
		if(TextUtils.isEmpty(adUnitId) ){
			if(this.mInterstitialListener !=null){
				this.mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
			}
		}
		else{
			mZaprInterstitialAd = new ZaprInterstitialAd(context);
			Log.setLogLevel(logLevel);
			mZaprInterstitialAd.setAdUnitId(adUnitId);
			if(adServerUrl != null){
				mZaprInterstitialAd.setAdServerUrl(adServerUrl);
			}
			
			// Set before loading starts so that every load, failure and later display callback
			// reaches this adapter.
			mZaprInterstitialAd.setInterstitialAdEventListener(mZaprInterstitialAdEventListener);
			//Set testMode
			mZaprInterstitialAd.setTestModeEnabled(mediationAdRequest.f());
			
			//Populate userinfo
			UserInfo userInfo = new UserInfo();
			if(mediationAdRequest.a() != null){
				// Set year of birth
				Calendar dobCal = Calendar.getInstance();
				dobCal.setTime(mediationAdRequest.a());
				// Only the calendar year of the birth date is passed on; for example, any date in
				// 1985 gives 1985.
				userInfo.setYob(dobCal.get(Calendar.YEAR));
			}
			
			// Set gender
			switch(mediationAdRequest.b()){
			// 1 becomes "M" and 2 becomes "F"; 0 and unknown values send no gender.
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
			mZaprInterstitialAd.setUserInfo(userInfo);
			
			//Load ad
			mZaprInterstitialAd.loadInterstitialAd();
		}		
	}

	
	@Override
	public void showInterstitial() {
		// Does nothing when no ad object was created, for example after an empty server parameter
		// or a missing ad unit id.
		if(mZaprInterstitialAd != null){
			mZaprInterstitialAd.showInterstitialAd();
		}
	}

	
	@Override
	public void onDestroy() {
		if(mZaprInterstitialAd != null){
			mZaprInterstitialAd.destroy();
		}
	}

	
	@Override
	public void onPause() {
		
	}

	
	@Override
	public void onResume() {		
	}
	
	private ZaprInterstitialAdEventListener mZaprInterstitialAdEventListener = new ZaprInterstitialAdEventListener(){

		@Override
		public void onInterstitialAdLoaded() {
			if(mInterstitialListener != null){
				mInterstitialListener.e();
			}
		}

		@Override
		public void onFailedToLoadInterstitialAd(int errorCode, String message) {
			if(mInterstitialListener != null){
				// Map Zapr SDK error codes to AdMob error codes
				switch(errorCode){
				// Codes not listed here fall to the default branch, which gives the same AdMob
				// code as the 1005–1011 group.
				case 1001:
					mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
					break;
					
				case 1002:
				case 1003:
					mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
					break;
					
				case 1004:
				case 1009:
					mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
					break;
					
				case 1005:
				case 1006:
				case 1007:
				case 1011:
					mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
					break;
					
				default :
					mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
				}
			}
		}

		@Override
		public void onInterstitialAdShown() {
			if(mInterstitialListener != null){
				mInterstitialListener.b();
			}
		}

		@Override
		public void onInterstitialAdClicked() {
			if(mInterstitialListener != null){
				mInterstitialListener.a();
			}
		}

		@Override
		public void onInterstitialAdClosed() {
			if(mInterstitialListener != null){
				mInterstitialListener.c();
			}
		}
	
	};



}
