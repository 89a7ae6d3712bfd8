package com.zalteza.zapr.basesdk.net;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Mutable description of one HTTP request. requestBaseUrl must be set before getCompleteRequestUrl
 * is called, because the URL builder starts from it.
 */
public class GenericHttpRequest {

	public String requestBaseUrl;
	public String httpMethod = "GET";
	public String postData;
	public String tag;
	
	private HashMap<String, String> requestParameters = new HashMap<String, String>();
	private HashMap<String, String> requestHeaders = new HashMap<String, String>();

	/**
	 * Method to get the complete request URL including the query parameters if any
	 * @return request URL with parameters.
	 */
	public String getCompleteRequestUrl(){
		StringBuilder completeRequestUrl = new StringBuilder(requestBaseUrl);
		
		// Append the request parameters
		if(requestParameters!=null && requestParameters.size()>0){
			// A "?" is added only when the base URL has none, so these parameters extend any query
			// already in it.
			if(!requestBaseUrl.contains("?")){
				completeRequestUrl.append("?");
			}
			
			// HashMap iteration order is unspecified, so parameter order in the URL can differ
			// between calls.
			for(String key : requestParameters.keySet()){
				String value = requestParameters.get(key);
				// Null or empty values drop the parameter entirely. Keys are appended as given;
				// only values are URL-encoded.
				if(!TextUtils.isEmpty(value)){
					completeRequestUrl.append("&");
					completeRequestUrl.append(key);
					completeRequestUrl.append("=");
					try {
						completeRequestUrl.append(URLEncoder.encode(value,"UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();					
					}					
				}				
			}
		}
		
		return completeRequestUrl.toString();
	}
	
	/**
	 * Add a query parameter to the request
	 * @param paramName name of the query parameter
	 * @param paramValue value for the query parameter
	 */
	public void addRequestParameter(String paramName, String paramValue){
		requestParameters.put(paramName, paramValue);
	}
	
	/**
	 * Remove a query parameter from the request
	 * @param paramName name of the query parameter
	 */
	public void removeRequestParameter(String paramName){
		requestParameters.remove(paramName);
	}
	
	/**
	 * Get the full list of request query parameters
	 */
	public HashMap<String,String> getRequestParameters(){
		// Returns the live map, not a copy, so caller changes show up in later URLs.
		return this.requestParameters;
	}
	
	
	
	/**
	 * Add a request header to the request
	 * @param header name of the request header
	 * @param value value for the request header
	 */
	public void addRequestHeader(String header, String value){
		requestHeaders.put(header, value);
	}
	
	/**
	 * Remove a request header from the request
	 * @param header name of the header
	 */
	public void removeRequestHeader(String header){
		requestHeaders.remove(header);
	}
	
	/**
	 * Get the full list of request headers
	 */
	public HashMap<String,String> getRequestHeaders(){
		// Returns the live map; NetworkRequestWorker reads it when the request is sent.
		return this.requestHeaders;
	}
	
	
}
