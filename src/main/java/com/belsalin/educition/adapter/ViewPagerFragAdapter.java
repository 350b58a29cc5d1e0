/*
 * Feeds list fragments to a ViewPager while reporting Integer.MAX_VALUE pages, so swiping appears
 * endless. instantiateItem wraps the pager's position back into the list with a modulo.
 */
package com.belsalin.educition.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerFragAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    /**
     * Leaves fragmentList null; only the other constructor supplies one.
     */
    public ViewPagerFragAdapter(FragmentManager fm) {
        super(fm);
    }

    public ViewPagerFragAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 fragments, position 7 becomes 7 % 3 = 1. An empty list makes % throw
        // ArithmeticException.
        int newPosition = position % fragmentList.size();
        return super.instantiateItem(container, newPosition);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
}
