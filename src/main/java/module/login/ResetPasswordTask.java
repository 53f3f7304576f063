/*
 * Runs the reset-password call as a task and shows the new password in a supplied dialog. The
 * constructor sets the dialog's layout at once. doInBackground fetches the reset result through
 * SimpleObjectFactory into the data field, which onPostExecute then reads. On success with a
 * non-empty password, the dialog becomes a one-button notice whose button reopens LoginActivity. A
 * failed result shows the server message in a toast.
 */
package module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvebex.LoginActivity;
import com.galvebex.R;

import common.bean.LoginBean;
import common.bean.ResponseData;
import common.dialog.CustomProgressDialog;
import common.http.Response;
import common.http.factory.SimpleObjectFactory;
import common.task.BaseTask;

public class ResetPasswordTask extends BaseTask {

	CustomProgressDialog progressDialog;
	LoginBean data;
	String user_id;
	Context context;

	public ResetPasswordTask(Context context, String user_id, Dialog dialog_logout) {
		this.context = context;
		this.user_id = user_id;
		// The layout is set here so the findViewById calls in onPostExecute can find the three
		// text views.
		dialog_logout.setContentView(R.layout.dialog_logout);
		this.dialog_logout = dialog_logout;
	}

	@Override
	protected void onPreExecute() {

	}

	Dialog dialog_logout;
	TextView txt_logout_yes, txt_logout_no, txt_alrt_msg;

	@Override
	protected Void doInBackground(String... params) {
		final SimpleObjectFactory factory = SimpleObjectFactory.getInstance();

		// data is assigned only here, so onPostExecute depends on this step having run. If the
		// factory returns null, data.result throws there.
		data = factory.getResetPasswordDetail( user_id);

		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Void result) {
		if (data.result == Response.RESPONSE_RESULT.success) {

			// A success with a null or empty password shows neither the dialog nor a toast.
			if (data.password != null && data.password.length() > 0) {
				txt_logout_yes = (TextView) dialog_logout.findViewById(R.id.txt_logout_yes);
				txt_logout_no = (TextView) dialog_logout.findViewById(R.id.txt_logout_no);
				txt_alrt_msg = (TextView) dialog_logout.findViewById(R.id.txt_alrt_msg);

				// Hiding the yes button and relabelling no turns the two-choice dialog into a
				// single acknowledgment.
				txt_logout_yes.setVisibility(View.GONE);
				txt_logout_no.setText("Okay");
				txt_alrt_msg.setText("Your new password is " + data.password);

				txt_logout_no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_logout.dismiss();
						Intent intent = new Intent(context, LoginActivity.class);
						// NEW_TASK combined with CLEAR_TASK clears the existing task, so
						// LoginActivity becomes its only activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						context.startActivity(intent);

					}
				});

				// The cast requires context to be an Activity. The dialog is not shown if that
				// activity is already finishing.
				if ( !((Activity) context).isFinishing())
				dialog_logout.show();

			}
		} else {
			Toast.makeText(context, data.message, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void release() {
	}

	@Override
	public <T extends ResponseData> T getData(int pos) {
		return null;
	}
}
