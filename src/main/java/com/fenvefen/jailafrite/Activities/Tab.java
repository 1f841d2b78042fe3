/*
 * Hosts a two-page pager with a list fragment at index 0 and the map fragment at index 1. onCreate
 * loads the friteries once, for the city from the intent extra or for all when there is none, and
 * exposes city and friteries as public fields that the fragments read. The tabs, tabsColor and
 * fragments lists are filled in the same order, so one index selects a label, its indicator and
 * its page. Tapping a label switches pages, and each page change shows only that page's indicator.
 */
package com.fenvefen.jailafrite.Activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvefen.jailafrite.Activities.Helpers.BaseFragmentActivity;
import com.fenvefen.jailafrite.BusinessObjects.Friterie;
import com.fenvefen.jailafrite.R;
import com.fenvefen.jailafrite.Services.Svc_Friteries;

import java.util.ArrayList;

public class Tab extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener
{
	public static final String EXTRA_CITY = "extraCity";

	/**
	 * Serves the fixed fragment list by position; the pager keeps the page count from its size.
	 */
	public class CustomPagerAdapter extends FragmentPagerAdapter 
	{
		private final ArrayList<Fragment> fragments;

		public CustomPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) 
		{
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position)
		{
			return fragments.get(position);
		}

		@Override
		public int getCount() 
		{
			return fragments.size();
		}		
	}
	
	TextView text_Left;
	TextView text_Right;

	TextView PreviousTab;
	TextView text_Center;
	ViewPager viewPager;

	ArrayList<TextView> tabs = new ArrayList<TextView>();	
	ArrayList<ImageView> tabsColor = new ArrayList<ImageView>();
	
	TextView textView_Macaron;
	
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Null when the intent has no city extra; the map fragment uses this to choose between city
	 * mode and location mode.
	 */
	public String city;
	
	public ArrayList<Friterie> friteries;
	
	@Override
	public void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		super.setContentView(R.layout.tabs);
				
		city = getIntent().getStringExtra(EXTRA_CITY);
		if(city != null)
		{
			// The city is lowercased only for the query; the title below shows it as received.
			friteries = Svc_Friteries.getFriteries(getBaseContext(), city.toLowerCase());
		}
		else
		{
			friteries = Svc_Friteries.getFriteries(getBaseContext());
		}
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if(city != null)
		{
			actionBar.setTitle(getString(R.string.Friteries_in_X, city)); 
		}
		
		viewPager = (ViewPager)super.findViewById(R.id.viewPager);

		tabs.add(text_Left = (TextView)super.findViewById(R.id.textView_Left));
		tabs.add(text_Right = (TextView)super.findViewById(R.id.textView_Right));		
		text_Left.setOnClickListener(this);		
		text_Right.setOnClickListener(this);
		
		tabsColor.add((ImageView) super.findViewById(R.id.imageView_Left));
		tabsColor.add((ImageView) super.findViewById(R.id.imageView_Right));
		
		// List resolves to this package's fragment class, since java.util.List is not imported
		// here.
		fragments.add(Fragment.instantiate(this, List.class.getName()));		
		fragments.add(Fragment.instantiate(this, Map.class.getName()));

		// A limit of 2 keeps both pages created while the user switches between them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new CustomPagerAdapter(super.getSupportFragmentManager(), fragments));
		
		// onPageSelected is not called for the starting page, so page 0's indicator is set here.
		colorTabs(0);
	}
	
	@Override
	public void onClick(View v)
	{
		// indexOf turns the clicked label into its page: the left label gives 0, the list, and the
		// right gives 1, the map.
		viewPager.setCurrentItem(tabs.indexOf(v), false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
	}

	@Override
	public void onPageScrollStateChanged(int state) 
	{
	}

	@Override
	public void onPageSelected(int position) 
	{
		colorTabs(position);
	}
	
	private void colorTabs(int position)
	{
		for (ImageView imageViewColor : tabsColor)
		{
			// For position 1, the right indicator becomes visible and the left one invisible,
			// which keeps its layout space.
			imageViewColor.setVisibility(tabsColor.indexOf(imageViewColor) == position ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
