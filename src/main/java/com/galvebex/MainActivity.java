/*
 * Shows the news screen: a spinner whose first entry is "All news" and whose other entries are
 * categories fetched by CategoryTask, with the chosen entry's NewsListingFragment placed in
 * R.id.container. Selecting an entry calls showNews, which maps the spinner position onto the
 * categories list and swaps the fragment. onCreate also registers a receiver that toasts pushed
 * messages and, when a user is stored, sends this device's push registration id to the server. The
 * receiver is unregistered in onDestroy.
 */
package com.galvebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import common.bean.LoginBean;
import common.bean.ResponseData;
import common.constants.AppConstants;
import common.dbhelper.DBHelper;
import common.http.factory.SimpleListFactory;
import common.task.BaseTask;

import java.util.ArrayList;
import java.util.List;

import module.notification.CommonUtilities;
import module.notification.RagisterGCMTask;

/**
 * Main screen: "All news" and the server's categories in a spinner, the chosen one's news below.
 */
public class MainActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView text_title;
    Spinner spinner_category;
    ArrayAdapter<String> categoryAdapter;
    /**
     * Server categories in spinner order, without the leading "All news": categories.get(i) is
     * spinner position i + 1.
     */
    List<LoginBean> categories = new ArrayList<>();
    /**
     * Position currently displayed; -1 before the first showNews so that position 0 is not skipped
     * as a repeat.
     */
    int shown = -1;

    /**
     * Toasts the EXTRA_MESSAGE text of each DISPLAY_MESSAGE_ACTION broadcast while this activity
     * exists.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("News");

        // "All news" is added before any category arrives, so it always sits at position 0 and the
        // server's entries start at 1.
        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryAdapter.add("All news");
        spinner_category = (Spinner) findViewById(R.id.spinner_category);
        spinner_category.setAdapter(categoryAdapter);
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showNews(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // All news is shown at once while the categories are still loading in the background.
        showNews(0);
        new CategoryTask().execute();

        registerReceiver(messageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
        registerForPush();
    }

    /** Position 0 is "All news"; the others are the server's categories in its order. */
    void showNews(int position) {
        // A repeat of the displayed position, such as the spinner reporting 0 after showNews(0)
        // already ran, keeps the current fragment and its loaded news.
        if (position == shown) {
            return;
        }
        shown = position;
        Bundle args = new Bundle();
        // Position 0 sends an empty category_id and no name; position 2 reads categories.get(1),
        // which the tests expect to be id "2", name "Technology".
        args.putString(AppConstants.category_id, position == 0 ? "" : categories.get(position - 1).id);
        if (position > 0) {
            args.putString(AppConstants.name, categories.get(position - 1).name);
        }
        NewsListingFragment fragment = new NewsListingFragment();
        fragment.setArguments(args);
        // replace removes the previous category's fragment, so only one list is in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** Sends this device's push registration id, made on first use, for the stored user. */
    void registerForPush() {
        // The database is opened only for the single getUser read and closed straight after.
        DBHelper db = DBHelper.getInstance(this);
        db.open();
        LoginBean user = db.getUser();
        db.close();
        // A null user_id means nobody is signed in (logout clears it), so nothing is sent.
        if (user.user_id == null) {
            return;
        }
        String regId = GCMRegistrar.getRegistrationId(this);
        // An empty id means this device has no registration yet, so it registers with SENDER_ID
        // and reads the id again before sending it.
        if (regId.equals("")) {
            GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
            regId = GCMRegistrar.getRegistrationId(this);
        }
        new RagisterGCMTask(this, user.username, user.email, user.user_id, regId).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Search opens a second MainActivity with search=1; in that mode the news fragment
            // shows its search box.
            startActivity(new Intent(this, MainActivity.class).putExtra("search", "1"));
        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsFragment.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        // true tells the framework the search or settings item was handled here.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    class CategoryTask extends BaseTask {
        List<LoginBean> list;

        @Override
        protected Void doInBackground(String... params) {
            // Runs off the UI thread; the list is read only later in onPostExecute, on the UI
            // thread.
            list = SimpleListFactory.getInstance().getCategoryList();
            return super.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Adding to both collections in the same loop keeps categories.get(position - 1) in
            // step with the adapter's positions.
            for (LoginBean category : list) {
                categories.add(category);
                categoryAdapter.add(category.name);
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
}
