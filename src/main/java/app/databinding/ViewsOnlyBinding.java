package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-kept bindings whose layouts bind no expressions: the views are found once, and a
 * rebind only runs the bindings of the included layouts.
 */
public abstract class ViewsOnlyBinding extends ViewDataBinding {

    private final ViewDataBinding[] includes;

    protected ViewsOnlyBinding(DataBindingComponent bindingComponent, View root, ViewDataBinding... includes) {
        super(bindingComponent, root, 0);
        this.includes = includes;
        for (ViewDataBinding include : includes) {
            setContainedBinding(include);
        }
        root.setTag(null);
        setRootTag(root);
    }

    /** Slot 0 is the root, then one slot per view id in the order given. */
    protected static Object[] mapViews(DataBindingComponent bindingComponent, View root, int... ids) {
        return mapViews(bindingComponent, root, new String[0], new int[0], ids);
    }

    /**
     * Slot 0 is the root, slots 1.. the layouts included directly under the root (named as in the
     * layout, in this order), then one slot per view id in the order given.
     */
    protected static Object[] mapViews(DataBindingComponent bindingComponent, View root, String[] includeNames,
                                       int[] includeLayouts, int... ids) {
        IncludedLayouts includes = null;
        int[] includeSlots = new int[includeNames.length];
        for (int i = 0; i < includeSlots.length; i++) {
            includeSlots[i] = i + 1;
        }
        if (includeSlots.length > 0) {
            includes = new IncludedLayouts(1 + includeSlots.length + ids.length);
            includes.setIncludes(0, includeNames, includeSlots, includeLayouts);
        }
        SparseIntArray viewsWithIds = new SparseIntArray();
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], 1 + includeSlots.length + i);
        }
        return mapBindings(bindingComponent, root, 1 + includeSlots.length + ids.length, includes, viewsWithIds);
    }

    @Override
    protected void executeBindings() {
        for (ViewDataBinding include : includes) {
            executeBindingsOn(include);
        }
    }

    @Override
    public void invalidateAll() {
        for (ViewDataBinding include : includes) {
            include.invalidateAll();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        for (ViewDataBinding include : includes) {
            if (include.hasPendingBindings()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
