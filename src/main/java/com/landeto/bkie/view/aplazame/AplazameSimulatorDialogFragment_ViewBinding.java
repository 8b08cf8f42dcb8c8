/*
 * Connects the simulator dialog's three display views and its OK button to the fragment. The
 * constructor looks each view up by id and sets the matching field, then forwards OK clicks to
 * onOkButtonClick. unbind undoes this once; a second call throws IllegalStateException.
 */
package com.landeto.bkie.view.aplazame;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landeto.bkie.R;

public class AplazameSimulatorDialogFragment_ViewBinding<T extends AplazameSimulatorDialogFragment> implements Unbinder
{
	protected T target;

	/**
	 * Keeps the OK button so unbind can still remove its listener after clearing the fragment's
	 * fields.
	 */
	private View view2131296566;

	public AplazameSimulatorDialogFragment_ViewBinding( final T target, Finder finder, Object source )
	{
		this.target = target;

		View view;
		target.initialFeeTextView = finder.findRequiredViewAsType( source, R.id.dialog_aplazame_simulator_initial_fee, "field 'initialFeeTextView'", TextView.class );
		target.monthlyFeeTextView = finder.findRequiredViewAsType( source, R.id.dialog_aplazame_simulator_monthly_fee, "field 'monthlyFeeTextView'", TextView.class );
		target.monthSpinner = finder.findRequiredViewAsType( source, R.id.dialog_aplazame_simulator_month_spinner, "field 'monthSpinner'", Spinner.class );
		view = finder.findRequiredView( source, R.id.dialog_aplazame_simulator_ok_button, "method 'onOkButtonClick'" );
		view2131296566 = view;
		// The ButterKnife debouncing listener filters rapid repeated clicks before calling the
		// fragment.
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View clicked )
			{
				target.onOkButtonClick();
			}
		} );
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		// A null target means unbind already ran.
		if( target == null ) throw new IllegalStateException( "Bindings already cleared." );

		target.initialFeeTextView = null;
		target.monthlyFeeTextView = null;
		target.monthSpinner = null;

		view2131296566.setOnClickListener( null );
		view2131296566 = null;

		this.target = null;
	}
}
