/*
 * Collects a user name and a birth date for a password reset and passes them to
 * ForgotPasswordTask. The date comes from a DatePickerDialog opened through showDialog and
 * onCreateDialog. Its listener writes the chosen date into et_date as "day-month-year " and
 * updates the year, month and day fields. On send, that text is parsed back and reformatted before
 * the task is created. setCurrentDateOnView seeds the date fields with today, so the picker first
 * opens on the current date.
 */
package com.galvebex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import common.constants.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import module.login.ForgotPasswordTask;

public class ForgorPasswordActivity extends AppCompatActivity {
	Toolbar toolbar;
	ImageView back_arrow;
	TextView text_title;

	Button btn_send;
	EditText et_username;
	TextView et_date;
	/**
	 * Passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 999;
	/**
	 * Refers to this activity itself; used for the toasts and the reset task.
	 */
	Context context = this;
	String strBirthDate, birthdate;
	Date newDate;
	/**
	 * Current picker date, with a zero-based month as Calendar and DatePicker use it.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int year1;
	private int month1;
	private int day1;
	private int hour1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpassword_layout);

		et_username = (EditText) findViewById(R.id.et_oldpwd);
		et_date = (TextView) findViewById(R.id.et_date);
		btn_send = (Button) findViewById(R.id.btn_send);

		toolbar = (Toolbar) findViewById(R.id.toolbar);

		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		text_title = (TextView) findViewById(R.id.text_title);

		back_arrow.setVisibility(View.VISIBLE);
		text_title.setVisibility(View.VISIBLE);
		text_title.setText("Reset Password");
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(Color.WHITE);
		back_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back finishes this screen instead of starting another activity.
				ForgorPasswordActivity.this.finish();
			}
		});
		// Must run before the picker can be shown so its initial date is today rather than zero
		// values.
		setCurrentDateOnView();

		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SimpleDateFormat format = new SimpleDateFormat("dd-mm-yyyy");

				strBirthDate = et_date.getText().toString();

				try {
					if (strBirthDate != null && strBirthDate.length() > 0) {
						// DateFormat.parse(String) reads from the start of the text, so the
						// trailing space added by onDateSet does not stop parsing. On a
						// ParseException, newDate keeps the value from an earlier click.
						newDate = format.parse(strBirthDate);
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}

				SimpleDateFormat birthdateFormat = new SimpleDateFormat("yyyy-mm-dd");
				Log.e("LOG :", "date newDate.. " + newDate + "");

				// birthdate is only replaced when a date was parsed, so it may hold a value from
				// an earlier click or still be null.
				if (newDate != null) {
					birthdate = birthdateFormat.format(newDate);
				}
				Log.e("LOG :", "birthdate.. " + birthdate + "");

				if (AppConstants.isNetworkAvailable(ForgorPasswordActivity.this)) {

					// trim() never returns null, so only the length test decides whether a user
					// name was entered.
					if (et_username.getText().toString().trim() != null
							&& et_username.getText().toString().trim().length() > 0) {
						if (strBirthDate != null && strBirthDate.length() > 0) {

							// The task receives the trimmed user name and the reformatted
							// birthdate string.
							ForgotPasswordTask task = new ForgotPasswordTask(
									context, et_username.getText().toString()
											.trim(), birthdate);
							task.execute();
						} else {
							Toast.makeText(context,
									"Please select your birth date",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, "Please enter user name",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ForgorPasswordActivity.this,
							"Please, check your internet connection",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		et_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The activity keeps the dialog it created for this id, so onCreateDialog runs
				// only on the first click and later clicks reuse that picker.
				showDialog(DATE_DIALOG_ID);
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// The picker opens on the year, month and day fields, which are today's date until a date
		// is chosen.
		case DATE_DIALOG_ID:
			// set date picker as current date

			return new DatePickerDialog(this,
					AlertDialog.THEME_HOLO_LIGHT, datePickerListener, year,
					month, day) {
				// The empty override replaces the dialog's own handling of in-progress changes;
				// only onDateSet acts on the chosen date.
				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
				}
			};

		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay)
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// The month gets +1 to turn it into a calendar month: choosing 5 March 1990 gives
			// selectedMonth 2 and the text "5-3-1990 ". The day is not zero-padded.
			et_date.setText(new StringBuilder().append(day).append("-")
					.append(month + 1).append("-").append(year).append(" "));

		}
	};

	/**
	 * Copies today's date into both sets of date fields.
	 */
	public void setCurrentDateOnView() {

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		year1 = year;
		month1 = month;
		day1 = day;

	}

}
