/*
 * Runs one GenericHttpRequest on whatever thread calls run() and reports the outcome to a
 * listener. executeHttpRequest builds the URL, opens an HttpURLConnection, applies headers, method
 * and body, and fills a GenericHttpResponse. run() then picks one of three outcomes: a
 * cancellation error, a network error, or the completed response. The cancel flag is read only
 * after the request has finished, so cancelling changes what is reported, not whether the request
 * is sent.
 */
package com.zalteza.zapr.basesdk.net;

import android.text.TextUtils;

import com.zalteza.zapr.basesdk.ErrorCodes;
import com.zalteza.zapr.basesdk.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class represents the background task that executes an HTTP request and 
 * notifies the listener about the result. This class implements the <code>Runnable</code> 
 * interface. 
 *
 */
public class NetworkRequestWorker implements Runnable {
	
	private static final String TAG = NetworkRequestWorker.class.getSimpleName();
	
	private GenericHttpRequest mRequest;
	private NetworkRequestListener mRequestListener;
	/**
	 * Volatile so that a value set from another thread through setRequestCancelled is seen by the
	 * thread running run().
	 */
	private volatile boolean isCancelled = false;
	
	public NetworkRequestWorker(GenericHttpRequest request, NetworkRequestListener requestListener){
		this.mRequest = request;
		this.mRequestListener = requestListener;
	}
	
	
	
	@Override
	public void run() {
				
		// The request always runs to completion first. executeHttpRequest never returns null,
		// because it returns the response object it creates at its start.
		GenericHttpResponse httpResponse = executeHttpRequest(this.mRequest);
		// Cancellation wins over the real outcome: a request that succeeded but was cancelled
		// meanwhile is still reported as REQUEST_CANCELLED.
		if(this.isCancelled){
			if(this.mRequestListener!=null){
				NetworkError error = new NetworkError(ErrorCodes.REQUEST_CANCELLED, "Request cancelled!");
				this.mRequestListener.onNetworkErrorOccurred(error, this.mRequest);
				Log.i(TAG, error.getErrorDetails());
			}
		}
		else if(!httpResponse.isRequestSuccessful){
			if(this.mRequestListener!=null){
				this.mRequestListener.onNetworkErrorOccurred(httpResponse.error, this.mRequest);
			}
			Log.i(TAG,httpResponse.error.getErrorDetails());
		}
		else {
			if(this.mRequestListener!=null){
				this.mRequestListener.onNetworkRequestComplete(httpResponse, this.mRequest);
			}
			
			Log.i(TAG, "Request successful");
			if(!TextUtils.isEmpty(httpResponse.responseData)){
				Log.v(TAG, "Response:\n"+httpResponse.responseData);
			}
		}
		
	}
	
	/**
	 * Set the value to indicate that the request is cancelled. A cancelled request reports a
	 * cancellation error to the listener instead of the response.
	 * @param isCancelled
	 */
	public void setRequestCancelled(boolean isCancelled){
		this.isCancelled = isCancelled;
	}

	/**
	 * Malformed URLs and I/O failures are caught here and turned into a NetworkError on the
	 * returned response. isRequestSuccessful is set true only for HTTP 200.
	 */
	private GenericHttpResponse executeHttpRequest(GenericHttpRequest request){
		GenericHttpResponse response = new GenericHttpResponse();
		
		// A null request or an empty URL skips the connection entirely and yields INVALID_REQUEST.
		if(request!=null && !TextUtils.isEmpty(request.getCompleteRequestUrl())){
			HttpURLConnection httpConnection = null;
			BufferedInputStream bufferedResponseStream = null;
			try{
				String urlString = request.getCompleteRequestUrl();
				URL url = new URL(urlString);
				
				httpConnection = (HttpURLConnection) url.openConnection();
				
				// Set request headers if any
				if(request.getRequestHeaders() != null && request.getRequestHeaders().size() > 0){
					for(String key : request.getRequestHeaders().keySet()){
						// Header values are sent as given.
						httpConnection.setRequestProperty(key, request.getRequestHeaders().get(key));
					}
				}
				
				// Each timeout is 5000 ms. Exceeding either throws an IOException subclass, which
				// is reported as NETWORK_ERROR.
				httpConnection.setReadTimeout(5000);
				httpConnection.setConnectTimeout(5000);
				httpConnection.setInstanceFollowRedirects(true);
				httpConnection.setDoInput(true);
				
				
				// "post" becomes "POST", and a null or empty method falls back to GET. A method
				// HttpURLConnection rejects makes setRequestMethod throw a ProtocolException,
				// which the IOException handler reports.
				String httpMethod = (!TextUtils.isEmpty(request.httpMethod))? request.httpMethod.toUpperCase() : "GET";
				httpConnection.setRequestMethod(httpMethod);
				
				// getOutputStream opens the connection itself, so connect() is needed only on the
				// other path. A POST with null postData is sent without a body.
				if(httpConnection.getRequestMethod().equals("POST") && request.postData != null){
					httpConnection.setDoOutput(true);
					
					OutputStreamWriter writer = new OutputStreamWriter(httpConnection.getOutputStream());
					writer.write(request.postData);
					writer.flush();
					writer.close();
					
				}
				else{
					httpConnection.connect();
				}
				
				
				response.httpResponseCode = httpConnection.getResponseCode();
				response.getHttpResponseMessage = httpConnection.getResponseMessage();
								
				// Only 200 counts as success. A 201 or 204, for example, is reported as
				// NETWORK_ERROR with the status in the message, and its body is not read.
				if(response.httpResponseCode == HttpURLConnection.HTTP_OK){
					bufferedResponseStream = new BufferedInputStream(httpConnection.getInputStream());
					response.responseData = convertInputStreamToString(bufferedResponseStream);
					response.isRequestSuccessful = true;
					response.contentType = httpConnection.getContentType();
				} 
				else {
					response.error.errorCode = ErrorCodes.NETWORK_ERROR;
					response.error.errorMessage = "Network Error. HTTP Error Code: " + 
							response.httpResponseCode + " Message: " + response.getHttpResponseMessage;
				}
				
			}catch(MalformedURLException e){
				Log.printStackTrace(e);
				response.error = new NetworkError(ErrorCodes.INVALID_REQUEST, 
						"Invalid request url : " + request.getCompleteRequestUrl());
				
			}catch(IOException e){
				Log.printStackTrace(e);
				response.error = new NetworkError(ErrorCodes.NETWORK_ERROR, 
						"Network error while making the request to URL: " + request.getCompleteRequestUrl());
			}finally{
				if(bufferedResponseStream!=null){
					try{
						bufferedResponseStream.close();
					}catch(IOException e){
						Log.printStackTrace(e);
					}				
				}
				if(httpConnection!=null) httpConnection.disconnect();
			}								
			
		}
		else{
			response.isRequestSuccessful = false;
			response.error.errorCode = ErrorCodes.INVALID_REQUEST;
			response.error.errorMessage = "Invalid request / Invalid request URL";
		}
		
		return response;
	}
	
	/**
	 * Appends each block to a String; for example, a 10,000-char body arrives as reads of 4096,
	 * 4096 and 1808 chars. The stream under the reader is closed in executeHttpRequest's finally
	 * block.
	 */
	private String convertInputStreamToString(InputStream inputStream) throws IOException{
	    // Read in blocks, so line breaks are kept. Decoding uses the platform default charset.
	    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
	    char[] buffer = new char[4096];
	    String responseString = "";
	    for(int read; (read = bufferedReader.read(buffer)) != -1; )
	        responseString += new String(buffer, 0, read);
	        
	    return responseString;

	}
}
