/*
 * Shows a user avatar image with badge images stacked over it. Construction reads styled
 * attributes, inflates the layout into this view and sets up the avatar's drawee hierarchy; the
 * lateinit views are assigned there, so that must happen before any setter runs. loadSelf calls
 * setUserAvatar and then setIcons. setIcons either clears the badge layer or rebuilds it, making
 * one new drawee for each non-empty URL. isShowIcons only changes the badge layer's visibility.
 */
package com.evtazo.forum.wedgit

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.evtazo.forum.R
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import modules.common.utils.LogHelper
import modules.common.utils.StringHelper
import app.forum.base.util.FrescoUtils

/**
 *类功能
 *class Function:多层图标头像自定义view
 */
class LayerIconsAvatar @JvmOverloads constructor(
    private val mContext: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {

    private val tag = "LayerIconsAvatar"

    private lateinit var frameLayout: FrameLayout

    private lateinit var sdAvatar: SimpleDraweeView

    /**
     * This is public so callers can change the avatar's hierarchy after init; it is the object
     * taken from sdAvatar.
     */
    lateinit var hierarchy: GenericDraweeHierarchy

    private val iconMap: HashMap<String, SimpleDraweeView> = HashMap()

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {

        // Attributes missing from the XML fall back to these defaults: a 500 ms fade, the default
        // avatar icon for both failure and placeholder, and round set to true.
        val typeArray = mContext.obtainStyledAttributes(attrs, R.styleable.LayersIconsAvatar)

        //加载效果
        val fade = typeArray.getInt(R.styleable.LayersIconsAvatar_avatar_fade_duration, 500)
        //加载失败图片
        val failImg = typeArray.getResourceId(
            R.styleable.LayersIconsAvatar_avatar_failure_image, R.mipmap.icon_default_avatar
        )
        //占位图片
        val placeImg = typeArray.getResourceId(
            R.styleable.LayersIconsAvatar_avatar_placeholder_image, R.mipmap.icon_default_avatar
        )
        //是否圆形
        val round = typeArray.getBoolean(R.styleable.LayersIconsAvatar_avatar_round, true)
        // The typed array must not be read after this, so all values are taken first.
        typeArray.recycle()

        //布局初始化
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_layer_icon_avatar, this, true)

        sdAvatar = inflate.findViewById(R.id.sd_avatar)
        frameLayout = inflate.findViewById(R.id.fl_layer_icons)
        hierarchy = sdAvatar.hierarchy

        hierarchy.run {
            setFailureImage(failImg)
            setPlaceholderImage(placeImg)
            // If round is false the avatar is drawn as a square.
            roundingParams = RoundingParams().setRoundAsCircle(round)
            fadeDuration = fade
        }
        sdAvatar.hierarchy = hierarchy
        // Child views can draw beyond their own bounds instead of being clipped by this layout.
        clipChildren = false
    }

    /**
     * 设置头像地址
     */
    fun setUserAvatar(avatarAddress: String?) {
        // When the string is empty the call returns and the current image stays.
        if (StringHelper.isEmpty(avatarAddress)) return

        setUserAvatar(Uri.parse(avatarAddress))
    }

    /**
     * 设置头像地址
     */
    fun setUserAvatar(uriFace: Uri?) {
        // A null or empty Uri logs an error and leaves the current image in place.
        if (uriFace == null || StringHelper.isEmpty(uriFace.toString())) {
            LogHelper.e(tag, "头像地址为空")
            return
        }
        FrescoUtils.loadImage(sdAvatar, uriFace)
    }

    /**
     * 设置头像标签
     */
    fun setIcons(urls: List<String?>?) {
        // A null or empty list removes the badges, so a reused view drops the earlier badges.
        if (urls == null || urls.isEmpty()) {
            LogHelper.e(tag, "badges为空，无头像标签")
            clearLayers()
        } else {
            setLayerBgs(urls)
        }
    }

    /**
     * 复用头像组件
     */
    fun loadSelf(avatarAddress: String?, iconUrls: List<String?>?) {
        setUserAvatar(avatarAddress)

        setIcons(iconUrls)
    }

    /**
     * 复用头像组件
     */
    fun loadSelf(avatarAddress: String?, iconUrls: List<String?>?, listener: View.OnClickListener) {
        setUserAvatar(avatarAddress)

        setIcons(iconUrls)

        // The listener goes on the whole layout, not only on the avatar image.
        setOnClickListener(listener)
    }

    /**
     * 设置标签
     *
     * 层级控制按传递地址顺序
     */
    private fun setLayerBgs(list: List<String?>?) {
        LogHelper.log("测试头像加载")
        if (list != null && list.isNotEmpty()) {
            // Old badges are removed before rebuilding, so repeated calls don't pile up views.
            frameLayout.removeAllViews()
            // Example: for ["a", "", "b"] the empty entry is skipped and b is added after a, so b
            // is drawn above a.
            for (i in list.indices) {
                //地址非空
                if (!StringHelper.isEmpty(list[i])) {
                    // A transparent placeholder and failure image mean a loading or broken badge
                    // shows nothing.
                    val badgeHierarchy = GenericDraweeHierarchyBuilder(mContext.resources)
                        .setFailureImage(R.color.transparent)
                        .setPlaceholderImage(R.color.transparent)
                        .build()

                    val view = SimpleDraweeView(mContext)

                    view.hierarchy = badgeHierarchy

                    FrescoUtils.loadImage(view, list[i])

                    // Without layout params, FrameLayout uses its defaults, so each badge fills
                    // the layer.
                    frameLayout.addView(view)
                }
            }
        }
    }

    /**
     * 清除标签图标
     */
    fun clearLayers() {
        frameLayout.removeAllViews()
    }

    /**
     * 是否显示图标标签
     */
    fun isShowIcons(isShow: Boolean) {
        if (isShow) {
            frameLayout.visibility = View.VISIBLE
        } else {
            // GONE takes the layer out of layout, but its badge views stay attached and appear
            // again when it is made visible.
            frameLayout.visibility = View.GONE
        }
    }
}
