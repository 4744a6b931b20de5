package com.torbenia.makeup.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import com.torbenia.makeup.R;

/**
 * An activity whose action bar's home button opens and closes the drawer that holds rvDrawerMenu.
 * The title is the one given to setTitle.
 */
public class BaseToolBarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            flipDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void flipDrawer() {
        View menu = findViewById(R.id.rvDrawerMenu);
        DrawerLayout drawer = (DrawerLayout) menu.getParent();
        if (drawer.isDrawerOpen(menu)) {
            drawer.closeDrawer(menu);
        } else {
            drawer.openDrawer(menu);
        }
    }
}
