/*
 * Empty contract that holds a marker View interface for settings.
 */
package com.landeto.bkie.view.settings;

public interface SettingsFragmentContract {

    interface View {

    }
}
