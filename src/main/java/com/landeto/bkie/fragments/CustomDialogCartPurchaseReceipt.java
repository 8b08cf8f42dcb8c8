/*
 * Builds a read-only purchase receipt for one product as a dialog, from the product and a buyer
 * flag stored in its arguments. onCreateView wires the OK button to the host's DialogOkListener.
 * buildCartInfo then fills the title, price and total fields for either the buyer's or the
 * seller's view, and inflateSummaryPurchaseView turns those fields into one row per product and
 * one per service. Amounts go through Utils.getFormatPrice, and missing order details fall back to
 * default titles or to "0" followed by the price's currency.
 */
package com.landeto.bkie.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeto.bkie.R;
import com.landeto.bkie.utils.Utils;
import com.fhm.domain.models.UserProductDetail;

public class CustomDialogCartPurchaseReceipt extends DialogFragment {

    public static final String ARG_PRODUCT = "CustomDialogCartPurchaseReceipt.ARG_PRODUCT";
    public static final String ARG_BUYER = "CustomDialogCartPurchaseReceipt.ARG_BUYER";

    /**
     * Filled by buildCartInfo and read by inflateSummaryPurchaseView, which needs them set first;
     * each prices array is indexed in step with its titles array.
     */
    private String mTotalPrice;
    private String mTotalTitle;
    private String[] mProductTitles;
    private String[] mProductPrices;
    private String[] mServiceTitles;
    private String[] mServicePrices;

    private View mRootView;
    /**
     * Set to the host activity in onAttach and cleared in onDetach, so an OK click does nothing
     * while the dialog is detached.
     */
    private CustomDialogOkFragment.DialogOkListener mListener;

    public CustomDialogCartPurchaseReceipt() {
        // Required empty public constructor
    }

