package androidx.databinding;

/**
 * The data-binding compiler's generated component of this app: it lists the binding adapters that
 * need an instance. Every binding adapter of the project is static, so it has no members.
 */
public interface DataBindingComponent {
}
