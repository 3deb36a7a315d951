/*
 * Shows the theme gallery: the first state the view model emits fills the header, then the full
 * list is requested for the grid below. Both requests answer on the same stateController, so
 * hotLoaded alone decides which answer is which. A tap on the banner, a header tile or a grid cell
 * downloads the theme through downloadTheme, then redraws the grid.
 */
package com.app.ui.activity.user

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.ThemeGridAdapter
import app.binding.ThemeSetAllBinding
import app.binding.ThemeSetAllHeadBinding
import app.audio.FileUtils2
import app.model5.AdEntry
import com.app.ThisAppApplication
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel.UiState
import app.core.downloadTheme
import app.core.flowOnSingleLifecycle
import kotlinx.coroutines.launch
import user.UserManager

/**
 * Theme gallery: the hot themes in the header (banner and three picks), every theme in a
 * three-column grid below. A tap downloads and applies the theme as the user tab's theme banner
 * does.
 */
class ThemeSetAllMainActivity : BaseBindingActivity<ThemeSetAllBinding, ThemeSetAllModel, String>() {

    /**
     * Created on first use, which is in onBindingReady.
     */
    private val adapter: ThemeGridAdapter by lazy { ThemeGridAdapter(this) }

    /**
     * showHotThemes reads this, so the first answer must come after onBindingReady inflates it;
     * getGroupData, the request behind that answer, is only sent from there.
     */
    private lateinit var headBinding: ThemeSetAllHeadBinding

    /**
     * Both lists arrive on one flow as the same list type, so they are asked for one after the
     * other: the first answer is the hot list, the next the full list.
     */
    private var hotLoaded = false

    override fun createViewModel() = ThemeSetAllModel()

    override fun inflateBinding(inflater: LayoutInflater?): ThemeSetAllBinding {
        return ThemeSetAllBinding.inflate(inflater!!)
    }

    override fun collet() {
        lifecycleScope.launch {
            viewModel.stateController.flowOnSingleLifecycle(lifecycle).collect {
                // A state that is not a success, or data that is not a list, gives an empty list.
                // Because hotLoaded flips on the first state of any kind, that state still counts
                // as the hot answer, and the full list is still requested.
                val list = (it as? UiState.SuccessState<*>)?.stateData as? List<*>
                val entries = list?.filterIsInstance<AdEntry>() ?: emptyList()
                if (!hotLoaded) {
                    hotLoaded = true
                    showHotThemes(entries)
                    viewModel.getButtomData()
                } else if (entries.isNotEmpty()) {
                    adapter.clearData()
                    adapter.addData(entries)
                }
            }
        }
    }

    override fun onBindingReady() {
        super.onBindingReady()
        binding.backImage.setOnClickListener { finish() }
        headBinding = ThemeSetAllHeadBinding.inflate(layoutInflater)
        adapter.addHeaderView(headBinding.root)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, data, _ -> applyTheme(data as AdEntry) }
        headBinding.themeAllBanner.setOnItemClickL {
            applyTheme(headBinding.themeAllBanner.getItemPosition(it) as AdEntry)
        }
        viewModel.getGroupData()
    }

    private fun showHotThemes(entries: List<AdEntry>) {
        if (entries.isEmpty()) return
        headBinding.themeAllBanner.setData(entries)
        headBinding.themeAllBanner.start()
        val images = listOf<ImageView>(headBinding.theme1, headBinding.theme2, headBinding.theme3)
        val marks = listOf<TextView>(headBinding.theme1Type, headBinding.theme2Type, headBinding.theme3Type)
        // Worked case: a tile's mark shows only when toKey of its entry's param equals the key of
        // the user's current theme param.
        val current = FileUtils2.toKey(UserManager.getInstance().getThemeParam())
        // With only two hot entries, getOrNull gives null for the third tile, so that tile and its
        // mark are hidden.
        images.forEachIndexed { i, image ->
            val entry = entries.getOrNull(i)
            image.visibility = if (entry == null) View.GONE else View.VISIBLE
            marks[i].visibility = if (entry != null && FileUtils2.toKey(entry.param) == current) View.VISIBLE else View.GONE
            if (entry != null) {
                ThisAppApplication.showImageSource(entry.banner, image)
                image.setOnClickListener { applyTheme(entry) }
            }
        }
    }

    private fun applyTheme(entry: AdEntry) {
        // Only the grid is redrawn after the download; the header marks set in showHotThemes are
        // not recomputed.
        downloadTheme(entry) { adapter.notifyDataSetChanged() }
    }
}
