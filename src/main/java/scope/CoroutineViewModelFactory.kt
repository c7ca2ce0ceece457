/*
 * Builds every requested ViewModel the same way and never reads the creation extras.
 */
package scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.location.LocationInnerUtil
import app.factories.ClassMappings
import kotlin.reflect.KClass

object CoroutineViewModelFactory : ViewModelProvider.Factory {
    /**
     * Maps the KClass to its Java class and passes that to LocationInnerUtil.createInstance.
     */
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras,
    ): T = LocationInnerUtil.createInstance(ClassMappings.javaClassOf(modelClass))
}
