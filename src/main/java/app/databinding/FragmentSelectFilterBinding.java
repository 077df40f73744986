package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Abstract holder for the filter selection views. There are three groups of label, value and
 * divider, for role type, role name and availability. The screen also has show-results, clear and
 * close buttons and a progress bar.
 */
public abstract class FragmentSelectFilterBinding extends androidx.databinding.ViewDataBinding {

    public final android.view.View availabilityDivider;
    public final android.widget.TextView availabilityStatusLabel;
    public final android.widget.TextView availabilityStatuses;
    public final android.widget.Button clearButton;
    public final android.widget.ImageView closeButton;
    public final android.widget.ProgressBar progressBar;
    public final android.view.View roleNameDivider;
    public final android.widget.TextView roleNameLabel;
    public final android.widget.TextView roleNames;
    public final android.view.View roleTypeDivider;
    public final android.widget.TextView roleTypeLabel;
    public final android.widget.TextView roleTypes;
    public final android.widget.Button showResultsButton;
    public final android.widget.TextView titleText;

    protected FragmentSelectFilterBinding(Object bindingComponent, View root, int localFieldCount
        , android.view.View availabilityDivider
        , android.widget.TextView availabilityStatusLabel
        , android.widget.TextView availabilityStatuses
        , android.widget.Button clearButton
        , android.widget.ImageView closeButton
        , android.widget.ProgressBar progressBar
        , android.view.View roleNameDivider
        , android.widget.TextView roleNameLabel
        , android.widget.TextView roleNames
        , android.view.View roleTypeDivider
        , android.widget.TextView roleTypeLabel
        , android.widget.TextView roleTypes
        , android.widget.Button showResultsButton
        , android.widget.TextView titleText
        ) {
            super(bindingComponent, root, localFieldCount);
        this.availabilityDivider = availabilityDivider;
        this.availabilityStatusLabel = availabilityStatusLabel;
        this.availabilityStatuses = availabilityStatuses;
        this.clearButton = clearButton;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.roleNameDivider = roleNameDivider;
        this.roleNameLabel = roleNameLabel;
        this.roleNames = roleNames;
        this.roleTypeDivider = roleTypeDivider;
        this.roleTypeLabel = roleTypeLabel;
        this.roleTypes = roleTypes;
        this.showResultsButton = showResultsButton;
        this.titleText = titleText;
    }

    public static app.databinding.FragmentSelectFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Passes a null binding component to the four-argument form.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static app.databinding.FragmentSelectFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root supplies the layout parameters, and with attachToRoot true the inflated view is
        // also added to it. The cast assumes fragment_select_filter is bound to this type.
        return (app.databinding.FragmentSelectFilterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.fragment_select_filter, root, attachToRoot
        , bindingComponent);
    }
}
