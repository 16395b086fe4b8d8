/*
 * Serves a list of fragments to a FragmentPagerAdapter, which asks for each page by position and
 * for the page count, both read straight from that list.
 */
package com.example.administrator.caigou51.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainFragmentAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> list;

    /**
     * Leaves list null, so it must be assigned before the pager first calls getCount or getItem.
     */
    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public MainFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
