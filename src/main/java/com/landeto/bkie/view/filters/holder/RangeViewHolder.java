/*
 * Shows a numeric range filter as a title, min and max labels and a seek bar, and writes the
 * user's choice back into the FilterGeneric. setFilterViewHolder reads the first range value and
 * calls setRangeView. setRangeView turns the real bounds into whole step counts for the bar and
 * attaches a listener that turns thumb positions back into values and stores them as strings. It
 * then puts any earlier selection back on the thumbs. The listener writes into the same
 * FilterGeneric that the next bind reads.
 */
package com.landeto.bkie.view.filters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landeto.bkie.R;
import com.landeto.bkie.utils.Utils;
import com.landeto.bkie.view.filters.FiltersRecyclerViewAdapter;
import com.landeto.bkie.widgets.RangeSeekBar;
import com.fhm.domain.models.FilterGeneric;
import com.fhm.domain.models.FilterRangeValue;

import java.util.ArrayList;
import java.util.List;

public class RangeViewHolder extends FilterViewHolder {

	@BindView(R.id.row_filter_range_title)
	TextView titleTextView;
	@BindView(R.id.row_filter_range_min)
	TextView minValueTextView;
	@BindView(R.id.row_filter_range_separator)
	TextView rangeSeparatorTextView;
	@BindView(R.id.row_filter_range_max)
	TextView maxValueTextView;

	public RangeViewHolder(View itemView, FiltersRecyclerViewAdapter.OnAdapterInteractionsListener listener) {
		super(itemView, listener);

		ButterKnife.bind(this, itemView);

	}

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public void setFilterViewHolder(FilterGeneric filterGeneric){

		setFilterGeneric(filterGeneric);

		//Set title
		titleTextView.setText(filterGeneric.getTitle());

		// A filter without values gets only its title; no seek bar is shown and no listener is
		// attached.
		if(filterGeneric.getValues() != null && filterGeneric.getValues().size() > 0) {
			FilterRangeValue range = filterGeneric.getValues().get(0);

			int minValue = range.getStart();
			int maxValue = range.getEnd();
			int step = range.getStep();

			//Set up range seek bar
			setRangeView(minValue, maxValue, step, filterGeneric.getSelectorType());
		}

	}

	public void setRangeView(int minValue, int maxValue, int step, FilterGeneric.SelectorType selectorType){

		// Widens the bounds outward to whole multiples of step, so the bar counts in steps. With
		// start 130, end 1050 and step 100, max becomes 1100 and min 100, giving a bar from 1 to
		// 11. A step of zero throws ArithmeticException here.
		int mod = maxValue % step;
		int maxTemp = mod == 0?maxValue:(step - mod) + maxValue;

		mod = minValue % step;
		int minTemp = mod == 0?minValue:minValue - mod;

		final int maxNorm = maxTemp / step;
		final int minNorm = minTemp / step;

		minValueTextView.setText(String.valueOf(minValue));
		maxValueTextView.setText(String.valueOf(maxValue));

		RangeSeekBar<Integer> rangeSeekBar;

		// UNIQUE selector types use the bar with the _single id; every other type uses the other
		// bar.
		if(selectorType == FilterGeneric.SelectorType.UNIQUE) {
			rangeSeekBar = (RangeSeekBar) itemView.findViewById(R.id.row_filter_range_seekbar_single);
		}
		else {
			rangeSeekBar = (RangeSeekBar) itemView.findViewById(R.id.row_filter_range_seekbar);
		}

		rangeSeekBar.setVisibility(View.VISIBLE);

		rangeSeekBar.setRangeValues(minNorm, maxNorm);

		rangeSeekBar.setSelectedMinValue(minNorm);
		rangeSeekBar.setSelectedMaxValue(maxNorm);

		// Set a change listener that will manage the range seek bar values
		rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

				boolean hasBeenUpdated = true;

				// Both thumbs at the bar's ends means no filter. The selection is emptied and the
				// labels get the unselected style.
				if(minValue.intValue() == bar.getAbsoluteMinValue().intValue() && maxValue.intValue() == bar.getAbsoluteMaxValue().intValue()) {
					hasBeenUpdated = false;
				}

				if(hasBeenUpdated) {
					List<String> listValues = new ArrayList<>();
					listValues.add(calculateRangeValue(minValue) + "");
					// A max thumb at the top end is stored as Integer.MAX_VALUE, which leaves the
					// range open above. With step 100 and thumbs at 3 and 11 on a 1 to 11 bar, the
					// stored values are "300" and "2147483647".
					listValues.add(((maxValue.intValue() >= bar.getAbsoluteMaxValue().intValue())? Integer.MAX_VALUE:calculateRangeValue(maxValue)) + "");
					getFilterGeneric().setSelectedValues(listValues);
				}
				else {
					getFilterGeneric().setSelectedValues(new ArrayList<String>());
				}

				// Update selected styles
				Utils.setTextAppearance(minValueTextView, hasBeenUpdated?R.style.Verticals_TextViews_filterRangeLabelSelected:R.style.Verticals_TextViews_filterRangeLabelUnselected, context);
				Utils.setTextAppearance(maxValueTextView, hasBeenUpdated?R.style.Verticals_TextViews_filterRangeLabelSelected:R.style.Verticals_TextViews_filterRangeLabelUnselected, context);
				Utils.setTextAppearance(rangeSeparatorTextView, hasBeenUpdated?R.style.Verticals_TextViews_filterRangeLabelSelected:R.style.Verticals_TextViews_filterRangeLabelUnselected, context);

				setFilterTitleState(hasBeenUpdated, titleTextView);

			}

