/*
 * Drawer-menu presenter. BaseFragmentPresenter keeps the view, and this class casts it back to the
 * drawer contract when it needs it. Each getLocalUser call subscribes to the use case's result and
 * passes the user or the error to that view.
 */
package com.landeto.bkie.view.menu.fragment;

import com.landeto.bkie.view.base.fragment.BaseFragmentPresenter;
import com.fhm.domain.usecase.GetLocalUserUseCase;

/**
 * Presenter of the drawer menu: shows the signed-in user, or the sign-in row when there is none.
 */
public class NavigationDrawerFragmentPresenter extends BaseFragmentPresenter implements NavigationDrawerFragmentContract.UserActionListener {

    GetLocalUserUseCase getLocalUserUseCase;

    public NavigationDrawerFragmentPresenter(NavigationDrawerFragmentContract.View view, GetLocalUserUseCase getLocalUserUseCase) {
        super(view);
        this.getLocalUserUseCase = getLocalUserUseCase;
    }

    /**
     * The constructor hands the base class a NavigationDrawerFragmentContract.View, and this cast
     * relies on that.
     */
    private NavigationDrawerFragmentContract.View getView() {
        return (NavigationDrawerFragmentContract.View) view;
    }

    @Override
    public void getLocalUser() {
        // Each call makes a new subscription and keeps no reference to it, so repeated calls each
        // deliver a result to the view.
        getLocalUserUseCase.execute().subscribe(
                user -> getView().setMenuView(user),
                fail -> getView().onError(fail));
    }
}
