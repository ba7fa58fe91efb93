package com.torrato.quDancing.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.quDancing.R;

/**
 * Typed access to the dialog_base views that have ids, plus four bindable variables. The subclass
 * setters decide which views are redrawn.
 */
public abstract class DialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView cancelText1;
    @NonNull
    public final TextView confirm;
    @NonNull
    public final TextView confirm1;
    @NonNull
    public final ImageView line1;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView title;
    /**
     * These fields change views only through the abstract setters. Assigning a field directly
     * schedules no rebind, so the views keep their old values.
     */
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mMessage;
    @Bindable
    protected View.OnClickListener mOnClickListener;
    /**
     * Picks the visible panel: 1, 2 and 3 each show one panel. Any other value, or null, hides all
     * three.
     */
    @Bindable
    protected Integer mDtype;

    protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView cancelText, TextView cancelText1, TextView confirm, TextView confirm1, ImageView line1, RecyclerView recycler, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.cancelText = cancelText;
        this.cancelText1 = cancelText1;
        this.confirm = confirm;
        this.confirm1 = confirm1;
        this.line1 = line1;
        this.recycler = recycler;
        this.title = title;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public abstract void setMessage(@Nullable String message);

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public abstract void setDtype(@Nullable Integer dtype);

    @Nullable
    public Integer getDtype() {
        return mDtype;
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. Passing a null root with attachToRoot false gives a view
        // that is not attached to any parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_base, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogBaseBinding>inflateInternal(inflater, R.layout.dialog_base, root, attachToRoot, component);
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling inflate with a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_base, null, false, component)
     */
    @NonNull
    @Deprecated
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogBaseBinding>inflateInternal(inflater, R.layout.dialog_base, null, false, component);
    }

    /**
     * The view must be the root of a dialog_base layout, since the result is cast to this binding.
     */
    public static DialogBaseBinding bind(@NonNull View view) {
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
    public static DialogBaseBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogBaseBinding) bind(component, view, R.layout.dialog_base);
    }
}
