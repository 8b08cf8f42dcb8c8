/*
 * Checks the launch path: MainActivity hands off to NavigationDrawerActivity and finishes. The
 * drawer's list must open with the explore row and end with the how-it-works row.
 */
package com.landeto.bkie;

import android.content.Intent;
import android.widget.ListView;

import com.landeto.bkie.activities.MainActivity;
import com.landeto.bkie.activities.NavigationDrawerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher opens the drawer screen, whose drawer lists the menu rows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        // Stopping here clears the server and its URL property even when an assertion fails
        // midway.
        TestServer.stop();
    }

    @Test
    public void launcherOpensDrawerScreenWithItsRows() {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigationDrawerActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity must finish after the hand-off rather than stay behind the drawer screen.
        assertTrue(main.isFinishing());

        // Built from the captured intent, so the screen starts with whatever MainActivity put in
        // it.
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class, next).setup().get();
        ListView rows = drawer.findViewById(R.id.list_drawer);
        assertEquals(drawer.getString(R.string.title_section_explore), rows.getAdapter().getItem(0));
        assertEquals(drawer.getString(R.string.title_section_how_it_works),
                rows.getAdapter().getItem(rows.getAdapter().getCount() - 1));
    }
}
