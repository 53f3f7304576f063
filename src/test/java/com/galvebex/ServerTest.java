package com.galvebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import common.bean.LoginBean;
import common.dbhelper.DBHelper;
import common.http.HttpOperation;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import webservice.NewsWebService;

/** Each test gets a fresh web service stand-in on a free port, and tasks run as they are started. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected NewsWebService service;

    @Before
    public void startService() throws IOException {
        service = new NewsWebService(Paths.get("stubs/web/webservice"));
        System.setProperty(HttpOperation.SERVER_URL_SETTING, service.start(0));
        ReflectionHelpers.setStaticField(DBHelper.class, "dbHelper", null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopService() {
        service.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens, as the app would, the activity that from started last, which must be of that type. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static LoginActivity signIn(String username, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText_email_signin)).setText(username);
        ((EditText) login.findViewById(R.id.editText_password_singin)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        return login;
    }

    protected static LoginBean storedUser() {
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        LoginBean user = db.getUser();
        db.close();
        return user;
    }
}
