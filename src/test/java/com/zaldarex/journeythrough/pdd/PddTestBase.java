package com.zaldarex.journeythrough.pdd;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldarex.journeythrough.AppTestBase;
import com.zaldarex.journeythrough.R;

import org.junit.After;
import org.junit.Before;

/** What the shop tests share: a signed-out start, lists. */
abstract class PddTestBase extends AppTestBase {

    /** The users database outlives a test class: the run starts with nobody signed in. */
    @Before
    public void setUpShop() {
        signOutEveryone();
    }

    @After
    public void logOut() {
        signOut();
    }

    /** The titles a goods list shows, e.g. "[a, b]". */
    static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount(); i++) {
            titles.append(titles.length() > 0 ? ", " : "").append(text(list.getAdapter().getView(i, null, list), R.id.tv_title));
        }
        return "[" + titles + "]";
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
