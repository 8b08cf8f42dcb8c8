/*
 * Binds the checkout screen's views to CheckoutActivity fields and routes their clicks and spinner
 * selections to the activity's handler methods. The constructor does one id lookup per view. A
 * view that needs both a field and a listener is looked up once and then cast, and every view with
 * a listener is also kept in a private field here. unbind clears the activity's fields, removes
 * the listeners through those kept views, then drops the target, so it can run only once.
 */
package com.landeto.bkie.view.checkout;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landeto.bkie.R;

/**
 * T only needs to extend CheckoutActivity, so the same binding serves its subclasses.
 */
public class CheckoutActivity_ViewBinding<T extends CheckoutActivity> implements Unbinder
{
	/**
	 * Set to null by unbind; a null value marks the bindings as cleared.
	 */
	protected T target;

	/**
	 * Thirteen views that carry listeners: eleven click targets and the two spinners. They are
	 * held here rather than read back from the activity, so unbind can reach them after the
	 * activity's fields are nulled, and two of them have no activity field at all.
	 */
	private View view2131296856;
	private View view2131296844;
	private View view2131296850;
	private View view2131296846;
	private View view2131296860;
	private View view2131297274;
	private View view2131297284;
	private View view2131297277;
	private View view2131296303;
	private View view2131296300;
	private View view2131296301;
	private View view2131296845;
	private View view2131296851;

