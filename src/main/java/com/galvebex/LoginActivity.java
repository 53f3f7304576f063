/*
 * Signs the user in. Submit trims both fields, URL-encodes the password, and checks for a network
 * and non-empty input before running GetLoginTask. The task reads strUsername and strPassword from
 * the activity on a background thread. On success the returned LoginBean is stored as the local
 * user, and its is_shown value picks the next screen: terms when "0", the main screen otherwise.
 * The forgot-password link opens ForgorPasswordActivity in a cleared task.
 */
package com.galvebex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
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

public class LoginActivity extends AppCompatActivity {

    EditText etUsername, etPassword;
    Button btn_signin;
    /**
     * Set on each submit and read by GetLoginTask; the password is stored encoded, so "p@ss word"
     * becomes "p%40ss+word".
     */
    String strUsername, strPassword;
    Context context = this;
    TextView tv_forgot_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etUsername = (EditText) findViewById(R.id.editText_email_signin);
        etPassword = (EditText) findViewById(R.id.editText_password_singin);
        btn_signin = (Button) findViewById(R.id.btn_login);
        tv_forgot_pass=(TextView) findViewById(R.id.tv_change_pass);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Resets the font, since password inputs otherwise render in the monospace face.
        etPassword.setTypeface(Typeface.DEFAULT);


        btn_signin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                strUsername = etUsername.getText().toString().trim();
                strPassword = etPassword.getText().toString().trim();


                try {
                    // Only the password is encoded; the user name is sent as typed, minus
                    // surrounding spaces.
                    strPassword = URLEncoder.encode(strPassword, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (AppConstants.isNetworkAvailable(context)) {
                    if (strUsername != null && strUsername.length() > 0) {
                        // An empty password stays empty after encoding, so this test still catches
                        // a blank field. No minimum length is enforced at sign-in.
                        if (strPassword != null && strPassword.length() > 0) {

                            GetLoginTask task = new GetLoginTask(
                                    LoginActivity.this);
                            task.execute();
                        } else {
                            Toast.makeText(LoginActivity.this, "Please enter password",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "Please enter username",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this,
                            "Please, check your internet connection",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        tv_forgot_pass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(context,
                        ForgorPasswordActivity.class);
                // NEW_TASK with CLEAR_TASK clears the current task, so this login screen is
                // removed when the reset screen opens.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
    }

    public class GetLoginTask extends BaseTask {
        LoginBean data;
        Context context;
        CustomProgressDialog progressDialog;
        ProgressBar pb;

        public GetLoginTask(Context con) {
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
            // Shown before the background call and dismissed in onPostExecute.
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            SimpleObjectFactory factory = SimpleObjectFactory.getInstance();
            // Uses the outer fields as they were when the button was clicked.
            data = factory.getLoginDetail(strUsername, strPassword);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null result falls to the last branch, which toasts the bean's message.
            if (data.result != null) {
                if (data.result == Response.RESPONSE_RESULT.success) {
                    // The stored user is cleared through deleteUser before the new bean is saved;
                    // ChangePasswordActivity later reads its user_id through getUser.
                    DBHelper db = DBHelper.getInstance(LoginActivity.this);
                    db.open();
                    db.deleteUser();
                    db.addUser(data);
                    db.close();
                    // Only the value "0" leads to the terms screen; any other value, such as "1",
                    // goes straight to MainActivity.
                    if(data.is_shown.equalsIgnoreCase("0"))
                    {
                        Intent intent = new Intent(LoginActivity.this,
                                Terms_ConditionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // This activity is finished first and then the next screen is started, so
                        // back does not return to the login form.
                        LoginActivity.this.finish();
                        LoginActivity.this.startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(LoginActivity.this,
                                MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        LoginActivity.this.finish();
                        LoginActivity.this.startActivity(intent);
                    }
                    
                } else {
                    Toast.makeText(getApplicationContext(), data.message,
                            Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(context, data.message, Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }
}
