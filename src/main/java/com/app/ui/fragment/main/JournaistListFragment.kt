/*
 * Builds and attaches a header to the inherited list adapter when the banner loads. The header
 * holds a four-column grid of journalist users and a panel of two counts. Two coroutine requests
 * fill the grid and the counts. Errors from either request are caught and dropped, so the affected
 * views keep their current content. Header taps go through onClick to activities or links, grid
 * taps open a user page or send a follow change, and an EventBus message redraws rows for a
 * matching user id.
 */
package com.app.ui.fragment.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import adapter.JournalistListAdapter
import app.binding.JournalistListTopHeaderBinding as JournaistListTopHeaderBinding
import app.util2.AppHelper
import app.util2.PhotoItem
import core.getActivityOrNull
import handle.handleCount as HandleCount
import http.HttpMethod
import app.network.ApiUrls
import com.app.bean.user.UserEntity
import com.app.ui.activity.BaseActivity
import com.app.ui.activity.broke.MelnefenBrokeActivity
import com.app.ui.activity.complaint.ComplaintReleaseActivity
import com.app.ui.activity.freely.FreelyUserMainActivity
import com.app.ui.activity.freely.UserSearchFollowActivity
import com.app.ui.activity.web.MelneFenNlWebActivity
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class JournaistListFragment :MelneFenMainItemFragment(){

    companion object {
        /**
         * Stores the given url in the argument bundle under the _url key; a null url is stored as
         * is.
         */
        @JvmStatic
        fun newInstance3(url: String?): JournaistListFragment? {
            val f = JournaistListFragment()
            val b = Bundle()
            b.putString("_url", url)
            f.arguments = b
            return f
        }
    }

    /**
     * Lazy, so one header root is inflated and reused on every setupList call, which lets the
     * remove-then-add steps act on the same view.
     */
    private val binding : JournaistListTopHeaderBinding by lazy {
        JournaistListTopHeaderBinding.inflate(layoutInflater)
    }


    private val journalistAdapter : JournalistListAdapter by lazy {
        JournalistListAdapter(requireActivity())
    }

    /**
     * Does nothing while the inherited adapter is null; otherwise it empties the grid before
     * reloading, so items from an earlier load are not kept alongside new ones.
     */
    private fun setupList(){
        adapter?.let {
            journalistAdapter.clear()
            loadData2()
            // The same root is removed here and added back at the end, so each call leaves one
            // attached copy.
            it.removeHeaderView(binding.root)
            binding.recyclerView.layoutManager  = GridLayoutManager(requireActivity(), 4)
            binding.recyclerView.adapter = journalistAdapter
            // The follow flag picks the method: a user with isHasFollow true gets DELETE,
            // otherwise POST, together with that row's position.
            binding.recyclerView.setOnItemChildClickListener { _, position ->
                journalistAdapter.changeUserMasseuseCount(
                    journalistAdapter.getItemData(position).id,
                    if (journalistAdapter.getItemData(position).isHasFollow ) HttpMethod.DELETE else HttpMethod.POST,
                    position
                )
            }

            // Opens the user's page, passing the tapped row's id under the "id" key.
            binding.recyclerView.setOnItemClickListener { _, position ->
                Intent().apply {
                    this.putExtra("id", journalistAdapter.getItemData(position).id)
                    this.setClass(requireContext(), FreelyUserMainActivity::class.java)
                    sendIntent(this)
                }
            }

            // All six header views share this fragment as listener and are told apart by id in
            // onClick.
            binding.moreGroup.setOnClickListener(this)
            binding.clickArea1.setOnClickListener(this)
            binding.clickArea2.setOnClickListener(this)
            binding.clickArea3.setOnClickListener(this)
            binding.clickArea4.setOnClickListener(this)
            binding.shareImage.setOnClickListener(this)

            it.addHeaderView(binding.root)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadData2()
    {
        // Both launches run independently within the fragment's lifecycle scope, so the grid and
        // the counts can arrive in either order.
        lifecycleScope.launch {
            RxHttp.get("${ApiUrls.topicsPath}/-2/8-1")
                .toAwait(BaseRxHttp.wrapResponseParser<List<UserEntity>>(typeOf<List<UserEntity>>().javaType))
                .toFlow()
                .catch {  }
                .collect {
                    journalistAdapter.addData(it)
                }
        }


        // Of the count response, count is shown in sdlyText and handle in ycllyText.
        lifecycleScope.launch {
            RxHttp
                .get("${ApiUrls.helpsPath}${AppHelper.getFlavorSuffix()}/api/zd-counts")
                .toAwait(BaseRxHttp.wrapResponseParser<HandleCount>(typeOf<HandleCount>().javaType))
                .toFlow()
                .catch {  }
                .collect {
                    binding.sdlyText.text = it.count.toString()
                    binding.ycllyText.text = it.handle.toString()
                }
        }

    }

    /**
     * setupList runs before the base banner logic, so the header is rebuilt first.
     */
    override fun loadBanner() {
        setupList()
        super.loadBanner()
    }

    override fun onClick(view : View){
        // Any id not matched below falls through to super.click only.
        when(view.id) {

            binding.moreGroup.id -> {
                Intent().apply {
                    this.putExtra("type", 1)
                    this.setClass(
                        requireContext(),
                        UserSearchFollowActivity::class.java
                    )
                    sendIntent(this)
                }
            }
            binding.clickArea1.id -> {
                startClass(MelnefenBrokeActivity::class.java)

            }
            binding.clickArea2.id -> {
                startClass(ComplaintReleaseActivity::class.java)
            }
            binding.clickArea3.id ->{
                Intent().apply {
                    // The web activity receives its address under the "id" key, the same key used
                    // for user ids.
                    this.putExtra("id", "https://portal.example/apps/edu")
                    this.setClass(
                        requireContext(),
                        MelneFenNlWebActivity::class.java
                    )
                    sendIntent(this)
                }

            }
            binding.clickArea4.id ->{
                AppHelper.openLink("http://portal.example/channels/5/wenzhen", requireActivity())
            }
            binding.shareImage.id ->{
                (getActivityOrNull(this) as?BaseActivity<*>)?.let {
                    it.showShareDialog("", "", "找记者专栏",
                        "https://portal.example/column/")
                }
            }
        }
        super.click(view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(msg: PhotoItem) {
        // event 9020 carries a user id; refresh the rows showing that user
        if (msg.position == 9020 && journalistAdapter.itemCount > 0) {
            msg.data?.let {
                // A payload that is not an Int throws here. Every row whose id matches is
                // refreshed, so duplicate entries all update.
                val userId = it as Int
                for (currPosition in journalistAdapter.data.withIndex()) {
                    if (userId ==  currPosition.value.id ) {
                        journalistAdapter.notifyItemChanged(currPosition.index)
                    }
                }
            }
        }
        // Called for every message, including ones this method ignores.
        super.onEventMainThread(msg)
    }
}
