/*
 * Pages through a fixed list of ShowAlbumFragment instances, one per page. The constructor copies
 * the given list, so later changes to the caller's list do not change the page count or order.
 */
package com.cyravio.camera.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyravio.camera.fragment.ShowAlbumFragment;

import java.util.ArrayList;
import java.util.List;

public class ShowAlbumAdapter extends FragmentPagerAdapter {


    List<ShowAlbumFragment> lmFragments;

    public ShowAlbumAdapter(FragmentManager fm, List<ShowAlbumFragment> fragments) {
        super(fm);
        this.lmFragments = new ArrayList<>();
        lmFragments.clear();
        this.lmFragments.addAll(fragments);
    }


    @Override
    public ShowAlbumFragment getItem(int position) {
        return lmFragments.get(position);
    }

    @Override
    public int getCount() {
        return lmFragments.size();
    }


}
