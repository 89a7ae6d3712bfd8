package com.zalteza.zapr.bannersdk.net;

import android.text.TextUtils;

import com.zalteza.zapr.basesdk.ErrorCodes;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.basesdk.net.GenericHttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * $ BannerAdResponseParser class $ $ Provides the methods to parse the HTTP response $ $
 *
 */
public class BannerAdResponseParser {
	private static final String TAG = BannerAdResponseParser.class.getSimpleName();

	/**
	 *
	 * $ Banner Ad Response parser method $ $ @param response - HTTP response object $ $ @return
	 *         BannerAdResponse object created from response data, or null on failure
	 *
	 */
	public static BannerAdResponse parserBannerAdResponse(GenericHttpResponse response) {
		// A null response gives null, the same result as a parse failure, so callers cannot tell
		// the two apart.
		if (response == null) {
			return null;
		}

		BannerAdResponse adResponse = new BannerAdResponse();

		try {
			JSONObject jsonResponse = new JSONObject(response.responseData);
			// id is mandatory: getString throws JSONException when it is missing, and the whole
			// parse then returns null.
			adResponse.id = jsonResponse.getString("id");

			// a non-negative no-bid code marks an error response
			if (jsonResponse.has("nbr") && jsonResponse.getInt("nbr") >= 0) {
				// An nbr of 0 counts as an error too; mapError has no case for 0, so it becomes
				// UNDEFINED_ERROR.
				adResponse.errorCode = mapError(jsonResponse.getInt("nbr"));
				adResponse.errorDesc = jsonResponse.optString("nbrdesc",
						"No Ad received from server");
			} else {
				// crid is optional and stays null when absent.
				adResponse.crid = jsonResponse.optString("crid", null);
				String adm = jsonResponse.optString("adm", null);

				// if ADM is not available then send an error response
				if (TextUtils.isEmpty(adm)) {
					adResponse.errorCode = ErrorCodes.INVALID_CREATIVE;
					adResponse.errorDesc = "Invalid ad creative received";
				} else {
					// adm arrives URL-encoded, so "%3Cdiv%3E" decodes to "<div>". A literal "+"
					// also decodes to a space; a "%" without two hex digits fails the parse.
					adResponse.adm = URLDecoder.decode(adm, "UTF-8");

					JSONArray impTrackers = jsonResponse.optJSONArray("imptrackers");
					JSONArray clickTrackers = jsonResponse.optJSONArray("clicktrackers");

					// Tracker lists stay null, not empty, when the array is missing or has no
					// entries, so readers must null-check.
					if (impTrackers != null && impTrackers.length() > 0) {
						adResponse.impressionTrackers = new ArrayList<String>();
						for (int i = 0; i < impTrackers.length(); i++) {
							adResponse.impressionTrackers.add(impTrackers.getString(i));
						}
					}

					if (clickTrackers != null && clickTrackers.length() > 0) {
						adResponse.clickTrackers = new ArrayList<String>();
						for (int i = 0; i < clickTrackers.length(); i++) {
							adResponse.clickTrackers.add(clickTrackers.getString(i));
						}
					}
				}
			}

			// Error responses are still returned as objects; callers must check errorCode != -1
			// rather than test for null.
			return adResponse;

		} catch (JSONException e) {
			Log.printStackTrace(e);
			Log.e(TAG, "Error while parsing Banner ad response JSON data");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			Log.printStackTrace(e);
			Log.e(TAG, "Error while decoding URL encoded banner ad creative");
		} catch (NullPointerException e) {
			Log.printStackTrace(e);
			Log.e(TAG, "Error while parsing Banner ad response JSON data");
		}

		// Any caught parse or decode failure ends here with null, not with an error-coded
		// response.
		return null;
	}

	/**
	 *
	 * $ Maps the server no-bid code to an SDK error code $ $
	 * @param serverErrorCode - server error code as int $ $ @return - an error code for use by the
	 *                        client app $
	 *
	 */
	private static int mapError(int serverErrorCode) {
		int sdkErrorCode;

		// 1 maps to INTERNAL_SERVER_ERROR, 2 to INVALID_REQUEST, 3 to 8 to NO_FILL, and any other
		// value to UNDEFINED_ERROR.
		switch (serverErrorCode) {
		case 1:
			sdkErrorCode = ErrorCodes.INTERNAL_SERVER_ERROR;
			break;

		case 2:
			sdkErrorCode = ErrorCodes.INVALID_REQUEST;
			break;

		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			sdkErrorCode = ErrorCodes.NO_FILL;
			break;

		default:
			sdkErrorCode = ErrorCodes.UNDEFINED_ERROR;
		}

		return sdkErrorCode;
	}
}
