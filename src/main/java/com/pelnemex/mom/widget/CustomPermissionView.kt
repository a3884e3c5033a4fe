/*
 * Shows one permission row: a title, an optional subtitle, and a right-hand area that shows text,
 * a success or failure icon, or a switch. XML attributes are read once into fields during
 * construction. After the layout is inflated, updateViews applies them. setStatus changes the
 * status and redraws the whole row. setTitle and setDesc write straight into their text views, and
 * setRightImageUrl loads a picture into the background image.
 */
package com.pelnemex.mom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.garvefen.base.R as BaseR
import com.garvefen.base.ext.loadImageUrl
import com.pelnemex.mom.R
import com.pelnemex.mom.ext.gone
import com.pelnemex.mom.ext.visible

class CustomPermissionView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Attributes must be read first and the layout inflated before updateViews, because
        // updateViews looks up child views that exist only after inflation.
        loadAttributes(attrs)
        inflate(context, R.layout.layout_permission_item, this)
        updateViews()
    }

    /**
     * Set inside loadAttributes from getContext(). updateViews reads it for colors, so it must be
     * assigned before updateViews runs.
     */
    private lateinit var context: Context
    private var titleText: String = ""
    private var subtitleText: String = ""
    private var descText: String = ""
    /**
     * Holds the raw attribute integer. It is compared with TypeImportant ordinals, so the XML
     * values must follow the enum order.
     */
    private var type: Int = 0
    /**
     * Compared with TypeStatus ordinals, so 0 is text, 1 yes, 2 no, 3 switch and 4 image.
     */
    private var status: Int = 0

    enum class TypeImportant {
        NORMAL, IMPORTANT
    }

    enum class TypeStatus {
        TYPE_TEXT, TYPE_YES, TYPE_NO, TYPE_SWITCH, TYPE_IMAGE
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        this.context = getContext()
        val ta = this.context.obtainStyledAttributes(attrs, R.styleable.customPermissionSetting)
        titleText = ta.getString(R.styleable.customPermissionSetting_permission_title) ?: ""
        subtitleText = ta.getString(R.styleable.customPermissionSetting_permission_subtitle) ?: ""
        descText = ta.getString(R.styleable.customPermissionSetting_permission_desc) ?: ""
        type = ta.getInt(
            R.styleable.customPermissionSetting_permission_type, TypeImportant.NORMAL.ordinal
        )
        status = ta.getInt(
            R.styleable.customPermissionSetting_permission_status, TypeStatus.TYPE_TEXT.ordinal
        )
        ta.recycle()
    }

    private fun updateViews() {
        findViewById<TextView>(R.id.tvTitle).apply {
            text = titleText
        }
        if (subtitleText.isNotBlank()) {
            findViewById<TextView>(R.id.tvSubtitle).apply {
                visible()
                text = subtitleText
            }
        } else findViewById<TextView>(R.id.tvSubtitle).gone()

        // A type other than 0 or 1 leaves the title color as the layout set it.
        if (type == TypeImportant.IMPORTANT.ordinal) {
            findViewById<TextView>(R.id.tvTitle).let {
                it.setTextColor(ContextCompat.getColor(context, R.color.color_important_blue))
            }
        } else if (type == TypeImportant.NORMAL.ordinal) {
            findViewById<TextView>(R.id.tvTitle).let {
                it.setTextColor(ContextCompat.getColor(context, BaseR.color.black))
            }
        }
        // Exactly one status branch runs. A value outside 0 to 4 leaves the text area, switch and
        // description as they were.
        if (status == TypeStatus.TYPE_TEXT.ordinal) {
            findViewById<LinearLayout>(R.id.textLayout).visible()
            findViewById<SwitchCompat>(R.id.switchBtn).gone()
            findViewById<TextView>(R.id.tvDesc).let {
                it.text = descText
                it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        } else if (status == TypeStatus.TYPE_YES.ordinal) {
            findViewById<LinearLayout>(R.id.textLayout).visible()
            findViewById<SwitchCompat>(R.id.switchBtn).gone()
            findViewById<TextView>(R.id.tvDesc).let {
                it.text = ""
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success, 0, 0, 0)
            }
        } else if (status == TypeStatus.TYPE_NO.ordinal) {
            findViewById<LinearLayout>(R.id.textLayout).visible()
            findViewById<SwitchCompat>(R.id.switchBtn).gone()
            findViewById<TextView>(R.id.tvDesc).let {
                it.text = ""
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unsuccess, 0, 0, 0)
            }
        } else if (status == TypeStatus.TYPE_SWITCH.ordinal) {
            findViewById<LinearLayout>(R.id.textLayout).gone()
            findViewById<SwitchCompat>(R.id.switchBtn).visible()
        } else if (status == TypeStatus.TYPE_IMAGE.ordinal) {
            findViewById<LinearLayout>(R.id.textLayout).visible()
            findViewById<SwitchCompat>(R.id.switchBtn).gone()
            // Only clears the description text. Visibility of the background image is handled
            // separately by setRightImageUrl.
            findViewById<TextView>(R.id.tvDesc).let {
                it.text = ""
            }
        }
    }

    /**
     * Updates the text without rerunning updateViews, so the title color and other parts of the
     * row keep their current state.
     */
    fun setTitle(title: String) {
        this.titleText = title
        findViewById<TextView>(R.id.tvTitle).apply {
            text = title
        }
    }

    /**
     * Writes the text even when the current status hides or blanks the description. A later
     * setStatus to text mode shows this stored value.
     */
    fun setDesc(desc: String) {
        this.descText = desc
        findViewById<TextView>(R.id.tvDesc).apply {
            text = desc
        }
    }

    fun setStatus(status: Int) {
        this.status = status
        // Reruns every step of updateViews, so the title, subtitle and color are also applied
        // again from the stored fields.
        updateViews()
    }

    fun setRightImageUrl(imageUrl: String){
        findViewById<ImageView>(R.id.ivBackground).apply {
            // Makes the image visible; nothing in this view hides it again.
            visible()
            loadImageUrl(imageUrl, isCenterCrop = true)
        }
    }
}
