/*
 * Fragment counterpart of AdActivity that reuses the static AdActivity.curVideoClass, so a video
 * close event reaches only the fragment or activity whose class made the request. AdManager is
 * given the host from requireActivity(), which throws IllegalStateException when the fragment is
 * not attached, so ad methods must run while attached.
 */
package com.quavoto.projection.player.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quavoto.projection.player.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    private boolean isShowDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示视频激励广告，不显示时直接回调关闭
     */
    protected void showVideoAd() {
        if (AdConfig.adDisable) {
            fragmentAdClose();
            return;
        }
        AdActivity.curVideoClass = getClass().getName();
        // Same branching as AdActivity.showVideoAd: holiday shows on every channel, and otherwise
        // isHuawei() skips straight to fragmentAdClose.
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {// 节假日
            AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();
        } else if (AdConfig.isHuawei()) {
            fragmentAdClose();
        } else {
            AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();
        }
    }

    protected void fragmentAdClose() {

    }

    /**
     * 关闭广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // Activities and fragments both receive this event; comparing class names keeps the
        // callback to the requester, and clearing the field stops a second match.
        if (getClass().getName().equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }

    /**
     * 关闭对话框广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }



    /**
     * 显示feed广告
     */
    protected void showFeedAd(ViewGroup container) {
        // Unlike AdActivity.showFeedAd, feed ads are also suppressed in working mode and in
        // NOPOPAD mode when isHuawei() or isVivo() is true, before the adDisable check.
        if (AdConfig.vacation == AdConfig.VACATION_WORKING
                || (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD) //华为渠道该模式下不显示
                || AdConfig.vacation == AdConfig.VACATION_WORKING
                || (AdConfig.isVivo() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD) //vivo渠道该模式下不显示
        ) {
            return;
        }
        if (AdConfig.adDisable) return;
        AdManager.getInstance().setActivity(requireActivity()).loadExpressAd(container);
    }

    public void showToast(String msg) {
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
