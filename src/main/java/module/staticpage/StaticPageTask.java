/*
 * Loads the static page with id 1 and shows it in a TextView. onPreExecute clears the view and
 * shows a progress dialog. doInBackground fetches the page through
 * SimpleObjectFactory.getStaticDetail and keeps the result in a field. onPostExecute dismisses the
 * dialog and either renders the HTML content or shows a toast.
 */
package module.staticpage;

import android.app.Activity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import common.bean.LoginBean;
import common.bean.ResponseData;
import common.dialog.CustomProgressDialog;
import common.http.Response;
import common.http.factory.SimpleObjectFactory;
import common.task.BaseTask;

public class StaticPageTask extends BaseTask {

    TextView txt_message_response;
    Activity context;
    LoginBean data;
    CustomProgressDialog progressDialog;
    /**
     * The page id is sent to getStaticDetail as the string "1".
     */
    int id = 1;

    public StaticPageTask(Activity context, TextView txt_message_response) {

        this.txt_message_response = txt_message_response;
        this.context = context;

        progressDialog = new CustomProgressDialog(context, null);
    }

    @Override
    protected void onPreExecute() {
        txt_message_response.setText("");
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {

        SimpleObjectFactory factory = SimpleObjectFactory.getInstance();

        // The result is stored in the field so onPostExecute, on the UI thread, can read it.
        data = factory.getStaticDetail(id + "");

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (data != null) {
            if (data.result == Response.RESPONSE_RESULT.success) {
                // Null or empty content leaves the view blank, as cleared in onPreExecute, and no
                // toast is shown.
                if (data.content != null && data.content.length() > 0) {
                    // Html.fromHtml turns the markup into styled text, and ScrollingMovementMethod
                    // lets long text scroll inside the view.
                    txt_message_response.setText(Html.fromHtml(data.content));
                    txt_message_response
                            .setMovementMethod(new ScrollingMovementMethod());
                }

            } else {
                // A failed result shows the message set by the processor, for example "No Data
                // Found." after an HTTP failure.
                Toast.makeText(context, data.message, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(context, "No data found.", Toast.LENGTH_SHORT)
                    .show();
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
