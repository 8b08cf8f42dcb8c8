package com.landeto.bkie.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.landeto.bkie.R;

/**
 * A text chip that the user switches on and off with a tap. The state is read back with
 * getSelectionState(); selected chips are drawn filled with the accent colour.
 */
public class RobotoTextViewSelector extends AppCompatTextView {

    private boolean selectionState = false;

    public RobotoTextViewSelector(Context context) {
        super(context);
        init();
    }

    public RobotoTextViewSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RobotoTextViewSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Clickable, so a tap reaches performClick.
        setClickable(true);
        showSelectionState();
    }

    @Override
    public boolean performClick() {
        setSelectionState(!selectionState);
        return super.performClick();
    }

    public void setSelectionState(boolean selectionState) {
        this.selectionState = selectionState;
        showSelectionState();
    }

    public boolean getSelectionState() {
        return selectionState;
    }

    private void showSelectionState() {
        setSelected(selectionState);
        setBackgroundColor(ContextCompat.getColor(getContext(), selectionState ? R.color.accent_color : R.color.divider));
        setTextColor(ContextCompat.getColor(getContext(), selectionState ? R.color.white : R.color.gray25));
    }
}
