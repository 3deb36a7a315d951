/*
 * Picks a skin executor for a view by checking its runtime type against five widget classes in a
 * fixed order. The first branch that matches wins, so a view that is an instance of two listed
 * types gets the executor of the earlier one. Any other view gets the generic ViewSkinExecutor.
 * Although the return type is nullable, every branch builds an executor, so the function never
 * returns null.
 */
package app.skin.theme

import android.view.View
import app.skin.widget.RoundTextViewSkinExecutor
import app.skin.widget.ShadowLayoutSkinExecutor
import app.skin.widget.SlidingTabLayoutSkinExecutor
import app.skin.widget.TabLayoutSkinExecutor
import app.skin.widget.WheelPickerSkinExecutor
import com.aigestudio.wheelpicker.WheelPicker
import com.flyco.roundview.RoundTextView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.SlidingTabLayout
import com.lihang.ShadowLayout
import org.alee.component.skin.executor.ISkinExecutor
import org.alee.component.skin.executor.SkinElement
import org.alee.component.skin.executor.ViewSkinExecutor

/*
 * 皮肤执行器工厂
 * 
 * 根据View的类型创建对应的皮肤执行器
 * 如果是自定义控件（如RoundTextView、TabLayout等），则使用自定义的皮肤执行器
 * 否则，使用通用的皮肤执行器
 * 
 * @Description 皮肤执行器工厂
 */

/**
 * 根据View类型创建对应的皮肤执行器
 * 
 * @param view 要应用皮肤的View
 * @param skinElement 皮肤元素配置
 * @return 对应的皮肤执行器实例
 */
fun createExecutor(view: View, skinElement: SkinElement): ISkinExecutor? {
    // To give a new custom widget its own executor, add a branch above else. Otherwise the generic
    // branch catches it.
    return when (view) {
        // RoundTextView (flyco.roundview)
        is RoundTextView -> {
            RoundTextViewSkinExecutor(skinElement)
        }
        
        // CommonTabLayout (flyco.tablayout)
        is CommonTabLayout -> {
            TabLayoutSkinExecutor(skinElement)
        }
        
        // SlidingTabLayout (flyco.tablayout)
        is SlidingTabLayout -> {
            SlidingTabLayoutSkinExecutor(skinElement)
        }
        
        // ShadowLayout
        is ShadowLayout -> {
            ShadowLayoutSkinExecutor(skinElement)
        }
        
        // WheelPicker (aigestudio) - 滚轮选择器
        is WheelPicker -> {
            WheelPickerSkinExecutor(skinElement)
        }
        
        // 其他View使用系统提供的皮肤执行器
        else -> {
            // This fallback is also used for subclasses of standard views that match none of the
            // listed types.
            ViewSkinExecutor<View>(skinElement)
        }
    }
}
