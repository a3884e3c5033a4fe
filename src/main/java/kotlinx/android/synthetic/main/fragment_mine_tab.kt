/*
 * Fragment extension properties for the Mine tab's rows and profile header, each found by id
 * through the fragment's view on every read. Because of view!!, any of them throws
 * NullPointerException while the fragment has no view, so they belong between onCreateView and
 * onDestroyView.
 */
package kotlinx.android.synthetic.main.fragment_mine_tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelnemex.mom.R

val Fragment.profileLayout: View get() = view!!.findViewById<View>(R.id.profileLayout)
/**
 * Here wechatLayout is a plain View, while the login layout's property of the same name is a
 * LinearLayout; the imported package decides which one applies.
 */
val Fragment.wechatLayout: View get() = view!!.findViewById<View>(R.id.wechatLayout)
val Fragment.shareLayout: View get() = view!!.findViewById<View>(R.id.shareLayout)
val Fragment.amountLayout: View get() = view!!.findViewById<View>(R.id.amountLayout)
val Fragment.commentLayout: View get() = view!!.findViewById<View>(R.id.commentLayout)
val Fragment.aboutLayout: View get() = view!!.findViewById<View>(R.id.aboutLayout)
val Fragment.questionLayout: View get() = view!!.findViewById<View>(R.id.questionLayout)
val Fragment.adviceLayout: View get() = view!!.findViewById<View>(R.id.adviceLayout)
val Fragment.protocalLayout: View get() = view!!.findViewById<View>(R.id.protocalLayout)
val Fragment.privacyLayout: View get() = view!!.findViewById<View>(R.id.privacyLayout)
val Fragment.tvNickname: TextView get() = view!!.findViewById<TextView>(R.id.tvNickname)
val Fragment.tvId: TextView get() = view!!.findViewById<TextView>(R.id.tvId)
val Fragment.ivAvatar: ImageView get() = view!!.findViewById<ImageView>(R.id.ivAvatar)
