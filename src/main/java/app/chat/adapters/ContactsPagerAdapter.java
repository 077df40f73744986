/*
 * Supplies the two pages of a staff picker: position 0 builds a ContactsFragment and position 1 a
 * TeamsFragment, each configured through an arguments Bundle filled from the constructor flags.
 * instantiateItem records the fragment the pager actually uses, keyed by position, and destroyItem
 * removes it. While a page is live, getItem and getCachedFragment therefore return that same
 * fragment. The same two titles feed both getPageTitle and the custom tab views.
 */
package app.chat.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvenex.collaboration_chat.fragments.TeamsFragment;
import com.ralvenex.collaboration_chat.fragments.ContactsFragment;
import com.ralvenex.collaboration_chat.fragments.RecipientsFragment;

import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StringResources;

import java.util.ArrayList;
import java.util.Objects;

import app.chat.callbacks.RefreshListener;

/**
 * A ViewPagerAdapter that handles the employees/teams tabs
 */
public class ContactsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count reported to the pager; only positions 0 and 1 can build a fragment.
     */
    private final int tabCount;
    private final String[] titles;
    /**
     * Fragments are cached by tab position. Entries are added in instantiateItem and dropped in destroyItem, so getItem reuses a
     * live fragment instead of building a new one.
     */
    private final SparseArray<Fragment> fragments;
    private final Context context;
    private final Boolean contacts;
    /**
     * Passed to both pages under AddedGroupUsers only when not null, together with the
     * usersBehaviour flag.
     */
    private final ArrayList addedUsers;
    private final Boolean usersBehaviour;
    private final Boolean groupChatChoice;
    private final RefreshListener refreshListener;
    private final boolean isNewRoleChat;

    /**
     * The context is kept for the tab titles and for inflating tab views.
     */
    public ContactsPagerAdapter(FragmentManager fm, int NumOfTabs, Context context, boolean contacts, ArrayList addedUsers, boolean usersBehaviour, boolean groupChatChoice, RefreshListener refreshListener, boolean isNewRoleChat) {
        super(fm);
        this.tabCount = NumOfTabs;
        this.context = context;
        // Only two titles exist, so a tabCount above 2 would index past this array in getPageTitle and
        // getTabView.
        titles = new String[]{context.getString(StringResources.employees), context.getString(StringResources.teams)};
        fragments = new SparseArray<>();
        this.contacts = contacts;
        this.addedUsers = addedUsers;
        this.usersBehaviour = usersBehaviour;
        this.groupChatChoice = groupChatChoice;
        this.refreshListener = refreshListener;
        this.isNewRoleChat = isNewRoleChat;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cache entry is cleared first, so getItem builds a fresh fragment for this position next
        // time.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }


    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from saved state instead of one built
        // by getItem, so the cache stores whatever fragment the pager really holds.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A cached fragment exists only between instantiateItem and destroyItem for this position.
        if (fragments.get(position) != null) {
            return fragments.get(position);
        } else {
            Bundle args = new Bundle();
            RecipientsFragment staffFragment = null;
            switch (position) {
                case 0:
                    staffFragment = new ContactsFragment();
                    // Argument keys are read by the page fragments and must match exactly,
                    // including the spelling of tabNUmber.
                    args.putInt("tabNUmber", 0);
                    args.putBoolean("contacts", contacts);
                    args.putBoolean("GroupChatChoice", groupChatChoice);
                    if (addedUsers != null) {
                        args.putSerializable("AddedGroupUsers", addedUsers);
                        args.putBoolean("GroupUsersBehaviour", usersBehaviour);
                    }
                    // Only the contacts page receives isNewRoleChat.
                    args.putBoolean("isNewRoleChat", isNewRoleChat);
                    break;
                case 1:
                    // The teams page is the only one given the refresh listener, through its
                    // constructor.
                    staffFragment = new TeamsFragment(refreshListener);
                    args.putInt("tabNUmber", 1);
                    args.putBoolean("contacts", contacts);
                    args.putBoolean("GroupChatChoice", groupChatChoice);
                    if (addedUsers != null) {
                        args.putSerializable("AddedGroupUsers", addedUsers);
                        args.putSerializable("GroupUsersBehaviour", usersBehaviour);
                    }
                    break;
            }
            // For any position other than 0 or 1, staffFragment stays null and requireNonNull
            // throws.
            Objects.requireNonNull(staffFragment).setArguments(args);
            return staffFragment;
        }
    }

    /**
     * Returns null before the page is instantiated or after it is destroyed.
     */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }

    public View getTabView(int position) {
        // Inflated with no parent, so the caller must attach the returned view itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds.custom_tab, null);
        TextView tv = view.findViewById(ViewIds.custom_text);
        tv.setText(titles[position]);
        return view;
    }
}
