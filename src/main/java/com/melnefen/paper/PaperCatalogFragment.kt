/*
 * Shows a list of CatalogPage entries in a vertical RecyclerView. newInstance packs the list and a
 * URL into the arguments, and initData reads them back and passes the list to the adapter.
 */
package com.melnefen.paper

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnefen.paper.entity.CatalogPage
import app.paper.binding.PaperCatalogBinding

class PaperCatalogFragment : BaseFragment<PaperCatalogBinding>() {

    companion object {
        fun newInstance(url: String, list: List<CatalogPage>): PaperCatalogFragment {
            return PaperCatalogFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("DATA", ArrayList(list))
                    putString("URL", url)
                }
            }
        }
    }

    private var url: String? = null
    
    /**
     * Lazy, so initView and initData use the same adapter instance.
     */
    private val adapter by lazy { createAdapter() }

    private fun createAdapter(): CatalogAdapter = CatalogAdapter()

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        // Null when arguments or the key are missing, and passed to setList as is.
        val dataList = arguments?.getParcelableArrayList<CatalogPage>("DATA")
        url = arguments?.getString("URL")
        adapter.setList(dataList)
    }
}
