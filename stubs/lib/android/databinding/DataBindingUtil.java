/* Stand-in for the data-binding runtime (com.android.databinding:library, not served here; the served
   baseLibrary holds the annotations, Observable and CallbackRegistry). */
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates and binds data-bound layouts. The app's mapper is the generated "<package>.DataBinderMapperImpl"
 * of the app's package, together with the mappers it depends on.
 */
public class DataBindingUtil {
    private static List<DataBinderMapper> sMappers;

    /** No default component is set in this app. */
    public static DataBindingComponent getDefaultComponent() {
        // This stub always returns null, unlike the library, which returns the component last
        // passed to setDefaultComponent.
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent component) {
        int before = parent != null && attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Only the first attached child is bound here, whereas the library binds all added roots
        // as an array when a merge layout adds several.
        if (parent != null && attachToParent) {
            view = parent.getChildAt(before);
        }
        return bind(component, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) return (T) existing;
        for (DataBinderMapper mapper : mappers(root)) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) return (T) binding;
        }
        throw new IllegalArgumentException("no binding for layout " + root.getResources().getResourceName(layoutId));
    }

    private static synchronized List<DataBinderMapper> mappers(View view) {
        if (sMappers == null) {
            List<DataBinderMapper> mappers = new ArrayList<>();
            try {
                String name = view.getContext().getPackageName() + ".DataBinderMapperImpl";
                addWithDependencies(mappers, (DataBinderMapper) Class.forName(name).newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("the app's DataBinderMapperImpl is missing", e);
            }
            sMappers = mappers;
        }
        return sMappers;
    }

    private static void addWithDependencies(List<DataBinderMapper> mappers, DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            if (known.getClass() == mapper.getClass()) return;
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addWithDependencies(mappers, dependency);
        }
    }
}
