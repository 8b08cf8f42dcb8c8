package com.landeto.bkie.view.aplazame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landeto.bkie.R;
import com.fhm.domain.models.AplazameInstalment;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class AplazameSimulatorDialogFragment extends DialogFragment implements AdapterView.OnItemSelectedListener
{

    /**
     * The host activity must implement this; onAttach fails fast if it doesn't.
     */
    public interface DialogOkListener
    {
        public void onDialogOkClick( int purchaseType );
    }

    public static final String ARG_INSTALMENTS = "arg_instalments";
    @BindView( R.id.dialog_aplazame_simulator_initial_fee )
    TextView initialFeeTextView;

    @BindView( R.id.dialog_aplazame_simulator_monthly_fee )
    TextView monthlyFeeTextView;

    @BindView( R.id.dialog_aplazame_simulator_month_spinner )
    Spinner monthSpinner;

    DialogOkListener mListener;

    ArrayList<AplazameInstalment> aplazameInstalmentArrayList;

    /**
     * The list travels in the arguments bundle, so it survives fragment recreation. It must hold
     * at least one instalment, because onCreateView reads index 0.
     */
    public static AplazameSimulatorDialogFragment newInstance( ArrayList<AplazameInstalment> instalments )
    {
        AplazameSimulatorDialogFragment fragment = new AplazameSimulatorDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable( ARG_INSTALMENTS, instalments );
        fragment.setArguments( args );

        return fragment;
    }

    public AplazameSimulatorDialogFragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate( R.layout.dialog_aplazame_simulator, container, false );

        // Without arguments the list stays null, and the loop below then throws.
        if( getArguments() != null )
        {
            aplazameInstalmentArrayList = ( ArrayList<AplazameInstalment> ) getArguments().getSerializable( ARG_INSTALMENTS );
        }

        // Must run before any bound view is used, because those fields are null until then.
        ButterKnife.bind( this, view );

        monthSpinner.setOnItemSelectedListener( this );

        final List<String> months = new ArrayList<>();

        // i is incremented inside add, so labels start at 1. Three instalments give "1 <months>",
        // "2 <months>" and "3 <months>", and spinner position p maps to instalment p.
        for( int i = 0; i < aplazameInstalmentArrayList.size(); )
        {
            months.add( getActivity().getResources().getQuantityString( R.plurals.months, ++ i, i ) );
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>( getActivity(),
                                                                android.R.layout.simple_spinner_item, months );
        arrayAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        monthSpinner.setAdapter( arrayAdapter );

        // Shows fees for the first entry at once. The spinner may report position 0 again after
        // layout, with the same result.
        setFeesByItemSelected( 0 );

        return view;
    }

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );

        try
        {
            mListener = ( DialogOkListener ) context;
        }
        catch( ClassCastException e )
        {
            throw new ClassCastException( context.toString()
                                                  + " must implement CustomDialogBuySellFragmentListener" );
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that a click after detach reaches no activity.
        mListener = null;
    }

    @OnClick( R.id.dialog_aplazame_simulator_ok_button )
    public void onOkButtonClick()
    {
        if( mListener != null )
        {
            // This dialog always reports purchase type 0.
            mListener.onDialogOkClick( 0 );
        }
    }

    @Override
    public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
    {
        setFeesByItemSelected( position );
    }

    public void setFeesByItemSelected( int position )
    {
        AplazameInstalment instalment = aplazameInstalmentArrayList.get( position );

        // Only the initial amount gets the euro sign appended here. The monthly amount goes to its
        // format string as is.
        initialFeeTextView.setText( getActivity().getString( R.string.first_payment,
                                                             instalment.getInitialAmount() + "€" ) );
        monthlyFeeTextView.setText( getActivity().getString( R.string.monthly_fee,
                                                             ( instalment.getMonthlyAmount() ) ) );
    }

    @Override
    public void onNothingSelected( AdapterView<?> parent )
    {

    }
}
