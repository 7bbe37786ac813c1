/*
 * Hosts the pages of MeetingPagerAdapter in a ViewPager with a TabLayout, opening on the page
 * chosen by the type argument. newInstance stores that argument, and onCreateView reads it,
 * attaches the adapter, selects the page and links the tabs. For any type other than Notice or
 * Meeting, or with no arguments, the adapter is never attached and the pager stays empty.
 */
package app.meeting.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.meeting.list.MeetingPagerAdapter;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import in.alderia.chsvishva.R;

public class MeetingTabsFragment extends Fragment {

    public String type;

    @Override

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_tab, container, false);

        final ViewPager viewPager = v.findViewById(R.id.vp_pages);

        MeetingPagerAdapter adapter = new MeetingPagerAdapter(getChildFragmentManager());

        tabLayout = v.findViewById(R.id.tbl_pages);


        Bundle mArgs = getArguments();

        if (mArgs != null) {

            type = mArgs.getString("type");
            // Example: newInstance("Notice") selects index 1, the second page, and
            // newInstance("Meeting") selects index 0.
            if (type != null && !type.equals("") && type.equals("Notice")) {

                viewPager.setAdapter(adapter);

                viewPager.setCurrentItem(1, true);

                // The tab link is posted, so it runs on the UI thread after onCreateView has
                // returned, with the adapter and current page already set.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });
            } else if (type != null && !type.equals("") && type.equals("Meeting")) {

                viewPager.setAdapter(adapter);

                viewPager.setCurrentItem(0, true);

                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });
            }
        }

        return v;

    }


    public static MeetingTabsFragment newInstance(String type) {

        MeetingTabsFragment f = new MeetingTabsFragment();

        Bundle b = new Bundle();

        b.putString("type", type);

        f.setArguments(b);

        return f;

    }

}
