/*
 * Feeds a ViewPager with four tutorial pages, each built from one shared layout, a drawable and a
 * three-line string array. The constructor fills two lookups keyed by page position: a list of
 * drawable ids and a map of text arrays. getCount follows the drawable list. instantiateItem
 * inflates a page, fills it from both lookups, adds it to the container and returns the view
 * itself as the page key. isViewFromObject and destroyItem both rely on that key.
 */
package com.landeto.bkie.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeto.bkie.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class CustomPageTutorialAdapter extends PagerAdapter {

  private HashMap<Integer, String[]> texts;
  private ArrayList<Integer> pages;
  private LayoutInflater inflater;
  Context context;

  public CustomPageTutorialAdapter( final Context context ) {
    // The context is kept for asset and resource access when pages are built.
    this.inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    this.context = context;
    // Both builders run only after context is assigned, because getTutorialTexts reads string
    // arrays through it.
    pages = getTutorialPages();
    texts = getTutorialTexts();
  }

  @Override public int getCount() {
    return pages.size();
  }

  @Override public boolean isViewFromObject( View view, Object object ) {
    // Matches because instantiateItem returns the inflated view itself as the page key.
    return view.equals( object );
  }

  @Override public Object instantiateItem( ViewGroup container, int position ) {

    RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate( R.layout.page_tutorial,
        container, false );

    TextView title1 = (TextView) relativeLayout.findViewById( R.id.page_tutorial_title1 );
    TextView title2 = (TextView) relativeLayout.findViewById( R.id.page_tutorial_title2 );
    TextView title3 = (TextView) relativeLayout.findViewById( R.id.page_tutorial_title3 );
    ImageView imageView = (ImageView) relativeLayout.findViewById( R.id.page_tutorial_image );
    View textLinear = relativeLayout.findViewById( R.id.page_tutorial_text_linear );
    View imageLinear = relativeLayout.findViewById( R.id.page_tutorial_image_linear );

    // Map keys 0 to 3 line up with the four drawables, and each array needs at least three entries
    // because indexes 0 to 2 are read below.
    String[] textArray = texts.get( position );
    //Setear tipografia:
    title1.setTypeface( Typeface.createFromAsset( context.getAssets(),
        context.getString( R.string.bebas_neue ) ) );
    title1.setText( textArray[0] );
    title2.setText( textArray[1] );
    title3.setText( textArray[2] );

    int imageResId = pages.get( position );
    // Resource ids from R are nonzero, so with the list built below every page takes the else
    // branch: the image is shown and the text block is visible.
    if( imageResId == 0 ) {
      imageView.setImageResource( android.R.color.transparent );
      textLinear.setVisibility( View.GONE );
      imageLinear.setVisibility( View.VISIBLE );
    } else {
      imageView.setImageResource( imageResId );
      textLinear.setVisibility( View.VISIBLE );
      imageLinear.setVisibility( View.GONE );
    }

    // The page has to be added to the container here, because the pager shows only views that
    // instantiateItem attached.
    container.addView( relativeLayout );

    return relativeLayout;
  }

  @Override public void destroyItem( ViewGroup container, int position, Object object ) {
    // Undoes the addView from instantiateItem, using the view that was returned as the key.
    container.removeView( (View) object );
  }

  private HashMap<Integer, String[]> getTutorialTexts() {
    HashMap<Integer, String[]> tutorialTexts = new HashMap<>();
    // The keys are page positions and must match the order of the drawables added in
    // getTutorialPages.
    tutorialTexts.put( 0, context.getResources().getStringArray( R.array.tutorial_page_0 ) );
    tutorialTexts.put( 1, context.getResources().getStringArray( R.array.tutorial_page_1 ) );
    tutorialTexts.put( 2, context.getResources().getStringArray( R.array.tutorial_page_2 ) );
    tutorialTexts.put( 3, context.getResources().getStringArray( R.array.tutorial_page_3 ) );
    return tutorialTexts;
  }

  private ArrayList<Integer> getTutorialPages() {
    ArrayList<Integer> tutorialPages = new ArrayList<>();
    // The order of the adds sets the page order, and the list size sets getCount.
    tutorialPages.add( R.drawable.tutorial_1 );
    tutorialPages.add( R.drawable.tutorial_2 );
    tutorialPages.add( R.drawable.tutorial_3 );
    tutorialPages.add( R.drawable.tutorial_4 );
    return tutorialPages;
  }
}
