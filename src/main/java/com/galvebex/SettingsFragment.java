/*
 * Runs the settings screen as an activity with three rows: reset password, change password and
 * logout. onCreate reads the stored user's id once from DBHelper, opening and closing the database
 * around the read, and builds the logout dialog ahead of time. onClick dispatches on the clicked
 * view's id. Reset starts a ResetPasswordTask when the network is up. Change opens
 * ChangePasswordActivity. Logout shows the dialog, and its yes button deletes the stored user and
 * starts LoginActivity.
 */
package com.galvebex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.constants.AppConstants;
import common.dbhelper.DBHelper;

import module.login.ResetPasswordTask;

public class SettingsFragment extends AppCompatActivity implements
		View.OnClickListener {
	/**
	 * Captures the activity itself at construction, and is then used for database access, dialogs,
	 * intents and toasts.
	 */
	Context context = this;
	String userId;
	private LinearLayout mLogout, mChange;
	private LinearLayout mreset;
	ImageView back_arrow;
	Dialog dialog_logout;
	TextView txt_logout_yes, txt_logout_no, txt_alrt_msg;
	TextView text_title;
	Toolbar toolbar;
	DBHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		mreset = (LinearLayout) findViewById(R.id.ll_reset);
		mChange = (LinearLayout) findViewById(R.id.ll_change);
		mLogout = (LinearLayout) findViewById(R.id.ll_logout);
		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		text_title = (TextView) findViewById(R.id.text_title);

		mreset.setOnClickListener(SettingsFragment.this);
		mLogout.setOnClickListener(SettingsFragment.this);
		mChange.setOnClickListener(SettingsFragment.this);

		db = DBHelper.getInstance(context);
		db.open();
		// The id is cached here, and the reset branch uses this copy rather than querying the
		// database again.
		userId = db.getUser().user_id;
		db.close();

		back_arrow.setVisibility(View.VISIBLE);
		text_title.setVisibility(View.VISIBLE);
		text_title.setText("Settings");
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setContentInsetsAbsolute(0, 0);
		// Built once with a translucent, title-less theme and reused on every logout tap; the
		// reset task also receives this same dialog.
		dialog_logout = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog_logout.setContentView(R.layout.dialog_logout);
		db = DBHelper.getInstance(context);
		back_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes back by starting MainActivity as a new launch; this activity is not
				// finished.
				Intent i = new Intent(SettingsFragment.this,
						MainActivity.class);
				startActivity(i);
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_reset:
			if (AppConstants.isNetworkAvailable(context)) {
				// A null or empty id skips the reset without any message, unlike the offline case
				// below.
				if (userId != null && userId.length() > 0) {
					ResetPasswordTask task = new ResetPasswordTask(
							context, userId,dialog_logout);
					task.execute();
				}
			} else {
				Toast.makeText(context,
						"Please, check your internet connection",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.ll_change:

			Intent mchange = new Intent(this, ChangePasswordActivity.class);
			startActivity(mchange);
			break;
		case R.id.ll_logout:

			// The dialog's content was set in onCreate, so its views exist here.
			// setOnClickListener replaces the previous listener, so taps repeated across clicks do
			// not stack handlers.
			dialog_logout.show();
			txt_logout_yes = (TextView) dialog_logout
					.findViewById(R.id.txt_logout_yes);
			txt_logout_no = (TextView) dialog_logout
					.findViewById(R.id.txt_logout_no);
			txt_alrt_msg = (TextView) dialog_logout
					.findViewById(R.id.txt_alrt_msg);

			txt_logout_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog_logout.dismiss();
				}
			});
			txt_logout_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The database is opened only for the delete and closed before navigating
					// away.
					db.open();

					db.deleteUser();
					db.close();
					dialog_logout.dismiss();
					Intent i = new Intent(context, LoginActivity.class);
					// CLEAR_TOP removes any activities above an existing LoginActivity in the task
					// instead of stacking a second copy on top.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			});

			break;
		default:
			break;
		}

	}
}
