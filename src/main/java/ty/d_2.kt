@file:JvmName("d_2")

package ty

/**
 * Calling this has no effect beyond evaluating its argument.
 */
@SinceKotlin("1.3")
@f_2
@yy.b_2
@yy.f_2
fun a(builder: c_2.() -> Unit) {
    // The builder is never invoked here.
}
