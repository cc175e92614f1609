/*
 * Supplies a two-page FragmentPagerAdapter: position 0 is a PlanTourFragment and position 1 is a
 * PreTourFragment. Each fragment made in getItem is stored by position as a weak reference, so
 * getFragment can hand back the live page later without keeping it from being garbage collected.
 */
package com.seldafen.surf.tour.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seldafen.surf.fragment.BaseFragment;
import com.seldafen.surf.fragment.PlanTourFragment;
import com.seldafen.surf.fragment.PreTourFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MyTourPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private HashMap<Integer, WeakReference<Fragment>> fragmentReferences;

    public MyTourPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        mContext = context;
        fragmentReferences = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;

        switch (position) {
            case 0:
                fragment = new PlanTourFragment(); // 여행 계획짜기
                break;

            case 1:
                fragment = new PreTourFragment();
                break;
        }

        // A later getItem call for the same position replaces the earlier reference, so the map
        // always points at the most recently created fragment.
        fragmentReferences.put(position, new WeakReference<Fragment>(fragment));

        return fragment;
    }

    public Fragment getFragment(int position) {
        WeakReference<Fragment> weakReference = fragmentReferences.get(position);
        // Returns null when getItem has not yet run for that position or the fragment has already
        // been collected.
        return weakReference == null ? null : weakReference.get();
    }

    @Override
    public int getCount() {
        // Matches the two cases in getItem; any other position would make getItem return null.
        return 2;
    }
}
