/*
 * Pages get the host activity in onAttach, their view inflated without attaching it, views bound
 * in onViewCreated and unbound in onDestroyView. The unbinding is needed because a page's view can
 * be destroyed and rebuilt while the page itself lives on.
 */
package com.quavoto.projection.player.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder

/**
 * Base of every page: inflates [layoutId], binds the views, then runs [init] (Java pages) and
 * [initKotlinWidget] (Kotlin pages) once the view exists.
 */
abstract class BaseFragment : Fragment() {
    @JvmField
    protected var mActivity: Activity? = null
    private var unbinder: Unbinder? = null

    protected abstract val layoutId: Int

    protected open fun init() {}

    protected open fun initKotlinWidget() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
        init()
        initKotlinWidget()
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        // Cleared so a rebuilt view gets a fresh binding and the old views are not held.
        unbinder = null
        super.onDestroyView()
    }
}
