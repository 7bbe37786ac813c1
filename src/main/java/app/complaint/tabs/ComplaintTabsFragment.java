package app.complaint.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.complaint.add.ComplaintFragment;
import app.request.ui.RequestFragment;

import b.j.a.d_2;
import b.j.a.i_2;
import b.j.a.q;

import com.google.android.material.tabs.TabLayout;

import in.alderia.chsvishva.R;

/**
 * Hosts three tabs in one ViewPager: Request, Complaint and History, in that order.
 */
public class ComplaintTabsFragment extends d_2 {

    public TabLayout tabLayout;

    @Override
    public void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);
    }

    @Override
    public View H(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_and_request_tab, container, false);
        c();
        ViewPager viewPager = view.findViewById(R.id.vp_pages);
        viewPager.setAdapter(new TabsPagerAdapter(g()));
        tabLayout = view.findViewById(R.id.tbl_pages);
        // This runs later on the main thread, after this method has returned the inflated view.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        return view;
    }

    public class TabsPagerAdapter extends q {
        public TabsPagerAdapter(i_2 fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Must equal the number of cases in g and d. Positions 0 to 2 each have both a page and a
         * title.
         */
        @Override
        public int c() {
            return 3;
        }

        @Override
        public d_2 g(int position) {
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
        public CharSequence d(int position) {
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
