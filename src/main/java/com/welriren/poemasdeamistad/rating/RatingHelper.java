package com.welriren.poemasdeamistad.rating;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts launches in the "rateus" preferences and decides once, at construction, whether the
 * rating prompt is due.
 */
public class RatingHelper {
    private final static int LAUNCHES_UNTIL_PROMPT = 2;
    private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private long launchCounter=0;
	private boolean mustShowDialog;

    public RatingHelper (Context mContext) {
    	prefs = mContext.getSharedPreferences("rateus", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // The count is 1 on the very first launch, so one instance per app launch is assumed.
        long launch_count = prefs.getLong("launch_count", 0)+1;
        
        //Incrementar contador de lanzamientos en preferencias
        editor.putLong("launch_count", launch_count);
        
        launchCounter = launch_count;
        
        //Obtener fecha de primer acceso.
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        
        //if it's first launch, create a date for now
        if (date_firstLaunch == 0)
        {

            date_firstLaunch = System.currentTimeMillis();

            //create date here
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        
        // The "dontshowagain" opt-out wins over any launch count.
        if(prefs.getBoolean("dontshowagain", false)){
            mustShowDialog = false;
        }
        else {
            // With LAUNCHES_UNTIL_PROMPT at 2, the prompt is due from the second launch on.
            if (launch_count >= LAUNCHES_UNTIL_PROMPT ) {
                mustShowDialog = true;
            }
            else {
                mustShowDialog = false;
            }

        }
        // One synchronous commit stores both the new count and the first-launch date.
        editor.commit();
    }

    /**
     * Updates value into SharedPreferences. Determines, whether to show dialog or not.
     * When the value is false, the dialog is never shown again.
     */
    public void updateMustShowDialog(boolean bool) {
        if (bool == false) {
        	editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        
    }
    
    /**
     * Fixed at construction; updateMustShowDialog only affects later instances.
     */
    public boolean mustShowDialog () {
    	return mustShowDialog;
    }

    public boolean isFirstTime () {
    	boolean result = false;
    	if (launchCounter == 1) {
    		result = true;
    	}
    	return result;
    }
}
