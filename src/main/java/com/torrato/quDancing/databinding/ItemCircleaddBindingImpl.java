/*
 * Binds a layout that declares no variables: mapBindings fills four slots, the FrameLayout root at
 * slot 0 and the delete, img and time views, found by id, at slots 1 to 3. Because there is no
 * data, executeBindings only clears the dirty flags, and callers set the three exposed views
 * directly.
 */
package com.torrato.quDancing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.torrato.quDancing.R;

public class ItemCircleaddBindingImpl extends ItemCircleaddBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots given here must match the constructor casts: slot 2 becomes delete, slot 1
        // becomes img and slot 3 becomes time.
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.delete, 2);
        sViewsWithIds.put(R.id.time, 3);
    }

    @NonNull
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemCircleaddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemCircleaddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every id as accepted, yet stores nothing, because no variable fields exist to
        // assign.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views depend on data, so clearing the flags is the whole pass, and hasPendingBindings
        // then returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
