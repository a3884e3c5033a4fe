/*
 * Hosts a routed fragment: the path in the open_fragment extra is resolved through ARouter, and a
 * Fragment result gets all intent extras as arguments and is placed in the container.
 */
package com.pelnemex.mom.router

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.alibaba.android.arouter.facade.annotation.Route
import com.garvefen.base.R

@Route(path = "/provider/deep_link")
class DeepLinkActivity : GeneratedDeepLinkActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deep_link)
        initData()
    }

    private fun initData(){
        val openFragment:String? = intent?.getStringExtra("open_fragment")
        if (openFragment != null) {
            val fragment: Any? = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(openFragment).navigation()
            // A missing extra, or a route that yields anything other than a Fragment, leaves the
            // container empty.
            if(fragment is Fragment){
                fragment.arguments = intent.extras
                supportFragmentManager.commit {
                    replace(R.id.container,fragment)
                }
            }
        }
    }

}
