package com.zalteza.zapr.basesdk.net;

import com.zalteza.zapr.basesdk.ErrorCodes;
import com.zalteza.zapr.basesdk.error.GenericError;

/**
 * This class represents the network related errors that occur during the processing of the various
 * network requests made by the SDK. 
 *
 */
public class NetworkError extends GenericError{

	/** Constructor to initialize the network error with the given error code and message */ 
	public NetworkError(int errCode, String errMsg){
		this.errorCode = errCode;
		this.errorMessage = errMsg;
	}
	
	/** Constructor to initialize network error object with default values for errorCode and error 
	 * message.
	 */
	public NetworkError(){
		// 1000 is the code used when no specific cause is known.
		this.errorCode = ErrorCodes.UNDEFINED_ERROR;
		this.errorMessage = "Unknown error occurred!";
	}
	
	/**
	 * Method that returns the error details as string. Caller can use this method to get the error
	 * details for logging/debugging.
	 * @return error as string
	 */
	@Override
	public String getErrorDetails(){
		// Example: code 1002 with message "Timeout" gives "Network Error :  Error Code: 1002
		// Message: Timeout", with two spaces after the colon.
		String errorDetails = "Network Error : "+ ' ' + "Error Code: " + this.errorCode + " Message: " + this.errorMessage;
		return errorDetails;
	}


}
