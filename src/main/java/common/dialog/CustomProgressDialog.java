package common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while a task talks to the server; the message may be null.
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setCancelable(false);
	}
}
