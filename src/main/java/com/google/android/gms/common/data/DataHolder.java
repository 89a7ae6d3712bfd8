/*
 * Immutable reply holding a status code, rows and one metadata object. The constructor copies the
 * given list and wraps it read-only, so later changes to the caller's list never show here and the
 * rows cannot be edited.
 */
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows a service answered a request with, its status code, and the metadata that describes
 * the rows as a whole (such as the leaderboard that scores belong to).
 */
public final class DataHolder
{
	private final int statusCode;
	private final List<Object> rows;
	private final Object metadata;

	public DataHolder(int statusCode, List<?> rows, Object metadata)
	{
		this.statusCode = statusCode;
		this.rows = Collections.unmodifiableList(new ArrayList<Object>(rows));
		this.metadata = metadata;
	}

	/**
	 * An empty holder with the given status code.
	 */
	public static DataHolder b(int statusCode)
	{
		// No rows and null metadata, so getCount() is 0 and getMetadata() is null.
		return new DataHolder(statusCode, Collections.emptyList(), null);
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public int getCount()
	{
		return rows.size();
	}

	public Object get(int position)
	{
		// A position outside 0 to getCount() minus 1 throws IndexOutOfBoundsException.
		return rows.get(position);
	}

	public Object getMetadata()
	{
		return metadata;
	}
}