	/**
	 * finder and target are final because the anonymous listeners capture them; the spinner
	 * listeners use finder at selection time to cast the parent.
	 */
	public CheckoutActivity_ViewBinding( final T target, final Finder finder, Object source )
	{
		this.target = target;

		View view;
		// Each findRequired call raises an error naming the quoted field or method when the id is
		// absent from source, and the AsType form also checks the view's class.
		target.scrollView = finder.findRequiredViewAsType( source, R.id.activity_checkout_scroll_view, "field 'scrollView'", ScrollView.class );
		// Fields typed as plain View take the looked-up view directly, with no cast step.
		view = finder.findRequiredView( source, R.id.activity_checkout_bank_account_container, "field 'bankAccountContainer'" );
		target.bankAccountContainer = view;
		target.bankAccountEditText = finder.findRequiredViewAsType( source, R.id.bank_account_field, "field 'bankAccountEditText'", EditText.class );
		target.summaryIcon = finder.findRequiredViewAsType( source, R.id.deal_purchase_summary_icon, "field 'summaryIcon'", ImageView.class );
		target.summaryContainer = finder.findRequiredView( source, R.id.activity_checkout_summary, "field 'summaryContainer'" );
		target.productsContainer = finder.findRequiredViewAsType( source, R.id.deal_purchase_summary_products_container, "field 'productsContainer'", LinearLayout.class );
		target.servicesContainer = finder.findRequiredViewAsType( source, R.id.deal_purchase_summary_services_container, "field 'servicesContainer'", LinearLayout.class );
		target.summaryTotalTextView = finder.findRequiredViewAsType( source, R.id.deal_purchase_summary_total_payment, "field 'summaryTotalTextView'", TextView.class );
		view = finder.findRequiredView( source, R.id.activity_checkout_payment_method_container, "field 'paymentMethodContainer'" );
		target.paymentMethodContainer = view;
		view = finder.findRequiredView( source, R.id.payment_method_container_card_info, "field 'cardInfoContainer'" );
		target.cardInfoContainer = view;
		target.cardIcon = finder.findRequiredViewAsType( source, R.id.payment_method_container_card_icon, "field 'cardIcon'", ImageView.class );
		// One lookup serves both the field and the listener: castView gives the typed RadioButton
		// field, and the raw view is kept for unbind.
		view = finder.findRequiredView( source, R.id.payment_method_container_card_radio_button, "field 'cardRadioButton' and method 'onCreditCardRadioButtonClick'" );
		target.cardRadioButton = finder.castView( view, R.id.payment_method_container_card_radio_button, "field 'cardRadioButton'", RadioButton.class );
		view2131296856 = view;
		// The card radio button and the card container bound near the end call different handlers,
		// onCreditCardRadioButtonClick and onCreditCardContainerClick.
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onCreditCardRadioButtonClick();
			}
		} );
		target.cardNumberTextView = finder.findRequiredViewAsType( source, R.id.payment_method_container_card_number, "field 'cardNumberTextView'", TextView.class );
		// Aplazame and Cetelem follow the same pattern: a clickable container and a clickable
		// radio button with separate handlers, plus an info view and a description text with no
		// listener.
		view = finder.findRequiredView( source, R.id.payment_method_aplazame_container, "field 'aplazameContainer' and method 'onAplazameContainerClick'" );
		target.aplazameContainer = view;
		view2131296844 = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onAplazameContainerClick();
			}
		} );
		view = finder.findRequiredView( source, R.id.payment_method_container_aplazame_info, "field 'aplazemeInfoContainer'" );
		target.aplazemeInfoContainer = view;
		view = finder.findRequiredView( source, R.id.payment_method_container_aplazame_radio_button, "field 'aplazameRadioButton' and method 'onAplazameRadioButtonClick'" );
		target.aplazameRadioButton = finder.castView( view, R.id.payment_method_container_aplazame_radio_button, "field 'aplazameRadioButton'", RadioButton.class );
		view2131296850 = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onAplazameRadioButtonClick();
			}
		} );
		target.aplazameDescriptionTextView = finder.findRequiredViewAsType( source, R.id.payment_method_container_aplazame_description, "field 'aplazameDescriptionTextView'", TextView.class );
		view = finder.findRequiredView( source, R.id.payment_method_cetelem_container, "field 'cetelemContainer' and method 'onCetelemeContainerClick'" );
		target.cetelemContainer = view;
		view2131296846 = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onCetelemeContainerClick();
			}
		} );
		view = finder.findRequiredView( source, R.id.payment_method_container_cetelem_info, "field 'cetelemInfoContainer'" );
		target.cetelemInfoContainer = view;
		view = finder.findRequiredView( source, R.id.payment_method_container_cetelem_radio_button, "field 'cetelemRadioButton' and method 'onCetelemRadioButtonClick'" );
		target.cetelemRadioButton = finder.castView( view, R.id.payment_method_container_cetelem_radio_button, "field 'cetelemRadioButton'", RadioButton.class );
		view2131296860 = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onCetelemRadioButtonClick();
			}
		} );
		target.cetelemDescriptionTextView = finder.findRequiredViewAsType( source, R.id.payment_method_container_cetelem_description, "field 'cetelemDescriptionTextView'", TextView.class );
		// Buyer name, email and phone are EditText fields without listeners, so they are not kept
		// in this class.
		target.userFullNameEditText = finder.findRequiredViewAsType( source, R.id.shop_buyer_full_name, "field 'userFullNameEditText'", EditText.class );
		target.userEmailEditText = finder.findRequiredViewAsType( source, R.id.shop_buyer_email, "field 'userEmailEditText'", EditText.class );
		target.userContactNumberEditText = finder.findRequiredViewAsType( source, R.id.shop_buyer_contact_number, "field 'userContactNumberEditText'", EditText.class );
		// The birth date is a TextView with a click handler, unlike the EditText buyer fields
		// around it.
		view = finder.findRequiredView( source, R.id.shop_buyer_birth_date, "field 'userBirthdateTextView' and method 'onBirthDateClick'" );
		target.userBirthdateTextView = finder.castView( view, R.id.shop_buyer_birth_date, "field 'userBirthdateTextView'", TextView.class );
		view2131297274 = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onBirthDateClick();
			}
		} );
		// The nationality and country spinners both call onSpinnerItemSelected, which receives the
		// spinner itself, so the handler can tell which one changed by that argument.
		view = finder.findRequiredView( source, R.id.shop_buyer_nationality, "field 'userNationalitySpinner' and method 'onSpinnerItemSelected'" );
		target.userNationalitySpinner = finder.castView( view, R.id.shop_buyer_nationality, "field 'userNationalitySpinner'", Spinner.class );
		view2131297284 = view;
		( ( AdapterView<?> ) view ).setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected( AdapterView<?> parent, View selected, int position, long id )
			{
				// The strings and zeros name the listener method, the handler and their parameter
				// positions; they appear only in the error raised if parent is not a Spinner.
				target.onSpinnerItemSelected( finder.<Spinner>castParam( parent, "onItemSelected", 0, "onSpinnerItemSelected", 0 ), position );
			}

			// Deselection is not forwarded, so the activity gets no event when a spinner loses its
			// selection.
			@Override
			public void onNothingSelected( AdapterView<?> parent )
			{
			}
		} );
		// The address text fields carry no listeners; only the county also has a separately bound
		// container view.
		target.userAddressStreetEditText = finder.findRequiredViewAsType( source, R.id.shop_buyer_street, "field 'userAddressStreetEditText'", EditText.class );
		target.userAddressNumberEditText = finder.findRequiredViewAsType( source, R.id.shop_buyer_number, "field 'userAddressNumberEditText'", EditText.class );
		target.userAddressFloorEditText = finder.findRequiredViewAsType( source, R.id.shop_buyer_floor, "field 'userAddressFloorEditText'", EditText.class );
		target.userAddressDoorEditText = finder.findRequiredViewAsType( source, R.id.shop_buyer_door, "field 'userAddressDoorEditText'", EditText.class );
		target.userAddressPostalCodeEditText = finder.findRequiredViewAsType( source, R.id.shop_buyer_postal_code, "field 'userAddressPostalCodeEditText'", EditText.class );
		target.userAddressCityEditText = finder.findRequiredViewAsType( source, R.id.shop_buyer_city, "field 'userAddressCityEditText'", EditText.class );
		target.userAddressCountyEditText = finder.findRequiredViewAsType( source, R.id.shop_buyer_county, "field 'userAddressCountyEditText'", EditText.class );
		view = finder.findRequiredView( source, R.id.shop_buyer_county_container, "field 'userAddressCountyContainer'" );
		target.userAddressCountyContainer = view;
		view = finder.findRequiredView( source, R.id.shop_buyer_country, "field 'userAddressCountrySpinner' and method 'onSpinnerItemSelected'" );
		target.userAddressCountrySpinner = finder.castView( view, R.id.shop_buyer_country, "field 'userAddressCountrySpinner'", Spinner.class );
		view2131297277 = view;
		( ( AdapterView<?> ) view ).setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected( AdapterView<?> parent, View selected, int position, long id )
			{
				target.onSpinnerItemSelected( finder.<Spinner>castParam( parent, "onItemSelected", 0, "onSpinnerItemSelected", 0 ), position );
			}

			@Override
			public void onNothingSelected( AdapterView<?> parent )
			{
			}
		} );
		// Promo code: the container, a clickable text and a delete image are each bound, and
		// clicks on the text and the image reach different handlers.
		view = finder.findRequiredView( source, R.id.activity_checkout_promo_code_container, "field 'promoCodeContainer'" );
		target.promoCodeContainer = view;
		view = finder.findRequiredView( source, R.id.activity_checkout_promo_code, "field 'promoCodeTextView' and method 'onPromoCodeClick'" );
		target.promoCodeTextView = finder.castView( view, R.id.activity_checkout_promo_code, "field 'promoCodeTextView'", TextView.class );
		view2131296303 = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onPromoCodeClick();
			}
		} );
		view = finder.findRequiredView( source, R.id.activity_checkout_delete_promo_code, "field 'deletePromoCodeImageView' and method 'onDeletePromoCodeClick'" );
		target.deletePromoCodeImageView = finder.castView( view, R.id.activity_checkout_delete_promo_code, "field 'deletePromoCodeImageView'", ImageView.class );
		view2131296300 = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onDeletePromoCodeClick();
			}
		} );
		target.totalCheckoutTextView = finder.findRequiredViewAsType( source, R.id.activity_checkout_total, "field 'totalCheckoutTextView'", TextView.class );
		// Pay clicks pass through the same debouncing listener as every click here, so taps in
		// very quick succession are filtered before onPayButtonClick.
		view = finder.findRequiredView( source, R.id.activity_checkout_pay_button, "field 'payButton' and method 'onPayButtonClick'" );
		target.payButton = finder.castView( view, R.id.activity_checkout_pay_button, "field 'payButton'", Button.class );
		view2131296301 = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onPayButtonClick();
			}
		} );
		// The card container and the simulator button below are bound only for their clicks and
		// have no activity field, so the kept view is the only reference to them.
		view = finder.findRequiredView( source, R.id.payment_method_card_container, "method 'onCreditCardContainerClick'" );
		view2131296845 = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onCreditCardContainerClick();
			}
		} );
		view = finder.findRequiredView( source, R.id.payment_method_container_aplazame_simulator_button, "method 'onSimulatorButtonClick'" );
		view2131296851 = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onSimulatorButtonClick();
			}
		} );
	}

	@Override
	public void unbind()
	{
		// Copying to a local and checking for null makes a second unbind throw
		// IllegalStateException instead of clearing again.
		T target = this.target;
		if( target == null ) throw new IllegalStateException( "Bindings already cleared." );

		// Nulls every field the constructor set on the activity, in the same order.
		target.scrollView = null;
		target.bankAccountContainer = null;
		target.bankAccountEditText = null;
		target.summaryIcon = null;
		target.summaryContainer = null;
		target.productsContainer = null;
		target.servicesContainer = null;
		target.summaryTotalTextView = null;
		target.paymentMethodContainer = null;
		target.cardInfoContainer = null;
		target.cardIcon = null;
		target.cardRadioButton = null;
		target.cardNumberTextView = null;
		target.aplazameContainer = null;
		target.aplazemeInfoContainer = null;
		target.aplazameRadioButton = null;
		target.aplazameDescriptionTextView = null;
		target.cetelemContainer = null;
		target.cetelemInfoContainer = null;
		target.cetelemRadioButton = null;
		target.cetelemDescriptionTextView = null;
		target.userFullNameEditText = null;
		target.userEmailEditText = null;
		target.userContactNumberEditText = null;
		target.userBirthdateTextView = null;
		target.userNationalitySpinner = null;
		target.userAddressStreetEditText = null;
		target.userAddressNumberEditText = null;
		target.userAddressFloorEditText = null;
		target.userAddressDoorEditText = null;
		target.userAddressPostalCodeEditText = null;
		target.userAddressCityEditText = null;
		target.userAddressCountyEditText = null;
		target.userAddressCountyContainer = null;
		target.userAddressCountrySpinner = null;
		target.promoCodeContainer = null;
		target.promoCodeTextView = null;
		target.deletePromoCodeImageView = null;
		target.totalCheckoutTextView = null;
		target.payButton = null;

		// Listeners are removed through the kept views, which are still set after the activity's
		// fields are nulled. This stops the views from holding the anonymous listeners, and
		// through them the activity.
		view2131296856.setOnClickListener( null );
		view2131296856 = null;
		view2131296844.setOnClickListener( null );
		view2131296844 = null;
		view2131296850.setOnClickListener( null );
		view2131296850 = null;
		view2131296846.setOnClickListener( null );
		view2131296846 = null;
		view2131296860.setOnClickListener( null );
		view2131296860 = null;
		view2131297274.setOnClickListener( null );
		// The spinner listeners are cleared next through an AdapterView cast, because the
		// item-selected listener belongs to AdapterView rather than View.
		view2131297274 = null;
		( ( AdapterView<?> ) view2131297284 ).setOnItemSelectedListener( null );
		view2131297284 = null;
		( ( AdapterView<?> ) view2131297277 ).setOnItemSelectedListener( null );
		view2131297277 = null;
		view2131296303.setOnClickListener( null );
		view2131296303 = null;
		view2131296300.setOnClickListener( null );
		view2131296300 = null;
		view2131296301.setOnClickListener( null );
		view2131296301 = null;
		view2131296845.setOnClickListener( null );
		view2131296845 = null;
		view2131296851.setOnClickListener( null );
		view2131296851 = null;

		// Nulling target last marks the binding as cleared and releases the activity.
		this.target = null;
	}
}
