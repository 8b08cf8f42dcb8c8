/*
 * Robolectric tests open SearchActivity through the drawer's searches row and exercise the filter
 * list the server sends: a range seek bar, a single-choice seek bar, autocomplete fields with
 * suggestions from the server, a delete button, and the apply, cancel and back exits. setUp starts
 * the server before each test and tearDown stops it. open() waits until the RecyclerView shows its
 * four rows, whose positions the constants fix. Selections are read from FiltersFragment's
 * FilterGeneric list, not from the views. Drags are built as a down and an up touch event placed
 * on a 0 to 10 scale, and the screen qualifier gives the rows a definite width for that
 * arithmetic.
 */
package com.landeto.bkie.filters;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.fhm.domain.models.FilterGeneric;
import com.landeto.bkie.R;
import com.landeto.bkie.TestServer;
import com.landeto.bkie.activities.NavigationDrawerActivity;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.view.filters.FiltersFragment;
import com.landeto.bkie.view.home.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search filters screen, opened from the drawer's "searches" row, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SearchFiltersTest {

    /**
     * Adapter positions of the four filters, in the order the server returns them.
     */
    private static final int PRICE = 0, SHIPPING = 1, KEYWORDS = 2, CITY = 3;

    private StubServer server;

    @Before
    public void setUp() {
        // The reference is kept so a test can stop the server partway through.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Taps the drawer's "searches" row; the intent it starts. */
    private static Intent searchesRow() {
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ListView rows = drawer.findViewById(R.id.list_drawer);
        // Row 4 of the drawer list is the searches row.
        shadowOf(rows).performItemClick(4);
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        // Failing here means the row started something other than the search screen.
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static SearchActivity open() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchesRow()).setup().get();
        // Filters arrive from the server asynchronously, so the fragment's list may not exist yet;
        // the wait ends when it exists and has four child views.
        TestServer.await(() -> search.findViewById(R.id.fragment_filters_recycler_view) != null
                && ((RecyclerView) search.findViewById(R.id.fragment_filters_recycler_view)).getChildCount() == 4);
        return search;
    }

    private static View row(SearchActivity search, int position) {
        RecyclerView list = search.findViewById(R.id.fragment_filters_recycler_view);
        // Returns null for an unbound position; after open() all four positions are bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static FilterGeneric filter(SearchActivity search, int position) {
        // Reads the model behind the row, found through the fragment's tag, so selections can be
        // checked without relying on the views.
        return ((FiltersFragment) search.getSupportFragmentManager()
                .findFragmentByTag(SearchActivity.TAG_FILTERS_FRAGMENT)).getFilterGenericList().get(position);
    }

    /** Drags the price thumb at seek bar position from (0..10) to position to. */
    private static void drag(SearchActivity search, int from, int to) {
        // Targets the range bar of the price row.
        drag(row(search, PRICE).findViewById(R.id.row_filter_range_seekbar), from, to);
    }

    /** Drags the thumb at a seek bar's position from (0..10) to position to. */
    private static void drag(View bar, int from, int to) {
        // The drag math takes the thumb radius as 12 dp converted to pixels, and the usable track
        // as the bar width less one radius at each end.
        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        float width = bar.getWidth() - 2 * radius;
        // x is radius + width * from / 10; with a 300 px track and a 24 px radius, from = 2 gives
        // 24 + 60 = 84. The down event picks up the thumb nearest that point.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, radius + width * from / 10, 10, 0));
        // No move events are sent, so the bar must take its new value from where the up event
        // lands.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, radius + width * to / 10, 10, 0));
    }

    private static AutoCompleteTextView field(SearchActivity search, int position) {
        return row(search, position).findViewById(R.id.row_filter_autocomplete_text_view);
    }

    private static int titleColor(SearchActivity search) {
        // The title colour shows whether the price filter has a selection: accent when it has one,
        // gray_6 when it has none.
        return ((TextView) row(search, PRICE).findViewById(R.id.row_filter_range_title)).getCurrentTextColor();
    }

    @Test
    public void listsServedFilters() {
        SearchActivity search = open();

        // The title and the maximum label come straight from the filter data the server sends.
        assertEquals("Price", ((TextView) row(search, PRICE).findViewById(R.id.row_filter_range_title)).getText());
        assertEquals("100", ((TextView) row(search, PRICE).findViewById(R.id.row_filter_range_max)).getText());
        assertEquals(View.VISIBLE, row(search, PRICE).findViewById(R.id.row_filter_range_seekbar).getVisibility());
        assertEquals("Shipping cost", ((TextView) row(search, SHIPPING).findViewById(R.id.row_filter_range_title)).getText());
        assertEquals(View.VISIBLE, row(search, SHIPPING).findViewById(R.id.row_filter_range_seekbar_single).getVisibility());
        assertEquals(View.GONE, row(search, SHIPPING).findViewById(R.id.row_filter_range_seekbar).getVisibility());
        // The keywords row has no delete button view at all, while the city row has one that stays
        // hidden while the field is empty.
        assertNull(row(search, KEYWORDS).findViewById(R.id.row_filter_delete_search_button));
        assertEquals(View.GONE, row(search, CITY).findViewById(R.id.row_filter_delete_search_button).getVisibility());
    }

    @Test
    public void rangeStoresStepValuesOpenTopEndAndNothingForTheFullRange() {
        SearchActivity search = open();

        // Moving the lower thumb from 0 to 2 stores 20 of 100; the upper thumb, still at the top,
        // is stored as Integer.MAX_VALUE, meaning no upper limit.
        drag(search, 0, 2);
        assertEquals(Arrays.asList("20", String.valueOf(Integer.MAX_VALUE)), filter(search, PRICE).getSelectedValues());
        assertEquals(ContextCompat.getColor(search, R.color.accent_color), titleColor(search));

        // Pulling the upper thumb from 10 to 7 replaces the open top end with 70.
        drag(search, 10, 7);
        assertEquals(Arrays.asList("20", "70"), filter(search, PRICE).getSelectedValues());

        // Both thumbs back at the ends select the whole range, which stores an empty list and
        // turns the title gray again.
        drag(search, 2, 0);
        drag(search, 7, 10);
        assertEquals(Collections.emptyList(), filter(search, PRICE).getSelectedValues());
        assertEquals(ContextCompat.getColor(search, R.color.gray_6), titleColor(search));
    }

    @Test
    public void singleChoiceBarMovesOnlyItsUpperThumbAndStoresStartAndChoice() {
        SearchActivity search = open();

        // Dragging the single bar from 0 to 4 stores a pair: the fixed start 0, then the chosen
        // value 20.
        drag(row(search, SHIPPING).findViewById(R.id.row_filter_range_seekbar_single), 0, 4);
        assertEquals(Arrays.asList("0", "20"), filter(search, SHIPPING).getSelectedValues());
    }

    @Test
    public void typingOffersServedSuggestionsAndChoosingOneSelectsIt() {
        SearchActivity search = open();
        AutoCompleteTextView city = field(search, CITY);

        // Typing starts a suggestions request, and the adapter fills when the reply arrives.
        city.setText("ca");
        TestServer.await(() -> city.getAdapter().getCount() > 0);
        // The cities the server offers for "ca", in the order it returns them.
        List<String> offered = Arrays.asList("Cadiz", "Calella", "Cambrils", "Cardona");
        assertEquals(offered.size(), city.getAdapter().getCount());
        for (int i = 0; i < offered.size(); i++) {
            assertEquals(offered.get(i), city.getAdapter().getItem(i));
        }

        city.showDropDown();
        // The popup's ListView is read by reflection from the private mPopup field, since
        // AutoCompleteTextView gives no public access to it.
        ListView popup = ((ListPopupWindow) ReflectionHelpers.getField(city, "mPopup")).getListView();
        // The popup lays its rows out later, so the test waits until it has one child per
        // suggestion.
        TestServer.await(() -> popup.getChildCount() == offered.size());
        // Item 2 of the offered list is Cambrils, which must fill the field and become the only
        // selected value.
        shadowOf(popup).performItemClick(2);
        assertEquals("Cambrils", city.getText().toString());
        assertEquals(Collections.singletonList("Cambrils"), filter(search, CITY).getSelectedValues());
    }

    @Test
    public void deleteButtonEmptiesSearchField() {
        SearchActivity search = open();
        // Any text in the city field makes its delete button visible.
        field(search, CITY).setText("Vic");
        View delete = row(search, CITY).findViewById(R.id.row_filter_delete_search_button);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        // The clearing runs through posted work, so the looper is run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", field(search, CITY).getText().toString());
        assertFalse(filter(search, CITY).hasSelectedValues());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void applySavesAndReturnsOkAndReopeningShowsSavedValues() {
        SearchActivity search = open();
        drag(search, 0, 2);
        drag(search, 10, 7);
        field(search, CITY).setText("Cadiz");

        // Apply saves the selections and finishes with RESULT_OK.
        search.findViewById(R.id.search_activity_apply_button).performClick();
        assertTrue(search.isFinishing());
        assertEquals(SearchActivity.RESULT_OK, shadowOf(search).getResultCode());

        // A fresh drawer and search screen must load the saved values back into both the model and
        // the views.
        SearchActivity again = open();
        assertEquals(Arrays.asList("20", "70"), filter(again, PRICE).getSelectedValues());
        assertEquals(ContextCompat.getColor(again, R.color.accent_color), titleColor(again));
        assertEquals("Cadiz", field(again, CITY).getText().toString());
        assertEquals(View.VISIBLE, row(again, CITY).findViewById(R.id.row_filter_delete_search_button).getVisibility());
        // The keywords field was never touched, so it stays without a selection.
        assertFalse(filter(again, KEYWORDS).hasSelectedValues());
    }

    @Test
    public void cancelClearsSelections() {
        SearchActivity search = open();
        drag(search, 0, 2);
        field(search, KEYWORDS).setText("linen");

        Toolbar toolbar = search.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the cancel item is handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.filter_menu_cancel, 0));
        // Cancel rebuilds the list, so the test waits for its four rows again before reading them.
        TestServer.await(() -> ((RecyclerView) search.findViewById(R.id.fragment_filters_recycler_view)).getChildCount() == 4);

        // Cancel clears every selection and the field text, but the screen stays open.
        assertFalse(search.isFinishing());
        assertEquals(Collections.emptyList(), filter(search, PRICE).getSelectedValues());
        assertEquals(Collections.emptyList(), filter(search, KEYWORDS).getSelectedValues());
        assertEquals("", field(search, KEYWORDS).getText().toString());
        assertEquals(ContextCompat.getColor(search, R.color.gray_6), titleColor(search));
    }

    @Test
    public void toolbarBackReturnsCanceled() {
        SearchActivity search = open();
        drag(search, 0, 2);

        // android.R.id.home is the toolbar's up button.
        shadowOf(search).clickMenuItem(android.R.id.home);
        assertTrue(search.isFinishing());
        assertEquals(SearchActivity.RESULT_CANCELED, shadowOf(search).getResultCode());

        // Leaving by back saves nothing, so a reopened screen has no price selection.
        assertFalse(filter(open(), PRICE).hasSelectedValues());
    }

    @Test
    public void unreachableServerShowsConnectionErrorAndNoFilters() {
        // The drawer's row is tapped while the server is still up; only the search screen's
        // request then meets the stopped server.
        Intent intent = searchesRow();
        server.stop();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        // The error toast arrives asynchronously once the request fails.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(search.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        // A failed load adds no filters fragment.
        assertNull(search.getSupportFragmentManager().findFragmentByTag(SearchActivity.TAG_FILTERS_FRAGMENT));
    }

    @Test
    public void suggestionsWithoutAReplyGiveNoneAndLeaveNoWorkerThreads() {
        server.stop();
        // Snapshot of Volley worker threads taken before the call, to compare with what is left
        // afterwards.
        Set<Thread> workers = volleyWorkers();
        // With no server, the call returns null instead of suggestions.
        assertNull(ConnectionUtils.performRequestSearchFilterSuggestions(RuntimeEnvironment.getApplication(), "ca", new HashMap<>()));
        // Passes once every remaining worker was already in the snapshot, so the threads the call
        // started have ended.
        TestServer.await(() -> workers.containsAll(volleyWorkers()));
    }

    private static Set<Thread> volleyWorkers() {
        // NetworkDispatcher and CacheDispatcher are the Thread subclasses that a Volley request
        // queue runs.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher).collect(Collectors.toSet());
    }
}
