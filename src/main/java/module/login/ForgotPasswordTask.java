/*
 * Asks the server for a new password for a user name and birth date, then shows the server's
 * message and returns to the login screen on success. The progress dialog is built with the task,
 * shown in onPreExecute and dismissed in onPostExecute, around the blocking request made in
 * doInBackground.
 */
package module.login;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galvebex.LoginActivity;

import common.bean.LoginBean;
import common.bean.ResponseData;
import common.dialog.CustomProgressDialog;
import common.http.Response;
import common.http.factory.SimpleObjectFactory;
import common.task.BaseTask;

/**
 * Asks the server for a new password for the user name and birth date (yyyy-mm-dd), shows its
 * message, and returns to the login screen on success.
 */
public class ForgotPasswordTask extends BaseTask {

	Context context;
	String username, birthdate;
	LoginBean data;
	CustomProgressDialog progressDialog;

	public ForgotPasswordTask(Context context, String username, String birthdate) {
		this.context = context;
		this.username = username;
		this.birthdate = birthdate;
		// Built here on the caller's thread, so the task must be created on the UI thread.
		progressDialog = new CustomProgressDialog(context, null);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		data = SimpleObjectFactory.getInstance().getForgotPasswordDetail(username, birthdate);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The server's message is toasted whether the reset succeeded or failed.
		Toast.makeText(context, data.message, Toast.LENGTH_SHORT).show();
		if (data.result == Response.RESPONSE_RESULT.success) {
			Intent intent = new Intent(context, LoginActivity.class);
			// CLEAR_TASK drops the screens behind, so back does not return to the form; it only
			// works together with NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public <T extends ResponseData> T getData(int pos) {
		return null;
	}

	@Override
	public void release() {
	}
}
