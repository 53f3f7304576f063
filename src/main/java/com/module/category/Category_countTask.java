/*
 * Fetches the item count for one category in the background and stores it in
 * AppConstants.total_data_new. doInBackground calls the factory with the id given to the
 * constructor. onPostExecute runs on the UI thread and either stores the count or shows a toast.
 */
package com.module.category;

import android.content.Context;
import android.widget.Toast;

import common.bean.NewsBean;
import common.bean.ResponseData;
import common.constants.AppConstants;
import common.http.Response;
import common.http.factory.SimpleObjectFactory;
import common.task.BaseTask;

public class Category_countTask extends BaseTask
{
	NewsBean data;
    Context context;
    String category_id;
 
    /**
     * The context is used only for the failure toasts.
     */
    public Category_countTask(Context con,String category_id) {
    	this.category_id=category_id;
        this.context = con;
    }

    /**
     * Nothing is shown while the request runs.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(String... params)
    {
        SimpleObjectFactory factory = SimpleObjectFactory.getInstance();
        data = factory.getCategoryCount(category_id);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {


        // A null bean gets a generic message; a bean that is not a success shows its own message.
        if (data != null) {
            if(data.result == Response.RESPONSE_RESULT.success)
            {
            	// The count string is parsed here, so "42" stores 42. Text that is not a number
            	// throws NumberFormatException on the UI thread.
            	AppConstants.total_data_new=Integer.parseInt(data.total_data);
            }
            else
            {
            	Toast.makeText(this.context, data.message,
            			Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "No Data Found.", Toast.LENGTH_SHORT)
            		.show();
        }
    }

    @Override
    public <T extends ResponseData> T getData(int position) {
        return null;
    }

    @Override
    public void release() {

    }
   

}
