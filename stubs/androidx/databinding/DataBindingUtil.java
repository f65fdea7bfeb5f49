/*
 * Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not served): inflates a
 * binding layout and returns its binding. The binding class comes from the DataBinderMapperImpl that
 * the data binding compiler writes into the app's package; this runtime loads it by name from the
 * package of the layout resource (com.telravia.vesti.DataBinderMapperImpl here).
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static DataBinderMapper sMapper;

    /** No app-wide component is set in this app. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // when attached, the inflater returns the parent: the layout's root is the child just added
        View root = parent != null && attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return bind(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) mapper(root, layoutId).getDataBinder(bindingComponent, root, layoutId);
    }

    private static synchronized DataBinderMapper mapper(View view, int layoutId) {
        if (sMapper == null) {
            String name = view.getResources().getResourcePackageName(layoutId) + ".DataBinderMapperImpl";
            try {
                sMapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper " + name, e);
            }
        }
        return sMapper;
    }
}
