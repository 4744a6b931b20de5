/*
 * Drives Video_List and WebView_activity under Robolectric, against the local video API from
 * AppHost.standIn or against small servers made inside a test. Each test first saves its
 * categories as the query setting. It then builds the activity and waits for the loading dialog to
 * close before reading rows, toasts and the drawer. Paging is driven by firing the list's
 * idle-scroll callback by hand, because nothing scrolls on its own here.
 */
package com.torbenia.makeup.videoSetup;

import static com.torbenia.makeup.AppHost.idleUntil;
import static com.torbenia.makeup.AppHost.query;
import static com.torbenia.makeup.AppHost.standIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torbenia.makeup.AppHost;
import com.torbenia.makeup.R;
import com.torbenia.makeup.utils.AppSettings;
import com.torbenia.makeup.utils.HashMapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void resetStatics() {
        // Static, so the rows outlive each test's activity; onCreate resets the paging.
        Video_List.data.clear();
    }

    /**
     * Takes names and queries in pairs; the LinkedHashMap keeps their order, so the first pair is
     * the category shown at launch. An odd count runs off the end of the array.
     */
    private static void setting(String... namesAndQueries) {
        LinkedHashMap<String, String> queries = new LinkedHashMap<>();
        for (int i = 0; i < namesAndQueries.length; i += 2) {
            queries.put(namesAndQueries[i], namesAndQueries[i + 1]);
        }
        AppSettings.setQueriesString(HashMapUtils.mapToString(queries));
    }

    /**
     * setup runs create, start and resume; the wait then lasts until the latest dialog, the
     * loading one, has closed, or until ten seconds pass.
     */
    private static Video_List launch() throws InterruptedException {
        Video_List activity = Robolectric.buildActivity(Video_List.class).setup().get();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void launchShowsTheRowsOfTheFirstCategory() throws Exception {
        setting("Bun Hair Styles", query(standIn(), "Bun hair style"));
        Video_List activity = launch();

        assertEquals("Makeup Videos", activity.getTitle().toString());
        // With limit=100 every matching video fits on page one, so these six rows are all the
        // matches for these words.
        assertEquals(6, activity.video_list_view.getCount());
        // A row reads as the name and the duration joined by a space.
        assertEquals("Messy Bun Hair Style 158", AppHost.row(activity.video_list_view, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.noItemFound).getVisibility());
    }

    @Test
    public void noServerShowsCouldNotConnect() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once gives a port that nothing listens on, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        setting("Bun Hair Styles", query("http://localhost:" + port, "Bun hair style"));
        launch();

        assertEquals("Couldn't connect to server...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAnswerShowsNoItemFoundAndStopsLoads() throws Exception {
        // No catalogue title holds "zzzz", so the API answers with an empty list.
        setting("Nothing", query(standIn(), "zzzz"));
        Video_List activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.noItemFound).getVisibility());
        assertEquals("No More Videos Available", ShadowToast.getTextOfLatestToast());
        Dialog last = ShadowDialog.getLatestDialog();
        ListView list = activity.video_list_view;
        // An idle scroll after the empty answer must start no new load, which shows as no new
        // dialog.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    private static void loadMore(ListView list) throws InterruptedException {
        // The selection is made first and awaited until the last row is laid out as visible,
        // because a load only starts when that row is on screen, as the first check in the next
        // test shows.
        list.setSelection(list.getCount() - 1);
        idleUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the drawer's item for the category and waits for its list. */
    private static void pick(Video_List activity, String category) throws InterruptedException {
        RecyclerView menu = activity.findViewById(R.id.rvDrawerMenu);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for an item that is not laid out, so
            // every category must fit on screen; each item whose text matches is clicked.
            View item = menu.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) item).getText().toString().equals(category)) {
                item.performClick();
            }
        }
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scrollingToTheLastRowLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        // With limit=6 and eight matching titles, page one gives six rows and page two gives the
        // other two.
        setting("Hair Styles", query(standIn(), "Hair Styles for girls").replace("limit=100", "limit=6"));
        Video_List activity = launch();
        ListView list = activity.video_list_view;

        Dialog first = ShadowDialog.getLatestDialog();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertSame("the last row is not on screen yet", first, ShadowDialog.getLatestDialog());

        loadMore(list);
        // Page two is appended after page one: 6 + 2 = 8 rows, with the page-one title still
        // first.
        assertEquals(8, list.getCount());
        assertEquals("Easy Hair Styles for Girls 312", AppHost.row(list, 0));
        assertEquals("Messy Bun Hair Style 158", AppHost.row(list, 7));

        // Page three is empty, so the toast shows, the count stays at 8, and the empty-list text
        // stays hidden because rows remain.
        loadMore(list);
        assertEquals("No More Videos Available", ShadowToast.getTextOfLatestToast());
        assertEquals(8, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noItemFound).getVisibility());
    }

    @Test
    public void switchingCategoriesReplacesTheRowsAndLoadsMoreAgain() throws Exception {
        String api = standIn();
        // Answers every request with one video that has no duration and no thumbnail.
        HttpServer broken = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        broken.createContext("/videos", exchange -> {
            byte[] body = "{\"list\":[{\"id\":\"x9\",\"title\":\"No duration\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            // Bun has six matching titles, so limit=5 leaves one title for page two.
            setting("Bun Hair Styles", query(api, "Bun hair style").replace("limit=100", "limit=5"),
                    "Nothing", query(api, "zzzz"),
                    "Broken", query("http://localhost:" + broken.getAddress().getPort(), "Bun hair style"));
            Video_List activity = launch();
            ListView list = activity.video_list_view;
            pick(activity, "Bun Hair Styles");
            assertEquals(5, list.getCount());

            pick(activity, "Broken");
            // After the Broken answer, the previous five rows are expected to stay, with the first
            // row unchanged.
            assertEquals(5, list.getAdapter().getCount());
            assertEquals("Messy Bun Hair Style 158", AppHost.row(list, 0));

            pick(activity, "Nothing");
            assertEquals(0, list.getAdapter().getCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.noItemFound).getVisibility());

            // Going back to Bun restarts its paging: page one brings five rows, and the next load
            // adds the sixth.
            pick(activity, "Bun Hair Styles");
            assertEquals(View.GONE, activity.findViewById(R.id.noItemFound).getVisibility());
            loadMore(list);
            assertEquals(6, list.getCount());
        } finally {
            // The server is stopped in finally, so its port is freed even when an assertion fails.
            broken.stop(0);
        }
    }

    @Test
    public void drawerListsCategoriesOnceAndReloadsTheTappedOne() throws Exception {
        String api = standIn();
        setting("Bun Hair Styles", query(api, "Bun hair style"), "Kids Hair Styles", query(api, "Kids hair styles"),
                "Ombre Nail Art", query(api, "Ombre Nail Art"));
        Video_List activity = launch();
        RecyclerView menu = activity.findViewById(R.id.rvDrawerMenu);
        DrawerLayout drawer = (DrawerLayout) menu.getParent();
        // Each category in the setting gives one drawer item.
        assertEquals(3, menu.getAdapter().getItemCount());

        // The home item runs flipDrawer, which opens the drawer because it starts closed.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idleUntil(() -> {
            // computeScroll is called on each poll to step the drawer's slide, because no frames
            // are drawn here.
            drawer.computeScroll();
            return drawer.isDrawerOpen(menu);
        });
        assertTrue(drawer.isDrawerOpen(menu));

        // Tapping a category is expected to close the drawer as well as load that category's rows.
        pick(activity, "Kids Hair Styles");
        idleUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(menu);
        });
        assertFalse(drawer.isDrawerOpen(menu));
        assertEquals("Cute Kids Hair Styles for School 233", AppHost.row(activity.video_list_view, 0));
    }

    @Test
    public void tappingARowPlaysItsVideo() throws Exception {
        setting("Bun Hair Styles", query(standIn(), "Bun hair style"));
        Video_List activity = launch();
        // Clicking row 2 must start the player with videoIndex 2.
        shadowOf(activity.video_list_view).performItemClick(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("videoIndex", -1));

        WebView_activity player = Robolectric.buildActivity(WebView_activity.class, intent).setup().get();
        ShadowWebView web = shadowOf(player.web);
        // The player loads the embed page for the id of the video in row 2.
        assertEquals("http://www.dailymotion.com/embed/video/x7a1b05", web.getLastLoadedUrl());
        assertTrue((player.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // The ads library in this build reports ERROR_CODE_NO_FILL for every load, and after that
        // the banner is expected to be hidden.
        assertEquals(View.GONE, player.findViewById(R.id.adView).getVisibility());

        // Once the page finishes, the player loads a javascript: URL that starts the page's first
        // video element.
        web.getWebViewClient().onPageFinished(player.web, web.getLastLoadedUrl());
        assertEquals("javascript:(function(){document.getElementsByTagName('video')[0].play();})()",
                web.getLastLoadedUrl());

        // Back must destroy the web view as well as finish the activity.
        player.onBackPressed();
        assertTrue(web.wasDestroyCalled());
        assertTrue(player.isFinishing());
    }

    @Test
    public void playingWithNoRowsFinishes() {
        // The @Before step emptied the rows, so index 0 names no video.
        WebView_activity player = Robolectric.buildActivity(WebView_activity.class,
                new Intent().putExtra("videoIndex", 0)).setup().get();

        assertEquals("Sorry! unable to play requested item.", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void backWhileLoadingDismissesTheDialogAndFinishes() throws Exception {
        // A server that takes the connection and never answers keeps the list loading.
        try (ServerSocket silent = new ServerSocket(0)) {
            setting("Bun Hair Styles", query("http://localhost:" + silent.getLocalPort(), "Bun hair style"));
            // Built without launch(), because launch() would wait for a dialog that never closes
            // here.
            Video_List activity = Robolectric.buildActivity(Video_List.class).setup().get();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());

            activity.onBackPressed();
            assertFalse(loading.isShowing());
            assertTrue(activity.isFinishing());
        }
    }
}
