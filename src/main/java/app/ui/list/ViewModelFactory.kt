/*
 * Returns the one ViewModel it was given for any requested class, through an unchecked cast.
 */
package app.ui.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.app.ui.base.BaseViewModel

class ViewModelFactory(private val viewModel: BaseViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel as T
}
