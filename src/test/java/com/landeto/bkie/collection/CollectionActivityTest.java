/*
 * Checks the collection screen against the test server: it lists the products of collection "c-1"
 * with their title, prices and label tags, and a tapped row opens that product's detail screen. A
 * second test checks that a launch intent carrying a collection id makes the main screen forward
 * to the collection screen. The server is stopped after each test.
 */
package com.landeto.bkie.collection;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeto.bkie.R;
import com.landeto.bkie.TestServer;
import com.landeto.bkie.activities.MainActivity;
import com.landeto.bkie.view.collection.CollectionActivity;
import com.landeto.bkie.view.product.ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The collection screen against the stand-in server (marketplace.json). */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void listsProductsWithPriceAndLabelTagsAndRowOpensProduct() {
        // Only this test starts the server, because it is the only one here that loads data over
        // the network.
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class)
                .putExtra(CollectionActivity.EXTRAS_COLLECTION_ID, "c-1");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.collection_products);
        // The adapter is set only after the collection arrives, so the test waits for it before
        // counting rows.
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals("Summer picks", activity.getTitle());
        assertEquals(4, list.getAdapter().getItemCount());

        String[] prices = {"320.00€", "45.00€", "150.00€", "35.50€"};
        // A 0 marks a product with no label, whose tag image must be GONE rather than showing an
        // empty background.
        int[] tags = {R.drawable.tag_hot, R.drawable.tag_discounted, R.drawable.tag_sold, 0};
        for (int i = 0; i < 4; i++) {
            // Each row is built and bound by hand through the adapter, so the check does not
            // depend on which rows a layout pass would create.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            assertEquals(prices[i], ((TextView) holder.itemView.findViewById(R.id.row_collection_detail_product_price)).getText().toString());
            ImageView tag = holder.itemView.findViewById(R.id.row_collection_detail_product_tag_image);
            assertEquals(tags[i] == 0 ? View.GONE : View.VISIBLE, tag.getVisibility());
            if (tags[i] != 0) {
                // The tag is checked by the drawable resource its background was made from, not by
                // comparing images.
                assertEquals(tags[i], shadowOf(tag.getBackground()).getCreatedFromResId());
            }
        }

        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        // Row 1 is the product whose id "m-202" the started intent must carry.
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m-202", next.getStringExtra(ProductDetailActivity.EXTRAS_PRODUCT_ID));
    }

    @Test
    public void collectionPushOpensTheCollection() {
        // The extra is keyed by its literal string, as a launch from outside the app would send
        // it, and not through the activity constant.
        Intent push = new Intent().putExtra("com.landeto.bkie.EXTRAS_COLLECTION_ID", "c-2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c-2", next.getStringExtra(CollectionActivity.EXTRAS_COLLECTION_ID));
    }
}
