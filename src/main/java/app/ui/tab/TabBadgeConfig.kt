package app.ui.tab

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.annotation.Px
import com.angcyo.tablayout.dp
import com.angcyo.tablayout.dpi

/**
 * 定义Badge属性,包括badge文本、颜色、文字大小、位置坐标等
 */
data class TabBadgeConfig(var badgeText: String? = null, var badgeGravity: Int = Gravity.CENTER,var badgeSolidColor: Int = Color.RED, var badgeStrokeColor: Int = Color.TRANSPARENT,
                            var badgeStrokeWidth: Int  =0, var badgeTextColor: Int = Color.WHITE, @Px var badgeTextSize:Float = 12*dp,var badgeCircleRadius:Int = 4* dpi, var badgeRadius:Int = 10* dpi,
                            var badgeOffsetX: Int = 0, var badgeOffsetY: Int = 0, var badgeCircleOffsetX: Int = 0, var badgeCircleOffsetY: Int = 0,var badgePaddingLeft: Int = 4* dpi, var badgePaddingRight: Int =4* dpi, var badgePaddingTop: Int = 0, var badgePaddingBottom: Int = 0,
                            var badgeAnchorChildIndex: Int = View.NO_ID, var badgeIgnoreChildPadding: Boolean = true
)
