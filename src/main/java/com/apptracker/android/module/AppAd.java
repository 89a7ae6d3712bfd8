/*
 * Turns one ad's JSON description into a Serializable AppAd holding layout, HTML, tracking-URL
 * lists, cache settings and optional video playback settings. createWithJsonData reads the
 * top-level fields first, then the optional nested video object. It builds the instance through
 * the setters, and toStringList turns each JSON array into a non-null list. It returns null, not a
 * partial ad, when the input is null or a required field can't be read. The class also holds a
 * static unscramble helper that reverses a character-wise XOR on a string.
 */
package com.apptracker.android.module;

import com.apptracker.android.BuildConfig;
import com.apptracker.android.util.AppLog;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are Java-serialized, so the field set and serialVersionUID together decide whether
 * stored instances can still be read back.
 */
public class AppAd implements Serializable {

	
	/**
	 * Integer flags shared by the parser: JSON integer flags count as true only when equal to
	 * TRUE_FLAG, and CACHE_DEFAULT is the cache mode an ad gets when the JSON doesn't give one.
	 */
	public static final int DEFAULT_ZERO = 0;
	public static final int TRUE_FLAG = 1;
	public static final int CACHE_DEFAULT = 2;
	/**
	 * Field names read by createWithJsonData. Playback options, the HTML pieces and the media
	 * tracking lists are looked up inside the nested video object. Layout, html, expiry,
	 * orientation, displayOnComplete and the close and click lists come from the top-level ad
	 * object.
	 */
	private static final String KEY_INVITATION_HTML = "invitationHtml";
	private static final String KEY_MEDIA_PROGRESS_75_URLS = "mediaProgress75Urls";
	private static final String KEY_MEDIA_NOTIFIER_PERCENT = "mediaNotifierPercent";
	private static final String KEY_MEDIA_PROGRESS_50_URLS = "mediaProgress50Urls";
	private static final String KEY_ALLOW_MEDIA_NOTIFIER = "allowMediaNotifier";
	private static final String KEY_MEDIA_PROGRESS_25_URLS = "mediaProgress25Urls";
	private static final String KEY_ENDING_HTML = "endingHtml";
	private static final String KEY_STARTING_HTML = "startingHtml";
	private static final String KEY_OVERLAY_HTML = "overlayHtml";
	private static final String KEY_BACKGROUND_HTML = "backgroundHtml";
	private static final String KEY_MEDIA_URL = "mediaUrl";
	private static final String KEY_MEDIA_EXIT_FULLSCREEN_URLS = "mediaExitFullscreenUrls";
	private static final String KEY_MEDIA_FULLSCREEN_URLS = "mediaFullscreenUrls";
	private static final String KEY_MEDIA_ACCEPT_INVITATION_URLS = "mediaAcceptInvitationUrls";
	private static final String KEY_MEDIA_RESUME_URLS = "mediaResumeUrls";
	private static final String KEY_MEDIA_PAUSE_URLS = "mediaPauseUrls";
	private static final String KEY_DISPLAY_ON_COMPLETE = "displayOnComplete";
	private static final String KEY_ALLOW_SKIP = "allowSkip";
	private static final String KEY_MEDIA_MUTE_URLS = "mediaMuteUrls";
	private static final String KEY_MEDIA_UNMUTE_URLS = "mediaUnmuteUrls";
	private static final String KEY_VIDEO = "video";
	private static final String KEY_MEDIA_END_URLS = "mediaEndUrls";
	private static final String KEY_ORIENTATION = "orientation";
	private static final String KEY_WIDTH = "";
	private static final String KEY_HTML = "html";
	private static final String KEY_EXPIRY = "expiry";
	private static final String KEY_CLOSE_TRACKING_URLS = "closeTrackingUrls";
	private static final String KEY_CLICK_TRACKING_URLS = "clickTrackingUrls";
	private static final String KEY_MASK_ALPHA = "maskAlpha";
	private static final String KEY_FULL_SCREEN = "fullScreen";
	private static final String KEY_POSITION_Y = "positionY";
	private static final String KEY_POSITION_X = "positionX";
	private static final String KEY_CACHE = "cache";

