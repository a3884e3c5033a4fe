/*
 * Shows one profile setting row: a title, a description and an optional image, all taken from XML
 * attributes. The constructor reads the attributes into fields, inflates the layout, then copies
 * the fields into the child views. The view has no setters, so the row keeps these values after
 * construction.
 */
package com.pelnemex.mom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnemex.mom.R
import com.pelnemex.mom.ext.gone
import com.pelnemex.mom.ext.visible

class CustomProfileSettingView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Attributes are read before inflation and applied after it, because updateViews needs the
        // inflated child views.
        loadAttributes(attrs)
        inflate(context, R.layout.layout_profile_item, this)
        updateViews()
    }

    private lateinit var context: Context
    private var titleText: String = ""
    private var descText: String = ""
    private var imageResId: Int = 0

    private fun loadAttributes(attrs: AttributeSet?) {
        this.context = getContext()
        val ta = this.context.obtainStyledAttributes(attrs, R.styleable.customProfileSetting)
        titleText = ta.getString(R.styleable.customProfileSetting_title) ?: ""
        descText = ta.getString(R.styleable.customProfileSetting_desc) ?: ""
        // A default of 0 marks a missing image attribute, which updateViews treats as no image.
        imageResId = ta.getResourceId(R.styleable.customProfileSetting_image_src, 0)
        ta.recycle()
    }

    private fun updateViews() {
        findViewById<TextView>(R.id.tvTitle).text = titleText
        findViewById<TextView>(R.id.tvDesc).text = descText
        // A zero resource id hides the image view, so the row takes no space for an image.
        if (imageResId == 0) {
            findViewById<ImageView>(R.id.ivImage).gone()
        } else {
            findViewById<ImageView>(R.id.ivImage).visible()
            findViewById<ImageView>(R.id.ivImage).setImageResource(imageResId)
        }
    }
}
