// Stand-in for the reflection half of ViewBindingPropertyDelegate (viewbindingpropertydelegate-full,
// not served; the no-reflection half is): CreateMethod and the reified viewBinding(createMethod)
// overloads that the vlog code calls. They find the generated binding's static bind(View) or
// inflate(LayoutInflater, ViewGroup[, Boolean]) by reflection and hand on to the served
// no-reflection delegates.
package by.kirich1409.viewbindingdelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** How a delegate gets its binding: bind the views that already exist, or inflate the layout. */
enum class CreateMethod { BIND, INFLATE }

/** Binds the views inside this view group, or inflates the binding's layout into it. */
inline fun <reified T : ViewBinding> ViewGroup.viewBinding(
    createMethod: CreateMethod = CreateMethod.BIND,
    attachToParent: Boolean = true,
): ViewBindingProperty<ViewGroup, T> = viewBinding { group: ViewGroup ->
    when (createMethod) {
        CreateMethod.BIND -> bindByReflection(T::class.java, group)
        CreateMethod.INFLATE -> inflateByReflection(T::class.java, group, attachToParent)
    }
}

/** Binds the fragment's (or dialog fragment's) view once it exists. */
inline fun <reified T : ViewBinding> Fragment.viewBinding(
    createMethod: CreateMethod = CreateMethod.BIND,
): ViewBindingProperty<Fragment, T> {
    require(createMethod == CreateMethod.BIND) { "A fragment's binding binds the fragment's own view" }
    return viewBinding({ view: View -> bindByReflection(T::class.java, view) })
}

@PublishedApi
internal fun <T : ViewBinding> bindByReflection(type: Class<T>, view: View): T =
    type.cast(type.getMethod("bind", View::class.java).invoke(null, view))!!

@PublishedApi
internal fun <T : ViewBinding> inflateByReflection(type: Class<T>, parent: ViewGroup, attach: Boolean): T {
    val inflater = LayoutInflater.from(parent.context)
    val withAttach = runCatching {
        type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
    }.getOrNull()
    // A binding of a <merge> layout has only inflate(inflater, parent): it always attaches.
    val binding = withAttach?.invoke(null, inflater, parent, attach)
        ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
    return type.cast(binding)!!
}