    public static CustomDialogCartPurchaseReceipt newInstance(UserProductDetail product, boolean buyer) {
        CustomDialogCartPurchaseReceipt fragment = new CustomDialogCartPurchaseReceipt();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCT, product);
        // The flag is stored boxed as a Boolean, which getBoolean in onCreateView reads back; a
        // missing flag means the seller view.
        args.putSerializable(ARG_BUYER, buyer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.dialog_purchase_receipt_cart, container, false);
        // The click only reports code 0 to the host; the dialog does not dismiss itself here.
        mRootView.findViewById(R.id.dialog_ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onDialogOkClick(0);
            }
        });

        // Arguments must exist and hold the product, or this throws. Only the buyer flag chooses
        // the branch, and both branches then render the same way.
        UserProductDetail product = (UserProductDetail) getArguments().getSerializable(ARG_PRODUCT);
        if(getArguments().getBoolean(ARG_BUYER,false)){
            buildCartInfo(product,true);
            inflateSummaryPurchaseView();
        }else{
            buildCartInfo(product,false);
            inflateSummaryPurchaseView();
        }

        return mRootView;
    }

    /**
     * Also needs product.getPrice() to be non-null, since every fallback "0"+currency string reads
     * it.
     */
    private void buildCartInfo(UserProductDetail product, boolean buyer) {
        // A single product row, so both product arrays have length one.
        mProductTitles = new String[]{product.getTitle()};
        mProductPrices = new String[]{Utils.getFormatPrice(getContext(),product.getPrice(),2)};

        if(buyer){
            // Buyer view: the service title falls back to a default string, and the second row is
            // always the discount.
            mServiceTitles = new String[]{
                    product.getOrderDetail()!=null && product.getOrderDetail().getBuyerServiceTitle()!=null?product.getOrderDetail().getBuyerServiceTitle():getString(R.string.purchase_summary_msg1),
                    getString(R.string.discount),
            };

            mServicePrices = new String[]{
                    product.getOrderDetail()!=null && product.getOrderDetail().getSellerService()!=null?Utils.getFormatPrice(getContext(),product.getOrderDetail().getSellerService(),2):"0"+product.getPrice().getCurrency(),
                    product.getOrderDetail()!=null && product.getOrderDetail().getSellerServiceIva()!=null?Utils.getFormatPrice(getContext(),product.getOrderDetail().getSellerServiceIva(),2):"0"+product.getPrice().getCurrency()
            };

            mTotalPrice = product.getSeller_price() != null?Utils.getFormatPrice(getContext(),product.getSeller_price(),2):"0"+product.getPrice().getCurrency();

            // These buyer service and discount amounts are what the receipt shows when no payment
            // service applies.
            mServicePrices = new String[]{
                    product.getOrderDetail()!=null && product.getOrderDetail().getBuyerService()!=null?Utils.getFormatPrice(getContext(),product.getOrderDetail().getBuyerService(),2):"0"+product.getPrice().getCurrency(),
                    product.getOrderDetail()!=null && product.getOrderDetail().getDiscountPrice()!=null?Utils.getFormatPrice(getContext(),product.getOrderDetail().getDiscountPrice(),2):"0"+product.getPrice().getCurrency()
            };

            String buyTotal = product.getOrderDetail()!=null && product.getOrderDetail().getBuyerTotal()!=null?Utils.getFormatPrice(getContext(),product.getOrderDetail().getBuyerTotal(),2):"0"+product.getPrice().getCurrency();
            // The discounted buyer total wins over the plain buyer total, which in turn falls back
            // to "0" plus the currency.
            mTotalPrice = product.getOrderDetail()!=null && product.getOrderDetail().getBuyerTotalDiscount()!=null?Utils.getFormatPrice(getContext(),product.getOrderDetail().getBuyerTotalDiscount(),2):buyTotal;

            mTotalTitle = getString(R.string.total_payment);
            // A payment service is listed only when both its title and its amount exist; it adds a
            // third row and is added onto the total.
            if(product.getOrderDetail() != null && product.getOrderDetail().getPaymentServiceTitle()!=null && product.getOrderDetail().getPaymentService()!=null) {
                mServiceTitles = new String[]{
                        product.getOrderDetail() != null && product.getOrderDetail().getBuyerServiceTitle() != null ? product.getOrderDetail().getBuyerServiceTitle() : getString(R.string.purchase_summary_msg1),
                        getString(R.string.discount),
                        product.getOrderDetail().getPaymentServiceTitle()
                };

                mServicePrices = new String[]{
                        product.getOrderDetail() != null && product.getOrderDetail().getBuyerService() != null ? Utils.getFormatPrice(getContext(), product.getOrderDetail().getBuyerService(), 2) : "0" + product.getPrice().getCurrency(),
                        product.getOrderDetail() != null && product.getOrderDetail().getDiscountPrice() != null ? Utils.getFormatPrice(getContext(), product.getOrderDetail().getDiscountPrice(), 2) : "0" + product.getPrice().getCurrency(),
                        Utils.getFormatPrice(getContext(), product.getOrderDetail().getPaymentService(), 2)
                };

                // Without a discounted total the buyer total is used, and without either the total
                // counts as 0, as above. Both amounts are parsed with Double.valueOf and throw
                // NumberFormatException if not numeric.
                String total = product.getOrderDetail().getBuyerTotalDiscount()!=null?product.getOrderDetail().getBuyerTotalDiscount().getAmount():product.getOrderDetail().getBuyerTotal()!=null?product.getOrderDetail().getBuyerTotal().getAmount():"0";
                // Example: a discounted total of "20.00" plus a payment service of "1.50" gives
                // 21.5, which is turned back into the text "21.5" and passed to getFormatPrice.
                Double result = Double.valueOf(total) + Double.valueOf(product.getOrderDetail().getPaymentService().getAmount());
                mTotalPrice = Utils.getFormatPrice(getContext(),result+"",2);
            }

        }else {
            // Seller view: the service row and its tax row, with "IVA" as the default title of the
            // second.
            mServiceTitles = new String[]{
                    product.getOrderDetail() != null && product.getOrderDetail().getSellerServiceTitle() != null ? product.getOrderDetail().getSellerServiceTitle() : getString(R.string.purchase_summary_msg0),
                    product.getOrderDetail() != null && product.getOrderDetail().getSellerServiceIvaTitle() != null ? product.getOrderDetail().getSellerServiceIvaTitle() : "IVA"
            };

            mServicePrices = new String[]{
                    product.getOrderDetail() != null && product.getOrderDetail().getSellerService() != null ? Utils.getFormatPrice(getContext(), product.getOrderDetail().getSellerService(), 2) : "0" + product.getPrice().getCurrency(),
                    product.getOrderDetail() != null && product.getOrderDetail().getSellerServiceIva() != null ? Utils.getFormatPrice(getContext(), product.getOrderDetail().getSellerServiceIva(), 2) : "0" + product.getPrice().getCurrency()
            };

            // The seller sees the seller price as the total, under the earnings title.
            mTotalPrice = product.getSeller_price() != null ? Utils.getFormatPrice(getContext(), product.getSeller_price(), 2) : "0" + product.getPrice().getCurrency();

            mTotalTitle = product.getOrderDetail() != null && product.getOrderDetail().getSellerEarningsTitle() != null ? product.getOrderDetail().getSellerEarningsTitle() : getString(R.string.earnings_title);
        }

    }

    private void inflateSummaryPurchaseView() {
        mRootView.findViewById(R.id.deal_purchase_summary_header).setVisibility(View.GONE);
        mRootView.findViewById(R.id.deal_purchase_summary_header_divider).setVisibility(View.GONE);

        ((TextView) mRootView.findViewById(R.id.deal_purchase_summary_total_payment)).setText(mTotalPrice);
        ((TextView) mRootView.findViewById(R.id.deal_purchase_summary_total_title)).setText(mTotalTitle);

        LinearLayout productsContainer = (LinearLayout) mRootView.findViewById(R.id.deal_purchase_summary_products_container);
        // Cleared first, so rows already in the layout or left from a previous call are not
        // duplicated.
        productsContainer.removeAllViews();
        // The loop runs over the titles length, so each prices array must be at least as long as
        // its titles array.
        for (int i=0; i<mProductTitles.length; i++) {
            // Inflated without a parent, so the row's own root layout attributes are dropped and
            // the container's default params apply on addView.
            View element = getActivity().getLayoutInflater().inflate(R.layout.row_purchase_summary, null, false);
            ((TextView) element.findViewById(R.id.deal_purchase_summary_product_title)).setText(mProductTitles[i]);
            ((TextView) element.findViewById(R.id.deal_purchase_summary_item_amount)).setText(mProductPrices[i]);
            productsContainer.addView(element);
        }

        LinearLayout servicesContainer = (LinearLayout) mRootView.findViewById(R.id.deal_purchase_summary_services_container);
        servicesContainer.removeAllViews();
        for (int i=0; i<mServiceTitles.length; i++) {
            View element = getActivity().getLayoutInflater().inflate(R.layout.row_purchase_summary, null, false);
            ((TextView) element.findViewById(R.id.deal_purchase_summary_product_title)).setText(mServiceTitles[i]);
            ((TextView) element.findViewById(R.id.deal_purchase_summary_item_amount)).setText(mServicePrices[i]);
            servicesContainer.addView(element);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement DialogOkListener; otherwise attaching fails with a
            // ClassCastException naming the context.
            mListener = (CustomDialogOkFragment.DialogOkListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CustomDialogBuySellFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
