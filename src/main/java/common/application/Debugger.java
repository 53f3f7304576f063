/*
 * Writes debug-level log lines under one shared tag through message.
 */
package common.application;

import android.util.Log;

public class Debugger {
	public static final String TAG = "Easyjob";

	public static void message(String text) {
		Log.d(TAG, text);
	}

	public static void messageEx(String text) {
	}

}
