/*
 * Drives the app headless under Robolectric and prints its first screen as text. It starts the
 * stub server, builds MainActivity and follows the intent it starts into NavigationDrawerActivity.
 * It waits until the shop grid is filled from the server, then lists the drawer rows and the shop
 * titles.
 */
package com.landeto.bkie;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.landeto.bkie.activities.MainActivity;
import com.landeto.bkie.activities.NavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): Robolectric is its host, so the launcher runs as a JUnit class.
 * It starts the stand-in server, launches MainActivity and prints what the first screen shows.
 * Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        TestServer.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent next = shadowOf(main).getNextStartedActivity();
            NavigationDrawerActivity screen = Robolectric.buildActivity(NavigationDrawerActivity.class, next).setup().get();
            RecyclerView grid = screen.findViewById(R.id.shop_grid_view);
            // The grid is filled from a server answer delivered on the main looper, so the looper
            // is idled until the adapter holds more than one item.
            TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
            // Passing 0 measures with UNSPECIFIED. The tall 1080 by 4000 layout makes the grid
            // create child views, since without a layout getChildCount stays zero.
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 4000);

            StringBuilder out = new StringBuilder("\n== " + screen.getTitle() + " ==\nDrawer:");
            ListView rows = screen.findViewById(R.id.list_drawer);
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                out.append("\n  - ").append(rows.getAdapter().getItem(i));
            }
            out.append("\nShop:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView title = grid.getChildAt(i).findViewById(R.id.row_shop_title);
                // Children with no row_shop_title view are left out.
                if (title != null) {
                    out.append("\n  * ").append(title.getText());
                }
            }
            System.out.println(out);
        } finally {
            TestServer.stop();
        }
    }
}
