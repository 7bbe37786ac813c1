/*
 * Fixed three-tab adapter. getCount, getPageTitle and getItem share one position mapping, and any
 * position other than 0 or 1 lands on History in both the title and the fragment. Adding a tab
 * therefore means changing all three together.
 */
package app.meeting.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.meeting.view.MeetingFragment;
import app.meeting.view.MeetingHistoryFragment;
import app.meeting.view.MeetingMinutesFragment;

/**
 * Pages of MeetingTabsFragment: 0 the meetings to vote on (type "Meeting"), 1 the minutes (type
 * "Notice"), 2 the meeting history.
 */
public class MeetingPagerAdapter extends FragmentPagerAdapter {

    public MeetingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Meetings";
            case 1:
                return "Minutes";
            default:
                return "History";
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter asks for one only when the
        // FragmentManager holds none for that position.
        if (position == 0) {
            return new MeetingFragment();
        } else if (position == 1) {
            return new MeetingMinutesFragment();
        } else {
            return new MeetingHistoryFragment();
        }
    }
}
