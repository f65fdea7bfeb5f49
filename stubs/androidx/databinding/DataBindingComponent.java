/*
 * Stand-in for androidx.databinding.DataBindingComponent (written by the data binding compiler, not
 * served): it would hand out instances for non-static binding adapters; this app's are all static.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
