/*
 * Receives the alarm broadcasts that drive the poem notifications. After a device boot it asks
 * CustomNotificationManager to reschedule the stored frequency. Any other broadcast picks a
 * not-yet-shown post through NotificationItemsManager and posts a notification that opens
 * MainActivity on that post. setNotification offers a one-off broadcast to this same receiver at
 * the current time.
 */
package com.welriren.poemasdeamistad.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.welriren.poemasdeamistad.MainActivity;
import com.welriren.poemasdeamistad.R;
import com.welriren.poemasdeamistad.ResourcesHelper;
import com.welriren.poemasdeamistad.database.DatabaseManager;
import com.welriren.poemasdeamistad.database.Post;
import com.welriren.poemasdeamistad.storage.Storage;

import java.io.File;
import java.util.ArrayList;

public class CustomNotificationBroadcastReceiver extends BroadcastReceiver{

	private Context context;
	private CustomNotificationManager notificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		notificationManager = new CustomNotificationManager(context);
		String action = intent.getAction();

		if("android.intent.action.BOOT_COMPLETED".equals(action)){
			
			notificationManager.createNotification();
			
		} else {
			
			// Stored on the instance because the AsyncTask below reads it in onPostExecute.
			this.context = context;
			new CheckAndSendNotification().execute();
			
		}
		
	}
	
	
	public void showNotification(Context context) {
	
		ArrayList<Post> posts = new ArrayList<Post>();
		NotificationItemsManager notificationItemsManager;
		NotificationItem notificationItem;
		ResourcesHelper resources = new ResourcesHelper(context);
		Storage storage = new Storage(context);
		// Looked up before the try so the catch can log it; every failure in the block, not only
		// an unmounted card, logs this message.
		String notMountedError = context.getResources().getString(R.string.error_sd_not_mounted);
		
		try {
		
			File externalStorage = storage.getFilesExternalStorage();
			DatabaseManager dbManager = new DatabaseManager(context, resources.getStringByResId(R.string.database_name),externalStorage.getAbsolutePath());
			posts = dbManager.getBasicPostRows();
			notificationItemsManager = new NotificationItemsManager(context, posts);
			// Marks the chosen item as notified and persists that, so the same post is not picked
			// again until every post has been shown; with no posts the pick throws and the catch
			// only logs.
			notificationItem = notificationItemsManager.getRandomItem();
		    
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(context, MainActivity.class);
			// The post id travels as a String extra; FLAG_UPDATE_CURRENT below replaces the extras
			// of an existing pending intent, so a tap opens the newest post, not an older one.
			notificationIntent.putExtra("postId", String.valueOf(notificationItem.getPostId()));
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
					context);
			
			notificationBuilder.setContentTitle(context.getResources().getString(R.string.notification_title))
					.setContentText(context.getResources().getString(R.string.notification_subtitle))
					.setContentIntent(contentIntent).setAutoCancel(true)
					.setOngoing(false)
					.setSmallIcon(R.drawable.ic_launcher);
			Notification notification = notificationBuilder.build();

			// Fixed id 0 makes each new notification replace the one still showing.
			mNotificationManager.notify(0, notification);
		
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("SD Error", notMountedError);
		}
	}

	public void setNotification(SherlockFragmentActivity context) {
		Intent notificationIntent = new Intent(context,
				CustomNotificationBroadcastReceiver.class);
		PendingIntent pendingIntent = PendingIntent
				.getBroadcast(context.getApplicationContext(), 234324243,
						notificationIntent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				pendingIntent);

	}
	

	/**
	 * doInBackground does no work; onPostExecute runs showNotification on the main thread after
	 * the task completes.
	 */
	private class CheckAndSendNotification extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			return "";

		}

		@Override
		protected void onPostExecute(String result) {

			try {

				CustomNotificationBroadcastReceiver.this.showNotification(context);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
}
