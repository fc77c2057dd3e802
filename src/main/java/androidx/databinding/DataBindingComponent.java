package androidx.databinding;

/**
 * The app's binding component (a build with data binding turned on writes it). Every binding
 * adapter here is static, so it holds no adapter instances.
 */
public interface DataBindingComponent {
}
