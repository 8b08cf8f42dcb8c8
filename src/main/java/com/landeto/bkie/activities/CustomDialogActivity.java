/*
 * onCreate picks one of four layouts from the DIALOG extra and wires its buttons to the shared
 * onClick; a missing or unknown value sets no layout. Login and report post a form through
 * ConnectionUtils with this activity as callback, and onSuccess closes with RESULT_OK, storing the
 * user first for login. The dropdown returns the chosen index in a result extra.
 */
package com.landeto.bkie.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fhm.domain.models.User;
import com.fhm.domain.repository.LocalUserRepository;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.landeto.bkie.R;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.models.ShopDropDownModel;
import com.landeto.bkie.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * One dialog screen for several dialogs, chosen by the "com.landeto.bkie.DIALOG" extra: the
 * size/colour dropdown, the login form, the success message with an image and the report
 * confirmation.
 */
public class CustomDialogActivity extends AppCompatActivity implements View.OnClickListener,
        ConnectionUtils.ConnectionCallbacks {

    /**
     * Key of the extra that chooses the dialog; NavigationDrawerActivity writes this key and the
     * login value as string literals, so they must stay equal.
     */
    private static final String DIALOG = "com.landeto.bkie.DIALOG";
    private static final String DIALOG_LOGIN = "com.landeto.bkie.DIALOG_LOGIN";
    private static final String DIALOG_WITH_IMAGE = "com.landeto.bkie.DIALOG_WITH_IMAGE";
    private static final String DIALOG_VIEW_DROPDOWN = "com.landeto.bkie.DIALOG_VIEW_DROPDOWN";
    private static final String DIALOG_REPORT = "com.landeto.bkie.DIALOG_REPORT";

    /**
     * Serves both ways: the caller passes the current index in it and the result returns the
     * chosen one, both counted in the full values list, where 0 is the placeholder.
     */
    private static final String DROPDOWN_VALUES = "com.landeto.bkie.DIALOG_VIEW_DROPDOWN_VALUES";
    private static final String DROPDOWN_SELECTED_VALUE = "com.landeto.bkie.DIALOG_VIEW_DROPDOWN_SELECTED_VALUE";

    /**
     * Identifiers handed to performRequest and compared in onSuccess, where any identifier but
     * LOGIN is handled as the report.
     */
    private static final String TAG_LOGIN = "LOGIN";
    private static final String TAG_REPORT = "REPORT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives null, which each equals call on a constant rejects.
        String dialog = getIntent().getStringExtra(DIALOG);
        if (DIALOG_VIEW_DROPDOWN.equals(dialog)) {
            setUpDropDown();
        } else if (DIALOG_LOGIN.equals(dialog)) {
            setUpLogin();
        } else if (DIALOG_WITH_IMAGE.equals(dialog)) {
            setUpWithImage();
        } else if (DIALOG_REPORT.equals(dialog)) {
            setUpReport();
        }
    }

    /**
     * Index 0 of the values is the placeholder: its name titles the dialog and the list shows the
     * entries after it, so list row i is value i + 1.
     */
    private void setUpDropDown() {
        setContentView(R.layout.activity_custom_dialog_dropdown);

        // The caller must send at least the placeholder entry, which supplies the title.
        ArrayList<ShopDropDownModel> values = getIntent().getParcelableArrayListExtra(DROPDOWN_VALUES);
        // Defaults to 0, the placeholder, which leaves no row checked.
        int selected = getIntent().getIntExtra(DROPDOWN_SELECTED_VALUE, 0);

        TextView title = (TextView) findViewById(R.id.custom_dialog_dropdown_title);
        title.setText(values.get(0).getName());

        ListView list = (ListView) findViewById(R.id.custom_dialog_dropdown_list);
        final DropDownAdapter adapter = new DropDownAdapter(this, values.subList(1, values.size()));
        list.setAdapter(adapter);
        // Shifts to list rows: a selected value of 3 checks row 2.
        if (selected > 0) {
            list.setItemChecked(selected - 1, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An unavailable row ends the click without a result, so the dialog stays open.
                if (!adapter.isEnabled(position)) {
                    return;
                }
                Intent result = new Intent();
                // Shifts back to value numbering: tapping row 0 returns 1, the first entry after
                // the placeholder.
                result.putExtra(DROPDOWN_SELECTED_VALUE, position + 1);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    private void setUpLogin() {
        setContentView(R.layout.activity_custom_dialog_login);

        TextView title = (TextView) findViewById(R.id.custom_dialog_login_title);
        // Title and text are whatever the caller puts in these extras.
        title.setText(getIntent().getStringExtra("com.landeto.bkie.DIALOG_LOGIN_TITLE"));
        TextView text = (TextView) findViewById(R.id.custom_dialog_login_text);
        text.setText(getIntent().getStringExtra("com.landeto.bkie.DIALOG_LOGIN_TEXT"));

        findViewById(R.id.custom_dialog_login_button).setOnClickListener(this);
    }

    private void setUpWithImage() {
        setContentView(R.layout.activity_custom_dialog_with_image);

        TextView title = (TextView) findViewById(R.id.custom_dialog_with_image_title);
        TextView text = (TextView) findViewById(R.id.custom_dialog_with_image_text);
        // The order-success flag selects fixed strings; without it the dialog confirms an addition
        // to the cart, titled with the product.
        if (getIntent().getBooleanExtra("com.landeto.bkie.SHOP_ORDER_SUCCESSFULLY", false)) {
            title.setText(R.string.custom_dialog_order_success_title);
            text.setText(R.string.custom_dialog_order_success_text);
        } else {
            title.setText(getIntent().getStringExtra("com.landeto.bkie.PRODUCT_TITLE"));
            text.setText(R.string.custom_dialog_added_to_cart_text);
        }

        findViewById(R.id.custom_dialog_with_image_ok_button).setOnClickListener(this);
    }

    private void setUpReport() {
        setContentView(R.layout.activity_custom_dialog_report);

        findViewById(R.id.custom_dialog_report_yes_button).setOnClickListener(this);
        findViewById(R.id.custom_dialog_report_no_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every layout, but only the buttons of the inflated layout were
        // registered, so only their cases can occur.
        switch (v.getId()) {
            case R.id.custom_dialog_login_button:
                login();
                break;
            case R.id.custom_dialog_with_image_ok_button:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.custom_dialog_report_yes_button:
                sendReport();
                break;
            case R.id.custom_dialog_report_no_button:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private void login() {
        // The email is trimmed, while the password is sent as typed, spaces included.
        String email = ((EditText) findViewById(R.id.custom_dialog_login_email)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.custom_dialog_login_password)).getText().toString();
        // Empty fields stop here with a toast, before any request is made.
        if (email.isEmpty() || password.isEmpty()) {
            Utils.showToast(getApplicationContext(), getString(R.string.custom_dialog_login_empty_fields));
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("password", password);
        // The reply comes back to onSuccess or onFail tagged LOGIN.
        ConnectionUtils.performRequest(getString(R.string.service_login), body, TAG_LOGIN, this, ConnectionUtils.POST, null);
    }

    private void sendReport() {
        HashMap<String, String> body = new HashMap<>();
        // Each value is an extra the caller must set; a missing one goes into the map as null.
        body.put("user_id", getIntent().getStringExtra("com.landeto.bkie.EXTRAS_REPORT_USER_ID"));
        body.put("product_id", getIntent().getStringExtra("com.landeto.bkie.EXTRAS_PRODUCT_ID"));
        body.put("type", getIntent().getStringExtra("com.landeto.bkie.EXTRAS_REPORT_TYPE"));
        ConnectionUtils.performRequest(getString(R.string.service_report), body, TAG_REPORT, this, ConnectionUtils.POST, null);
    }

    @Override
    public void onSuccess(String identifier, JSONObject data, Object extra) {
        if (TAG_LOGIN.equals(identifier)) {
            // Reads the user from the reply's data object; the underscore naming policy leaves the
            // already lower-case, underscored User fields unchanged, so they match JSON keys of
            // the same name.
            User user = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson(data.optJSONObject("data").toString(), User.class);
            // Once stored, this is what LocalUserRepository.getUser returns, so the caller's
            // drawer refresh after the result finds a session.
            new LocalUserRepository(this).saveUser(user);
            setResult(RESULT_OK);
            finish();
        } else {
            // A successful report closes with RESULT_OK, unlike the no button's RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * ConnectionUtils already shows the server's message or the connection error, and the dialog
     * stays open.
     */
    @Override
    public void onFail(String identifier, VolleyError error) {
    }

    /**
     * Nothing is done here either; the dialog stays open with its fields as entered.
     */
    @Override
    public void onDisconnected(String identifier) {
    }

    /**
     * Shows the names; an entry whose availability is false is drawn disabled and cannot be
     * chosen.
     */
    private static class DropDownAdapter extends ArrayAdapter<ShopDropDownModel> {

        /**
         * The row_dropdown layout must be a bare TextView, since getView casts the row it gives.
         */
        DropDownAdapter(Context context, List<ShopDropDownModel> values) {
            super(context, R.layout.row_dropdown, values);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) super.getView(position, convertView, parent);
            // Replaces the default text, which ArrayAdapter takes from the item's toString, with
            // the name.
            row.setText(getItem(position).getName());
            // A disabled row's text is drawn in the disabled state.
            row.setEnabled(isEnabled(position));
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes ListView ask isEnabled for each row, so unavailable rows take
            // no clicks.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return getItem(position).isAvailability();
        }
    }
}
