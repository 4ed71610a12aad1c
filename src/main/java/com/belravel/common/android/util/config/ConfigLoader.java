package com.belravel.common.android.util.config;

import android.content.Context;

import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the config documents that ship with the app, each a raw XML resource by name.
 */
public class ConfigLoader
{
	private static Context context;

	public static void init(Context context)
	{
		ConfigLoader.context = context.getApplicationContext();
	}

	/**
	 * The root of res/raw/<name>.xml, or null when there is no such document.
	 */
	public static Node retrieveConfig(String name)
	{
		int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		if (id == 0)
			return null;
		try {
			return NodeFactory.nodeFromBytes(readAll(context.getResources().openRawResource(id)));
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] readAll(InputStream in) throws IOException
	{
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
