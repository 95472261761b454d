/*
 * Runs the home screen, where each button or pager tile first plays a video ad, then opens a video
 * picker, then opens an editing screen. A click stores what was tapped in clickView (buttons) or
 * clickType (tiles) and calls showVideoAd. When fragmentAdClose fires, the stored choice becomes a
 * picker launch tagged with a request code. The picker callback registered in onAttach turns that
 * code into the matching activity and passes it the picked path or paths. The launcher must
 * therefore exist before any click, which onAttach ensures.
 */
package com.quavoto.projection.player.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.viewpager.widget.ViewPager
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quavoto.projection.player.R
import com.quavoto.projection.player.activity.LocalActivity
import com.quavoto.projection.player.activity.function.CompressActivity
import com.quavoto.projection.player.activity.function.CropActivity
import com.quavoto.projection.player.activity.function.CutActivity
import com.quavoto.projection.player.activity.function.FilterActivity
import com.quavoto.projection.player.activity.function.GraffitiActivity
import com.quavoto.projection.player.activity.function.InvertedActivity
import com.quavoto.projection.player.activity.function.JoinerActivity
import com.quavoto.projection.player.activity.function.RelogoActivity
import com.quavoto.projection.player.activity.function.TextActivity
import com.quavoto.projection.player.ad.AdFragment
import com.quavoto.projection.player.adapter.FragmentAdapter
import com.quavoto.projection.player.util.HomeItemClickListener
import kotlinx.android.synthetic.main.fragment_home.view.*
import org.jetbrains.anko.startActivity

class HomeFragment : AdFragment(), View.OnClickListener, HomeItemClickListener {

