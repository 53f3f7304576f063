/*
 * Shows the details of one news item. It takes the item id from the intent, fetches the detail in
 * a GetDetailTask when a network is available, then fills the title, date and description views
 * and an image pager from the result. The shared field data is written in the task's
 * doInBackground step. It is read in onPostExecute and later by the page listener, which turns the
 * previous and next arrows on or off at the ends of the pager. The arrows move the pager one page
 * at a time through getItemPrev and getItem.
 */
package com.galvebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import common.bean.NewsBean;
import common.bean.ResponseData;
import common.constants.AppConstants;
import common.dialog.CustomProgressDialog;
import common.http.Response;
import common.http.factory.SimpleObjectFactory;
import common.task.BaseTask;

import module.detail.ViewPagerAdapter;

public class NewsDetailActivity extends AppCompatActivity {
    ViewPager pager;
    Context context = this;
    /**
     * Detail result written by GetDetailTask.doInBackground; onPostExecute and onPageSelected both
     * read it after that.
     */
    NewsBean data;
    ViewPagerAdapter adapter;
    TextView text_detail_bottom, text_detail_date, text_detail_top,text_title;
    Toolbar toolbar;
    NewsBean data_bean;
    /**
     * Id sent to the detail request; set in onCreate before the task is started.
     */
    String news_id;
    ImageView back_arrow, iv_next,iv_previous;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);
        pager = (ViewPager) findViewById(R.id.pager);
        text_detail_bottom = (TextView) findViewById(R.id.text_detail_bottom);
        text_detail_date = (TextView) findViewById(R.id.text_detail_date);
        text_detail_top = (TextView) findViewById(R.id.text_detail_top);
        iv_previous = (ImageView) findViewById(R.id.image_privious);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        text_title = (TextView) findViewById(R.id.text_title);
        // The pager starts on page 0, so there is nothing before it; onPageSelected keeps this
        // flag in step from then on.
        iv_previous.setEnabled(false);
        back_arrow.setVisibility(View.VISIBLE);
        text_title.setVisibility(View.VISIBLE);
        iv_next = (ImageView) findViewById(R.id.image_next);
        if (getIntent().hasExtra("data")) {
            data_bean = (NewsBean) getIntent().getSerializableExtra("data");
            news_id = data_bean.id;
        }
        // Read after the "data" extra, so when both extras are present "last_id" replaces the
        // bean's id.
        if (getIntent().hasExtra("last_id")) {
            news_id = getIntent().getStringExtra("last_id");
        }
        // Without a network no request is made, a toast is shown, and the views keep their layout
        // contents.
        if (AppConstants.isNetworkAvailable(this)) {
            GetDetailTask task = new GetDetailTask(this);
            task.execute();
        } else {
            Toast.makeText(this, "Please, check your internet connection", Toast.LENGTH_SHORT).show();
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar_detail);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity with a new Intent; this activity is not finished here.
                Intent i = new Intent(NewsDetailActivity.this, MainActivity.class);
                startActivity(i);
            }
        });
        iv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes one page back, e.g. from page 2 to page 1.
                pager.setCurrentItem(getItemPrev(-1), true);
            }
        });
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(getItem(+1), true);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Disables next on the last page, e.g. with 3 images position 2 gives 2 + 1 == 3.
                if (position+1 == data.images.size()) {
                    iv_next.setEnabled(false);
                } else {
                    iv_next.setEnabled(true);
                }
                if (position == 0) {
                    iv_previous.setEnabled(false);
                } else {
                    iv_previous.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Builds its progress dialog in the constructor, shows it in onPreExecute and dismisses it in
     * onPostExecute, after which it fills the outer activity's views.
     */
    public class GetDetailTask extends BaseTask {
        Context context;

        CustomProgressDialog progressDialog;
        ProgressBar pb;

        public GetDetailTask(Context con) {
            this.context = con;
            progressDialog = new CustomProgressDialog(context, null);
        }

        @Override
        public ResponseData getData(int pos) {
            // The result goes through the outer data field instead of this method.
            return null;
        }

        @Override
        public void release() {

        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            SimpleObjectFactory factory = SimpleObjectFactory.getInstance();
            data = factory.getDetail(news_id);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null result, or any result other than success, only shows the server message as a
            // toast.
            if (data.result != null) {
                if (data.result == Response.RESPONSE_RESULT.success) {
                    // Each text is set to an empty string when its field is null or empty.
                    if (data.title != null && data.title.length() > 0) {
                        text_detail_top.setText(data.title);
                    } else {
                        text_detail_top.setText("");
                    }
                    if (data.add_date != null && data.add_date.length() > 0) {
                        // The date is shown with a "POSTED : " prefix, e.g. "POSTED : " followed
                        // by the add_date text.
                        text_detail_date.setText("POSTED : " + data.add_date);
                    } else {
                        text_detail_date.setText("");
                    }
                    if (data.description != null && data.description.length() > 0) {
                        text_detail_bottom.setText(data.description);
                    } else {
                        text_detail_bottom.setText("");
                    }
                    // The toolbar title is left unchanged when there is no title.
                    if(data.title != null && data.title.length()>0){
                        text_title.setText(data.title);
                    }
                    // The pager only gets an adapter when there is at least one image; otherwise
                    // it shows no pages.
                    if (data.images != null && data.images.size() > 0) {
                        adapter = new ViewPagerAdapter(context, data.images);
                        pager.setAdapter(adapter);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), data.message, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, data.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * getItemPrev and getItem both return the current page plus the offset, e.g. page 3 with -1
     * gives 2.
     */
    private int getItemPrev(int i) {
        return pager.getCurrentItem() + i;
    }
    private int getItem(int i) {
        return pager.getCurrentItem() + i;
    }
}
