/*
 * Shows a paged news list for one category or a keyword search. Each page is requested by the
 * offset start, which grows by 10 per page. GetNewsListTask and SearchTask append the results into
 * alldata, create a HomeAdapter on the first page and notify it on later pages. Scrolling near the
 * end loads the next page only while the static AppConstants.startValue is 0 and is_continue is 1.
 * Tasks set is_continue to 0 while running, and an empty later page sets startValue to 1. Without
 * the "search" intent extra, the first page loads at once and a background thread reloads it every
 * ten minutes. With that extra set to "1", search mode turns swipe refresh off.
 */
package com.galvebex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.module.category.Category_countTask;

import common.adapters.HomeAdapter;
import common.bean.NewsBean;
import common.bean.ResponseData;
import common.constants.AppConstants;
import common.dialog.CustomProgressDialog;
import common.http.factory.SimpleListFactory;
import common.task.BaseTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class NewsListingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    ListView listView_news;
    Context context;
    HomeAdapter adapter;
    /**
     * Every page shown so far; the adapter is built on this list, so a new list needs a new
     * adapter.
     */
    List<NewsBean> alldata;
    EditText et_Title;
    /**
     * Offset sent with each list or search request: 0 for the first page, then 10, 20 and so on.
     */
    int start = 0;
    String name;
    /**
     * A non-empty keyword makes scroll paging continue the search instead of the category list.
     */
    String keyword = "", category_id;
    String size;

    /**
     * Null unless the activity was opened with the "search" extra; search mode sets it to "0".
     */
    String flag;
    /**
     * Swipe refresh reloads only when this is "1" and flag is "0"; search mode sets it to "0".
     */
    String task_call = "1";

    private SwipeRefreshLayout swipeRefreshLayout;
    Handler mHandler;
    Thread downloadThread;
    int list_size;

    boolean isRunning = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.newslist_layout, container, false);
        listView_news = (ListView) rootView.findViewById(R.id.listView_news);
        et_Title = (EditText) rootView.findViewById(R.id.et_Title);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        MyApplication.getInstance().trackScreenView(getString(R.string.news_screen));

        task_call = "1";

        // The fragment needs an arguments bundle; name is used only in the empty-list toasts.
        category_id = getArguments().getString(AppConstants.category_id);
        name = getArguments().getString(AppConstants.name);

        // These static paging gates are shared across lists, so they are reset before the first
        // load.
        AppConstants.startValue = 0;
        AppConstants.is_continue = 1;

        context = getActivity();

        if (getActivity().getIntent().hasExtra("search")) {
            flag = getActivity().getIntent().getStringExtra("search");
        }


        alldata = new ArrayList<>();

        Log.e("LOG 1:", "" + flag);
        // Search mode: no list is loaded until the user submits a keyword.
        if (flag != null && flag.length() > 0) {
            if (flag.equalsIgnoreCase("1")) {
                et_Title.setVisibility(View.VISIBLE);
                flag = "0";
                Log.e("LOG new:", "" + flag);
                task_call = "0";
            }
        } else {
            // Category mode loads the first page and starts the ten-minute reload loop.
            if (AppConstants.isNetworkAvailable(getActivity())) {
                fetchData();
                refreshAfterInterval();
            } else {
                Toast.makeText(getActivity(), "Please, check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }


        if (et_Title.isShown()) {
            Log.e("LOG :", "" + flag);
            flag = "0";
            et_Title.setVisibility(View.GONE);
        }


        // The runnable is queued on the view, so it runs after onCreateView has returned.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (flag != null && flag.length() > 0) {
                    if (flag.equalsIgnoreCase("0") && task_call.equalsIgnoreCase("1")) {
                        Log.e("LOG : 0", " 0");
                        fetchData();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(false);
                        Log.e("LOG : 1", " 1");
                    }
                }
            }
        });


        et_Title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = et_Title.getText().toString();
                    Log.e("Log :", "" + keyword);

                    try {
                        // Puts the keyword in URL form, e.g. "tax rate" becomes "tax+rate"; if
                        // encoding fails, the raw text is kept.
                        keyword = URLEncoder.encode(keyword, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    if (AppConstants.isNetworkAvailable(getActivity())) {
                        // A new search starts again from its first page, with a list of its own.
                        start = 0;
                        // The new list gets an adapter in SearchTask, which builds one whenever
                        // start is 0.
                        alldata = new ArrayList<>();
                        AppConstants.startValue = 0;
                        SearchTask task = new SearchTask(context, listView_news, keyword);
                        task.execute();

                        // Hide the soft keyboard after search
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_Title.getWindowToken(), 0);
                    } else {
                        Toast.makeText(getActivity(), "Please, check your internet connection", Toast.LENGTH_SHORT).show();
                    }


                }
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });

        et_Title.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView_news.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With 30 rows a load starts once the last visible position reaches 28; this check
                // runs only when the scroll state changes.
                final int numThreshold = 2;

                final int count = listView_news.getCount();

                if (AppConstants.startValue == 0 && AppConstants.is_continue == 1 && listView_news.getLastVisiblePosition() >= count - numThreshold) {
                    if (AppConstants.isNetworkAvailable(getActivity())) {
                        // start is advanced before the task reads it, so the next request asks for
                        // offset 10, 20 and so on.
                        start = start + 10;

                        if (keyword != null && keyword.length() > 0) {
                            SearchTask task = new SearchTask(getActivity(), listView_news, keyword);
                            task.execute();
                        } else {
                            if (getActivity() != null) {
                                GetNewsListTask task = new GetNewsListTask(getActivity(), listView_news, category_id);
                                task.execute();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please, check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        return rootView;
    }


    /** Loads the list again from its first page, replacing what it showed. */
    public void fetchData() {
        if (getActivity() != null) {
            start = 0;
            alldata = new ArrayList<>();
            // Dropping the adapter makes GetNewsListTask create a new one for the new list.
            adapter = null;
            AppConstants.startValue = 0;
            GetNewsListTask task = new GetNewsListTask(getActivity(), listView_news, category_id);
            task.execute();
        }
    }

    /**
     * The Handler is created on the calling main thread, so the posted work touches views there.
     * The thread sleeps 600000 ms (10 minutes) per cycle. onDestroyView interrupts it, which ends
     * it; any other exception is printed and the loop goes on while isRunning holds.
     */
    public void refreshAfterInterval() {

        mHandler = new Handler();
        downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    try {
                        // If the sleep is interrupted it throws InterruptedException, which ends
                        // the thread through the return below.
                        Thread.sleep(600000);
                        // Views may only be touched on the main thread, so the reload work is
                        // posted to the handler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(false);

                                Category_countTask category_countTask = new Category_countTask(getActivity(), category_id);
                                category_countTask.execute();

                                if (getActivity() != null) {
                                    if (AppConstants.total_data > AppConstants.total_data_new) {
                                    }
                                    // This reloads the list from its first page.
                                    fetchData();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        downloadThread.start();
    }

    @Override
    public void onDestroyView() {
        if (downloadThread != null) {
            // Interrupting wakes the sleeping thread and ends it; removing the callbacks drops any
            // posted reload that has not run yet.
            downloadThread.interrupt();
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Loads one page of the category list at offset start and appends it to alldata. On an empty
     * result it shows a toast that depends on whether this was the first page.
     */
    public class GetNewsListTask extends BaseTask {
        String category_id;
        Context context;
        ListView listView_news;
        CustomProgressDialog progressDialog;
        List<NewsBean> list;

        public GetNewsListTask(Context con, ListView listView_news, String category_id) {
            this.context = con;
            this.listView_news = listView_news;
            this.category_id = category_id;

            progressDialog = new CustomProgressDialog(context, null);
        }

        @Override
        public <T extends ResponseData> T getData(int pos) {
            return null;
        }

        @Override
        public void release() {

        }

        @Override
        protected void onPreExecute() {
            // Blocks scroll-triggered loads while this task runs; onPostExecute sets it back to 1.
            AppConstants.is_continue = 0;
            // The progress dialog is only shown for the first page; later pages load without it.
            if (start == 0) {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            SimpleListFactory factory = SimpleListFactory.getInstance();
            // list is this task's own, written here in the background and read in onPostExecute.
            list = factory.getNewsList(category_id, "" + start);
            return super.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            swipeRefreshLayout.setRefreshing(false);

            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    alldata.add(list.get(i));
                    // Ends up holding the last item's total_data; Integer.parseInt throws
                    // NumberFormatException on null or non-numeric text.
                    AppConstants.total_data = Integer.parseInt(list.get(i).total_data);
                }
                // The first page, or the first that brought data, creates the adapter. Later pages
                // call notifyDataSetChanged on the existing one.
                if (start == 0 || adapter == null) {
                    adapter = new HomeAdapter(context, alldata, listView_news);
                    listView_news.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty page after the first marks the end, and startValue 1 stops further
                // scroll loads until a reset.
                if (start > 0) {
                    AppConstants.startValue = 1;
                    if (name != null && name.length() > 0) {
                        // Hard coded string for Fragment
                        Toast.makeText(context, "No more articles in " + name, Toast.LENGTH_SHORT).show();
                    } else {
                        // Hard coded string for Fragment
                        Toast.makeText(context, "No articles in All news", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // An empty first page leaves startValue at 0.
                    if (name != null && name.length() > 0) {
                        // Hard coded string for Fragment
                        Toast.makeText(context, "No articles found in " + name, Toast.LENGTH_SHORT).show();
                    } else {
                        // Hard coded string for Fragment
                        Toast.makeText(context, "No articles in All news", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Re-opens paging whether or not this page brought data.
            AppConstants.is_continue = 1;
            super.onPostExecute(result);
        }
    }

    /**
     * Loads one page of search results for the URL-encoded keyword at offset start. It shows no
     * progress dialog and hides the list when the first page is empty.
     */
    public class SearchTask extends BaseTask {
        String keyword;
        Context context;
        ListView listView_news;
        List<NewsBean> list;

        public SearchTask(Context con, ListView listView_news, String keyword) {
            this.context = con;
            this.listView_news = listView_news;
            this.keyword = keyword;
        }

        @Override
        public <T extends ResponseData> T getData(int pos) {
            return null;
        }

        @Override
        public void release() {

        }

        @Override
        protected void onPreExecute() {
            AppConstants.is_continue = 0;
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            SimpleListFactory factory = SimpleListFactory.getInstance();
            list = factory.getSearchList(keyword, "" + start);
            return super.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            if (list != null && list.size() > 0) {
                listView_news.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    alldata.add(list.get(i));
                }
                // The first search page always builds a new adapter on the current alldata.
                if (start == 0) {
                    adapter = new HomeAdapter(context, alldata, listView_news);
                    listView_news.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Any empty search result, the first page included, stops further scroll loads.
                AppConstants.startValue = 1;
                // Hard coded string for Fragment
                Toast.makeText(getActivity(), "No articles found", Toast.LENGTH_SHORT).show();
                if (start == 0) {
                    // INVISIBLE hides the list but keeps its place in the layout.
                    listView_news.setVisibility(View.INVISIBLE);
                }
            }
            AppConstants.is_continue = 1;
            super.onPostExecute(result);
        }
    }

    @Override
    public void onRefresh() {

        Handler handler = new Handler();
        // The spinner is cleared after 3000 ms whatever the refresh below did.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 3000);


        // With flag null, as in category mode, the refresh does nothing beyond that delayed clear.
        if (flag != null && flag.length() > 0) {
            if (flag.equalsIgnoreCase("0") && task_call.equalsIgnoreCase("1")) {
                fetchData();
                Log.e("LOG : 00", " 00");
            } else {
                Log.e("LOG : 11", " 11");
                //Off Refresh listener...
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(false);
            }
        }
    }

}
