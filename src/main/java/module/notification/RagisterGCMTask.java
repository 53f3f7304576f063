/*
 * Records a new push registration id and sends it to the server in the background. The constructor
 * reads the stored user and the previous id from the local database and saves the new id.
 * doInBackground then passes both ids to ServerUtilities.register.
 */
package module.notification;

import android.content.Context;

import com.galvebex.ServerUtilities;

import common.bean.LoginBean;
import common.bean.ResponseData;
import common.bean.SimpleData;
import common.dbhelper.DBHelper;
import common.dialog.CustomProgressDialog;
import common.task.BaseTask;

public class RagisterGCMTask extends BaseTask {

    Context context;
    String name, email, regId, device_id;

    String user_type, user_id = "";
    private ResponseData data;
    String oldregid;

    private String id;
    private CustomProgressDialog pdialog;
    private NotificationBean ldata;

    LoginBean bean;

    public RagisterGCMTask(Context context, String name, String email,
            String id, String regId) {
        this.context = context;
        this.name = name;
        this.email = email;
        this.user_id = id;
        this.regId = regId;


        DBHelper db;
        db = DBHelper.getInstance(context);
        db.open();
        bean = db.getUser();
        // The previous id is read before the new one is added, so register receives the value that
        // was stored beforehand.
        oldregid = db.getregid();
        db.addGCMRegistrationId(regId);
        db.close();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
    @Override
    protected Void doInBackground(String... params) {

        // This runs off the UI thread; the constructor's id argument was saved as user_id.
        ServerUtilities.register(context, name, email, regId, user_id, oldregid);
        return super.doInBackground(params);
    }
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    public SimpleData getData(int pos) {
        return new SimpleData();
    }

    @Override
    public void release() {

    }
}