	private static final String KEY_MEDIA_START_URLS = "mediaStartUrls";
	private static final String KEY_KEEP_ASPECT_RATIO = "keepAspectRatio";
	private static final String KEY_AUTO_PLAY = "autoPlay";
	private static final String KEY_MEDIA_SKIP_URLS = "mediaSkipUrls";
	private static final String KEY_MEDIA_REPLAY_URLS = "mediaReplayUrls";
	
	private static final String KEY_HEIGHT = "";
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = 6143504164927898177L;

	private int width;
	private int height;
	private boolean fullScreen;
	private int positionX;
	private int positionY;
	private float maskAlpha;
	private ArrayList<String> closeTrackingUrls;
	private ArrayList<String> clickTrackingUrls;
	private String html;
	/**
	 * 259200 equals 60 * 60 * 24 * 3, the same fallback createWithJsonData uses when the expiry
	 * field is missing or unreadable.
	 */
	private long cacheExpiry = 259200L;
	private long timeStamp;
	
	/**
	 * Raw integer from the video object; createWithJsonData stores CACHE_DEFAULT (2) when the ad
	 * has no video object or no cache field.
	 */
	private int cache;
	/**
	 * Kept as the raw JSON integer rather than a boolean, so callers decide how to read it; the
	 * parser default is 0.
	 */
	private int allowSkip;
	private String mediaUrl;
	private String mediaLocalPath;
	
	/**
	 * Set from the top-level integer flag; only the value 1 gives true.
	 */
	private boolean displayOnComplete = false;
	private int orientation;
	private boolean video;
	private boolean autoPlay;
	private boolean keepAspectRatio;
	
	private ArrayList<String> mediaStartUrls;
	private ArrayList<String> mediaEndUrls;
	private ArrayList<String> mediaSkipUrls;
	private ArrayList<String> mediaReplayUrls;
	private ArrayList<String> mediaMuteUrls;
	private ArrayList<String> mediaUnmuteUrls;
	private ArrayList<String> mediaPauseUrls;
	private ArrayList<String> mediaResumeUrls;
	private ArrayList<String> mediaFullscreenUrls;
	private ArrayList<String> mediaExitFullscreenUrls;
	private ArrayList<String> mediaAcceptInvitationUrls;
	
	private ArrayList<String> mediaProgress25Urls;
	private ArrayList<String> mediaProgress50Urls;
	private ArrayList<String> mediaProgress75Urls;
	
	
	/**
	 * Raw notifier flag from the video object, default 0; the percent field next to it defaults to
	 * 100 when absent.
	 */
	private int allowMediaNotifier;
	private int mediaNotifierPercent;
	
	private String backgroundHtml;
	private String startingHtml;
	private String overlayHtml;
	private String endingHtml;
	private String invitationHtml;

	
    
