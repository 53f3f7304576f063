/*
 * Drives the news screens through Robolectric against the test server set up by ServerTest: the
 * category spinner, lists paged by ten, the offline toast, refresh against search mode, recovery
 * after a failed first page, search, the detail pager, the image gallery and the terms of use. The
 * helpers find the fragment in R.id.container and its list, pick a category through the spinner's
 * listener, switch the emulated network, and fake a scroll to the end, which is how a next page is
 * requested.
 */
package com.galvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.module.category.Category_countTask;

import common.bean.NewsBean;
import common.constants.AppConstants;
import common.http.HttpOperation;

import module.detail.DialogImageGallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsJobsTest extends ServerTest {

    /**
     * idle() runs first so the fragment committed by showNews, and any download it started, are in
     * place before the lookup.
     */
    private static NewsListingFragment shownNews(MainActivity main) {
        idle();
        return (NewsListingFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static ListView list(NewsListingFragment news) {
        return news.getView().findViewById(R.id.listView_news);
    }

    /**
     * The list's adapter items are NewsBean objects.
     */
    private static String title(ListView list, int position) {
        return ((NewsBean) list.getAdapter().getItem(position)).title;
    }

    /** Scrolls to the end of the list, as a person does to read on. */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    /**
     * Sets every network's state, so the app's connectivity check sees the device fully online or
     * offline.
     */
    private static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    /**
     * idle() lets CategoryTask fill the spinner before the listener is called, so showNews can
     * index categories at position - 1.
     */
    private static MainActivity chooseCategory(int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        Spinner spinner = main.findViewById(R.id.spinner_category);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        return main;
    }

    @Test
    public void mainOffersAllNewsThenTheServersCategories() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        Spinner spinner = main.findViewById(R.id.spinner_category);
        // Four entries: "All news" plus the server's three categories, World first and Sports
        // last.
        assertEquals(4, spinner.getCount());
        assertEquals("All news", spinner.getItemAtPosition(0));
        assertEquals("World", spinner.getItemAtPosition(1));
        assertEquals("Sports", spinner.getItemAtPosition(3));
        // All news sends an empty category_id, and its first item carries the server's total of
        // "25".
        assertEquals("", shownNews(main).getArguments().getString(AppConstants.category_id));
        assertEquals("25", ((NewsBean) list(shownNews(main)).getAdapter().getItem(0)).total_data);

        // The All news download thread is kept so the test can check it ends within 5 seconds once
        // another category replaces the fragment.
        Thread reload = shownNews(main).downloadThread;
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);
        assertEquals("2", shownNews(main).getArguments().getString(AppConstants.category_id));
        assertEquals("Technology", shownNews(main).getArguments().getString(AppConstants.name));
        reload.join(5000);
        assertFalse(reload.isAlive());

        // The settings item opens SettingsFragment.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        opened(main, SettingsFragment.class);
    }

    @Test
    public void newsListPagesByTenUntilTheCategoryEnds() {
        MainActivity main = chooseCategory(1);
        ListView list = list(shownNews(main));
        // World's first page holds 10 of its 13 items.
        assertEquals(10, list.getCount());
        assertEquals("Capital plants ten thousand trees", title(list, 0));

        // Offline, a scroll to the end only toasts and adds nothing; back online, the same scroll
        // adds the last 3 items, 10 + 3 = 13.
        network(false);
        scrollToEnd(list);
        assertEquals("Please, check your internet connection", ShadowToast.getTextOfLatestToast());
        network(true);
        scrollToEnd(list);
        assertEquals(13, list.getCount());
        assertEquals("Old railway line reopens to travellers", title(list, 12));

        // At the end of World a further scroll adds nothing and says there are no more articles.
        scrollToEnd(list);
        assertEquals(13, list.getCount());
        assertEquals("No more articles in World", ShadowToast.getTextOfLatestToast());

        // Item 10 has no image, so the row shows the no_img_prv1 placeholder.
        int noImage = 10;
        assertEquals("Ferry service links the two coasts", title(list, noImage));
        ImageView image = list.getAdapter().getView(noImage, null, list).findViewById(R.id.img_home);
        assertEquals(R.drawable.no_img_prv1, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Sports has no articles, so choosing it only toasts.
        chooseCategory(3);
        idle();
        assertEquals("No articles found in Sports", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadStoresTheServersCountAndSearchModeTurnsRefreshOff() {
        MainActivity main = chooseCategory(1);
        // The count task stores World's server count, 13, in the static
        // AppConstants.total_data_new.
        new Category_countTask(main, "1").execute();
        idle();
        assertEquals(13, AppConstants.total_data_new);

        // With search "0", refresh reloads the first page in place: the count stays 10 rather than
        // growing to 20.
        MainActivity refreshable = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("search", "0")).setup().get();
        NewsListingFragment all = shownNews(refreshable);
        assertEquals(10, list(all).getCount());
        all.onRefresh();
        idle();
        assertEquals(10, list(all).getCount());

        // With search "1", refresh leaves the swipe layout disabled and the list empty.
        MainActivity search = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("search", "1")).setup().get();
        NewsListingFragment news = shownNews(search);
        news.onRefresh();
        assertFalse(news.getView().findViewById(R.id.swipe_refresh_layout).isEnabled());
        assertEquals(0, list(news).getCount());
    }

    @Test
    public void aFailedFirstPageLeavesTheNextPageToStartTheList() throws Exception {
        // The server is stopped before the screen opens, so the first page fails and the list
        // stays empty.
        service.stop();
        NewsListingFragment news = shownNews(Robolectric.setupActivity(MainActivity.class));
        assertEquals(0, list(news).getCount());
        // The server restarts on a free port (0) and the URL it returns becomes the server
        // setting.
        System.setProperty(HttpOperation.SERVER_URL_SETTING, service.start(0));
        // The next scroll loads the first page of All news, so a failed load does not move the
        // list past that page.
        scrollToEnd(list(news));
        assertEquals(10, list(news).getCount());
        assertEquals("Open maps project passes a milestone", title(list(news), 0));
    }

    @Test
    public void searchListsMatchingTitlesOrHidesTheList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The search item opens a second MainActivity in search mode, with the search box visible.
        shadowOf(main).clickMenuItem(R.id.action_search);
        MainActivity search = opened(main, MainActivity.class);
        NewsListingFragment news = shownNews(search);
        EditText box = news.getView().findViewById(R.id.et_Title);
        assertEquals(View.VISIBLE, box.getVisibility());

        // "SOLAR roof" finds "Solar roof tiles...", so matching ignores case.
        box.setText("SOLAR roof");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, list(news).getCount());
        assertEquals("Solar roof tiles reach the shops", title(list(news), 0));
        // The "phone" search gives 2 items, not 3, so a new search replaces the earlier results.
        box.setText("phone");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(2, list(news).getCount());
        assertEquals("A phone battery that lasts a week", title(list(news), 1));

        shadowOf(main).clickMenuItem(R.id.action_search);
        news = shownNews(opened(main, MainActivity.class));
        box = news.getView().findViewById(R.id.et_Title);
        // With no match, the screen toasts and hides the list.
        box.setText("zebra");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("No articles found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, list(news).getVisibility());
    }

    @Test
    public void detailShowsTheTappedItemAndPagesItsImages() {
        MainActivity main = chooseCategory(1);
        ListView list = list(shownNews(main));
        // Tapping a row opens the detail for that item: its title at the top and in the toolbar,
        // and its date after "POSTED : ".
        list.getAdapter().getView(0, null, list).performClick();
        NewsDetailActivity detail = opened(main, NewsDetailActivity.class);
        idle();
        assertEquals("Capital plants ten thousand trees", ((TextView) detail.findViewById(R.id.text_detail_top)).getText().toString());
        assertEquals("Capital plants ten thousand trees", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals("POSTED : 2026-11-22 09:11:00", ((TextView) detail.findViewById(R.id.text_detail_date)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.text_detail_bottom)).getText().toString().contains("full details"));

        // Item "13" has 3 images; previous is disabled on the first page and next on the last, and
        // both are enabled in between.
        detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("last_id", "13")).setup().get();
        idle();
        ViewPager pager = detail.findViewById(R.id.pager);
        View previous = detail.findViewById(R.id.image_privious), next = detail.findViewById(R.id.image_next);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(previous.isEnabled());
        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(next.isEnabled());
        previous.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(previous.isEnabled() && next.isEnabled());
    }

    @Test
    public void tappedImageOpensTheGalleryThere() {
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("last_id", "13")).setup().get();
        idle();
        ViewPager pager = detail.findViewById(R.id.pager);
        // Pages are built by hand here; tapping page 1's image opens the gallery at index 1 of 3.
        View page = (View) pager.getAdapter().instantiateItem(pager, 1);
        page.findViewById(R.id.img_property).performClick();
        DialogImageGallery gallery = (DialogImageGallery) ShadowDialog.getLatestDialog();
        assertTrue(gallery.isShowing());
        ViewPager galleryPager = gallery.findViewById(R.id.gallery_pager);
        assertEquals(3, galleryPager.getAdapter().getCount());
        assertEquals(1, galleryPager.getCurrentItem());
    }

    @Test
    public void termsOfUseOpenWithTheirText() {
        // The terms text is the first child of the content view's first child.
        TermsServiceActivity terms = Robolectric.setupActivity(TermsServiceActivity.class);
        ViewGroup content = terms.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Terms of use"));
    }
}
