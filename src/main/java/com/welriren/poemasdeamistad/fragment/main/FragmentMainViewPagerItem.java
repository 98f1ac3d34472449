/*
 * Shows one post's text in a scrollable TextView set in Roboto Light. The post id travels in the
 * fragment arguments from newInstance to onCreate, and onCreateView then loads the text from the
 * database on external storage and logs a view event.
 */
package com.welriren.poemasdeamistad.fragment.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.welriren.poemasdeamistad.Analytics;
import com.welriren.poemasdeamistad.R;
import com.welriren.poemasdeamistad.ResourcesHelper;
import com.welriren.poemasdeamistad.database.DatabaseManager;
import com.welriren.poemasdeamistad.database.Post;
import com.welriren.poemasdeamistad.storage.ExternalStorageNotMountedException;
import com.welriren.poemasdeamistad.storage.ExternalStorageNotWorkingException;
import com.welriren.poemasdeamistad.storage.Storage;

import java.io.File;

public class FragmentMainViewPagerItem extends SherlockFragment {
	private int postId;
	private ResourcesHelper resources;
	private TextView tv;
	private Analytics analytics;
	
	public static FragmentMainViewPagerItem newInstance(int postId) {
		FragmentMainViewPagerItem f = new FragmentMainViewPagerItem();
		
		Bundle args = new Bundle();
		args.putInt("postId", postId);
		f.setArguments(args);
		// Retained instance, so fields such as postId survive a configuration change instead of
		// being rebuilt.
		f.setRetainInstance(true);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Falls back to -1 without arguments; getPost then finds no row and returns a default
		// Post.
		postId = getArguments() != null ? getArguments().getInt(
				"postId") : -1;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_main_pager_item, container, false);
		
		analytics = new Analytics(getSherlockActivity());

		tv = (TextView) root.findViewById(R.id.textViewContent);
		
		Typeface tf = Typeface.createFromAsset(getSherlockActivity().getAssets(), "fonts/Roboto-Light.ttf");
		tv.setTypeface(tf);

		/** Makes TextView scrollable */
		tv.setScroller(new Scroller(getSherlockActivity()));
		tv.setVerticalScrollBarEnabled(true);
		// Scrolling happens inside the TextView itself, so long posts scroll without a surrounding
		// ScrollView.
		tv.setMovementMethod(new ScrollingMovementMethod());
		
		resources = new ResourcesHelper(getSherlockActivity()
				.getApplicationContext());
		Storage storage = new Storage(getSherlockActivity()
				.getApplicationContext());
		
		try {
			File externalStorage = storage.getFilesExternalStorage();
			DatabaseManager dbmanager = new DatabaseManager(
				getSherlockActivity().getApplicationContext(),
				resources.getStringByResId(R.string.database_name),
				externalStorage.getAbsolutePath());
			Post post = dbmanager.getPost(postId);
			// On a storage failure this line is skipped and the view keeps the layout's text.
			tv.setText(post.getText());
		} catch (ExternalStorageNotWorkingException e) {
			e.printStackTrace();
		} catch (ExternalStorageNotMountedException e) {
			e.printStackTrace();
		}

		try {
			// Logs once per view creation, so each page the pager builds, or rebuilds, counts as a
			// view.
			analytics.createEvent("Phrase", "View", "Show");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return root;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (tv != null) {
			// Clears the text when the fragment is destroyed, so the view no longer holds the
			// post's content.
			tv.setText(null);	
		}
	}

}
