/*
 * Keeps a single text button attached to an activity's decor view. init builds and places it,
 * onPause and onResume hide and show it, and onDestroy detaches it. The view is held in a static
 * field, so only one button exists at a time across activities.
 */
package com.solvemex.gamesdk.floats;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvemex.gamesdk.CustomerServiceActivity;
import com.velnora.boloyo.heroreturn.R;

/**
 * A small floating button over the game that opens customer service.
 */
public class FloatManager {
	private static TextView floatView;

	/**
	 * y is the distance from the top in pixels; below 0 the button sits at the middle of the left
	 * edge.
	 */
	public static void init(final Activity activity, int y) {
		// Removes any earlier button first, so a second init never leaves two buttons on screen.
		onDestroy();
		floatView = new TextView(activity);
		floatView.setId(R.id.p7725_float);
		floatView.setText(R.string.p7725_float_text);
		floatView.setTextColor(Color.WHITE);
		floatView.setBackgroundColor(0xFF1565C0);
		floatView.setPadding(24, 12, 24, 12);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | (y < 0 ? Gravity.CENTER_VERTICAL : Gravity.TOP));
		// A negative y gives topMargin 0 under CENTER_VERTICAL; y 120 gives TOP with a 120-pixel
		// margin.
		params.topMargin = Math.max(y, 0);
		floatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomerServiceActivity.customer(activity);
			}
		});
		((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
	}

	public static void onPause() {
		if (floatView != null) {
			floatView.setVisibility(View.GONE);
		}
	}

	public static void onResume() {
		if (floatView != null) {
			floatView.setVisibility(View.VISIBLE);
		}
	}

	public static void onDestroy() {
		// Checking the parent lets a button that was never attached simply be dropped.
		if (floatView != null && floatView.getParent() != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
		}
		floatView = null;
	}
}
