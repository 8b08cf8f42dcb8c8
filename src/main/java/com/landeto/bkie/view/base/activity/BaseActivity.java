package com.landeto.bkie.view.base.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.landeto.bkie.R;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.injector.components.UseCaseComponent;

/**
 * Base of the activity screens. Subclasses call initView() right after setContentView.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Binds the ButterKnife fields and listeners of the subclass and, when the layout holds a
     * Toolbar with id toolbar, makes it the action bar.
     */
    public void initView() {
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Shows the up arrow; a tap on it goes back (onOptionsItemSelected).
     */
    public void setToolbarBackButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public UseCaseComponent getUseCaseComponent() {
        return ((AppController) getApplication()).getUseCaseComponent();
    }

    /**
     * Screens with a Dagger component build it and inject themselves here.
     */
    public void initializeInjection() {
    }
}
