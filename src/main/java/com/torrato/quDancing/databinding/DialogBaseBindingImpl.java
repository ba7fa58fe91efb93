/*
 * Implements the dialog layout's binding by mapping the inflated view tree into a 14-slot array,
 * handing eight of those views to the superclass fields and keeping six bound views of its own.
 * Each of the four setters records its variable in its own bit of mDirtyFlags (dtype 0x1, listener
 * 0x2, message 0x4, title 0x8) and requests a rebind. executeBindings then updates only the views
 * whose bits are set. dtype picks which of three panels is visible, the listener goes to all five
 * buttons, the message goes to two text views and the title goes to one.
 */
package com.torrato.quDancing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrato.quDancing.R;

public class DialogBaseBindingImpl extends DialogBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // recycler and line1 are found by id rather than by binding tag, and land in slots 12 and
        // 13, after the tagged slots 0–11; this is why mapBindings is asked for 14 slots.
        sViewsWithIds.put(R.id.recycler, 12);
        sViewsWithIds.put(R.id.line1, 13);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    private final LinearLayout mboundView4;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 0x10
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public DialogBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private DialogBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by index in the order the superclass constructor declares its
        // parameters, so for example slot 3 becomes cancel and slot 2 becomes title; swapping an
        // index would hand the wrong view to a field or throw ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[13]
                , (android.support.v7.widget.RecyclerView) bindings[12]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the binding tag that mapBindings used to locate this view, so the view is not
        // matched again.
        this.cancel.setTag(null);
        this.cancelText.setTag(null);
        this.cancelText1.setTag(null);
        this.confirm.setTag(null);
        this.confirm1.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.title.setTag(null);
        // Links the root view to this binding, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x10, which is part of every mask tested in
            // executeBindings (0x11, 0x12, 0x14, 0x18), so the next pass refreshes every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll call until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 1, 4, 3 and 5 map to dtype, listener, message and title; any other id returns false,
        // and a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setDtype((Integer) variable);
        } else if (4 == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else if (3 == variableId) {
            setMessage((String) variable);
        } else if (5 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDtype(@Nullable Integer Dtype) {
        this.mDtype = Dtype;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same numeric id that setVariable uses for dtype, so observers and setVariable
        // agree on which property changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer dtype = mDtype;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        java.lang.String message = mMessage;
        java.lang.String title = mTitle;
        int dtypeEquals1BooleanTrueViewVISIBLEViewGONE = 0;
        int dtypeEquals2BooleanTrueViewVISIBLEViewGONE = 0;
        int dtypeEquals3BooleanTrueViewVISIBLEViewGONE = 0;

        // 0x11 matches either a dtype change (0x1) or a full invalidate (0x10).
        if ((dirtyFlags & 0x11L) != 0) {
            // a null dtype unboxes to 0, so every panel is hidden
            int dtypeValue = ViewDataBinding.safeUnbox(dtype);
            boolean dtypeEquals2InstanceOfInteger = dtypeValue == 2;
            boolean dtypeEquals1InstanceOfInteger = dtypeValue == 1;
            boolean dtypeEquals3InstanceOfInteger = dtypeValue == 3;

            if ((dirtyFlags & 0x11L) != 0) {
                if (dtypeEquals2InstanceOfInteger) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (dtypeEquals1InstanceOfInteger) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (dtypeEquals3InstanceOfInteger) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }

            // 0 is View.VISIBLE; for example, dtype 2 makes mboundView4 visible and sets
            // mboundView1 and mboundView8 to GONE, so at most one panel shows, and none shows for
            // values outside 1–3.
            dtypeEquals2BooleanTrueViewVISIBLEViewGONE = ((dtypeEquals2InstanceOfInteger)) ? (0) : (android.view.View.GONE);
            dtypeEquals1BooleanTrueViewVISIBLEViewGONE = ((dtypeEquals1InstanceOfInteger)) ? (0) : (android.view.View.GONE);
            dtypeEquals3BooleanTrueViewVISIBLEViewGONE = ((dtypeEquals3InstanceOfInteger)) ? (0) : (android.view.View.GONE);
        }

        // All five buttons get the same listener, so that listener has to tell them apart by the
        // clicked view.
        if ((dirtyFlags & 0x12L) != 0) {
            this.cancel.setOnClickListener(onClickListener);
            this.cancelText.setOnClickListener(onClickListener);
            this.cancelText1.setOnClickListener(onClickListener);
            this.confirm.setOnClickListener(onClickListener);
            this.confirm1.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView1.setVisibility(dtypeEquals1BooleanTrueViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(dtypeEquals2BooleanTrueViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(dtypeEquals3BooleanTrueViewVISIBLEViewGONE);
        }
        // Both mboundView5 and mboundView9 receive the same message text.
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, message);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, message);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
        }
    }
}