    /**
     * Image resource id of the tapped tile, as sent by itemClick, or -1 when no tile click is
     * waiting for the ad to close.
     */
    private var clickType = -1
    /**
     * Button tapped before the ad. fragmentAdClose checks it before clickType, so a pending button
     * wins over a pending tile.
     */
    private var clickView: View? = null

    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach because a fragment must call registerForActivityResult before it
        // is created. The launcher is kept so fragmentAdClose can launch it later.
        pickerMedia =
            registerForActivityResult(PickerMediaContract()) { result ->
                if (result.isPicker) {
                    // Codes 1 to 8 use only the first picked item. Example: qtv_item1 launches
                    // code 2, so the first picked path opens CropActivity.
                    when (result.requestCode) {
                        1 -> {
                            CutActivity.show(context, result.resultData[0].path)
                        }
                        2 -> {
                            CropActivity.show(context, result.resultData[0].path)
                        }
                        3 -> {
                            FilterActivity.show(context, result.resultData[0].path)
                        }
                        4 -> {
                            GraffitiActivity.show(context, result.resultData[0].path)
                        }
                        5 -> {
                            TextActivity.show(context, result.resultData[0].path)
                        }
                        6 -> {
                            RelogoActivity.show(context, result.resultData[0].path)
                        }
                        7 -> {
                            InvertedActivity.show(context, result.resultData[0].path)
                        }
                        8 -> {
                            CompressActivity.show(context, result.resultData[0].path)
                        }
                        9 -> {
                            // Code 9 is launched only by qtv_item8, with max(2).min(2), so indices
                            // 0 and 1 are expected here.
                            JoinerActivity.show(
                                context,
                                arrayListOf(
                                    result.resultData[0].path,
                                    result.resultData[1].path
                                )
                            )
                        }
                    }
                }
            }
    }


    override val layoutId: Int
        get() = R.layout.fragment_home

    override fun initKotlinWidget() {
        requireView().topBar.setTitle("首页").setTextColor(Color.BLACK)

        // Every button shares onClick, which only records the view. The real action waits for the
        // ad to close.
        requireView().qib_fun1.setOnClickListener(this)
        requireView().qib_fun2.setOnClickListener(this)
        requireView().qtv_item1.setOnClickListener(this)
        requireView().qtv_item2.setOnClickListener(this)
        requireView().qtv_item3.setOnClickListener(this)
        requireView().qtv_item4.setOnClickListener(this)
        requireView().qtv_item5.setOnClickListener(this)
        requireView().qtv_item6.setOnClickListener(this)
        requireView().qtv_item7.setOnClickListener(this)
        requireView().qtv_item8.setOnClickListener(this)

        // Four tiles, each keyed by its image resource id, with this fragment as their click
        // listener. The title list must stay in the same order as the tiles.
        requireView().qvp_home.adapter =
            FragmentAdapter(
                childFragmentManager,
                arrayListOf(
                    HomeItemFragment.init(R.mipmap.ic_home_type1, this),
                    HomeItemFragment.init(R.mipmap.ic_home_type2, this),
                    HomeItemFragment.init(R.mipmap.ic_home_type3, this),
                    HomeItemFragment.init(R.mipmap.ic_home_type4, this)
                ),
                arrayListOf("热门", "上新", "用同款", "抖音爆款")
            )
        requireView().stl_home.setViewPager(requireView().qvp_home)
        // The first tab starts enlarged here because onPageSelected does not fire for the initial
        // page.
        requireView().stl_home.getTitleView(0).textSize = 20f
        requireView().qvp_home.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Enlarge the selected tab title, shrink the others
                for (index in 0..3) {
                    val textView = requireView().stl_home.getTitleView(index)
                    if (index == position) {
                        textView.textSize = 20f

                    } else {
                        textView.textSize = 14f
                    }
                }
            }

        })



    }

    /**
     * The view is remembered so fragmentAdClose can pick the action once the ad ends.
     */
    override fun onClick(v: View) {
        clickView = v
        showVideoAd()
    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // An ad closed with no pending click from this screen does nothing.
        if (clickView == null && clickType == -1) {
            return
        }
        // Posting delays the launch until the ad-close handling has returned. The pending state is
        // read and cleared inside the posted block.
        requireView().topBar.post {
            if (clickView != null) {
                // Compares the stored view with each button by equality, which for views means the
                // same instance.
                when (clickView) {
                    requireView().qib_fun1 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(1)
                    )
                    // The only button that opens a screen directly rather than a picker. No result
                    // comes back for it.
                    requireView().qib_fun2 -> requireActivity().startActivity<LocalActivity>()
                    requireView().qtv_item1 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(2)
                    )
                    requireView().qtv_item2 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(3)
                    )
                    requireView().qtv_item3 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(4)
                    )
                    requireView().qtv_item4 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(5)
                    )
                    requireView().qtv_item5 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(6)
                    )
                    requireView().qtv_item6 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(7)
                    )
                    requireView().qtv_item7 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(8)
                    )
                    requireView().qtv_item8 -> pickerMedia?.launch(
                        PickerMediaParameter().video().max(2).min(2).requestCode(9)
                    )
                }
            } else if (clickType != -1) {
                when (clickType) {
                    // Tiles reuse the button request codes: type1 gives 1 (CutActivity), type2
                    // gives 4 (GraffitiActivity), type3 gives 5 (TextActivity) and type4 gives 6
                    // (RelogoActivity).
                    R.mipmap.ic_home_type1 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(1)
                    )
                    R.mipmap.ic_home_type2 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(4)
                    )
                    R.mipmap.ic_home_type3 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(5)
                    )
                    R.mipmap.ic_home_type4 -> pickerMedia?.launch(
                        PickerMediaParameter().video().requestCode(6)
                    )
                }
            }
            // Both are cleared, so the next ad close without a new click returns at the early
            // check.
            clickView = null
            clickType = -1
        }
    }

    /**
     * Called by a HomeItemFragment tile with its image id. Like onClick, it only records the
     * choice and shows the ad.
     */
    override fun itemClick(type: Int) {
        clickType = type
        showVideoAd()
    }


}
