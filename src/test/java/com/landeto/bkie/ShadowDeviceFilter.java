package com.landeto.bkie;

import android.os.Handler;
import android.os.Looper;
import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Makes the host run Filter like a device (registered for every run in robolectric.properties):
 * text is filtered on a worker thread and results are published on the main looper, so a request
 * that blocks in performFiltering (search suggestions) is answered while the main looper delivers.
 */
@Implements(Filter.class)
public class ShadowDeviceFilter {
    @RealObject
    private Filter filter;

    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Object results;
            try {
                results = ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
                        ClassParameter.from(CharSequence.class, constraint));
            } catch (RuntimeException e) {
                return; // a request still running when its test ended
            }
            main.post(() -> {
                ReflectionHelpers.callInstanceMethod(filter, "publishResults",
                        ClassParameter.from(CharSequence.class, constraint),
                        ClassParameter.from(results.getClass(), results));
                if (listener != null) {
                    listener.onFilterComplete(ReflectionHelpers.getField(results, "count"));
                }
            });
        }).start();
    }
}
