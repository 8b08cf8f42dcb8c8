package com.landeto.bkie.models;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

/**
 * A push as the app keeps it (plain Gson: keys source, notification_type, data).
 */
public class SNSNotification {

    private String source;
    private String notification_type;
    private SNSNotificationData data;

    public void setSource(String source) {
        this.source = source;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public SNSNotificationData getData() {
        return data;
    }

    public void setData(SNSNotificationData data) {
        this.data = data;
    }

    /**
     * Adds to the intent that opens MainActivity the extras that say where the push leads: the
     * product or collection id, or the drawer section to open.
     */
    public void setupNewIntent(Context context, Intent intent) {
        String type = notification_type != null ? notification_type.toLowerCase(Locale.ROOT) : "";
        switch (type) {
            case "product":
                intent.putExtra("com.landeto.bkie.EXTRAS_PRODUCT_ID", data != null ? data.getPid() : null);
                break;
            case "collection":
                intent.putExtra("com.landeto.bkie.EXTRAS_COLLECTION_ID", data != null ? data.getCid() : null);
                break;
            case "upload-product":
                intent.putExtra("com.landeto.bkie.MENU_REFERRER", "com.landeto.bkie.MENU_REFERRER_UPLOAD_PRODUCT");
                break;
            case "chat":
                intent.putExtra("com.landeto.bkie.MENU_REFERRER", "com.landeto.bkie.MENU_REFERRER_MESSAGES");
                break;
            default:
                intent.putExtra("com.landeto.bkie.MENU_REFERRER", "com.landeto.bkie.MENU_REFERRER_NOTIFICATIONS");
                break;
        }
    }
}
