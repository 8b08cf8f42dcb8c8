/*
 * Sends a free-text report of type "other" as a POST to the service_report address. The body
 * carries the user and product ids from the launching intent, the type and the trimmed text. The
 * screen closes with RESULT_OK only when the reply to its own tagged request succeeds.
 */
package com.landeto.bkie.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.landeto.bkie.R;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.utils.Utils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Report of type "other": the user writes what is wrong and sends it.
 */
public class ReportOtherActivity extends AppCompatActivity implements View.OnClickListener,
        ConnectionUtils.ConnectionCallbacks {

    /**
     * Tags this screen's request so that onSuccess can match its reply; a reply with any other
     * identifier is ignored.
     */
    private static final String TAG_REPORT_OTHER = "REPORT_OTHER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_other);

        findViewById(R.id.report_other_send_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a text of only spaces count as empty, so it is refused before any request
        // is made.
        String text = ((EditText) findViewById(R.id.report_other_text)).getText().toString().trim();
        if (text.isEmpty()) {
            Utils.showToast(getApplicationContext(), getString(R.string.report_other_empty_text));
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        // The keys are the literal values of ReportActivity's extras constants; if an extra is
        // absent, getStringExtra returns null and that null goes into the body.
        body.put("user_id", getIntent().getStringExtra("com.landeto.bkie.EXTRAS_REPORT_USER_ID"));
        body.put("product_id", getIntent().getStringExtra("com.landeto.bkie.EXTRAS_PRODUCT_ID"));
        body.put("type", "other");
        body.put("text", text);
        ConnectionUtils.performRequest(getString(R.string.service_report), body, TAG_REPORT_OTHER, this, ConnectionUtils.POST, null);
    }

    @Override
    public void onSuccess(String identifier, JSONObject data, Object extra) {
        if (TAG_REPORT_OTHER.equals(identifier)) {
            // The screen that started this one for a result receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * ConnectionUtils already shows the server's message or the connection error.
     */
    @Override
    public void onFail(String identifier, VolleyError error) {
    }

    /**
     * Nothing happens when offline, so the screen stays open with the text still in the field.
     */
    @Override
    public void onDisconnected(String identifier) {
    }
}
