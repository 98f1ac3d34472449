/*
 * Shows a settings screen with three radio buttons for how often the poem notification fires, and
 * preselects the one that matches the frequency stored by CustomNotificationManager. On Save it
 * writes the chosen frequency back, which also reschedules or cancels the alarm, then shows a
 * confirmation toast and pops the fragment off the back stack.
 */
package com.welriren.poemasdeamistad.fragment.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.welriren.poemasdeamistad.R;
import com.welriren.poemasdeamistad.notification.CustomNotificationManager;

public class FragmentPreferences extends SherlockFragment {	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    						 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_preferences, container, false);
		Button saveButton = (Button) view.findViewById(R.id.saveButton);
		final RadioButton radioNotificationDaily = (RadioButton) view.findViewById(R.id.radioNotificationDaily);
		final RadioButton radioNotificationWeekly = (RadioButton) view.findViewById(R.id.radioNotificationWeekly);
		final RadioButton radioNotificationNone = (RadioButton) view.findViewById(R.id.radioNotificationNone);
		
		// All three start unchecked so that only the stored frequency ends up selected; a stored
		// CONTINUOUSLY value matches no case and leaves all three unchecked.
		radioNotificationDaily.setChecked(false);
		radioNotificationWeekly.setChecked(false);
		radioNotificationNone.setChecked(false);
		
		final CustomNotificationManager notificationManager = new CustomNotificationManager(getSherlockActivity().getApplicationContext());
		
		// With nothing saved yet the manager reports DAILY, so a first visit shows the daily
		// option selected.
		switch (notificationManager.getCurrentNotificationFrecuency()) {
		case CustomNotificationManager.DAILY:
			radioNotificationDaily.setChecked(true);
			break;
		case CustomNotificationManager.WEEKLY:
			radioNotificationWeekly.setChecked(true);
			break;
		case CustomNotificationManager.NONE:
			radioNotificationNone.setChecked(true);
			break;	

		}
		
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each setter persists the value and reschedules the alarm; if no button is
				// checked nothing is stored, yet the toast and the back-stack pop still run.
				if (radioNotificationDaily.isChecked()) {
					notificationManager.setNotificationDailyFrecuency();
				} else if (radioNotificationWeekly.isChecked()) {
					notificationManager.setNotificationWeeklyFrecuency();
				} else if (radioNotificationNone.isChecked()) {
					notificationManager.setNotificationNoneFrecuency();
				}
				Toast.makeText(getSherlockActivity().getApplicationContext(), getResources().getString(R.string.preferences_successfully_saved), Toast.LENGTH_SHORT).show();
				getSherlockActivity().getSupportFragmentManager().popBackStack();
			}
		});

		
    	return view;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);    
    	setHasOptionsMenu(true);
    }

}
