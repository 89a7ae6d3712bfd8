package com.zalteza.zapr.basesdk.net;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Holds the single shared executor used for network requests.
 *
 */

public class RequestPoolExecutor {	
	
	private static ScheduledThreadPoolExecutor mExecutor;
	
	static{
		// Core and maximum size are the processor count with a floor of 2: 1 CPU gives 2, 8 CPUs
		// give 8. A scheduled executor never grows past its core size, so both are set.
		int maxPoolSize = Runtime.getRuntime().availableProcessors();
		mExecutor = new ScheduledThreadPoolExecutor(2);
		maxPoolSize = (maxPoolSize>=2) ? maxPoolSize : 2;
		mExecutor.setMaximumPoolSize(maxPoolSize);
		mExecutor.setCorePoolSize(maxPoolSize);
	}
	
	private RequestPoolExecutor(){
		
	}
	
	/**
	 * Get the single executor object.
	 * @return Executor
	 */
	public static Executor getExecutor(){
		// Created once when the class loads and shared by every caller.
		return mExecutor;
	}
	
	
	
	
}
