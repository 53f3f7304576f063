/*
 * Shows a terms and conditions page whose text StaticPageTask loads into text_terms in the
 * background. Agree opens MainActivity, finishes this screen and stores the user record again with
 * is_shown set to "1". Close finishes only this activity.
 */
package com.galvebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.bean.LoginBean;
import common.dbhelper.DBHelper;

import module.staticpage.StaticPageTask;

public class Terms_ConditionActivity extends AppCompatActivity {
	TextView text_terms;
	Button btn_agree, close_app;
	Context context = this;
	ImageView back_arrow;
	TextView text_title;
	Toolbar toolbar;
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_condition);
		text_terms = (TextView) findViewById(R.id.text_terms);
		btn_agree = (Button) findViewById(R.id.btn_agree);
		close_app = (Button) findViewById(R.id.btn_closeapp);
		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		text_title = (TextView) findViewById(R.id.text_title);
		toolbar = (Toolbar) findViewById(R.id.toolbar_terms);
		setSupportActionBar(toolbar);

		text_title.setVisibility(View.VISIBLE);
		text_title.setText("Terms and Conditions");
		// The task gets the TextView itself and fills it; a new task starts each time the activity
		// is created.
		StaticPageTask task = new StaticPageTask(Terms_ConditionActivity.this,
				text_terms);
		task.execute();
		btn_agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Terms_ConditionActivity.this,
						MainActivity.class);
				startActivity(i);
				// finish() does not end the listener, so the database update below still runs
				// after navigation is requested.
				finish();
				DBHelper db = DBHelper.getInstance(Terms_ConditionActivity.this);
				db.open();
				LoginBean bean = db.getUser();
				bean.is_shown = "1";
				// The record is replaced by deleting it and adding the changed copy, not updated
				// in place.
				db.deleteUser();
				db.addUser(bean);
				db.close();
			}
		});

		close_app.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only this activity ends; any others in the task stay on the back stack.
				Terms_ConditionActivity.this.finish();
			}
		});
	}
}
