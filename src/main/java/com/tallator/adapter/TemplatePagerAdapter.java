/*
 * Keeps two parallel lists matched by index: fragments for the pages and categories for their
 * titles.
 */
package com.tallator.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallator.model.Category;

import java.util.ArrayList;
import java.util.List;

/** A page a category's fragment, titled after the category. */
public class TemplatePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Category> titles = new ArrayList<>();

    public TemplatePagerAdapter(FragmentManager fm) {
        // Only the visible page's fragment is resumed; the others stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Does not notify, so set titles before loadData, whose notifyDataSetChanged lets the pager
     * pick them up.
     */
    public void setTitle(List<Category> categories) {
        titles.clear();
        titles.addAll(categories);
    }

    public void loadData(List<Fragment> list) {
        fragments.clear();
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer titles than fragments, the extra pages get an empty title.
        return position < titles.size() ? titles.get(position).getTitle() : "";
    }
}
