/*
 * Shows a blocking loading dialog. newInstance makes it non-cancelable, and onCreateDialog builds
 * an untitled dialog with transparent backgrounds around the loader layout and starts an endless
 * rotation on its icon. onStart then sizes the window to a 100dp square.
 */
package com.landeto.bkie.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.landeto.bkie.R;
import com.landeto.bkie.connection.AppController;

public class LoaderDialogFragment extends DialogFragment {

	public LoaderDialogFragment() {}

	public static LoaderDialogFragment newInstance() {
		LoaderDialogFragment dialog = new LoaderDialogFragment();
		// Set on the fragment, so back presses and outside touches do not dismiss it and it must
		// be closed by code.
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View content = getActivity().getLayoutInflater().inflate(R.layout.loader, null);
		content.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		content.setBackground(new ColorDrawable(Color.TRANSPARENT));
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// This full-screen layout is replaced by the square size set in onStart.
		dialog.getWindow().setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);


		View iconLoader = content.findViewById( R.id.icon_loader );
		// Set up animation
		Animation animation = AnimationUtils.loadAnimation(AppController.getInstance().getApplicationContext(), R.anim.rotate1440_infinite);
		iconLoader.startAnimation(animation);

		return dialog;
	}

    @Override
    public void onStart()
    {
        super.onStart();
        int width;
        int height;
        if (getDialog() == null)
            return;
		int sizeDp = 100;
		float density = getActivity().getApplicationContext().getResources().getDisplayMetrics().density;
		// Converts dp to pixels, rounded to the nearest pixel: at density 2.0, 100 * 2.0 + 0.5 =
		// 200.5 is cast down to 200.
		height = (int) (sizeDp * density + 0.5f);
	    width = height;
		// Zero only when the density is below 0.005, and then the window falls back to wrapping
		// its content.
		if (height == 0){
			width = ViewGroup.LayoutParams.WRAP_CONTENT;
			height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		getDialog().getWindow().setLayout(width, height);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
