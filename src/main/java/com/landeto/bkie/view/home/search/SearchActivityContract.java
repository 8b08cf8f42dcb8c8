package com.landeto.bkie.view.home.search;

import com.landeto.bkie.view.base.activity.BaseActivityContract;
import com.fhm.domain.models.FilterGeneric;

import java.util.ArrayList;

public interface SearchActivityContract {

    interface View extends BaseActivityContract {

        /**
         * Receives the server's filters with the selections saved before already merged in.
         */
        void setupSearchActivity(ArrayList<FilterGeneric> filterGenericList);

        void filtersAppliedSavedSuccessfully();
    }

    /**
     * Actions SearchActivity sends to its presenter. SearchActivityModule supplies the
     * implementation.
     */
    interface UserActionListener {

        void getFiltersApplied();

        void saveFiltersApplied(ArrayList<FilterGeneric> filterGenericList);
    }
}
