package com.book.pensamientossabios;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * The id of this installed client: made on the first call, then kept in the app's preferences.
 */
public class ClientIdHelper
{
	private static final String PREFERENCES = "client";
	private static final String KEY_CLIENT_ID = "client_id";

	public static int getClientId(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		int clientId = preferences.getInt(KEY_CLIENT_ID, -1);
		if (clientId == -1)
		{
			clientId = new Random().nextInt(Integer.MAX_VALUE);
			preferences.edit().putInt(KEY_CLIENT_ID, clientId).apply();
		}
		return clientId;
	}
}
