/*
 * Shows a paged list of videos loaded as JSON, with a drawer of category filters. onCreate splits
 * stored category-to-query pairs into two parallel lists, takes the first query as queryString and
 * starts LatestVideoAsync, whose results fill the static data list that WebView_activity reads by
 * row position. Scrolling to the last row fetches the next page, after the page number in
 * queryString has been rewritten. Tapping a category swaps queryString, resets the static
 * pageNumber and page_end and restarts the fetch. A banner ad is requested on each resume, and an
 * interstitial is kept loaded for back presses.
 */
package com.torbenia.makeup.videoSetup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torbenia.makeup.R;
import com.torbenia.makeup.ui.BaseToolBarActivity;
import com.torbenia.makeup.utils.AppSettings;
import com.torbenia.makeup.utils.HashMapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video_List extends BaseToolBarActivity {

    AdView mAdView = null;
    ListView video_list_view;
    ArrayList<HashMap<String, String>> songsListData = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> map;
    Video_adapter adapter;
    ProgressDialog dialog;
    /**
     * Page number that the next fetch expects; reset to 1 on create and on each filter change, and
     * raised after each non-empty page.
     */
    public static int pageNumber = 1;
    /**
     * True while more pages may come; set false once a page returns an empty list, which stops the
     * scroll listener from fetching until the next reset.
     */
    public static boolean page_end = true;
    /**
     * Rows behind the list, each with "id", "videoname", "video_duration" and "image"; static so
     * that WebView_activity can read a row by its position.
     */
    public static ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * lastInScreen and totalItem are set by onScroll and are equal when the last row is on screen.
     */
    int lastInScreen;
    int totalItem;
    /**
     * Row whose thumbnail Get_Image_Async fetches next.
     */
    int current_image_index = 0;
    /**
     * The first non-empty page creates the adapter over data; later pages only notify it, since it
     * wraps the same list.
     */
    private boolean isAdapterSet = false;
    /**
     * categoriesList and queriesList are parallel: index i in one belongs with index i in the
     * other, as drawer label and request URL.
     */
    private List<String> categoriesList = new ArrayList<>();
    private List<String> queriesList = new ArrayList<>();
    /**
     * URL requested by LatestVideoAsync; stays null if the settings give no filters.
     */
    private String queryString;
    InterstitialAd mInterstitialAd;
    /**
     * The task that reloadList can cancel; an AsyncTask runs only once, so a new instance is made
     * for each restart.
     */
    LatestVideoAsync latestVideoAsync = new LatestVideoAsync();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Get query filters
        String queries = AppSettings.getQueriesString();
        // Pairs are split in the map's iteration order, which decides the drawer order and which
        // query is loaded first.
        Map<String, String> resultant = HashMapUtils.stringToMap(queries);
        for (Map.Entry<String, String> entry : resultant.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            categoriesList.add(key);
            queriesList.add(value);


        }

        for (int i = 0; i < categoriesList.size(); i++) {
            Log.d("RKey: " + categoriesList.get(i), queriesList.get(i));
        }

        setContentView(R.layout.video_list_layout);
        setTitle(getString(R.string.makeup_videos));
        video_list_view = findViewById(R.id.Video_list);

        /*
         * Play Video on item Click
		 *
		 */

        video_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // WebView_activity looks up the row in the static data by this position.
                Intent intent = new Intent(Video_List.this, WebView_activity.class);
                intent.putExtra("videoIndex", position);
                startActivity(intent);


            }
        });

        video_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Loads more only when the last row is on screen and no empty page has come back
                // for this filter.
                if (lastInScreen == totalItem && page_end) {

                    // Each such scroll-state change starts a new task; these are not kept in
                    // latestVideoAsync, so reloadList cannot cancel them.
                    new LatestVideoAsync().execute();

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible 10 and 5 visible gives 15, which equals a
                // totalItemCount of 15 when the last row is showing.
                lastInScreen = firstVisibleItem + visibleItemCount;
                totalItem = totalItemCount;

            }
        });

        //implement adapter
        RecyclerView rvDrawerMenu = findViewById(R.id.rvDrawerMenu);
        // The adapter reads categoriesList, which is already filled above, so it shows every
        // category from the start.
        MenuFilterAdapter menuFilterAdapter = new MenuFilterAdapter();
        rvDrawerMenu.setAdapter(menuFilterAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDrawerMenu.setLayoutManager(linearLayoutManager);

        if (categoriesList.size() > 0 && queriesList.size() > 0) {
            queryString = queriesList.get(0);
        }

        //get data from server
        pageNumber = 1;
        page_end = true;
        // Uses the field instance so that a later filter change can cancel this fetch.
        latestVideoAsync.execute();

        mInterstitialAd = new InterstitialAd(Video_List.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading a new ad after each close keeps one ready for the next back press.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAds();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        dismissProgressDialog();
        // A not-yet-loaded ad is skipped, and the activity finishes either way.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

    /**
     * Finds the banner view once, then sets a new listener and requests a fresh ad on every call;
     * the banner is hidden when loading fails and shown when it succeeds.
     */
    private void showAds() {
        if (mAdView == null) {
            mAdView = findViewById(R.id.adView);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * Fetches JSON for the current queryString and puts the entries of its "list" array in data:
     * the first page replaces the rows, a later page appends to them.
     */
    public class LatestVideoAsync extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            // Not cancelable, so it blocks input until onPostExecute, a back press or onDestroy
            // dismisses it.
            dialog = ProgressDialog.show(Video_List.this, "", "Loading...");
            dialog.setCancelable(false);
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JsonClass j = new JsonClass();
            // Null here means the request or the parse failed, which leads to the connection
            // toast.
            JSONObject rep = j.getResponse(queryString);
            return rep;
        }

        @Override
        protected void onPostExecute(JSONObject rep) {
            super.onPostExecute(rep);

            // A finishing activity gets no dialog, list or toast changes.
            if (!Video_List.this.isFinishing()) {
                dismissProgressDialog();
                if (rep != null) {
                    try {
                        // Throws if the key is missing; the catch below then only logs, after the
                        // dialog has already been dismissed.
                        JSONArray j = rep.getJSONArray("list");

                        if (j.length() > 0) {
                            findViewById(R.id.noItemFound).setVisibility(View.GONE);
                            ArrayList<HashMap<String, String>> rows = new ArrayList<>();

                            for (int x = 0; x < j.length(); x++) {
                                // The map field is reassigned for each row, so it only ever holds
                                // the last row built.
                                map = new HashMap<>();
                                // A missing field throws and is caught below, before data is
                                // touched, so the list keeps its rows.
                                map.put("id", j.getJSONObject(x).getString("id"));
                                map.put("videoname", j.getJSONObject(x).getString("title"));
                                map.put("video_duration", j.getJSONObject(x).getString("duration"));
                                map.put("image", j.getJSONObject(x).getString("thumbnail_url"));

                                rows.add(map);
                            }
                            // The first page replaces the rows; each later page appends to them.
                            if (pageNumber == 1) {
                                data.clear();
                            }
                            data.addAll(rows);

                            if (!isAdapterSet) {
                                // The adapter wraps data itself, so the addAll above followed by a
                                // notify is enough for later pages.
                                adapter = new Video_adapter(Video_List.this, data);
                                video_list_view.setAdapter(adapter);
                                isAdapterSet = true;
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            pageNumber++;
                            // After page 3, pageNumber is 4 and "?page=3" or "&page=3" becomes
                            // "?page=4" or "&page=4"; a URL without a page parameter is left
                            // unchanged.
                            queryString = queryString.replaceFirst("([?&]page=)\\d+", "$1" + pageNumber);

                        } else {
                            // Only a first page can be empty of rows; a later one just ends them.
                            if (pageNumber == 1) {
                                data.clear();
                                findViewById(R.id.noItemFound).setVisibility(View.VISIBLE);
                            }
                            Toast.makeText(Video_List.this,
                                    "No More Videos Available", Toast.LENGTH_LONG)
                                    .show();
                            // Stops scroll-driven fetches until a filter change sets this back to
                            // true.
                            page_end = false;
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(Video_List.this,
                            "Couldn't connect to server...", Toast.LENGTH_LONG)
                            .show();

                }
            }
        }
    }

    /**
     * Checks for null because back and destroy can come before any fetch has shown a dialog.
     */
    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would outlive its window.
        dismissProgressDialog();
        super.onDestroy();

    }

    /**
     * Starts the thumbnail chain at current_image_index, reading the row's "video_id" value.
     */
    public void Get_all_Image() {
        new Get_Image_Async().execute(data.get(current_image_index).get("video_id"));
    }

    /*
     * Async class to get all the image url by video id
	 */

    private class Get_Image_Async extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {

            // Asks the API for only the medium thumbnail field of this video.
            String thumbnail_request_url = "https://api.dailymotion.com/video/" + params[0]
                    + "?fields=thumbnail_medium_url";
            JsonClass j = new JsonClass();
            JSONObject rep = j.getResponse(thumbnail_request_url);

            return rep;
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {


                // When the index has reached the row count, the adapter is rebuilt instead of a
                // thumbnail being stored.
                if (current_image_index == data.size()) {

                    adapter = new Video_adapter(Video_List.this, data);
                    video_list_view.setAdapter(adapter);

                } else {
                    // Throws JSONException when the field is absent; the catch then rebinds the
                    // list and the chain stops.
                    String Image_url = result.getString("thumbnail_medium_url");

                    if (Image_url != null) {

                        data.get(current_image_index).remove("category_image");
                        data.get(current_image_index).put("category_image",
                                Image_url);

                    }

                    // At the last row the chain stops without rebinding the adapter.
                    if (current_image_index < data.size() - 1) {
                        current_image_index = current_image_index + 1;
                        new Get_Image_Async().execute(data.get(current_image_index)
                                .get("video_id"));

                    }

                }
            } catch (JSONException e) {
                // Rebinds the list with the thumbnails gathered so far.
                adapter = new Video_adapter(Video_List.this, data);
                video_list_view.setAdapter(adapter);

                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

    }

    /**
     * Drawer list of category labels; tapping one swaps queryString for the URL at the same index
     * and reloads from page 1.
     */
    public class MenuFilterAdapter extends RecyclerView.Adapter<MenuFilterAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvMenuItem;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvMenuItem = itemView.findViewById(R.id.tvMenuItem);
            }
        }

        MenuFilterAdapter() {
            // categoriesList and queriesList are filled once, in onCreate.
        }

        @Override
        public MenuFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(Video_List.this).inflate(R.layout.main_menu_item, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MenuFilterAdapter.MyViewHolder myViewHolder, final int position) {
            // The position indexes both parallel lists, so the label and the query stay matched.
            myViewHolder.tvMenuItem.setText(categoriesList.get(position));

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    queryString = queriesList.get(position);
                    Log.d("bridal", queryString);
                    reloadList();
                }
            });
        }

        /**
         * Resets paging, cancels the tracked task and starts a fresh one; with cancel(true),
         * AsyncTask calls onCancelled instead of onPostExecute, so late results of the old filter
         * are not shown.
         */
        private void reloadList() {
            flipDrawer();
            pageNumber = 1;
            page_end = true;
            // isCancelled is also false for a task that has finished, and cancel then has no
            // effect.
            if (!latestVideoAsync.isCancelled()) {
                latestVideoAsync.cancel(true);
            }
            latestVideoAsync = new LatestVideoAsync();
            latestVideoAsync.execute();
        }

        @Override
        public int getItemCount() {
            return categoriesList.size();
        }
    }
}
