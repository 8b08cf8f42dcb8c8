package com.landeto.bkie.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.landeto.bkie.R;
import com.landeto.bkie.activities.MainActivity;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.dialogs.LoaderDialogFragment;
import com.fhm.domain.models.Price;
import com.fhm.domain.repository.LocalUserRepository;

import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers shared by the screens and ConnectionUtils.
 */
public class Utils {

    private static final String LOADER_TAG = "LoaderDialogFragment";
    private static final String DEVICE_PREFS_NAME = "bkie_device";
    private static final String KEY_AD_ID = "ad_id";
    private static final int PLACE_HOLDER_COLOR = Color.rgb(238, 238, 238);

    private static LoaderDialogFragment loaderDialog;
    private static FragmentManager loaderFragmentManager;

    private Utils() {
    }

    /**
     * Replaces the content of containerId with fragment.
     */
    public static void loadFragment(Fragment fragment, int containerId, FragmentActivity activity) {
        loadFragment(fragment, containerId, activity, null);
    }

    /**
     * Replaces the content of containerId with fragment, under tag (for findFragmentByTag).
     */
    public static void loadFragment(Fragment fragment, int containerId, FragmentActivity activity, String tag) {
        // Also called from network responses, which may arrive after the state was saved.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Colours the status bar (API 21+) with the style's android:statusBarColor.
     */
    public static void setUpStatusBarWithStyle(Activity activity, int styleRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        TypedArray a = activity.obtainStyledAttributes(styleRes, new int[]{android.R.attr.statusBarColor});
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(a.getColor(0, Color.BLACK));
        a.recycle();
    }

    /**
     * Background shown behind images while they load: a fixed light grey.
     */
    public static int placeHolderColor() {
        return PLACE_HOLDER_COLOR;
    }

    /**
     * amount with the given number of decimals (device locale) followed by the app's currency
     * symbol, e.g. "21.50€".
     */
    public static String getFormatPrice(Context context, String amount, int decimals) {
        return formatAmount(amount, decimals) + context.getString(R.string.currency_symbol);
    }

    /**
     * The price's amount with the given number of decimals followed by its symbol.
     */
    public static String getFormatPrice(Context context, Price price, int decimals) {
        return formatAmount(price.getAmount(), decimals) + price.getSymbol();
    }

    private static String formatAmount(String amount, int decimals) {
        return String.format(Locale.getDefault(), "%." + decimals + "f", Double.parseDouble(amount));
    }

    @SuppressWarnings("deprecation")
    public static void setTextAppearance(TextView textView, int styleRes, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(styleRes);
        } else {
            textView.setTextAppearance(context, styleRes);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loader over activity. Only one loader is kept: a loader still showing is dismissed
     * first.
     */
    public static void showProgressDialog(FragmentActivity activity) {
        dismissProgressDialog();
        loaderDialog = LoaderDialogFragment.newInstance();
        loaderFragmentManager = activity.getSupportFragmentManager();
        loaderFragmentManager.beginTransaction()
                .add(loaderDialog, LOADER_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Dismisses the loader shown by showProgressDialog, if any.
     */
    public static void dismissProgressDialog() {
        if (loaderDialog == null) {
            return;
        }
        // Removing the fragment dismisses its dialog. A transaction is used rather than dismiss()
        // because the add may still be pending; a destroyed activity ignores it.
        loaderFragmentManager.beginTransaction()
                .remove(loaderDialog)
                .commitAllowingStateLoss();
        loaderDialog = null;
        loaderFragmentManager = null;
    }

    /**
     * Forgets the stored user and the session, then restarts the app at MainActivity in a new task.
     */
    public static void logout(Context context) {
        new LocalUserRepository(context).clear();
        AppController.SessionObject.getInstance().reset();

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceModel(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * No advertising SDK is part of the app: a random id made once per install and kept in the
     * app's SharedPreferences stands in for the advertising id.
     */
    public static String getAdId() {
        SharedPreferences preferences = AppController.getInstance()
                .getSharedPreferences(DEVICE_PREFS_NAME, Context.MODE_PRIVATE);
        String adId = preferences.getString(KEY_AD_ID, null);
        if (adId == null) {
            adId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_AD_ID, adId).apply();
        }
        return adId;
    }
}
