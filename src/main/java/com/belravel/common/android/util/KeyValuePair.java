/*
 * An immutable pair of a key and a value, which Java serialization can write when both parts are
 * serializable.
 */
package com.belravel.common.android.util;

import java.io.Serializable;

public class KeyValuePair<K, V> implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final K key;
	private final V value;

	public KeyValuePair(K key, V value)
	{
		this.key = key;
		this.value = value;
	}

	public K getKey()
	{
		return key;
	}

	public V getValue()
	{
		return value;
	}
}
