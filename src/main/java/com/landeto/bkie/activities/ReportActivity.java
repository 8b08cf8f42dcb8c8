/*
 * Builds one Report per entry of the report_titles resource array, paired by index with
 * report_types, and hands the reporting user's and product's ids from the launching intent to
 * ReportAdapter. start stores those ids under the two extras keys, and onCreate reads them back.
 * Only a result with request code 0 and RESULT_OK shows the thanks toast and closes the screen.
 */
package com.landeto.bkie.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.landeto.bkie.R;
import com.landeto.bkie.adapters.ReportAdapter;
import com.landeto.bkie.models.Report;
import com.landeto.bkie.utils.Utils;

import java.util.ArrayList;

/**
 * The report reasons of a product (ReportAdapter). A confirmed report dialog or a sent "other"
 * report thanks the user and closes the screen.
 */
public class ReportActivity extends AppCompatActivity {

    /**
     * ReportOtherActivity reads these same two keys from its own intent as literal strings, so
     * renaming a key here means changing it there too.
     */
    private static final String EXTRAS_REPORT_USER_ID = "com.landeto.bkie.EXTRAS_REPORT_USER_ID";
    private static final String EXTRAS_PRODUCT_ID = "com.landeto.bkie.EXTRAS_PRODUCT_ID";

    public static void start(Activity activity, String userId, String productId) {
        activity.startActivity(new Intent(activity, ReportActivity.class)
                .putExtra(EXTRAS_REPORT_USER_ID, userId)
                .putExtra(EXTRAS_PRODUCT_ID, productId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        String[] titles = getResources().getStringArray(R.array.report_titles);
        String[] types = getResources().getStringArray(R.array.report_types);
        ArrayList<Report> reports = new ArrayList<>();
        // Titles and types are parallel arrays: types needs at least as many entries as titles, or
        // the loop runs past its end. Every row gets the same platform alert icon.
        for (int i = 0; i < titles.length; i++) {
            reports.add(new Report(titles[i], ContextCompat.getDrawable(this, android.R.drawable.ic_dialog_alert), types[i]));
        }
        ReportAdapter adapter = new ReportAdapter(this, reports);
        // Missing extras give null ids, which the adapter receives unchanged.
        adapter.setReport_user_id(getIntent().getStringExtra(EXTRAS_REPORT_USER_ID));
        adapter.setReport_product_id(getIntent().getStringExtra(EXTRAS_PRODUCT_ID));

        RecyclerView list = (RecyclerView) findViewById(R.id.report_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the screen open without a toast.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Utils.showToast(getApplicationContext(), getString(R.string.report_thanks));
            finish();
        }
    }
}
