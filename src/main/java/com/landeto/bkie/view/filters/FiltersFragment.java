package com.landeto.bkie.view.filters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landeto.bkie.R;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.tracking.TrackManager;
import com.fhm.domain.models.FilterGeneric;

import java.util.ArrayList;

/**
 * Shows the filters as a list of rows. The rows write the user's selection into the filters of
 * this fragment's list, so getFilterGenericList() returns them with the current selection.
 */
public class FiltersFragment extends Fragment implements FiltersRecyclerViewAdapter.OnAdapterInteractionsListener {

    private static final String ARG_FILTERS = "com.landeto.bkie.filters";

    private ArrayList<FilterGeneric> filterGenericList;

    private RecyclerView recyclerView;

    public static FiltersFragment newInstance(ArrayList<FilterGeneric> filterGenericList) {
        FiltersFragment fragment = new FiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FILTERS, filterGenericList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterGenericList = (ArrayList<FilterGeneric>) getArguments().getSerializable(ARG_FILTERS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filters, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_filters_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter();
        return view;
    }

    /**
     * A new adapter builds new rows, so no row keeps text or a seek bar position from before.
     */
    private void setAdapter() {
        recyclerView.setAdapter(new FiltersRecyclerViewAdapter(getContext(), filterGenericList,
                AppController.getInstance().getUseCaseComponent(), this));
    }

    public ArrayList<FilterGeneric> getFilterGenericList() {
        return filterGenericList;
    }

    public void clearSelectedValues() {
        for (FilterGeneric filterGeneric : filterGenericList) {
            filterGeneric.setSelectedValues(new ArrayList<>());
        }
        setAdapter();
    }

    /**
     * Sends the source and, for each filter, its id with its selected values joined by commas.
     */
    public void trackApplyFilters(String source, ArrayList<FilterGeneric> filterGenericList) {
        ArrayList<String> values = new ArrayList<>();
        values.add("from");
        values.add(source);
        for (FilterGeneric filterGeneric : filterGenericList) {
            values.add(filterGeneric.getId());
            values.add(TextUtils.join(",", filterGeneric.getSelectedValues()));
        }
        TrackManager.event(R.string.event_apply_filters, getActivity(), values.toArray(new String[values.size()]));
    }
}