    /**
     * Returns null for null input or when any required top-level field is missing or has the wrong
     * JSON type. Those fields are positionX, positionY, fullScreen and the close and click
     * tracking arrays. Optional fields keep the local defaults set just below. A JSONException
     * while reading the video object also discards the whole ad rather than returning one without
     * video data.
     */
    public static AppAd createWithJsonData(JSONObject adDataJson) {
        if(adDataJson==null) {
            AppLog.e("", BuildConfig.decode(""));
            return null;
        }
        // Defaults used for optional fields that are absent; maskAlpha starts at 0.5 and only a
        // parseable value replaces it.
        int width = DEFAULT_ZERO;
        int height = DEFAULT_ZERO;
        int positionX = DEFAULT_ZERO;
        int positionY = DEFAULT_ZERO;
        boolean fullScreen = false;
        float maskAlpha = (float) 0.5;
        ArrayList<String> closes = new ArrayList<String>();
        ArrayList<String> clicks = new ArrayList<String>();
        String html = "";
        boolean displayOnComplete = false;
        int orientation = DEFAULT_ZERO;
        // Read in its own try so that a missing or non-numeric expiry keeps 259200 and never
        // aborts parsing.
        long cacheExpiry = 60 * 60 * 24 * 3;
        try {
            cacheExpiry = adDataJson.getLong(KEY_EXPIRY);
        } catch (Exception e) {
        }
        // Fields guarded by has() are optional. The later getInt and getJSONArray calls without a
        // guard throw JSONException when their key is absent, which sends control to the catch and
        // makes the method return null.
        try {
            if (adDataJson.has(KEY_HTML)) {
                html = (String) adDataJson.get(KEY_HTML);
            }
            if (adDataJson.has(KEY_WIDTH)) {
                width = adDataJson.getInt(KEY_WIDTH);
            }
            if (adDataJson.has(KEY_HEIGHT)) {
                height = adDataJson.getInt(KEY_HEIGHT);
            }
            // Compared against TRUE_FLAG, so 1 gives true and any other integer, for example 2,
            // gives false.
            if(adDataJson.has(KEY_DISPLAY_ON_COMPLETE))
            {
            	displayOnComplete = adDataJson.getInt(KEY_DISPLAY_ON_COMPLETE)==TRUE_FLAG;
            }
            if(adDataJson.has(KEY_ORIENTATION))
            {
            	orientation = adDataJson.getInt(KEY_ORIENTATION);
            }
            positionX = adDataJson.getInt(KEY_POSITION_X);
            positionY = adDataJson.getInt(KEY_POSITION_Y);
            // getJSONArray throws when the key is missing, so these two lists are never null on a
            // returned ad; toStringList then copies their string elements.
            closes = toStringList(adDataJson.getJSONArray(KEY_CLOSE_TRACKING_URLS));
            clicks = toStringList(adDataJson.getJSONArray(KEY_CLICK_TRACKING_URLS));
            // Same rule as displayOnComplete: only 1 marks the ad full screen.
            fullScreen = adDataJson.getInt(KEY_FULL_SCREEN)==TRUE_FLAG ;
            
            // Nested try: the value is cast to String and then parsed. Any failure in either step,
            // for example a value that isn't a String or text that isn't a number, leaves
            // maskAlpha at 0.5 instead of rejecting the ad.
            try {
                String strAlfa = (String) adDataJson.get(KEY_MASK_ALPHA);
                maskAlpha = Float.parseFloat(strAlfa);
            } catch (Exception e) {
            }
        } catch (JSONException ex) {
            AppLog.e("", BuildConfig.decode("")+ex);
            return null;
        }
        // Defaults for ads without a video object or with a partial one: cache mode 2, skip flag
        // 0, and autoPlay and keepAspectRatio both true.
        int cache = CACHE_DEFAULT;
        int allowSkip = DEFAULT_ZERO;
        boolean autoPlay = true;							
        boolean keepAspectRatio = true;
       
        String videoUrl = null;
        String backgroundHtml = null;
        String startingHtml = null;
        String overlayHtml = null;
        String endingHtml = null;
        String invitationHtml = null;
        
        // Tracking arrays stay null unless their key is present; toStringList later turns each
        // null into an empty list.
        JSONArray mediaStartUrlsTemp = null;
		JSONArray mediaEndUrlsTemp = null;
		JSONArray mediaSkipUrlsTemp = null;
		JSONArray mediaReplayUrlsTemp = null;
		
		JSONArray mediaProgress25UrlsTemp = null;
		JSONArray mediaProgress50UrlsTemp = null;
		JSONArray mediaProgress75UrlsTemp = null;
       
    	int allowMediaNotifier = DEFAULT_ZERO;
    	int mediaNotifierPercent = 100;
    	
    	JSONArray	mediaMuteUrls = null,
		mediaUnmuteUrls = null,
		mediaPauseUrls = null, 
		mediaResumeUrls = null,
		mediaFullscreenUrls = null,
		mediaExitFullscreenUrls = null, 
		mediaAcceptInvitationUrls = null;
        
        try {
	        // The video object is optional; when it is absent every value below keeps its default
	        // and the ad ends up as a non-video ad.
	        if (adDataJson.has(KEY_VIDEO)) {
	        	JSONObject videoObject = adDataJson.getJSONObject(KEY_VIDEO);
	            
	        	// Each video option is read only when its key exists, so one missing option
	        	// doesn't discard the ad. A key that is present with the wrong type still throws
	        	// and leads to null. For example, autoPlay 0 gives false, autoPlay 1 gives true,
	        	// and an absent autoPlay gives true.
	        	cache = videoObject.has(KEY_CACHE)? videoObject.getInt(KEY_CACHE) :CACHE_DEFAULT; 
	            allowSkip = videoObject.has(KEY_ALLOW_SKIP) ? videoObject.getInt(KEY_ALLOW_SKIP) : DEFAULT_ZERO;
	            autoPlay = videoObject.has(KEY_AUTO_PLAY)? videoObject.getInt(KEY_AUTO_PLAY)==TRUE_FLAG: true;
	            keepAspectRatio = videoObject.has(KEY_KEEP_ASPECT_RATIO)? videoObject.getInt(KEY_KEEP_ASPECT_RATIO)==TRUE_FLAG: true; 
	            if(videoObject.has(KEY_MEDIA_START_URLS))		{mediaStartUrlsTemp = videoObject.getJSONArray(KEY_MEDIA_START_URLS);		}
	            if(videoObject.has(KEY_MEDIA_END_URLS))			{mediaEndUrlsTemp = videoObject.getJSONArray(KEY_MEDIA_END_URLS);			}
	            if(videoObject.has(KEY_MEDIA_SKIP_URLS))		{mediaSkipUrlsTemp = videoObject.getJSONArray(KEY_MEDIA_SKIP_URLS);			}
	            if(videoObject.has(KEY_MEDIA_REPLAY_URLS))		{mediaReplayUrlsTemp = videoObject.getJSONArray(KEY_MEDIA_REPLAY_URLS);		}
	            
	            if(videoObject.has(KEY_MEDIA_URL))		{videoUrl = videoObject.getString(KEY_MEDIA_URL);		}
	            if(videoObject.has(KEY_BACKGROUND_HTML))		{backgroundHtml = videoObject.getString(KEY_BACKGROUND_HTML);		}
	            if(videoObject.has(KEY_STARTING_HTML))		{startingHtml = videoObject.getString(KEY_STARTING_HTML);		}
	            if(videoObject.has(KEY_OVERLAY_HTML))		{overlayHtml = videoObject.getString(KEY_OVERLAY_HTML);		}
	            if(videoObject.has(KEY_ENDING_HTML))		{endingHtml = videoObject.getString(KEY_ENDING_HTML);		}
	            if(videoObject.has(KEY_INVITATION_HTML))		{invitationHtml = videoObject.getString(KEY_INVITATION_HTML);		}
	            
	            if(videoObject.has(KEY_MEDIA_PROGRESS_25_URLS))		{mediaProgress25UrlsTemp = videoObject.getJSONArray(KEY_MEDIA_PROGRESS_25_URLS);			}
	            if(videoObject.has(KEY_MEDIA_PROGRESS_50_URLS))		{mediaProgress50UrlsTemp = videoObject.getJSONArray(KEY_MEDIA_PROGRESS_50_URLS);			}
	            if(videoObject.has(KEY_MEDIA_PROGRESS_75_URLS))		{mediaProgress75UrlsTemp = videoObject.getJSONArray(KEY_MEDIA_PROGRESS_75_URLS);			}
	            
	            // allowMediaNotifier defaults to 0 and mediaNotifierPercent to 100 when the video
	            // object omits them.
	            allowMediaNotifier = videoObject.has(KEY_ALLOW_MEDIA_NOTIFIER)? videoObject.getInt(KEY_ALLOW_MEDIA_NOTIFIER): DEFAULT_ZERO;
	            mediaNotifierPercent = videoObject.has(KEY_MEDIA_NOTIFIER_PERCENT)? videoObject.getInt(KEY_MEDIA_NOTIFIER_PERCENT): 100;
	            
	            mediaMuteUrls = videoObject.has(KEY_MEDIA_MUTE_URLS)? videoObject.getJSONArray(KEY_MEDIA_MUTE_URLS)
				:null;	
	            mediaUnmuteUrls = videoObject.has(KEY_MEDIA_UNMUTE_URLS)? videoObject.getJSONArray(KEY_MEDIA_UNMUTE_URLS)
				:null;	
	            mediaPauseUrls = videoObject.has(KEY_MEDIA_PAUSE_URLS)? videoObject.getJSONArray(KEY_MEDIA_PAUSE_URLS)
				:null;	
	            mediaResumeUrls = videoObject.has(KEY_MEDIA_RESUME_URLS)? videoObject.getJSONArray(KEY_MEDIA_RESUME_URLS)
				:null;	
	            mediaFullscreenUrls = videoObject.has(KEY_MEDIA_FULLSCREEN_URLS)? videoObject.getJSONArray(KEY_MEDIA_FULLSCREEN_URLS)
				:null;	
	            mediaExitFullscreenUrls = videoObject.has(KEY_MEDIA_EXIT_FULLSCREEN_URLS)? videoObject.getJSONArray(KEY_MEDIA_EXIT_FULLSCREEN_URLS)
				:null;		
	            mediaAcceptInvitationUrls = videoObject.has(KEY_MEDIA_ACCEPT_INVITATION_URLS)? videoObject.getJSONArray(KEY_MEDIA_ACCEPT_INVITATION_URLS)
				:null;	
	            
	            // Debug log of the three progress arrays as read, printed as null when absent.
	            AppLog.d("", BuildConfig.decode("")+mediaProgress25UrlsTemp+
	            		BuildConfig.decode("")+mediaProgress50UrlsTemp+BuildConfig.decode("")+mediaProgress75UrlsTemp);
	            
	        }
        } catch (JSONException ex) {
            // A malformed video object invalidates the whole ad, not just its video part.
            AppLog.e("", BuildConfig.decode("")+ex);
            return null;
        }
        // An ad counts as a video ad only when it carries a media URL.
        boolean video = videoUrl != null;
        // Built through the setters, so every field an AppAd gets from parsing is set here. A
        // field left out of this sequence keeps its Java default or initializer.
        AppAd ad = new AppAd();
        ad.setWidth(width);
        ad.setHeight(height);
        ad.setFullScreen(fullScreen);
        ad.setPositionX(positionX);
        ad.setPositionY(positionY);
        ad.setMaskAlpha(maskAlpha);
        
        ad.setCloseTrackingUrls(closes);
        ad.setClickTrackingUrls(clicks);
          
        ad.setHtml(html);
        ad.setVideo(video);
        
        ad.setCache(cache);
        ad.setCacheExpiry(cacheExpiry);
        ad.setAllowSkip(allowSkip);
 
        ad.setAutoPlay(autoPlay);
        ad.setKeepAspectRatio(keepAspectRatio);
        ad.setOrientation(orientation);
        
        ad.setMediaUrl(videoUrl);
        // A freshly parsed ad has no local media path and a timestamp of 0; both are only changed
        // later through their setters.
        ad.setMediaLocalPath(null);
        
        ad.setBackgroundHtml(backgroundHtml);
        ad.setStartingHtml(startingHtml);
        ad.setOverlayHtml(overlayHtml);
        ad.setEndingHtml(endingHtml);
        ad.setInvitationHtml(invitationHtml);
        
        ad.setTimeStamp(0L);
        
        // toStringList never returns null, so every media list on a parsed ad is a non-null list,
        // empty when the JSON had no such array.
        ad.setMediaStartUrls(toStringList(mediaStartUrlsTemp));
        ad.setMediaEndUrls(toStringList(mediaEndUrlsTemp));
        ad.setMediaSkipUrls(toStringList(mediaSkipUrlsTemp));
        ad.setMediaReplayUrls(toStringList(mediaReplayUrlsTemp));
        
        ad.setMediaMuteUrls(toStringList(mediaMuteUrls));
        ad.setMediaUnmuteUrls(toStringList(mediaUnmuteUrls));
        ad.setMediaPauseUrls(toStringList(mediaPauseUrls));
        ad.setMediaResumeUrls(toStringList(mediaResumeUrls));
        ad.setMediaFullscreenUrls(toStringList(mediaFullscreenUrls));
        ad.setMediaExitFullscreenUrls(toStringList(mediaExitFullscreenUrls));
        ad.setMediaAcceptInvitationUrls(toStringList(mediaAcceptInvitationUrls));
        
        ad.setMediaProgress25Urls(toStringList(mediaProgress25UrlsTemp));
        ad.setMediaProgress50Urls(toStringList(mediaProgress50UrlsTemp));
        ad.setMediaProgress75Urls(toStringList(mediaProgress75UrlsTemp));
        
        ad.setAllowMediaNotifier(allowMediaNotifier);
        ad.setMediaNotifierPercent(mediaNotifierPercent);
        ad.setDisplayOnComplete(displayOnComplete);
        
        return ad;
    }
        
          
    
    

