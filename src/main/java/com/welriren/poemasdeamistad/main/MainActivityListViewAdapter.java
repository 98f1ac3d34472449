/*
 * Builds the rows of the main list from a mixed list of items: section entries become a plain
 * header row with their title, and recommendation entries become a row with a title and a remote
 * image. Remote images go through the shared Universal Image Loader singleton. The constructor
 * configures that loader once, with a disc cache and last-in-first-out loading, before any row is
 * drawn.
 */
package com.welriren.poemasdeamistad.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welriren.poemasdeamistad.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class MainActivityListViewAdapter extends ArrayAdapter<MainActivityListViewItem> {

	/**
	 * Same list handed to ArrayAdapter; getView reads rows by position from it.
	 */
	private ArrayList<MainActivityListViewItem> items;
	private Context context;
	private LayoutInflater vi;
	private ImageLoader imageLoader;

	public MainActivityListViewAdapter(Context context, ArrayList<MainActivityListViewItem> items) {
		super(context, 0, items);
		
		this.items = items;
		this.context = context;
		this.vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Must run before getView, since loadRemoteURLInImageView uses the loader set up here.
		this.initDisplayImages();
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is returned only when the item is null or is neither a section nor a
		// recommendation; both handled kinds inflate a fresh row on each call.
		View v = convertView;
		final MainActivityListViewItem i = items.get(position);
		if (i != null) {
			if (i.isSection()) {
				MainActivityListViewItemSection itemSection = (MainActivityListViewItemSection) i;
				v = vi.inflate(R.layout.activity_main_list_view_item_section, null);
				// Clearing the listeners and the long-click flag keeps a header row from reacting
				// to taps.
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				v.setLongClickable(false);
				TextView sectionView = (TextView) v.findViewById(R.id.sectionTitleTextView);
				sectionView.setText(itemSection.getTitle());
			} else if (i.isRecommendation()) {
				MainActivityListViewItemRecommendation itemRecommendation = (MainActivityListViewItemRecommendation) i;
				v = vi.inflate(R.layout.activity_main_list_view_item_recommendation, null);
				ImageView imageView = (ImageView) v.findViewById(R.id.recommendationItemImage);
				imageView.setTag(itemRecommendation.getClass());
				loadRemoteURLInImageView(itemRecommendation.getImageUrl(), imageView);
				TextView title = (TextView) v.findViewById(R.id.recommentationItemTitle);
				// The null check lets the recommendation layout omit a title view.
				if (title != null) { title.setText(itemRecommendation.getTitle()); }
			} 
			
		}
		return v;

	}
	
	private void initDisplayImages() {
		DisplayImageOptions imageOptions = 
				new DisplayImageOptions.Builder().cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true).build();
		// Keeps up to 50 files on disc, and LIFO loads the most recently requested image first,
		// such as the rows just scrolled into view.
		ImageLoaderConfiguration config =
	            new ImageLoaderConfiguration.Builder(this.context).defaultDisplayImageOptions(imageOptions).discCacheFileCount(50).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is process-wide, so only the first adapter's configuration takes effect;
		// later adapters reuse the loader and their config is discarded.
		if (!imageLoader.isInited()) {
			imageLoader.init(config);
		}
	}
	
	private void loadRemoteURLInImageView(final String imageURL, final ImageView imageView) {
		
		this.imageLoader.displayImage(imageURL, imageView, 
			new ImageLoadingListener() {

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
	
				@Override
				public void onLoadingComplete(String arg0, View arg1,
						Bitmap arg2) {
				}
	
				@Override
				public void onLoadingFailed(String imageUrl, View view,
						FailReason failReason) {
					// Every failure type reaches the default branch, which prints the reason to
					// standard output.
					switch (failReason.getType()) {
						default:
							System.out.println(failReason.toString());
							break;
					}
				}
	
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					 MemoryCacheUtil.findCachedBitmapsForImageUri(imageURL, ImageLoader.getInstance().getMemoryCache());
				}
		});

	}
	
}
