/*
 * Displays the terms_of_user layout and holds no state of its own.
 */
package com.galvebex;

import android.app.Activity;
import android.os.Bundle;

public class TermsServiceActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_of_user);
	}
}
