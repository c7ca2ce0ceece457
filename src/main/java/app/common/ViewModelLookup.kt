package app.common

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlin.reflect.KClass

@Composable
inline fun <reified T : ViewModel> viewModel(
    owner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
): T {
    return obtainViewModel(T::class, owner, extras)
}

@Composable
fun <T : ViewModel> obtainViewModel(modelClass: KClass<T>, owner: ViewModelStoreOwner, extras: CreationExtras): T {
    val provider = if (owner is HasDefaultViewModelProviderFactory) {
        ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
    } else {
        ViewModelProvider.create(owner)
    }
    // Local and anonymous classes have no qualified name, so they cannot form a key.
    val qualifiedName = modelClass.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    // The key follows ViewModelProvider's default-key form, so this lookup and a plain
    // provider.get(class) resolve to the same instance.
    return provider["androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass]
}
