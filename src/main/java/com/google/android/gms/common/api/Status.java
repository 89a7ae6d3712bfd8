/*
 * Wraps one int status code and serves as its own Result, so calls with nothing else to return
 * resolve to it.
 */
package com.google.android.gms.common.api;

/**
 * A status code; 0 means success. A Status is a Result of its own for calls that return nothing
 * else.
 */
public final class Status implements Result
{
	private final int code;

	public Status(int code)
	{
		this.code = code;
	}

	/**
	 * The status code.
	 */
	public int g()
	{
		return code;
	}

	@Override
	public Status a()
	{
		return this;
	}
}
