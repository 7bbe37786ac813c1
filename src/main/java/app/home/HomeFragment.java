/*
 * Home screen with eight tappable tiles, each of which opens a feature screen in place of this
 * one. Every tap builds a new target fragment and hands it to openFragment, which swaps it into
 * the container view through a back-stack transaction so that Back returns to the tiles. Nothing
 * is loaded or kept between visits, and onResume only calls through.
 */
package app.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.booking.fragment.SocietyBookingFragment;
import app.complaint.add.ComplaintFragment;
import app.events.ui.EventFragment;
import app.forum.ForumFragment;
import app.maintenance.MaintenanceFragment;
import app.meeting.view.MeetingFragment;
import app.notice.NoticeTabFragment;
import app.poll.PollFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.alderia.chsvishva.R;

public class HomeFragment extends Fragment {

    public HomeFragment() {
    }

    /**
     * Uses the fragment manager that holds the given fragment; when it is null, as before
     * attachment, the tap does nothing. replace removes whatever is in R.id.container, the
     * back-stack entry named "fragBack" restores it on Back, and commit applies the change later
     * on the main thread rather than at once.
     */
    @SuppressLint("RestrictedApi")
    public static void openFragment(HomeFragment fragment, Fragment targetFragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            fm.beginTransaction()
                    .addToBackStack("fragBack")
                    .replace(R.id.container, targetFragment, null)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Each id must exist in fragment_home, or the matching setOnClickListener below throws on
        // a null view.
        LinearLayout forumRelativeLayout = view.findViewById(R.id.forumRelativeLayout);
        LinearLayout pollRelativeLayout = view.findViewById(R.id.pollRelativeLayout);
        LinearLayout bookingRelativeLayout = view.findViewById(R.id.bookingRelativeLayout);
        LinearLayout eventRelativeLayout = view.findViewById(R.id.eventRelativeLayout);
        LinearLayout meetingRelativeLayout = view.findViewById(R.id.meetingRelativeLayout);
        LinearLayout noticeRelativeLayout = view.findViewById(R.id.noticeRelativeLayout);
        LinearLayout maintenanceRelativeLayout = view.findViewById(R.id.maintenanceRelativeLayout);
        LinearLayout complaintRelativeLayout = view.findViewById(R.id.complaintRelativeLayout);

        //forum
        forumRelativeLayout.setOnClickListener(v -> {
            openFragment(this, new ForumFragment());
        });

        //poll
        pollRelativeLayout.setOnClickListener(v -> {
            openFragment(this,PollFragment.newInstance());
        });

        //booking
        bookingRelativeLayout.setOnClickListener(v -> {
            openFragment(this,new SocietyBookingFragment());
        });

        //event
        eventRelativeLayout.setOnClickListener(v -> {
            openFragment(this, EventFragment.newInstance());
        });

        //notice
        noticeRelativeLayout.setOnClickListener(v -> {
            openFragment(this, new NoticeTabFragment());
        });

        //meeting
        meetingRelativeLayout.setOnClickListener(v -> {
            openFragment(this, new MeetingFragment());
        });

        //maintenance
        maintenanceRelativeLayout.setOnClickListener(v -> {

            // Create the fragment with empty arguments and show it.
            Fragment newFragment = new MaintenanceFragment();
            // The empty Bundle makes getArguments() return a non-null, empty set in the
            // maintenance screen, unlike the other targets, which get no arguments.
            Bundle args = new Bundle();
            newFragment.setArguments(args);
            openFragment(this, newFragment);
        });

        //complaint
        complaintRelativeLayout.setOnClickListener(v -> {
            openFragment(this, new ComplaintFragment());
        });

        return view;
    }
}
