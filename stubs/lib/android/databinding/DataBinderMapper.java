/* Stand-in for the data-binding runtime (com.android.databinding:library, not served here; the served
   baseLibrary holds the annotations, Observable and CallbackRegistry). */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps a module's layout ids to their binding classes. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
