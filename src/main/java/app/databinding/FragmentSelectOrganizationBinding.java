/*
 * Gives typed access to the organization picker views (a close icon, a multi-level list of
 * organizations and a title) and inflates the fragment_select_organization layout into this type,
 * optionally attaching it to a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentSelectOrganizationBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView closeButton;
    public final com.multilevelview.MultiLevelRecyclerView organizations;
    public final android.widget.TextView titleText;

    protected FragmentSelectOrganizationBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView closeButton
        , com.multilevelview.MultiLevelRecyclerView organizations
        , android.widget.TextView titleText
        ) {
            // The base binding gets its root and field count before the three final view fields
            // are set.
            super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.organizations = organizations;
        this.titleText = titleText;
    }

    /**
     * Shorthand for the four-argument inflate with a null binding component.
     */
    public static app.databinding.FragmentSelectOrganizationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static app.databinding.FragmentSelectOrganizationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on the layout being bound by a subclass of this type.
        return (app.databinding.FragmentSelectOrganizationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.fragment_select_organization, root, attachToRoot
        , bindingComponent);
    }
}
