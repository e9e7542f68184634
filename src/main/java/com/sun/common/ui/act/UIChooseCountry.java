/*
 * Country picker screen. It builds a list of countries from the device's available locales and
 * shows it in a RecyclerView, with a BubbleScroller for jumping between sections. The list adapter
 * and the scroller share one section adapter built over the same list. The static accessors give
 * the listener objects, which are each built with this activity, access to its views, its list and
 * the canScroll flag. initViews must run before initData, because initData uses the adapter that
 * initViews creates.
 */
package com.sun.common.ui.act;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cdflynn.android.library.scroller.BubbleScroller;

import com.sun.common.model.bean.CountryBean;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import cdflynn.android.library.scroller.ScrollerListener;

import app.ui.listener.ChooseCountryScrollListener;
import app.ui.listener.CountryPickListener;
import app.ui.listener.CountryScrollListener;
import app.ui.adapter.CountryAdapter;
import app.base.common.ui.adapter.CountrySectionAdapter;
import app.ui.base.ToolbarActivity;
import app.util.DeviceInfo;

/**
 * Countries picker activity.
 */
public class UIChooseCountry extends ToolbarActivity {
	public boolean canScroll = true;
	public RecyclerView recycler;
	public CountryAdapter countryAdapter;
	public CountrySectionAdapter sectionAdapter;
	public BubbleScroller scroller;
	public LinearLayoutManager mLayoutManager;
	/**
	 * Built during construction with this activity, before any view exists, so it can only use the
	 * views once initViews has run.
	 */
	public final ScrollerListener scrollerListener = new CountryScrollListener(this);
	/** List of available countries. */
	public List<CountryBean> countries = new ArrayList<>();
	/** Collection of country codes. */
	public Set<String> countryCodes = new HashSet<>();


	/**
	 * These static accessors return the instance fields directly; the list returned is the live
	 * list, not a copy.
	 */
	public static CountrySectionAdapter getSectionAdapter(UIChooseCountry country) {
		return country.sectionAdapter;
	}

	public static RecyclerView getRecycler(UIChooseCountry country) {
		return country.recycler;
	}

	public static List<CountryBean> getCountries(UIChooseCountry country) {
		return country.countries;
	}

	public static boolean getCanScroll(UIChooseCountry country) {
		return country.canScroll;
	}

	public static void setCanScroll(UIChooseCountry country, boolean canScroll) {
		country.canScroll = canScroll;
	}

	public static BubbleScroller getScroller(UIChooseCountry country) {
		return country.scroller;
	}

	public static LinearLayoutManager getLayoutManager(UIChooseCountry country) {
		return country.mLayoutManager;
	}

	@Override
	public int getLayoutId() {
		return R.layout.cuactivity_choose_country;
	}

	/**
	 * Clears both collections and rebuilds them from Locale.getAvailableLocales(), in that array's
	 * order, with English display names. For example, en_US and es_US give one entry, "United
	 * States" with code "US".
	 */
	public final void loadCountries() {
		countryCodes.clear();
		if (countries != null) {
			countries.clear();
		}

		for (Locale loc : Locale.getAvailableLocales()) {
			if (loc != null) {
				String countryCode = loc.getCountry();
				String countryName = loc.getDisplayCountry(Locale.ENGLISH);

				// A code is marked as seen before the name check, so each code is taken only from
				// the first locale that carries it. The empty code is recorded in the set but
				// never listed.
				boolean added = countryCodes.add(countryCode);

				if (!"".equals(countryName) && added) {
					if (!countryCode.equals("")) {
						CountryBean countryBean = new CountryBean();
						countryBean.setCountryName(countryName);
						countryBean.setCountryCode(countryCode);
						countries.add(countryBean);
					}
				}
			}
		}
	}

	@Override
	public void initViews() {
		// The list must be filled before the adapters are built, because both adapters are given
		// this list.
		loadCountries();
		scroller = findViewById(R.id.bubble_scroller);
		recycler = (RecyclerView) findViewById(R.id.recycler);

		setTitle(this.getString(R.string.activity_choose_country_title));
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		sectionAdapter = new CountrySectionAdapter(countries);
		countryAdapter = new CountryAdapter(this, countries, sectionAdapter);
		mLayoutManager = new LinearLayoutManager(this);
		scroller.setSectionScrollAdapter(sectionAdapter);
		scroller.setScrollerListener(scrollerListener);
		scroller.setRtl(DeviceInfo.isArabic());
		recycler.setLayoutManager(mLayoutManager);
		recycler.setAdapter(countryAdapter);
		// Highlights the first section, to match the list's starting scroll position at the top.
		scroller.showSectionHighlight(0);

		recycler.addOnScrollListener(new ChooseCountryScrollListener(this));
	}



	@Override
	public void initData(Bundle savedInstanceState) {
		// countryAdapter is created in initViews, so this only works once initViews has run; a
		// picked country goes to CountryPickListener.
		countryAdapter.setListener(new CountryPickListener(this));
	}

}
