/*
 * Lets the user edit a product's price in a dialog and shows the seller price, fee and tax that
 * result. onCreateView starts a GET for the rate table. When it arrives, onSuccess stores the
 * rates and their labels and writes the product's current price into the input; the input's
 * watcher then runs onSellerPriceTyped, which picks the first applicable rate and fills the
 * seller, fee and tax views. The edit button sends the typed price and the computed seller price
 * in a PUT, and only the PUT's success reaches the host, through EditPriceListener.onPriceSaved.
 */
package com.landeto.bkie.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.landeto.bkie.R;
import com.landeto.bkie.connection.BkieImageLoader;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.models.ChatProductData;
import com.landeto.bkie.models.Rate;
import com.landeto.bkie.tracking.TrackManager;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialogEditPriceFragment extends DialogFragment implements ConnectionUtils.ConnectionCallbacks{


    /**
     * Request identifiers that onSuccess switches on to tell the rate response from the price
     * update.
     */
    private static final String PUT_PRICE_REQ_ID = "put_price_request_identifier";
    private static final String GET_RATES_REQ_ID = "upload_rates_request_identifier";

    public static final String PRICE = "edit_price_fragment_price";
    public static final String SELLER_PRICE = "edit_pro_price_fragment_price";
    public static final String ARG_PRODUCT = "product";

    private ChatProductData product;
    /**
     * Text last typed by the user, kept either empty or parsable as a float; empty means there is
     * nothing to save.
     */
    private String price = "";
    /**
     * Seller price from the last applicable rate. It is reset to 0 when the input is empty or not
     * a number, and kept unchanged when no rate applies.
     */
    private float sellerPrice;
    /**
     * Null until the rate response arrives.
     */
    private List<Rate> rates;
    /**
     * Set to the host in onAttach and cleared in onDetach; each use checks it for null.
     */
    EditPriceListener mListener;
    private TextView sellerPriceView;
    private EditText userPriceView;


    public static CustomDialogEditPriceFragment newInstance(ChatProductData editedProduct) {
        CustomDialogEditPriceFragment fragment = new CustomDialogEditPriceFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCT, editedProduct);
        fragment.setArguments(args);
        return fragment;
    }

    public CustomDialogEditPriceFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            product = (ChatProductData) getArguments().getSerializable(ARG_PRODUCT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_custom_dialog_edit_price, container, false);

        // The response for this request fills userPriceView and the titles from getView(); it is
        // ignored once the dialog has no view.
        requestRates();

        sellerPriceView = (TextView) rootView.findViewById(R.id.sell_pro_price);
        userPriceView = (EditText) rootView.findViewById(R.id.user_pro_price);
        userPriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including the setText made in onSuccess.
                onSellerPriceTyped(editable.toString());
            }
        });

        final View editButton = rootView.findViewById(R.id.fragment_custom_dialog_edit_price_button);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePrice();
            }
        });

        // The picture is requested only when a thumbnail URL exists.
        if(product.getProduct_thumbnail()!=null)
            BkieImageLoader.getImageLoader().get(product.getProduct_thumbnail(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    ImageView imageView = (ImageView) rootView.findViewById(R.id.fragment_custom_dialog_edit_price_product_pic);
                    imageView.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });


        View exit = rootView.findViewById(R.id.fragment_custom_dialog_edit_price_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onExitClicked();
                }
            }
        });

        TextView title = (TextView) rootView.findViewById(R.id.fragment_custom_dialog_edit_price_title);
        title.setText(product.getTitle());

        return rootView;
    }

    public void requestRates() {
        // GET with no body; the reply is routed back to this fragment under GET_RATES_REQ_ID.
        ConnectionUtils.performRequest(getString(R.string.service_upload_rates_seller), null, GET_RATES_REQ_ID, this, Request.Method.GET, null);
    }

    public void savePrice() {
        // Nothing is sent while the input is empty or not a number, since price is then empty.
        if(price.isEmpty())
            return;
        try {
            // The URL is the edit-price service string formatted with the product id; a
            // JSONException from building the body is only reported to tracking.
            ConnectionUtils.performRequest(getString(R.string.service_edit_price, product.getId()), getPriceModel(), PUT_PRICE_REQ_ID, this, Request.Method.PUT, null);
        } catch (JSONException e) {
            TrackManager.error(e);
        }
    }

    @Override
    public void onFail(String identifier, VolleyError error) {

    }

    @Override
    public void onDisconnected(String identifier) {

    }

    /**
     * Typing "25" with a seller price of 22.5 sends seller_price 22.5 and amount 25 as numbers;
     * Float.valueOf cannot fail here because price is either empty or already parsed.
     */
    private JSONObject getPriceModel() throws JSONException{
        JSONObject params = new JSONObject();
        params.put("seller_price", sellerPrice);
        params.put("amount", Float.valueOf(price));
        return params;
    }

    public interface EditPriceListener{
        void onPriceSaved(String newPrice, float newSellerPrice);
        void onExitClicked();
    }

    public void onSellerPriceTyped(String priceString) {
        if(priceString.isEmpty()){
            price = "";
            sellerPrice = 0;
            return;
        }
        // The raw text is stored before parsing and is cleared again below if parsing fails.
        price = priceString;
        // This local float shadows the field, which is why the catch block writes this.price.
        float price;
        try {
            price = Float.parseFloat(priceString);
        } catch (NumberFormatException e) {
            // Text that is not yet a number, such as "." or "-", counts as empty.
            this.price = "";
            sellerPrice = 0;
            return;
        }
        // Before the rates arrive, the typed text is kept but no seller price is computed; the
        // rate response later overwrites the input with the product's price.
        if(rates == null)
            return;
        // Only the first rate that applies is used
        for(Rate rate : rates){
            // If no rate applies, sellerPrice and the three amount views keep their previous
            // values.
            if(rate.appliesTo(price)) {
                setViewValues(rate,price);
                return;
            }
        }
    }

    private void setViewValues(Rate rate, float price) {
        // The tax is computed on the fee, not on the price, and all three values are shown with
        // the currency symbol.
        sellerPrice = rate.getRate(price);
        sellerPriceView.setText(formatAmountWithCurrency(getContext(),sellerPrice));
        ((TextView) getView().findViewById(R.id.charge1_price)).setText(formatAmountWithCurrency(getContext(),rate.getFee(price)));
        ((TextView) getView().findViewById(R.id.charge2_price)).setText(formatAmountWithCurrency(getContext(),rate.getTax(rate.getFee(price))));
    }

    @Override
    public void onSuccess(String identifier, JSONObject response, Object tag) {
        switch (identifier){
            case GET_RATES_REQ_ID:
                // A dialog dismissed before the rates arrive has no view left to fill.
                if (getView() == null)
                    break;
                Rate.RateListResponse rateListResponse = (Rate.RateListResponse) ConnectionUtils.parseJsonObjectRequestResponse(response.toString(), Rate.RateListResponse.class, null);
                // The rates must be stored before the setText below, because that setText fires
                // the watcher and onSellerPriceTyped returns early while rates is null.
                rates = rateListResponse.getData().getRates();
                // Price labels are kept statically in Rate and looked up by key for the four
                // titles below.
                Rate.setPriceInfo(rateListResponse.getData().getPrice_info());
                userPriceView.setText(product.getPrice().getAmount());
                ((TextView) getView().findViewById(R.id.user_pro_price_title)).setText(Rate.getPriceInfo("master_price").getInfo());
                ((TextView) getView().findViewById(R.id.charge1_title)).setText(Rate.getPriceInfo("fee").getInfo());
                ((TextView) getView().findViewById(R.id.charge2_title)).setText(Rate.getPriceInfo("iva").getInfo());
                ((TextView) getView().findViewById(R.id.sell_pro_price_title)).setText(Rate.getPriceInfo("seller_price").getInfo());
                break;
            // Reports the price and seller price as they are now, which reflect any typing done
            // since the PUT was sent.
            case PUT_PRICE_REQ_ID:
                if(mListener != null){
                    mListener.onPriceSaved(price, sellerPrice);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement EditPriceListener; otherwise attaching fails with a
            // ClassCastException.
            mListener = (EditPriceListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement EditPriceListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private String formatAmount(float price) {
        // Two decimals in the device locale: 12.5 becomes "12.50", or "12,50" where a comma is the
        // decimal separator.
        return String.format(Locale.getDefault(),"%.2f", price);
    }
    private String formatAmountWithCurrency(Context context, float price){
        if (context != null) {
            if ("verticalBkie".equals("verticalBabu")) {
                return context.getString(R.string.currency_symbol) + formatAmount(price);
            } else {
                return formatAmount(price) + context.getString(R.string.currency_symbol);
            }
        } else {
            // Without a context, as after detaching, only the bare number is returned.
            return formatAmount(price);
        }
    }


}
