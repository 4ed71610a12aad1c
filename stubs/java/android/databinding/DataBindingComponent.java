package android.databinding;

/**
 * STAND-IN for the data-binding library's DataBindingComponent (not served), which the
 * data-binding compiler would generate: the binding adapters' instances. This app's bindings use
 * only static adapters, so it has no members.
 */
public interface DataBindingComponent
{
}
