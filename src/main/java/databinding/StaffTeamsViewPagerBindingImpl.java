/*
 * Binds the staff-teams view pager screen, which has no data variables. The constructor collects
 * the root and fourteen views by id into a fifteen-slot array and hands them to the generated base
 * class in its parameter order. Every binding hook is a no-op because nothing is bound.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.FragmentStaffTeamsViewPagerBinding;
import app.resources.ViewIds;

import com.ralvenex.collaboration_chat.R;

/** Binds fragment_staff_teams_view_pager, whose root is the coordinator layout. */
public class StaffTeamsViewPagerBindingImpl extends FragmentStaffTeamsViewPagerBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at 1,
     * and the highest slot, 14, is why the array size passed below is 15.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(ViewIds.bottom_navigation, 2);
        sViewsWithIds.put(ViewIds.search_button, 3);
        sViewsWithIds.put(ViewIds.is_test_environment_text, 4);
        sViewsWithIds.put(ViewIds.header_title, 5);
        sViewsWithIds.put(ViewIds.close_button, 6);
        sViewsWithIds.put(ViewIds.search_edit_text, 7);
        sViewsWithIds.put(ViewIds.toolbar, 8);
        sViewsWithIds.put(ViewIds.tabs, 9);
        sViewsWithIds.put(ViewIds.search_toolbar, 10);
        sViewsWithIds.put(ViewIds.view_pager, 11);
        sViewsWithIds.put(ViewIds.back_button, 12);
        sViewsWithIds.put(ViewIds.new_message_button, 13);
        sViewsWithIds.put(R.id.more_menu_button, 14);
    }

    public StaffTeamsViewPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the fifteen slots from the view tree using sViewsWithIds; null means
        // this layout declares no included layouts to bind.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private StaffTeamsViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order: for example
        // back_button (slot 12) is passed third, before search_button (slot 3).
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.ralvenex.uniteoneappexperiencelibrary.view.BottomNavigation) bindings[2]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[14]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            );
        // Clears the tag the root carried, then setRootTag records this binding on the root so it
        // can be looked up from the view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable is declared, so every variable id is reported as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
