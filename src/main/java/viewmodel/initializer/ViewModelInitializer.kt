package viewmodel.initializer

import androidx.lifecycle.ViewModel

/**
 * ViewModel class 와, 해당 ViewModel 을 [CreationExtras] 로부터 생성하는 initializer 를 묶어준다.
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T
)
