/*
 * Stores user profile rows and push registration ids in a local SQLite database through one shared
 * helper. Callers get the helper from getInstance and then call open. Open sets the database field
 * that every read and write method uses, so calling those methods before open fails on a null
 * field. Profile rows are added, partly refreshed, read back and deleted as a whole table.
 */
package common.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import common.bean.LoginBean;

public class DBHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "SAF.db";
    /**
     * This is created lazily by getInstance. Open calls getWritableDatabase on it, so open only
     * works after getInstance has run.
     */
    static DBHelper dbHelper;
    static final int DB_VERSION = 1;

    static final String TABLE_USER_DETAIL = "user_detail";
    static final String TABLE_GCM = "gcm";
    static final String USER_ID = "u_id";
    static final String USERNAME = "username";
    static final String EMAIL = "email";
    static final String PASSWORD = "password";
    static final String FIRST_LOGIN = "first_login";
    static final String OLDREG_ID = "oldreg_id";
    static final String BDATE = "birth_date";

    // create user_detail table
    static final String DATABASE_USER = "create table " + TABLE_USER_DETAIL + "(" + USER_ID + " text,"
	    + USERNAME + "," + EMAIL + " text," + PASSWORD + " text," + FIRST_LOGIN + " text, " + BDATE + " text"
	    + ");";

    static final String DATABASE_GCM = "create table " + TABLE_GCM + "(" + OLDREG_ID + " text" + ");";

    SQLiteDatabase database;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
	super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

	Log.e("LOG Created data", "");
	db.execSQL(DATABASE_USER);
	db.execSQL(DATABASE_GCM);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	// Any version change drops both tables and rebuilds them empty, so stored user and
	// registration data are lost on upgrade.
	db.execSQL("DROP TABLE IF EXISTS user_detail");
	db.execSQL("DROP TABLE IF EXISTS gcm");
	onCreate(db);

    }

    public boolean addUser(LoginBean loginBean) {
	Log.e("LOG ADD DAta", loginBean.user_id + loginBean.username + loginBean.email
		+ loginBean.date_of_birth);
	ContentValues values = new ContentValues();
	values.put(USER_ID, loginBean.user_id);
	values.put(USERNAME, loginBean.username);
	values.put(EMAIL, loginBean.email);
	// The password is not kept on the device: nothing reads it back.
	values.putNull(PASSWORD);
	values.put(FIRST_LOGIN, loginBean.is_shown);
	values.put(BDATE, loginBean.date_of_birth);
	Log.e("LOG :" , "db" + loginBean.is_shown);
	// Each call inserts another row without removing earlier ones, and getUser reads only the
	// first row the query returns.
	database.insert(TABLE_USER_DETAIL, null, values);
	return true;
    }


    public boolean updateUser(LoginBean loginBean) {
	ContentValues values = new ContentValues();

	// Only non-null, non-empty bean fields are written, so blank fields leave the stored values
	// unchanged.
	if (loginBean.user_id != null && loginBean.user_id.length() > 0)
	    values.put(USER_ID, loginBean.user_id);
	if (loginBean.username != null && loginBean.username.length() > 0)
	    values.put(USERNAME, loginBean.username);
	if (loginBean.email != null && loginBean.email.length() > 0) {
	    Log.e("d.email", "" + loginBean.email);
	    values.put(EMAIL, loginBean.email);
	}
	// A non-empty password only causes the stored password to be set to null.
	if (loginBean.password != null && loginBean.password.length() > 0)
	    values.putNull(PASSWORD);
	if (loginBean.date_of_birth != null && loginBean.date_of_birth.length() > 0)
	    values.put(BDATE, loginBean.date_of_birth);
	if (loginBean.is_shown != null && loginBean.is_shown.length() > 0)
	    values.put(FIRST_LOGIN,loginBean.is_shown);

	// There is no where clause, so every row in the table gets these values.
	database.update(TABLE_USER_DETAIL, values, null, null);
	return true;
    }

    public boolean deleteUser() {
	database.delete(TABLE_USER_DETAIL, null, null);
	return true;
    }


    public LoginBean getUser() {

	LoginBean loginBean = new LoginBean();

	Cursor cursor = null;

	String[] columns = null;
	String whereclause = null;
	String[] whereargs = null;
	String groupby = null;
	String orderby = null;
	String having = null;

	cursor = database.query(TABLE_USER_DETAIL, columns, whereclause, whereargs, groupby, having, orderby);

	// On an empty table the cursor is already after the last row, so the bean is returned with its
	// fields unset.
	cursor.moveToFirst();


	if (!cursor.isAfterLast()) {
	    loginBean.user_id = cursor.getString(0);
	    loginBean.username = cursor.getString(1);
	    loginBean.email = cursor.getString(2);
	    loginBean.password = cursor.getString(3);
	    loginBean.is_shown = cursor.getString(4);
	    loginBean.date_of_birth = cursor.getString(5);
	}
	cursor.close();

	return loginBean;
    }

    public boolean addGCMRegistrationId(String regid) {
	try {

	    ContentValues values = new ContentValues();

	    values.put(OLDREG_ID, regid);

	    // Each call adds another row instead of replacing the stored id.
	    database.insert(TABLE_GCM, null, values);
	} catch (Exception ex) {
	    ex.printStackTrace();
	    return false;
	}

	return true;
    }

    public String getregid() {

	String regid = null;

	Cursor cursor = null;

	String[] columns = null;
	String whereclause = null;
	String[] whereargs = null;
	String groupby = null;
	String orderby = null;
	String having = null;

	cursor = database.query(TABLE_GCM, columns, whereclause, whereargs, groupby, having, orderby);

	// The query has no ordering, so when several ids are stored this returns whichever row SQLite
	// yields first. An empty table gives null.
	if (cursor.moveToFirst()) {
	    regid = cursor.getString(0);
	}
	cursor.close();

	return regid;
    }

    public void open() {
	database = dbHelper.getWritableDatabase();
    }

    @Override
    public void close() {

	// This closes only the database that open obtained and does not call the superclass close.
	if (database != null) {
	    database.close();
	}

    }

    public static DBHelper getInstance(Context context) {
	// The context is used only on the first call, and later calls return the same helper whatever
	// context is passed.
	if (dbHelper == null) {
	    dbHelper = new DBHelper(context, DB_NAME, null, DB_VERSION);
	}
	return dbHelper;
    }
}
