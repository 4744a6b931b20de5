/*
 * Launches the app's launcher activity under Robolectric with the queries pointed at the API given
 * in -Dapi. It waits until loading ends, then prints the title, each list row, the empty-list text
 * when shown, the latest toast and each drawer category.
 */
package com.torbenia.makeup;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbenia.makeup.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its Android host here, and prints what its first screen
 * shows. Run by the README's start command, with the API stand-in's address in -Dapi; not part
 * of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Rewrites the default API host in every saved query; without -Dapi, getProperty returns
        // null and replace throws.
        AppSettings.setQueriesString(AppSettings.getQueriesString()
                .replace("https://api.dailymotion.com", System.getProperty("api")));
        // The activity class comes from the package's launch intent, so the manifest, not this
        // code, decides which screen starts.
        Intent launch = App.getContext().getPackageManager()
                .getLaunchIntentForPackage(App.getContext().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Returns once the latest dialog, the loading one, has closed, or after ten seconds.
        AppHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        System.out.println("== " + activity.getTitle());
        ListView list = activity.findViewById(R.id.Video_list);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(AppHost.row(list, i));
        }
        TextView noItemFound = activity.findViewById(R.id.noItemFound);
        if (noItemFound.getVisibility() == View.VISIBLE) {
            System.out.println(noItemFound.getText());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("== drawer");
        RecyclerView menu = activity.findViewById(R.id.rvDrawerMenu);
        RecyclerView.Adapter<RecyclerView.ViewHolder> categories = menu.getAdapter();
        for (int i = 0; i < categories.getItemCount(); i++) {
            // Each category gets a fresh holder of view type 0, bound to its position, and its
            // item view is read as a TextView.
            RecyclerView.ViewHolder item = categories.createViewHolder(menu, 0);
            categories.bindViewHolder(item, i);
            System.out.println(((TextView) item.itemView).getText());
        }
    }
}
