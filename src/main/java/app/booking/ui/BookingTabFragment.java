/*
 * Hosts three booking pages in a ViewPager with matching tabs, titled Society Bookings, My
 * Bookings and History. The pager gets an adapter built on the child fragment manager, which
 * creates each page fragment by position. The tab layout is linked to the pager afterwards, so the
 * tabs take their titles from that adapter.
 */
package app.booking.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.booking.fragment.BookingFragment;
import app.booking.fragment.BookingHistoryFragment;
import app.booking.fragment.SocietyBookingFragment;

import in.alderia.chsvishva.R;

public class BookingTabFragment extends Fragment {

    public TabLayout tabLayout;

    public BookingTabFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_booking_tab, container, false);

        ViewPager pager = root.findViewById(R.id.vp_pages);
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        pager.setAdapter(new BookingPagerAdapter(getChildFragmentManager()));

        tabLayout = root.findViewById(R.id.tbl_pages);
        // post queues the tab setup to run after the current pass, by which time the pager already
        // has its adapter.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(pager);
            }
        });

        return root;
    }

    public class BookingPagerAdapter extends FragmentPagerAdapter {

        public BookingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at three to match the cases in getPageTitle and getItem; adding a page means
            // changing all three.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Society Bookings";
                case 1:
                    return "My Bookings";
                case 2:
                    return "History";
            }

            // Only reached for positions outside 0 to 2, which getCount never allows.
            return null;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new SocietyBookingFragment();
                case 1:
                    return new BookingFragment();
                case 2:
                    return new BookingHistoryFragment();
            }

            return null;
        }
    }
}
