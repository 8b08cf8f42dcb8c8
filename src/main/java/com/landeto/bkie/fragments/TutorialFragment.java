package com.landeto.bkie.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landeto.bkie.R;
import com.landeto.bkie.adapters.CustomPageTutorialAdapter;
import com.landeto.bkie.tracking.TrackManager;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

/**
 * Fragment showing the tutorial pages for the app.
 * <p/>
 * This fragment contains a ViewPager which is receiving the adapter CustomPageTutorialAdapter
 * <p/>
 * This fragment inflates the layout fragment_tutorial.
 */
public class TutorialFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private CustomPageTutorialAdapter adapter;
    /**
     * Indexed by page position, so it needs at least as many entries as the adapter has pages.
     */
    private ArrayList< Integer > pagesBackground;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        adapter = new CustomPageTutorialAdapter( getActivity() );
        pagesBackground = getPagesBackground();
        // The begin event is sent once per fragment creation, not per view creation.
        TrackManager.event( R.string.event_tutorial_begin, getActivity() );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // The first page's background goes on the activity container rather than this root view.
        // The hosting activity must therefore contain activity_tutorial_fragment_container.
        View rootView = inflater.inflate( R.layout.fragment_tutorial, container, false );

        //Set the first background of the adapter
        getActivity().findViewById( R.id.activity_tutorial_fragment_container ).setBackground( getResources().getDrawable( pagesBackground.get( 0 ) ) );

        //Get the ViewPager
        ViewPager viewPager = ( ViewPager ) rootView.findViewById( R.id.fragment_tutorial_page_container );
        // Set the Adapter
        viewPager.setAdapter( adapter );

        //Create and set the page indicator
        PageIndicator indicator = ( CirclePageIndicator ) rootView.findViewById( R.id.fragment_tutorial_page_indicator );
        indicator.setViewPager( viewPager );
        // Set after setViewPager so the indicator, bound to the pager, passes page changes on to
        // this fragment.
        indicator.setOnPageChangeListener( this );

        return rootView;
    }

    /**
     * Create and return the list of page background drawables
     *
     * @return ArrayList of drawable resource ids
     */
    private ArrayList< Integer > getPagesBackground() {

        //Creates array of Integer
        ArrayList< Integer > resources = new ArrayList<>();
        //Add the backgrounds to the array
        resources.add( R.drawable.bg_tutorial_1 );
        resources.add( R.drawable.bg_tutorial_2 );
        resources.add( R.drawable.bg_tutorial_3 );
        resources.add( R.drawable.bg_tutorial_4 );
        //returns the array
        return resources;
    }

    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

    }

    @Override
    public void onPageSelected( int position ) {
        Log.d( "TUTORIAL", "Selected page: " + position );

        // Page 0 uses bg_tutorial_1, page 3 uses bg_tutorial_4.
        getActivity().findViewById( R.id.activity_tutorial_fragment_container ).setBackground( getResources().getDrawable( pagesBackground.get( position ) ) );

        // Sent every time the last page is selected, including after swiping back and forth.
        if ( position == adapter.getCount() - 1 ) {
            TrackManager.event( R.string.event_tutorial_complete, getActivity() );
        }
    }

    @Override
    public void onPageScrollStateChanged( int state ) {

    }
}
