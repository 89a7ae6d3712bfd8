/*
 * A typed view over a DataHolder: count and position go straight to the holder. get casts each row
 * unchecked, so a row of another type only throws ClassCastException where the caller uses it as
 * T.
 */
package com.google.android.gms.common.data;

/**
 * Reads the rows of a DataHolder as items of one type.
 */
public abstract class AbstractDataBuffer<T>
{
	protected final DataHolder mDataHolder;

	protected AbstractDataBuffer(DataHolder dataHolder)
	{
		mDataHolder = dataHolder;
	}

	public int getCount()
	{
		return mDataHolder.getCount();
	}

	@SuppressWarnings("unchecked")
	public T get(int position)
	{
		return (T) mDataHolder.get(position);
	}
}
