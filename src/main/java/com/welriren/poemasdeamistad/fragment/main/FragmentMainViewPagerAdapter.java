/*
 * Supplies a ViewPager's pages from a list of fragments, in the order they were added.
 */
package com.welriren.poemasdeamistad.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentMainViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public FragmentMainViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment) {
		fragments.add(fragment);
		// Notifying after each add makes the pager query getCount again, so the new page appears.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// Valid positions are 0 to getCount()-1, and an out-of-range position throws
		// IndexOutOfBoundsException.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
