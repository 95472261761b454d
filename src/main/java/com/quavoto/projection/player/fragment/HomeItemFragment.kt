/*
 * Shows one tile of the home pager, drawing the image resource stored under its TYPE argument.
 * When tapped, it passes that same id to a HomeItemClickListener. The listener comes from init, or
 * after re-creation from the parent fragment. The id lives in arguments so it outlives
 * re-creation; the listener does not.
 */
package com.quavoto.projection.player.fragment

import android.content.Context
import android.os.Bundle
import com.quavoto.projection.player.R
import com.quavoto.projection.player.base.BaseFragment
import com.quavoto.projection.player.util.HomeItemClickListener
import kotlinx.android.synthetic.main.fragment_home_item.view.*

class HomeItemFragment private constructor(var homeItemClickListener: HomeItemClickListener?) :
    BaseFragment() {
    // The fragment manager re-creates a tile with this one; its listener is then the home page.
    constructor() : this(null)

    override val layoutId: Int get() = R.layout.fragment_home_item
    override fun initKotlinWidget() {
        // type was already read from arguments in onAttach, which runs before the view is built.
        requireView().qib_type.setImageResource(type)
        requireView().qib_type.setOnClickListener {
            homeItemClickListener?.itemClick(type)
        }
    }

    // Used only when the fragment has no arguments.
    private var type: Int = R.mipmap.ic_home_type1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the listener given to init. Otherwise it falls back to the parent fragment if that
        // implements the interface, and stays null, so clicks do nothing, if it does not.
        homeItemClickListener = homeItemClickListener ?: parentFragment as? HomeItemClickListener
        arguments?.also {
            // Bundle.getInt returns 0 when the key is absent but arguments exist.
            type = it.getInt(paramsType)
        }
    }

    companion object {
        private const val paramsType = "TYPE"
        @JvmStatic
        fun init(type: Int, itemClickListener: HomeItemClickListener) =
            HomeItemFragment(itemClickListener).apply {
                arguments = Bundle().apply {
                    putInt(paramsType, type)
                }
            }
    }
}
