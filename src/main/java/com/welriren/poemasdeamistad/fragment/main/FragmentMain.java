/*
 * Shows every post as a swipeable page: it lists post ids from the database on external storage
 * and gives the pager one page fragment per id. A page-change listener records the current index
 * in a static field and counts swipes to trigger interstitial ads. A notification post id, if set
 * before the view is created, moves the pager to the matching post. The share menu item first
 * shows an ad interstitial, then opens a chooser with the current post's text, reloaded from the
 * database by id.
 */
package com.welriren.poemasdeamistad.fragment.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.MenuItem;
import com.welriren.poemasdeamistad.AdMediator;
import com.welriren.poemasdeamistad.Analytics;
import com.welriren.poemasdeamistad.R;
import com.welriren.poemasdeamistad.ResourcesHelper;
import com.welriren.poemasdeamistad.database.DatabaseManager;
import com.welriren.poemasdeamistad.database.Post;
import com.welriren.poemasdeamistad.storage.ExternalStorageNotMountedException;
import com.welriren.poemasdeamistad.storage.ExternalStorageNotWorkingException;
import com.welriren.poemasdeamistad.storage.Storage;
import com.leprechauntools.customads.CustomAds;
import com.leprechauntools.customads.CustomAdsError;
import com.leprechauntools.customads.fragments.interstitial.listwithaction.OnInterstitialListWithActionEventListener;

import java.io.File;
import java.util.ArrayList;

public class FragmentMain extends SherlockFragment {
	private ViewPager pager = null;
	private ResourcesHelper resources;
	private ArrayList<Post> postIdList;
	/**
	 * Static, so it is shared by every instance in the process; it is restored into the pager when
	 * the view is rebuilt and is read by createShareIntent.
	 */
	private static int currentPostIndex = 0;
	/**
	 * Per-instance page-selection count, starting at 0 for each new fragment.
	 */
	private int pageCounter = 0;
	private AdMediator adMediator;
	private Analytics analytics;

	/**
	 * Empty means no target post; it is compared as a string against each post id.
	 */
	private String notificationPostId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragment_main, container, false);

		pager = (ViewPager) root.findViewById(R.id.imagePagerViewContainer);

		resources = new ResourcesHelper(getSherlockActivity()
				.getApplicationContext());
		Storage storage = new Storage(getSherlockActivity()
				.getApplicationContext());
		adMediator = new AdMediator(getSherlockActivity());
		analytics = new Analytics(getSherlockActivity());

		LinearLayout adLayout = (LinearLayout) root.findViewById(R.id.adLayout);
		adMediator.showBanner(adLayout);

		// The same message is shown for both storage failures caught below.
		String errorMessage = getSherlockActivity().getApplicationContext()
				.getResources().getString(R.string.error_sd_not_mounted);

		try {
			// Throws when external storage is unusable; the pager then gets no adapter and
			// postIdList stays null.
			File externalStorage = storage.getFilesExternalStorage();
			DatabaseManager dbmanager = new DatabaseManager(
					getSherlockActivity().getApplicationContext(),
					resources.getStringByResId(R.string.database_name),
					externalStorage.getAbsolutePath());

			// List order is page order: post i in this list is page i of the pager.
			postIdList = dbmanager.getBasicPostRows();
			FragmentMainViewPagerAdapter adapter = new FragmentMainViewPagerAdapter(
					getChildFragmentManager());

			for (Post post : postIdList) {
				adapter.addFragment(FragmentMainViewPagerItem
						.newInstance(post.getId()));
			}

			pager.setAdapter(adapter);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int position) {
					currentPostIndex = position;
					// Every tenth selection (10, 20, 30…) shows a transition interstitial, while
					// the fifth selection alone loads a simple one.
					pageCounter++;
					if (pageCounter % 10 == 0) {
						adMediator.showTransitionInterstitial();
					}
					if (pageCounter == 5) {
						CustomAds.loadInterstitialSimple(getSherlockActivity(), true, null);
					}
				}

			});

			// Restores the last viewed page first, so a notification target found below overrides
			// it.
			pager.setCurrentItem(currentPostIndex);

			// The loop does not break, so with duplicate ids the last match wins; index stays -1
			// when nothing matches or no id was set.
			int counter = 0;
			int index = -1;
			if (!this.notificationPostId.equals("")) {
				for (Post post : postIdList) {
					if (String.valueOf(post.getId()).equals(this.notificationPostId)) {
						index = counter;
					}
					counter++;
				}
			}

			if (index != -1) {
				pager.setCurrentItem(index);
			}
			
		} catch (ExternalStorageNotWorkingException e) {
			e.printStackTrace();
			showDialog(errorMessage);
		} catch (ExternalStorageNotMountedException e) {
			e.printStackTrace();
			showDialog(errorMessage);
		}

		setHasOptionsMenu(true);

		return root;
	}
	
	public void setNotificationPostId(String notificationPostId) {
		this.notificationPostId = notificationPostId;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the item with group 11 and id 1 starts sharing; every other item falls straight
		// through to the superclass.
		if (item.getGroupId() == 11 && item.getItemId() == 1) {
			// Both the button click and an ad error open the share chooser; closing the
			// interstitial or tapping a list item shares nothing.
			CustomAds.loadInterstitialListWithAction(getSherlockActivity(), getString(R.string.share_image_text), getString(R.string.share_image_button), new OnInterstitialListWithActionEventListener() {

				@Override
				public void onInterstitialListWithActionPresented() {
				}

				@Override
				public void onInterstitialListWithActionClosedNoAction() {
				}

				@Override
				public void onInterstitialListWithActionClosed() {
				}

				@Override
				public void onInterstitialListWithActionButtonClick() {
					startActivity(Intent.createChooser(createShareIntent(), "Share"));
				}

				@Override
				public void onInterstitialListWithActionItemClick() {
				}

				@Override
				public void onInterstitialListWithActionError(
						CustomAdsError adListWithActionError) {
					startActivity(Intent.createChooser(createShareIntent(), "Share"));
				}
			
			});
			// The share event is logged when the interstitial is requested, not when sharing
			// happens; any failure is only printed.
			try {
				analytics.createEvent("Phrase", "Option", "Share");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
    private Intent createShareIntent() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        // postIdList is null when storage failed in onCreateView, and then empty text is shared.
        String postText = postIdList == null ? "" : getPostContentById(postIdList.get(currentPostIndex).getId());
        shareIntent.putExtra(Intent.EXTRA_TEXT, postText);
        return shareIntent;
    }
    
	/**
	 * Builds a fresh DatabaseManager per call and returns "" when external storage is unavailable.
	 */
	private String getPostContentById(int phraseId) {
		ResourcesHelper resources2 = new ResourcesHelper(getSherlockActivity()
				.getApplicationContext());
		Storage storage = new Storage(getSherlockActivity()
				.getApplicationContext());
		
		String text = "";

		try {
			File externalStorage = storage.getFilesExternalStorage();
			DatabaseManager dbmanager = new DatabaseManager(
				getSherlockActivity().getApplicationContext(),
				resources2.getStringByResId(R.string.database_name),
				externalStorage.getAbsolutePath());
			
			Post post = dbmanager.getPost(phraseId);
			text = post.getText();
		} catch (ExternalStorageNotWorkingException e) {
			e.printStackTrace();
		} catch (ExternalStorageNotMountedException e) {
			e.printStackTrace();
		}
		
		return text;
	}
	
	/**
	 * The dialog cannot be cancelled by back or outside taps; its only button just dismisses it.
	 */
	private void showDialog(String errorMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getSherlockActivity());
		builder.setMessage(errorMessage)
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(R.string.error_accept),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
