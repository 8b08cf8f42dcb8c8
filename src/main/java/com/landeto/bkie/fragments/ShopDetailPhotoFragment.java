package com.landeto.bkie.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeto.bkie.R;
import com.landeto.bkie.activities.ShopPhotoZoomPagerActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of product photos with an optional rotated discount tag; taps either close the host or
 * open the zoom screen.
 */
public class ShopDetailPhotoFragment extends Fragment {

    List<String> images;

    private PageShopDetailPhotoAdapter adapter;
    boolean clickable;

    /**
     * Stays true (the small, cropped mode) unless the arguments say otherwise.
     */
    boolean small = true;

    String productId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        boolean hasDiscount = false;
        String discount = "";

        if(getArguments() != null) {
            productId = getArguments().getString("com.landeto.bkie.EXTRAS_PRODUCT_ID");
            images = getArguments().getStringArrayList("com.landeto.bkie.PRODUCT_DETAIL_IMAGES");
            hasDiscount = getArguments().getBoolean("com.landeto.bkie.SHOP_PRODUCT_DETAIL_HAS_DISCOUNT", false);
            discount = getArguments().getString("com.landeto.bkie.SHOP_PRODUCT_DETAIL_DISCOUNT");
            clickable = getArguments().getBoolean("CLICKABLE", false);
            small = getArguments().getBoolean("com.landeto.bkie.VIEWPAGER_SMALL", true);
        } else {
            // Without arguments the pager has zero pages and no discount tag.
            images = new ArrayList<>();
        }

        List<String> urls = new ArrayList<>();

        // The adapter reads the outer images field on each call, so it must be set before the
        // pager queries the adapter.
        adapter = new PageShopDetailPhotoAdapter(getActivity().getApplicationContext(), small);

        View rootView = inflater.inflate(R.layout.fragment_shop_detail_photo, container, false);

        /*DISCOUNT*/

        ImageView tag = (ImageView) rootView.findViewById(R.id.shop_detail_tag);
        TextView discountTextView = (TextView) rootView.findViewById(R.id.shop_detail_discount);
        if (hasDiscount) {
            // Example: discount "20" is shown as "-20%", turned 45 degrees.
            discountTextView.setText("-" + discount + "%");
            discountTextView.setRotation(45f);
        }

        if (hasDiscount) {
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }

        /*************************************************************************************/

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.fragment_shop_detail_photo_container);

        viewPager.setAdapter(adapter);

        // The page indicator is attached only when there is more than one photo.
        if (images.size() > 1) {
            CirclePageIndicator circlePageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.shop_detail_photo_page_indicator);
            circlePageIndicator.setViewPager(viewPager);
        }

        return rootView;
    }

    public final class PageShopDetailPhotoAdapter extends PagerAdapter implements View.OnClickListener {

        private LayoutInflater inflater;

        private boolean small;

        Context context;

        public PageShopDetailPhotoAdapter(Context context, boolean small) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            this.small = small;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, so instantiateItem must return the view it
            // added.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView image = (ImageView) inflater.inflate(R.layout.page_shop_detail_photo, container, false);

            // Small pages are center-cropped; otherwise the layout's own scale type applies.
            if (small)
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            UrlImageViewHelper.setUrlDrawable(image, images.get(position));

            image.setOnClickListener(this);

            // The page must be added to the container here, since the pager does not add it
            // itself.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onClick(View view) {

            // clickable takes precedence: a tap finishes the host activity. Otherwise only small
            // pages open the zoom screen, and large pages ignore taps.
            if (clickable) {
                getActivity().finish();
            } else if (small) {
                Intent intent = new Intent(getActivity(), ShopPhotoZoomPagerActivity.class);
                // The cast holds because images comes from getStringArrayList or a new ArrayList.
                intent.putStringArrayListExtra("com.landeto.bkie.VIEWPAGER_IMAGE_LIST", (ArrayList<String>) images);
                getActivity().startActivity(intent);
            }
        }
    }
}
