package androidx.databinding;

/**
 * What data binding generates in the app for its binding adapters. The app declares no binding
 * adapters, so the component has no getters; the two DataBinderMapperImpl take it as data binding's
 * mappers do.
 */
public interface DataBindingComponent {
}
