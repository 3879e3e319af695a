package qy1

import androidx.lifecycle.ViewModel

/** The app's view models; their work runs in viewModelScope and ends with them. */
abstract class BaseViewModel : ViewModel()
