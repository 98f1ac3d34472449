/*
 * Stores the chosen notification frequency and an image count in shared preferences, and turns the
 * frequency into an AlarmManager schedule that broadcasts to CustomNotificationBroadcastReceiver.
 * Each frequency setter commits the value and then calls setNotification, which reads it back, so
 * the write must come before the scheduling. Every schedule uses request code 0 with
 * FLAG_CANCEL_CURRENT, so a new schedule replaces the previous one, and notificationExists checks
 * that same intent.
 */
package com.welriren.poemasdeamistad.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

public class CustomNotificationManager {

	/**
	 * Frequency codes stored under the notification key; DAILY is also the value reported when
	 * nothing is stored.
	 */
	public static final int DAILY = 1;
	public static final int WEEKLY = 2;
	public static final int CONTINUOUSLY = 3;
	public static final int NONE = 0;
	private static final String notification = "notification";
	private static final String imageQuanty = "imageQuanty";
	/**
	 * Alarm time of day, 09:00:15, and the weekday used by the weekly schedule.
	 */
	private static final int hour = 9;
	private static final int minute = 0;
	private static final int second = 15;
	private static final int day = Calendar.SUNDAY;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private Context context;
	

	public CustomNotificationManager(Context context) {
		prefs = context.getSharedPreferences(notification, Context.MODE_WORLD_READABLE);
    	// This second assignment replaces the first, so both the frequency and the image count are
    	// read and written in the imageQuanty preferences file.
    	prefs = context.getSharedPreferences(imageQuanty, Context.MODE_PRIVATE);
    	this.context = context;
		editor = prefs.edit();
		editor.commit();
	}
	
	
	/**
	 * Used after boot to restore the alarm; NONE skips scheduling because there is nothing to
	 * restore.
	 */
	public void createNotification() {

		if (this.getCurrentNotificationFrecuency() != NONE) {
			this.setNotification();
		}
	}
	
	public void setNotificationContinuouslyFrecuency() {
		editor.putInt(notification, CONTINUOUSLY);
		editor.commit();
		this.setNotification();
	}
	
	public void setNotificationDailyFrecuency() {
		editor.putInt(notification, DAILY);
		editor.commit();
		this.setNotification();
	}

	public void setNotificationWeeklyFrecuency() {
		editor.putInt(notification, WEEKLY);
		editor.commit();
		this.setNotification();
	}
	

	
	/**
	 * Goes through setNotification, whose NONE case cancels the pending alarm.
	 */
	public void setNotificationNoneFrecuency() {
		editor.putInt(notification, NONE);
		editor.commit();
		this.setNotification();
	}

	public int getCurrentNotificationFrecuency() {
		return prefs.getInt(notification, DAILY);
	}
	
	public void setImageQuanty(int quanty){
		editor.putInt(imageQuanty, quanty);
		editor.commit();
	}
	
	public int getLastImageQuanty(){
		return prefs.getInt(imageQuanty, 0);
	}

	public boolean notificationExists() {

		boolean alarmUp = (PendingIntent.getBroadcast(context, 0,
				new Intent(context, CustomNotificationBroadcastReceiver.class),
				PendingIntent.FLAG_NO_CREATE) != null);

		if (alarmUp) {
			return true;
		} else {
			return false;
		}

	}
	
	private void setNotification() {

		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent notificationIntent = new Intent(context, CustomNotificationBroadcastReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		// Example for DAILY at 14:00: the time set to 09:00:15 today is already past, so one day
		// is added and the first alarm fires at 09:00:15 tomorrow, then every 24 hours.
		switch (this.getCurrentNotificationFrecuency()) {
		case NONE: 
			alarm.cancel(pendingIntent);
			break;
		case DAILY:
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, second);
			if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
				calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
			}
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent);
			break;
		case WEEKLY:
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, second);
			// Moves to Sunday of the current Calendar week; if that moment has passed, seven days
			// are added to reach the next Sunday.
			calendar.set(Calendar.DAY_OF_WEEK, day);
			if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
				calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 7);
			}
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY * 7, pendingIntent);
			break;
		case CONTINUOUSLY:
			// Only the minute and second are set, so at 14:30 the target is 14:00:15, which is
			// past and becomes 15:00:15, then repeats hourly.
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, second);
			if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
				calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_HOUR);
			}
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_HOUR, pendingIntent);
			break;
		}

	}
	
}
