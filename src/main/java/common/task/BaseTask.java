package common.task;

import android.os.AsyncTask;

import common.bean.ResponseData;

/**
 * Base of every background job: the work runs in doInBackground, and subclasses call super's
 * doInBackground when they are done.
 */
public abstract class BaseTask extends AsyncTask<String, Void, Void> {

	public abstract <T extends ResponseData> T getData(int position);

	public abstract void release();

	@Override
	protected Void doInBackground(String... params) {
		return null;
	}
}
