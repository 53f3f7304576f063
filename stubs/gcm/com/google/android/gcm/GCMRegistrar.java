/*
 * Stand-in for the GCM client library's GCMRegistrar, which no package registry serves. It is not
 * Google's code: register makes a registration id on the device itself, keeps it in the app's
 * shared preferences and hands it to the app's GCMIntentService; no push service is reached.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String KEY_REGISTRATION_ID = "registration_id";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	/** The kept registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(KEY_REGISTRATION_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		String registrationId = UUID.randomUUID().toString().replace("-", "");
		preferences(context).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
		context.startService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
				.setClassName(context, context.getPackageName() + ".GCMIntentService")
				.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, registrationId));
	}
}
