package app.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import b.j.a.d_2;
import b.j.a.i_2;
import b.j.a.q;

import com.google.android.material.tabs.TabLayout;

import d.a.a.w.noticeview.NoticeHistoryFragment;
import d.a.a.w.noticeview.NoticeListFragment;

import in.alderia.chsvishva.R;

/**
 * Hosts two tabs, "Notices" and "History", each backed by a page of the ViewPager.
 */
public class NoticeTabFragment extends d_2 {

    public TabLayout tabLayout;


    @Override
    public View H(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_tab, container, false);
        c();

        final ViewPager pager = view.findViewById(R.id.vp_pages);
        // The adapter is set before the tabs are linked, so the pager already has its pages when
        // linking runs.
        pager.setAdapter(new NoticePagerAdapter(g()));

        tabLayout = view.findViewById(R.id.tbl_pages);
        // Linking is posted to run after the tab layout is laid out. Tab titles are taken from
        // d(position).
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(pager);
            }
        });

        return view;
    }


    /**
     * c() returns 2, and d and g cover positions 0 and 1. Changing the page count means updating
     * all three together.
     */
    public class NoticePagerAdapter extends q {

        public NoticePagerAdapter(i_2 fm) {
            super(fm);
        }

        @Override
        public int c() {
            return 2;
        }

        @Override
        public CharSequence d(int position) {
            switch (position) {
                case 0:
                    return "Notices";
                case 1:
                    return "History";
                default:
                    // Any position outside 0–1 gets a null title.
                    return null;
            }
        }

        @Override
        public d_2 g(int position) {

            // Every position other than 0 gives the history page. A new fragment instance is
            // created on each call.
            if (position == 0) {
               return new NoticeListFragment();
            }else {
                return new NoticeHistoryFragment();
            }
        }
    }
}
