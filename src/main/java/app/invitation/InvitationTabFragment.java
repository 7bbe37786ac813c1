package app.invitation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.invitation.form.InviteListFragment;
import app.invitation.form.ReceivedInvitationFragment;
import in.alderia.chsvishva.R;

public class InvitationTabFragment extends Fragment {


    public TabLayout tabLayout;

    public static InvitationTabFragment newInstance() {
        InvitationTabFragment fragment = new InvitationTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
             LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_invitation_tab, container, false);

        // Get the ViewPager and set it's PagerAdapter so that it can display items
        ViewPager viewPager = view.findViewById(R.id.vp_pages);
        // The adapter must be set before setupWithViewPager below, because the tabs are built from
        // the pager's adapter at that call.
        viewPager.setAdapter(new InvitationPagerAdapter(getChildFragmentManager()));

        // Give the TabLayout the ViewPager
        tabLayout = view.findViewById(R.id.tbl_pages);
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }
    /**
     * Provides two pages. The count, the titles and the fragments must stay in step.
     */
    public class InvitationPagerAdapter extends FragmentPagerAdapter {

        public InvitationPagerAdapter( FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the cases handled in getPageTitle() and getItem(). A larger count would
            // give pages with a null title.
            return 2 ;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Invitation";
                case 1:
                    return "My Invitation";
                default:
                    return null;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets InviteListFragment. Since getCount() returns 2, only
            // position 1 reaches it.
            if (position == 0) {
                return new ReceivedInvitationFragment();
            } else {
                return new InviteListFragment();
            }
        }
    }
}