			@Override
			public void onRangeSeekBarValuesMoving(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

				// While moving, only the labels change; the filter itself is written only in
				// onRangeSeekBarValuesChanged. At the top end the max label shows a plus sign, for
				// example 1100+, instead of the currency symbol.
				String minString = calculateRangeValue(minValue) + itemView.getContext().getString(R.string.currency_symbol);

				String maxSuffix = (bar.getAbsoluteMaxValue().intValue() == maxValue.intValue()) ? "+" : itemView.getContext().getString(R.string.currency_symbol);
				String maxString = calculateRangeValue(maxValue) + maxSuffix;

				// BABU -> currency symbol goes before the value
				if("verticalBkie".equals("verticalBabu")) {
					minString = itemView.getContext().getString(R.string.currency_symbol) + calculateRangeValue(minValue);
					if(!maxSuffix.equalsIgnoreCase("+")) {
						maxString = maxSuffix + calculateRangeValue(maxValue);
					}
				}

				minValueTextView.setText(minString);
				maxValueTextView.setText(maxString);

			}

			public int calculateRangeValue(int value) {
				// Turns a bar position back into a value using the step captured from
				// setRangeView: position 11 with step 100 gives 1100.
				return value * step;
			}
		});

		boolean hasSelectedValue = getFilterGeneric().hasSelectedValues();

		// Saved values are parsed with Integer.valueOf, so they must be decimal integers. One
		// value replaces only the minimum; two values replace both, reusing the parameters.
		if(getFilterGeneric().getSelectedValues().size() == 1) {
			minValue = Integer.valueOf(getFilterGeneric().getSelectedValues().get(0));
		}
		else if(getFilterGeneric().getSelectedValues().size() == 2) {
			minValue = Integer.valueOf(getFilterGeneric().getSelectedValues().get(0));
			maxValue = Integer.valueOf(getFilterGeneric().getSelectedValues().get(1));
		}

		// Check if we have a previous selection
		if(hasSelectedValue) {
			// Dividing by step turns values back into bar positions: 300 with step 100 puts the
			// min thumb on 3.
			rangeSeekBar.setSelectedMinValue(minValue / step);
			rangeSeekBar.setSelectedMaxValue(maxValue / step);
		}

		setFilterTitleState(hasSelectedValue, titleTextView);

	}

}
