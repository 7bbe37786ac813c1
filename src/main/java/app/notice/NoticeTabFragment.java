/*
 * Shows two tabs, notices and notice history, each backed by its own fragment in a ViewPager.
 * onCreateView sets the pager's adapter and then posts the call that binds the TabLayout to the
 * pager. That call builds one tab per page, using the adapter's titles.
 */
package app.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.notice.view.NoticeHistoryFragment;
import app.notice.view.NoticeListFragment;

import in.alderia.chsvishva.R;

public class NoticeTabFragment extends Fragment {

    public TabLayout tabLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_tab, container, false);

        final ViewPager pager = view.findViewById(R.id.vp_pages);
        // The child fragment manager makes the page fragments belong to this fragment, so they are
        // kept and removed along with it.
        pager.setAdapter(new NoticePagerAdapter(getChildFragmentManager()));

        tabLayout = view.findViewById(R.id.tbl_pages);
        // Linking is posted to run after the tab layout is laid out. Tab titles are taken from
        // getPageTitle(position).
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(pager);
            }
        });

        return view;
    }


    /**
     * getCount() returns 2, and getPageTitle and getItem cover positions 0 and 1. Changing the page count means updating
     * all three together.
     */
    public class NoticePagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter calls getItem only when a page has no fragment yet; after that it
         * reuses the stored instance.
         */
        public NoticePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 and 1 get no title.
            switch (position) {
                case 0:
                    return "Notices";
                case 1:
                    return "History";
                default:
                    return null;
            }
        }

        @Override
        public Fragment getItem(int position) {

            // Every position other than 0 yields the history page.
            if (position == 0) {
               return new NoticeListFragment();
            }else {
                return new NoticeHistoryFragment();
            }
        }
    }
}
