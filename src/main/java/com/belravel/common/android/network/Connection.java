package com.belravel.common.android.network;

/**
 * The answer to one request: its status code (0 when no answer came) and its body.
 */
public class Connection
{
	public int code;
	public byte[] data;
}
