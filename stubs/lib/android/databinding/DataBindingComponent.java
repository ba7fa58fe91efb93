/* Stand-in for the data-binding runtime (com.android.databinding:library, not served here; the served
   baseLibrary holds the annotations, Observable and CallbackRegistry). */
package android.databinding;

/** Supplies binding adapters that are instance methods; the app's layouts use none. */
public interface DataBindingComponent {
}