	public String getMediaUrl() {
		return mediaUrl;
	}
        
	/**
	 * Copies each element of a JSON array into a new ArrayList using getString. It returns a new
	 * empty list, never null, for a null or empty array.
	 */
	private static ArrayList<String> toStringList(JSONArray jsonArray)
	{
		ArrayList<String> returnList = new ArrayList<String>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return returnList;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            // An element whose getString throws is skipped, so the result can be shorter than the
            // array; for example, three elements of which one fails give a list of two.
            try {
                returnList.add(jsonArray.getString(i));
            } catch (Exception ex) {
            }
        }
        
		return returnList;
	}
	

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public ArrayList<String> getClickTrackingUrls() {
		return clickTrackingUrls;
	}

	public void setClickTrackingUrls(ArrayList<String> clickTrackingUrls) {
		this.clickTrackingUrls = clickTrackingUrls;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getPositionX() {
		return positionX;
	}

	public void setPositionX(int positionX) {
		this.positionX = positionX;
	}

	public int getPositionY() {
		return positionY;
	}

	public void setPositionY(int positionY) {
		this.positionY = positionY;
	}

	public float getMaskAlpha() {
		return maskAlpha;
	}

	public void setMaskAlpha(float maskAlpha) {
		this.maskAlpha = maskAlpha;
	}

	public ArrayList<String> getCloseTrackingUrls() {
		return closeTrackingUrls;
	}
 
	public void setCloseTrackingUrls(ArrayList<String> closeTrackingUrls) {
		this.closeTrackingUrls = closeTrackingUrls;
	}

	public int getCache() {
		return cache;
	}

	public void setCache(int cache) {
		this.cache = cache;
	}
	
	public boolean isVideo() {
		return video;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}
	
	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public long getCacheExpiry() {
		return cacheExpiry;
	}

	public void setCacheExpiry(long cacheExpiry) {
		this.cacheExpiry = cacheExpiry;
	}

    
    /**
     * Joins a fixed sequence of labels and field values. It calls toString() directly on the media
     * progress, mute, unmute, fullscreen, exit-fullscreen, accept-invitation, pause and resume
     * lists. It therefore needs those lists to be non-null, as they are on any ad from
     * createWithJsonData. An instance filled only through setters with those lists unset throws
     * NullPointerException here.
     */
    @Override
    public String toString() 
    {
        // The builder starts with a label and each later append adds a label before its value, so
        // the labels line up with fields in this order.
        StringBuilder ret = new StringBuilder(BuildConfig.decode(""));
        ret.append(this.width);
        ret.append(BuildConfig.decode("")).append(this.height);
        ret.append(BuildConfig.decode("")).append(this.positionX);
        ret.append(BuildConfig.decode("")).append(this.positionY);
        ret.append(BuildConfig.decode("")).append(this.fullScreen);
        ret.append(BuildConfig.decode("")).append(this.maskAlpha);
        ret.append(BuildConfig.decode("")).append(this.cacheExpiry);
        ret.append(BuildConfig.decode("")).append(this.closeTrackingUrls);
        ret.append(BuildConfig.decode("")).append(this.clickTrackingUrls);
        ret.append(BuildConfig.decode("")).append(this.cacheExpiry);
        ret.append(BuildConfig.decode("")).append(this.timeStamp);
        ret.append(BuildConfig.decode("")).append(this.html);
        // The plain fields above are appended through append(Object), which prints null as text,
        // while these lines call toString() on the list itself.
        ret.append(BuildConfig.decode("")).append(this.mediaProgress25Urls.toString());
        ret.append(BuildConfig.decode("")).append(this.mediaProgress50Urls.toString());
        ret.append(BuildConfig.decode("")).append(this.mediaProgress75Urls.toString());
        ret.append(BuildConfig.decode("")).append(this.mediaMuteUrls.toString());
        ret.append(BuildConfig.decode("")).append(this.mediaUnmuteUrls.toString());
        ret.append(BuildConfig.decode("")).append(this.mediaFullscreenUrls.toString());
        ret.append(BuildConfig.decode("")).append(this.mediaExitFullscreenUrls.toString());
        ret.append(BuildConfig.decode("")).append(this.mediaAcceptInvitationUrls.toString());
        ret.append(BuildConfig.decode("")).append(this.mediaPauseUrls.toString());
        ret.append(BuildConfig.decode("")).append(this.mediaResumeUrls.toString());
        
        
        return ret.toString();
    }

	

	/**
	 * Zero for ads built by createWithJsonData until a caller sets it.
	 */
	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getMediaLocalPath() {
		return mediaLocalPath;
	}

	/**
	 * Null after parsing; only this setter fills it in.
	 */
	public void setMediaLocalPath(String mediaLocalPath) {
		this.mediaLocalPath = mediaLocalPath;
	}

	/**
	 * Returns the raw integer from the video object, 0 when the JSON gave none.
	 */
	public int getAllowSkip() {
		return allowSkip;
	}

	public void setAllowSkip(int allowSkip) {
		this.allowSkip = allowSkip;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public boolean isKeepAspectRatio() {
		return keepAspectRatio;
	}

	public void setKeepAspectRatio(boolean keepAspectRatio) {
		this.keepAspectRatio = keepAspectRatio;
	}

	public ArrayList<String> getMediaStartUrls() {
		return mediaStartUrls;
	}

	public void setMediaStartUrls(ArrayList<String> mediaStartUrls) {
		this.mediaStartUrls = mediaStartUrls;
	}

	public ArrayList<String> getMediaEndUrls() {
		return mediaEndUrls;
	}

	public void setMediaEndUrls(ArrayList<String> mediaEndUrls) {
		this.mediaEndUrls = mediaEndUrls;
	}

	public ArrayList<String> getMediaSkipUrls() {
		return mediaSkipUrls;
	}

	public void setMediaSkipUrls(ArrayList<String> mediaSkipUrls) {
		this.mediaSkipUrls = mediaSkipUrls;
	}

	public ArrayList<String> getMediaReplayUrls() {
		return mediaReplayUrls;
	}

	public void setMediaReplayUrls(ArrayList<String> mediaReplayUrls) {
		this.mediaReplayUrls = mediaReplayUrls;
	}

	public ArrayList<String> getMediaMuteUrls() {
		return mediaMuteUrls;
	}

	public void setMediaMuteUrls(ArrayList<String> mediaMuteUrls) {
		this.mediaMuteUrls = mediaMuteUrls;
	}

	public ArrayList<String> getMediaUnmuteUrls() {
		return mediaUnmuteUrls;
	}

	public void setMediaUnmuteUrls(ArrayList<String> mediaUnmuteUrls) {
		this.mediaUnmuteUrls = mediaUnmuteUrls;
	}

	public ArrayList<String> getMediaPauseUrls() {
		return mediaPauseUrls;
	}

	public void setMediaPauseUrls(ArrayList<String> mediaPauseUrls) {
		this.mediaPauseUrls = mediaPauseUrls;
	}

	public ArrayList<String> getMediaResumeUrls() {
		return mediaResumeUrls;
	}

	public void setMediaResumeUrls(ArrayList<String> mediaResumeUrls) {
		this.mediaResumeUrls = mediaResumeUrls;
	}

	public ArrayList<String> getMediaFullscreenUrls() {
		return mediaFullscreenUrls;
	}

	public void setMediaFullscreenUrls(ArrayList<String> mediaFullscreenUrls) {
		this.mediaFullscreenUrls = mediaFullscreenUrls;
	}

	public ArrayList<String> getMediaExitFullscreenUrls() {
		return mediaExitFullscreenUrls;
	}

	public void setMediaExitFullscreenUrls(ArrayList<String> mediaExitFullscreenUrls) {
		this.mediaExitFullscreenUrls = mediaExitFullscreenUrls;
	}

	public ArrayList<String> getMediaAcceptInvitationUrls() {
		return mediaAcceptInvitationUrls;
	}

	public void setMediaAcceptInvitationUrls(
			ArrayList<String> mediaAcceptInvitationUrls) {
		this.mediaAcceptInvitationUrls = mediaAcceptInvitationUrls;
	}

	public ArrayList<String> getMediaProgress25Urls() {
		return mediaProgress25Urls;
	}

	public void setMediaProgress25Urls(ArrayList<String> mediaProgress25Urls) {
		this.mediaProgress25Urls = mediaProgress25Urls;
	}

	public ArrayList<String> getMediaProgress50Urls() {
		return mediaProgress50Urls;
	}

	public void setMediaProgress50Urls(ArrayList<String> mediaProgress50Urls) {
		this.mediaProgress50Urls = mediaProgress50Urls;
	}

	public ArrayList<String> getMediaProgress75Urls() {
		return mediaProgress75Urls;
	}

	public void setMediaProgress75Urls(ArrayList<String> mediaProgress75Urls) {
		this.mediaProgress75Urls = mediaProgress75Urls;
	}

	public int getAllowMediaNotifier() {
		return allowMediaNotifier;
	}

	public void setAllowMediaNotifier(int allowMediaNotifier) {
		this.allowMediaNotifier = allowMediaNotifier;
	}

	/**
	 * Defaults to 100 on parsed ads when the video object has no percent field.
	 */
	public int getMediaNotifierPercent() {
		return mediaNotifierPercent;
	}

	public void setMediaNotifierPercent(int mediaNotifierPercent) {
		this.mediaNotifierPercent = mediaNotifierPercent;
	}

	public String getBackgroundHtml() {
		return backgroundHtml;
	}

	public void setBackgroundHtml(String backgroundHtml) {
		this.backgroundHtml = backgroundHtml;
	}

	public String getStartingHtml() {
		return startingHtml;
	}

	public void setStartingHtml(String startingHtml) {
		this.startingHtml = startingHtml;
	}

	public String getOverlayHtml() {
		return overlayHtml;
	}

	public void setOverlayHtml(String overlayHtml) {
		this.overlayHtml = overlayHtml;
	}

	public String getEndingHtml() {
		return endingHtml;
	}

	public void setEndingHtml(String endingHtml) {
		this.endingHtml = endingHtml;
	}

	public String getInvitationHtml() {
		return invitationHtml;
	}

	public void setInvitationHtml(String invitationHtml) {
		this.invitationHtml = invitationHtml;
	}

	public boolean isDisplayOnComplete() {
		return displayOnComplete;
	}

	public void setDisplayOnComplete(boolean displayOnComplete) {
		this.displayOnComplete = displayOnComplete;
	}

	// Decodes a string whose characters were XORed with alternating keys, starting from the end.
	public static String unscramble(String scrambledKey) {
		// The output has the same length as the input; a null argument throws NullPointerException
		// here, and an empty string skips the loop and gives an empty string.
		int keyLen = scrambledKey.length();
		char[] unscrambledKey = new char[keyLen];
    	// Walks from the last character toward the first in steps of two. The character at i is
    	// XORed with 0x6C and the one before it with 0x34. For length 5 the pairs are (4,3) and
    	// (2,1), then index 0 alone gets 0x6C. For length 4 the pairs are (3,2) and (1,0), so
    	// index 0 gets 0x34.
    	for (int i = keyLen-1; i>=0; i-=2) {
    		unscrambledKey[i] = (char)(scrambledKey.charAt(i) ^ 0x6C);
    		// Guards the odd-length case, where the pass that handles index 0 has no earlier
    		// character to pair with.
    		if (i-1>=0) {
    			unscrambledKey[i-1] = (char)(scrambledKey.charAt(i-1) ^ 0x34);
    		} else {
    			break;
    		}
    	}
    	
		return new String(unscrambledKey);
	}

}
