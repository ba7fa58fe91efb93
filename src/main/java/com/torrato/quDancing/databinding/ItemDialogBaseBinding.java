package com.torrato.quDancing.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrato.quDancing.R;

/**
 * Binding for item_dialog_base with one variable, info.
 */
public abstract class ItemDialogBaseBinding extends ViewDataBinding {
    /**
     * Changes only reach the view through setInfo; a direct assignment is never redrawn.
     */
    @Bindable
    protected String mInfo;

    protected ItemDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setInfo(@Nullable String info);

    @Nullable
    public String getInfo() {
        return mInfo;
    }

    @NonNull
    public static ItemDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. Passing a null root with attachToRoot false leaves the view
        // detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_dialog_base, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ItemDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemDialogBaseBinding>inflateInternal(inflater, R.layout.item_dialog_base, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling inflate with a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_dialog_base, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ItemDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemDialogBaseBinding>inflateInternal(inflater, R.layout.item_dialog_base, null, false, component);
    }

    /**
     * The view must be the root of an item_dialog_base layout, since the result is cast to this
     * binding.
     */
    public static ItemDialogBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     *
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ItemDialogBaseBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemDialogBaseBinding) bind(component, view, R.layout.item_dialog_base);
    }
}
