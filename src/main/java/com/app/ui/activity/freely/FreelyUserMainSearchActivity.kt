/*
 * Hosts a user list fragment under a search box. Pressing Enter or tapping the search text sends
 * the typed keyword to the fragment through onTypeChanged, and empty input only shows a toast. The
 * Enter path calls doSearch, which does performClick on the search text, so both paths end in
 * click. The fragment is added only once.
 */
package com.app.ui.activity.freely

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.binding.FreelyUserSearchBinding
import util.StringUtils2
import app.util2.ToastHelper
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.fragment.freely.FreelyUserListFragment

class FreelyUserMainSearchActivity : BaseBindingActivity<FreelyUserSearchBinding, BaseViewModel, String>() {
    override fun createViewModel(): BaseViewModel {
        TODO("Not yet implemented")
    }

    override fun needsViewModel(): Boolean = false

    override fun onBindingReady() {
        binding.searchEdit.setOnKeyListener { view: View?, keyCode: Int, event: KeyEvent ->
            onSearchKey(
                view,
                keyCode,
                event
            )
        }
        addListFragment()
    }

    override fun inflateBinding(inflater: LayoutInflater?): FreelyUserSearchBinding {
        return FreelyUserSearchBinding.inflate(inflater!!)
    }

    override fun click(v: View) {
        if (v.id == binding.deleteSearchButton.id) {
            binding.searchEdit.setText("")
        } else if (v.id == binding.searchClickText.id) {
            val inputKey: String = binding.searchEdit.getText().toString()
            if (!StringUtils2.isEmpty(inputKey)) {
                hideKeyboard(binding.searchClickText)
                // The cast assumes the container holds the FreelyUserListFragment that
                // addListFragment placed there.
                val fragment: FreelyUserListFragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as FreelyUserListFragment
                fragment.onTypeChanged(inputKey)
            } else {
                ToastHelper.getInstance().show("请输入关键字。")
            }
        }
        // The base click runs for every view, after the handling above.
        super.click(v)
    }

    private fun addListFragment() {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Skips adding when the container already holds a fragment, such as one the
        // FragmentManager restored after recreation, so lists are not stacked.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) == null) {
            transaction.add(binding.fragmentContainer.id, FreelyUserListFragment.newSearchInstance(603, true))
                .commit()
        }
    }

    private fun onSearchKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Reacting only to ACTION_UP runs one search per key press rather than one on key down and
        // another on key up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            doSearch()
        }
        // Returning false leaves the key event unconsumed, so the default handling still runs.
        return false
    }

    private fun doSearch() {
        if (!StringUtils2.isEmpty(binding.searchEdit.getText().toString())) {
            hideKeyboard(binding.searchClickText)
            // performClick goes through click, which reads the text again, hides the keyboard
            // again, and calls the fragment.
            binding.searchClickText.performClick()
        } else {
            ToastHelper.getInstance().show("请输入关键字。")
        }
    }

}
