/*
 * Receives push events from the GCM client library. Registration results, errors and counts of
 * deleted messages are reported through CommonUtilities.displayMessage. Incoming messages become
 * status-bar notifications. onMessage stores the text and an optional "last_id" in fields that
 * generateNotification reads; the static last_id decides whether a tap opens NewsDetailActivity
 * for that id or LoginActivity. Each notification's id comes from the shared counter
 * AppConstants.totalnoti.
 */
package com.galvebex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import common.constants.AppConstants;

import module.notification.CommonUtilities;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";
	/**
	 * Only replaced when the intent carries a "static message" extra, so otherwise the previous
	 * text is shown again.
	 */
	String message = "";
	/**
	 * Static and only overwritten when a message includes "last_id", so a later message without
	 * one still opens the last news item received.
	 */
	static String last_id = "";
	static String user_type;

	public GCMIntentService() {
		// The sender id goes to the base service, which uses it for registration.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {

		CommonUtilities.displayMessage(context,
				"Your device registred with GCM");

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {

		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_unregistered));
		// After the library unregisters the device, the app server is told to drop this
		// registration id too.
		ServerUtilities.unregister(context, registrationId);

	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d("LOG", "in on msg");

		if (intent.hasExtra("static message")) {
			message = intent.getExtras().getString("static message");

		}
		if (intent.hasExtra("last_id")) {
			last_id = intent.getExtras().getString("last_id");
		}
		Log.d("LOG message", "" + message);
		CommonUtilities.displayMessage(context, message);
		// notifies user

		if (message != null && message.length() > 0) {
			generateNotification(context, message);
		}

	}

	@Override
	protected void onDeletedMessages(Context context, int total) {

		// The string resource is formatted with the number of messages the server discarded.
		String message = getString(R.string.gcm_deleted, total);

		CommonUtilities.displayMessage(context, message);

		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {

		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {

		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		// The base class decides whether the library retries.
		return super.onRecoverableError(context, errorId);
	}

	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message) {
		Log.e("notification generateddddd", "notification generateddddd");

		int icon = R.mipmap.app_icon100;
		String title = context.getString(R.string.login_title);

		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The message doubles as the ticker text shown when the notification arrives.
		Notification notification = new Notification(icon, message, when);

		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.defaults |= Notification.DEFAULT_SOUND;

		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// Without an id the notification opens the app's first screen.
		Intent notificationIntent = new Intent(context, LoginActivity.class);

		Log.d("LOG", "in " + "id" + "==>" + message + " ");

		if (last_id != null && last_id.length() > 0) {
			notificationIntent = new Intent(context,
					NewsDetailActivity.class);

			notificationIntent.putExtra("last_id", last_id);
		}

		// An empty message posts nothing, yet the counter below still advances.
		if (message != null && message.length() > 0) {

			// The counter serves as both the request code and the notification id; with totalnoti
			// at 3 the PendingIntent and the notification both use 3, and the next one uses 4.
			// FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent.
			PendingIntent intent = PendingIntent.getActivity(context,
					AppConstants.totalnoti, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(context, title, message + " ",
					intent);

			notificationManager.notify(AppConstants.totalnoti, notification);
		}
		AppConstants.totalnoti++;

	}

}
