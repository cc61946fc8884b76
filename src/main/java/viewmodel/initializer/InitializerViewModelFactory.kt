package viewmodel.initializer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * [ViewModelInitializer] 를 이용하여 factory 를 만들어준다.
 * modelClass 에 해당하는 Initializer 가 initializers 에 포함된 경우에만 사용가능
 */
class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // There is no early exit, so if several initializers share a class, the last one wins.
        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer(extras) as? ViewModel
            }
        }

        // Matching uses exact class equality, so subtypes are not matched.
        val model = viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")

        @Suppress("UNCHECKED_CAST")
        return model as T
    }
}
