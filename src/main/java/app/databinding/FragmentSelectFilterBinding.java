/*
 * Exposes the fourteen views of the filter selection screen as final fields and inflates the
 * fragment_select_filter layout into this type. The screen has three filter sections, each with a
 * label, a value text and a divider, for role type, role name and availability status. It also has
 * a title, a close icon, clear and show-results buttons and a progress bar.
 * FragmentSelectFilterBindingImpl fills the fields once from the inflated views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentSelectFilterBinding extends androidx.databinding.ViewDataBinding {

    public final android.view.View availabilityDivider;
    /**
     * availableStatus receives the availability_status_label view and tvAvailableStatus the
     * availability_statuses view, as FragmentSelectFilterBindingImpl maps them.
     */
    public final android.widget.TextView availableStatus;
    public final android.widget.TextView tvAvailableStatus;
    public final android.widget.Button btnClear;
    public final android.widget.ImageView iBtnClose;
    public final android.widget.ProgressBar progress;
    public final android.view.View roleNameDivider;
    /**
     * rolePerson and tvRolePerson receive the role_name_label and role_names views.
     */
    public final android.widget.TextView rolePerson;
    public final android.widget.TextView tvRolePerson;
    public final android.view.View roleTypeDivider;
    /**
     * role and tvRole receive the role_type_label and role_types views.
     */
    public final android.widget.TextView role;
    public final android.widget.TextView tvRole;
    public final android.widget.Button btnShowResults;
    public final android.widget.TextView titleText;

    protected FragmentSelectFilterBinding(Object bindingComponent, View root, int localFieldCount
        , android.view.View availabilityDivider
        , android.widget.TextView availableStatus
        , android.widget.TextView tvAvailableStatus
        , android.widget.Button btnClear
        , android.widget.ImageView iBtnClose
        , android.widget.ProgressBar progress
        , android.view.View roleNameDivider
        , android.widget.TextView rolePerson
        , android.widget.TextView tvRolePerson
        , android.view.View roleTypeDivider
        , android.widget.TextView role
        , android.widget.TextView tvRole
        , android.widget.Button btnShowResults
        , android.widget.TextView titleText
        ) {
            super(bindingComponent, root, localFieldCount);
        this.availabilityDivider = availabilityDivider;
        this.availableStatus = availableStatus;
        this.tvAvailableStatus = tvAvailableStatus;
        this.btnClear = btnClear;
        this.iBtnClose = iBtnClose;
        this.progress = progress;
        this.roleNameDivider = roleNameDivider;
        this.rolePerson = rolePerson;
        this.tvRolePerson = tvRolePerson;
        this.roleTypeDivider = roleTypeDivider;
        this.role = role;
        this.tvRole = tvRole;
        this.btnShowResults = btnShowResults;
        this.titleText = titleText;
    }

    /**
     * Uses a null binding component; attachToRoot decides whether the new root is added to the
     * given parent.
     */
    public static app.databinding.FragmentSelectFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static app.databinding.FragmentSelectFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (app.databinding.FragmentSelectFilterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.fragment_select_filter, root, attachToRoot
        , bindingComponent);
    }
}
