/*
 * Hosts three pages, for requests, complaints and complaint history, in a ViewPager under a tab
 * strip. The pager's adapter builds each page's fragment from its position and supplies the
 * matching title. The tab strip is linked to the pager in a task posted after the view is built.
 */
package app.complaint.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.complaint.add.ComplaintFragment;
import app.request.ui.RequestFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import in.alderia.chsvishva.R;

public class ComplaintTabsFragment extends Fragment {

    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_and_request_tab, container, false);
        ViewPager viewPager = view.findViewById(R.id.vp_pages);
        // The child fragment manager ties the pages' fragments to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new TabsPagerAdapter(getChildFragmentManager()));
        tabLayout = view.findViewById(R.id.tbl_pages);
        // setupWithViewPager reads the adapter's count and titles to build the tabs, and here it
        // runs after onCreateView has returned.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        return view;
    }

    /**
     * FragmentPagerAdapter keeps the pages it creates in the given manager, so getItem is called
     * for a position only when no fragment exists for it yet.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {
        public TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Must equal the number of cases in getItem and getPageTitle. Positions 0 to 2 each have both a page and a
         * title.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment; the order of positions must match getPageTitle so
            // that each tab's title sits over its own page.
            switch (position) {
                case 0:
                    return new RequestFragment();
                case 1:
                    return new ComplaintFragment();
                case 2:
                    return new ComplaintHistoryFragment();
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles are fixed strings rather than resources, so they are not translated.
            switch (position) {
                case 0:
                    return "Request";
                case 1:
                    return "Complaint";
                case 2:
                    return "History";
                default:
                    return null;
            }
        }
    }
}
