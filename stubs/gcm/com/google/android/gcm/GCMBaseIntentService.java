/*
 * Stand-in for the GCM client library's GCMBaseIntentService, which no package registry serves.
 * It is not Google's code: an IntentService that hands each push intent it gets (as GCMRegistrar
 * of this folder or a test sends them) to the matching callback. No push service is reached.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	/** A registration change: carries EXTRA_REGISTRATION_ID, EXTRA_UNREGISTERED or an error. */
	public static final String ACTION_REGISTRATION = "com.google.android.gcm.intent.REGISTRATION";
	/** A pushed message (its extras are the payload), or EXTRA_TOTAL_DELETED dropped ones. */
	public static final String ACTION_MESSAGE = "com.google.android.gcm.intent.MESSAGE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_RECOVERABLE_ERROR = "recoverable_error";
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	/** Returns whether registration should be tried again. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			if (intent.hasExtra(EXTRA_ERROR)) {
				onError(context, intent.getStringExtra(EXTRA_ERROR));
			} else if (intent.hasExtra(EXTRA_RECOVERABLE_ERROR)) {
				onRecoverableError(context, intent.getStringExtra(EXTRA_RECOVERABLE_ERROR));
			} else if (intent.hasExtra(EXTRA_UNREGISTERED)) {
				onUnregistered(context, intent.getStringExtra(EXTRA_UNREGISTERED));
			} else {
				onRegistered(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
			}
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			if (intent.hasExtra(EXTRA_TOTAL_DELETED)) {
				onDeletedMessages(context, intent.getIntExtra(EXTRA_TOTAL_DELETED, 0));
			} else {
				onMessage(context, intent);
			}
		}
	}
}
