// Stand-in for androidx lifecycle's viewModelScope.
package unnamed

import kotlinx.coroutines.CoroutineScope

object ViewModelScopes {
    /** The scope the view model's jobs run in, cancelled with it. */
    fun scopeOf(viewModel: ConnectionViewModel): CoroutineScope = viewModel.scope
}
