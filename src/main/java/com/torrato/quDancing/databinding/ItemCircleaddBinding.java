package com.torrato.quDancing.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.quDancing.R;

/**
 * Has no variables. It only gives typed access to the delete, img and time views of
 * item_circleadd.
 */
public abstract class ItemCircleaddBinding extends ViewDataBinding {
    @NonNull
    public final ImageView delete;
    @NonNull
    public final ImageView img;
    @NonNull
    public final TextView time;

    protected ItemCircleaddBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView delete, ImageView img, TextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delete = delete;
        this.img = img;
        this.time = time;
    }

    @NonNull
    public static ItemCircleaddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. Passing a null root with attachToRoot false leaves the view
        // detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_circleadd, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ItemCircleaddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemCircleaddBinding>inflateInternal(inflater, R.layout.item_circleadd, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCircleaddBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling inflate with a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_circleadd, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ItemCircleaddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemCircleaddBinding>inflateInternal(inflater, R.layout.item_circleadd, null, false, component);
    }

    /**
     * The view must be the root of an item_circleadd layout, since the result is cast to this
     * binding.
     */
    public static ItemCircleaddBinding bind(@NonNull View view) {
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
    public static ItemCircleaddBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemCircleaddBinding) bind(component, view, R.layout.item_circleadd);
    }
}
