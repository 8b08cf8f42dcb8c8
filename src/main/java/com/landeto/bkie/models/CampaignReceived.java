package com.landeto.bkie.models;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The campaign the app was reached from, as stored in SharedPreferences "bkie_campaign"
 * (campaign_id, source, and time in milliseconds).
 */
public class CampaignReceived {

    private static final String PREFERENCES = "bkie_campaign";

    private String campaignId;
    private String source;
    private long time;

    private CampaignReceived(String campaignId, String source, long time) {
        this.campaignId = campaignId;
        this.source = source;
        this.time = time;
    }

    /**
     * The stored campaign, or null when none is stored.
     */
    public static CampaignReceived getFromStorage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!preferences.contains("campaign_id")) {
            return null;
        }
        return new CampaignReceived(preferences.getString("campaign_id", null),
                preferences.getString("source", null),
                preferences.getLong("time", 0));
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getSource() {
        return source;
    }

    public long getTime() {
        return time;
    }
}
