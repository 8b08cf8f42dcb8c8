package com.landeto.bkie.view.base.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.injector.components.UseCaseComponent;

/**
 * Base of the fragment screens. Subclasses call initView(view) on the view they inflated.
 */
public class BaseFragment extends Fragment {

    /**
     * Binds the ButterKnife fields and listeners of the subclass to the given view.
     */
    public void initView(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Needs the fragment to be attached, since the component lives in the application.
     */
    public UseCaseComponent getUseCaseComponent() {
        return ((AppController) getActivity().getApplication()).getUseCaseComponent();
    }

    /**
     * Screens with a Dagger component build it and inject themselves here.
     */
    public void initializeInjection() {
    }
}
