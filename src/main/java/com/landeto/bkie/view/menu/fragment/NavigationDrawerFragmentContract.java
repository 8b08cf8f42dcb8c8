package com.landeto.bkie.view.menu.fragment;

import com.landeto.bkie.view.base.fragment.BaseFragmentContract;
import com.fhm.domain.models.User;

public interface NavigationDrawerFragmentContract {

    /**
     * Presenter side of the drawer menu.
     */
    interface UserActionListener {

        /**
         * Reads the stored user and hands it to View.setMenuView, null when nobody is signed in.
         */
        void getLocalUser();
    }

    interface View extends BaseFragmentContract {

        void setMenuView(User user);

        void onError(Throwable fail);
    }
}
