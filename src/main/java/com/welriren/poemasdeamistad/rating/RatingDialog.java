/*
 * Shows a rate-the-app dialog only while RatingHelper says it must be shown. Both the rate button
 * and the no button call updateMustShowDialog(false), and rate also opens the app's store page.
 * The later button has a null listener, so it only dismisses the dialog and leaves the flag as it
 * was.
 */
package com.welriren.poemasdeamistad.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welriren.poemasdeamistad.R;

public class RatingDialog {
	private Activity activity;
	private RatingHelper ratingHelper;

	public RatingDialog(Activity activity) {
		this.activity = activity;
		this.ratingHelper = new RatingHelper(activity);
	}

	public void show() {
		// Returns without building a dialog once the flag is off.
		if (!ratingHelper.mustShowDialog()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.rating_title)
				.setMessage(R.string.rating_message)
				.setPositiveButton(R.string.rating_rate, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Clearing the flag before startActivity keeps the dialog off even if the
						// store page cannot be opened.
						ratingHelper.updateMustShowDialog(false);
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
					}
				})
				.setNeutralButton(R.string.rating_later, null)
				.setNegativeButton(R.string.rating_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						ratingHelper.updateMustShowDialog(false);
					}
				})
				.show();
	}

}
