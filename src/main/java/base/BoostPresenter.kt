package base

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Base screen: shows the binding's root, then sets up the views and their listeners.
 */
abstract class BoostPresenter<VB : ViewBinding> : AppCompatActivity() {

    @get:JvmName("getHostActivity")
    val activity: Activity get() = this

    abstract fun getViewBinding(): VB

    abstract fun initView()

    abstract fun bindListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getViewBinding().root)
        initView()
        bindListeners()
    }
}
