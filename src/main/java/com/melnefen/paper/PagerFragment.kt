/*
 * Shows one PaperFragment per NewsB item in a vertical ViewPager2, built from the URL, item list
 * and title that newInstance packs into the arguments. initView reads them, builds the pages and
 * attaches a PageSelectedListener, which onDestroyView detaches again. Jumps come from the
 * "setIndex" channel or selectPage, both taking a zero-based index and switching without
 * animation.
 */
package com.melnefen.paper

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.paper.binding.PaperPagerBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melnefen.paper.entity.NewsB

//整版
class PagerFragment:BaseFragment<PaperPagerBinding>() {
    companion object {
        fun newInstance(url:String,items:List<NewsB>, title: String):PagerFragment
        {
            val fragment= PagerFragment()
            val bundle= Bundle()
            bundle.putParcelableArrayList("DATA",ArrayList(items))
            bundle.putString("URL",url)
            bundle.putString("TITLE",title)
            fragment.arguments=bundle
            return fragment

        }
    }
    private var adapter: PageAdapter?=null
    private val pageListener=PageSelectedListener()

    override fun initData() {
       // The index is zero-based, unlike the one-based number PageSelectedListener posts, so an
       // index of 2 shows the third page.
       LiveEventBus.get("setIndex", Int::class.java).observe(this){
           liveV.viewPager.setCurrentItem(it,false)
       }
    }

    override fun initView() {
        // Keeps up to five pages on each side of the current one alive, so nearby pages are not
        // recreated while scrolling.
        liveV.viewPager.offscreenPageLimit=5
        liveV.viewPager.orientation= ViewPager2.ORIENTATION_VERTICAL
        val contentList=arguments?.getParcelableArrayList<NewsB>("DATA")
        val newsPaperURL=arguments?.getString("URL")
        val NewsPaperTitle=arguments?.getString("TITLE")

        val fragmentArray= SparseArray<Fragment>()
        // Keys are list positions, so three items give pages 0, 1 and 2; with no list the array
        // stays empty.
        contentList?.forEachIndexed { index, newsB ->
            fragmentArray.put(index,PaperFragment.newInstance(
                newsPaperURL!!,
                newsB,
                index,
                NewsPaperTitle
            ))
        }
        adapter=PageAdapter(fragmentArray,requireActivity())
        liveV.viewPager.adapter=adapter
        liveV.viewPager.registerOnPageChangeCallback(pageListener)
    }





    override fun onDestroyView() {
        liveV.viewPager.unregisterOnPageChangeCallback(pageListener)
        super.onDestroyView()
    }

    override fun onResume() {

        super.onResume()
    }

    fun selectPage(index:Int){
        liveV.viewPager.setCurrentItem(index,false)
    }


}
