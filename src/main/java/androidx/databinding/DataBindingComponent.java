package androidx.databinding;

/**
 * The data-binding component type that ViewDataBinding takes. The app's bindings use no binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
