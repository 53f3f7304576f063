package module.notification;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class used to communicate with the push registration server.
 */
public final class CommonUtilities {


	// give your server registration url here
	public static final String SERVER_URL = "http://push-server.example/webservices/Pushnotification_Android/register1.php";

	// Google project id
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	public static final String TAG = "Android GCM";

	/**
	 * Receivers registered for this action get the text under EXTRA_MESSAGE, and a second text
	 * from displayMessage2 under EXTRA_MESSAGE2.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.handle_it.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";

	public static final String EXTRA_MESSAGE2 = "message2";


	/**
	 * Notifies UI to display a message.
	 * <p>
	 * This method is defined in the common helper because it's used both by
	 * the UI and the background service.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	public static void displayMessage(Context context, String message) {
		// Sent as a broadcast, so every receiver for DISPLAY_MESSAGE_ACTION in the context gets
		// it.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

	public static void displayMessage2(Context context, String message,String message2) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_MESSAGE2, message2);
		context.sendBroadcast(intent);
	}
}
