/*
 * Lets the signed-in user change their password. onCreate reads the stored user id from the local
 * database, then wires a back arrow and a submit button. Submit trims and URL-encodes both entries
 * into the fields old and new_pass, validates them, and starts ChangePassTask. That task reads the
 * same fields plus userId on a background thread through the shared SimpleObjectFactory. On
 * success it opens the login screen; otherwise it shows the returned message in a toast.
 */
package com.galvebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import common.bean.LoginBean;
import common.bean.ResponseData;
import common.constants.AppConstants;
import common.dbhelper.DBHelper;
import common.dialog.CustomProgressDialog;
import common.http.Response;
import common.http.factory.SimpleObjectFactory;
import common.task.BaseTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChangePasswordActivity extends AppCompatActivity {
	Toolbar toolbar;
	ImageView back_arrow;
	TextView text_title;
	Button btn_chng_pass;
	EditText et_newpwd,et_oldpwd;
	/**
	 * Holds the encoded entries from the latest submit; ChangePassTask reads them directly instead
	 * of receiving them as execute parameters, so they must be set before the task starts.
	 */
	String old,new_pass;
	DBHelper db;
	/**
	 * Read once in onCreate and sent with every change request made from this screen.
	 */
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword_layout);

		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
		btn_chng_pass=(Button) findViewById(R.id.btn_chng_pass);

		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		text_title = (TextView) findViewById(R.id.text_title);

		back_arrow.setVisibility(View.VISIBLE);
		text_title.setVisibility(View.VISIBLE);
		// The user row saved by LoginActivity after a successful sign-in supplies the id; the
		// database is opened only for this single read and closed right after.
		db = DBHelper.getInstance(this);
		db.open();
		userId = db.getUser().user_id;
		db.close();
		

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setContentInsetsAbsolute(0, 0);
		text_title.setText("Change Password");
		back_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The back arrow starts MainActivity as a new activity rather than finishing this
				// one.
				Intent i = new Intent(ChangePasswordActivity.this, MainActivity.class);
				startActivity(i);
			}
		});
		
		btn_chng_pass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				old =  et_oldpwd.getText().toString().trim();
				new_pass =  et_newpwd.getText().toString().trim();
				try 
				{
					// Both passwords are URL-encoded before the checks below: "a b" becomes "a+b",
					// and "é" becomes "%C3%A9". The length tests count the characters as typed.
					new_pass =  URLEncoder.encode(new_pass, "utf-8");
					old = URLEncoder.encode(old, "utf-8");
				}
				catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
				}
				// Checks run in a fixed order: network, old non-empty, old length, new non-empty,
				// new length. The first failure shows its toast and no request is sent; for
				// example an old password of "abc" stops at the length check with the
				// six-character message.
				if (AppConstants.isNetworkAvailable(ChangePasswordActivity.this)) 
				{

					if (old != null && old.length() > 0)
					{
						// The length is taken from the field text again, trimmed but not encoded,
						// so "a b cd" counts as 6 and passes even though the value sent is
						// "a+b+cd".
						if (et_oldpwd.getText().toString().trim().length() >= 6)
						{
							if (new_pass != null && new_pass.length() > 0)
							{
								if (et_newpwd.getText().toString().trim().length() >= 6)
								{
									ChangePassTask task = new ChangePassTask(
											ChangePasswordActivity.this);
									task.execute();
								} 
							else 
							{
								Toast.makeText(
										ChangePasswordActivity.this,
										"Your password must be at least 6 characters long",
										Toast.LENGTH_SHORT).show();

							}
						} 
						else 
						{
							Toast.makeText(ChangePasswordActivity.this,
									"Please enter new password",
									Toast.LENGTH_SHORT).show();
						}
					}
					else 
					{
						Toast.makeText(ChangePasswordActivity.this,
								"Your password must be at least 6 characters long",
								Toast.LENGTH_SHORT).show();
					
					}
				}
					else 
				{
					Toast.makeText(ChangePasswordActivity.this,
							"Please enter old password", Toast.LENGTH_SHORT).show();
				
				}
			} 
			else
			{
				Toast.makeText(
						ChangePasswordActivity.this,
						"Please, check your internet connection",
						Toast.LENGTH_SHORT).show();
			}

		}
	});

	}
	/**
	 * Inner class, so it reads the activity's old, new_pass and userId fields and uses the
	 * activity as context for its toasts and intents.
	 */
	public class ChangePassTask extends BaseTask {
		LoginBean data;
		Context context;
		CustomProgressDialog progressDialog;

		public ChangePassTask(Context con) {
			this.context = con;
			progressDialog = new CustomProgressDialog(context, null);
		}

		@Override
		public ResponseData getData(int position) {
			return null;
		}

		@Override
		public void release() {

		}

		@Override
		protected void onPreExecute() {

			// Shown on the UI thread before the background call starts, and dismissed in
			// onPostExecute.
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			SimpleObjectFactory factory = SimpleObjectFactory.getInstance();
			// Runs off the UI thread; the bean is kept in data for onPostExecute to inspect.
			data = factory.change_pass(old,new_pass,userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// A null result goes to the last branch, which still shows whatever message the bean
			// carries.
			if (data.result != null) {
				if (data.result == Response.RESPONSE_RESULT.success)
				{
					
					Intent intent = new Intent(ChangePasswordActivity.this,
							com.galvebex.LoginActivity.class);
					// CLEAR_TOP removes any activities above an existing login screen in the task,
					// so the user lands on sign-in with the new password.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					ChangePasswordActivity.this.startActivity(intent);
				} 
			else {
				// Any non-success result shows the server's message and keeps this screen open for
				// another try.
				Toast.makeText(getApplicationContext(), data.message,
						Toast.LENGTH_SHORT).show();

			}
		} 
		else 
			{
				Toast.makeText(context, data.message, Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

}
