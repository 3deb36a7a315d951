/*
 * Shows a fixed agreement text on a screen with a back button and no presenter work. initView
 * wires the back button and puts the embedded text into the content view. When the status bar
 * height is positive, it also pads the top bar down by that height. The presenter, listener and
 * data hooks are left empty.
 */
package com.example.yougusdk.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resid.Layout2
import app.resid.ViewIdRes
import com.selvenor.base.BasePresenter
import com.selvenor.utils.ScreenUtils
import base.BaseActivity2

class ProtocolActivity : BaseActivity2<BasePresenter<*>?>() {

    /**
     * Paragraphs are separated by the "\n\n" pairs, so the text view shows them with a blank line
     * between them and needs no extra markup.
     */
    private val agreementText = "您承诺并保证，您在“示例阅读 SDK ”客户端以各种形式发布的信息，均符合《中华人民共和国著作权法》、《中华人民共和国商标法》、《中华人民共和国反不正当竞争法》、《中华人民共和国侵权责任法》、《中华人民共和国广告法》、《中华人民共和国计算机信息系统安全保护条例》、《计算机软件保护条例》及《信息网络传播权保护条例》等有关法律、法规、规章的规定。\n" +
            "\n" +
            "您承诺并保证，您在“示例阅读 SDK ”以各种形式发布的信息，均符合社会公序良俗。\n" +
            "\n" +
            "您承诺并保证，您在“示例阅读 SDK ”上传的文字、图片、音频、多媒体资料或其他内容均拥有相应合法的权利。这些文字、图片、音频、多媒体资料或其他内容，不侵犯任何第三方的肖像权、名誉权、著作权、商标权等任何权利，不违反您与任何第三方所签订的任何法律文件的规定。\n" +
            "\n" +
            "示例公司有权对您上传的文字、图片、音频、多媒体资料或其他内容随时进行检查或编辑。如果发现您上传的内容不符合前述承诺，示例公司有权删除或修改您所上传的内容。对于您通过“示例阅读 SDK ”上传的内容，示例公司不保证其合法性、正当性、准确性或完整性。您应自行承担因此产生的法律责任，如果因您违反上述承诺及保证导致示例公司因此受到损失，您应赔偿由此造成的全部损失。\n" +
            "\n" +
            "请仔细阅读本承诺，并确认您已完全理解本承诺。如您对本承诺有任何疑问，请立即停止通过“示例阅读 SDK ”上传的文字、图片、音频、多媒体资料或其他内容，并可向示例公司客服咨询。"

    private fun onBackClick(activity: ProtocolActivity, v: View) {
        activity.finish()
    }

    override fun getLayoutId(): Int {
        return Layout2.activity_protocol
    }

    override fun initPresenter() {

    }

    override fun initListener() {

    }

    override fun initView() {
        findViewById<ImageView>(ViewIdRes.ivBack)
            .setOnClickListener { onBackClick(this, it) }
        findViewById<TextView>(ViewIdRes.tvContent).text = agreementText
        // A zero or negative height leaves the top bar's padding as the layout set it; otherwise
        // the left, right and bottom padding are all reset to 0.
        if (ScreenUtils.getStatusHeight(mContext) > 0) {
            findViewById<ConstraintLayout>(ViewIdRes.clTop).setPadding(0, ScreenUtils.getStatusHeight(mContext), 0, 0)
        }
    }

    override fun requestData() {

    }


}
