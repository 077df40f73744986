/*
 * Holds final references to the fifteen views of a tabbed staff and teams screen and inflates the
 * fragment_staff_teams_view_pager layout into this type. Besides a main toolbar and a separate
 * search toolbar, it holds back, search, new-message, more-menu and close buttons, a search text
 * field, and title and test-environment texts. It also holds a tab layout with a view pager, a
 * bottom navigation bar, an app bar and a coordinator layout. A subclass resolves the views and
 * passes them in once through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStaffTeamsViewPagerBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final com.ralvenex.uniteoneappexperiencelibrary.view.BottomNavigation bottomNavigation;
    public final android.widget.ImageButton backButton;
    public final android.widget.ImageButton searchButton;
    public final android.widget.ImageButton newMessageButton;
    public final android.widget.ImageButton moreMenuButton;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final android.widget.TextView testEnvironmentText;
    public final android.widget.TextView titleText;
    public final android.widget.ImageButton closeButton;
    public final android.widget.EditText searchEditText;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final com.google.android.material.appbar.MaterialToolbar searchToolbar;
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected FragmentStaffTeamsViewPagerBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , com.ralvenex.uniteoneappexperiencelibrary.view.BottomNavigation bottomNavigation
        , android.widget.ImageButton backButton
        , android.widget.ImageButton searchButton
        , android.widget.ImageButton newMessageButton
        , android.widget.ImageButton moreMenuButton
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , android.widget.TextView testEnvironmentText
        , android.widget.TextView titleText
        , android.widget.ImageButton closeButton
        , android.widget.EditText searchEditText
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , com.google.android.material.tabs.TabLayout tabLayout
        , com.google.android.material.appbar.MaterialToolbar searchToolbar
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
            // The base binding is set up with the root and observed-field count before any view
            // field is assigned; the fields are final and are never reassigned.
            super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bottomNavigation = bottomNavigation;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.newMessageButton = newMessageButton;
        this.moreMenuButton = moreMenuButton;
        this.coordinatorLayout = coordinatorLayout;
        this.testEnvironmentText = testEnvironmentText;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.searchEditText = searchEditText;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.searchToolbar = searchToolbar;
        this.viewPager = viewPager;
    }

    /**
     * Passes a null binding component to the four-argument overload.
     */
    public static app.databinding.FragmentStaffTeamsViewPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static app.databinding.FragmentStaffTeamsViewPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates fragment_staff_teams_view_pager under root, attaching it only when attachToRoot
        // is true, and casts the resulting binding to this type; the cast fails if the layout is
        // bound to a different class.
        return (app.databinding.FragmentStaffTeamsViewPagerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.fragment_staff_teams_view_pager, root, attachToRoot
        , bindingComponent);
    }
}
