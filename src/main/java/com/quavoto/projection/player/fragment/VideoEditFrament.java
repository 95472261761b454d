/*
 * Shows a home screen with a feed ad and a three-card banner. Tapping a card shows an ad and then
 * opens a video picker, whose result goes to a tool screen. onAttach registers the picker
 * launcher, init builds the banner and records the tapped card in clickPos, and fragmentAdClose
 * launches the picker with clickPos as request code. The result handler sends request code 0 to
 * BeautifyActivity, 1 to AudioActivity and 2 to CompressActivity, passing the first picked item.
 */
package com.quavoto.projection.player.fragment;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.activity.AudioActivity;
import com.quavoto.projection.player.activity.function.BeautifyActivity;
import com.quavoto.projection.player.activity.function.CompressActivity;
import com.quavoto.projection.player.ad.AdFragment;
import com.quavoto.projection.player.adapter.CardBannerAdapter;
import com.youth.banner.Banner;

import java.util.Arrays;

public class VideoEditFrament extends AdFragment {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(tomato.projection.player.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(tomato.projection.player.R.id.fl_feed)
    FrameLayout flFeed;
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;

    private CardBannerAdapter adapter;

    /**
     * Card order sets the request codes: indexes 0, 1 and 2 match the cases in the picker
     * callback.
     */
    private Integer[] bannerImages = new Integer[]{R.mipmap.a_btn01, R.mipmap.a_btn02, R.mipmap.a_btn03};
    private int clickPos = -1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Activity-result launchers must be registered before the fragment is started, which is
        // why this happens in onAttach.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            // A pick that was not completed does nothing, and otherwise only the first selected
            // item is used.
            if (result.isPicker()) {
                switch (result.getRequestCode()) {
                    case 1:
                        AudioActivity.Companion.show(context, result.getResultData().get(0));
                        break;
                    case 2:
                        CompressActivity.Companion.show(context, result.getResultData().get(0).getPath());
                        break;
                    case 0:
                        BeautifyActivity.Companion.start(context, result.getResultData().get(0).getPath(), 0);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_edit;
    }

    @Override
    protected void init() {
        topBar.setTitle("首页");
        showFeedAd(flFeed);

        adapter = new CardBannerAdapter(Arrays.asList(bannerImages));
        mBanner.setAdapter(adapter);
        // Cards advance every 3500 milliseconds.
        mBanner.setLoopTime(3500);
        mBanner.setBannerGalleryEffect(50, 50);
        mBanner.setOnBannerListener((o, pos) -> {
            clickPos = pos;
            showVideoAd();
        });

    }

    @Override
    protected void fragmentAdClose() {
        topBar.post(() -> {
            // -1 means no card was tapped, so nothing is launched. The value is reset either way,
            // so each tap opens the picker at most once.
            if (clickPos != -1) {
                pickerMedia.launch(new PickerMediaParameter().video().requestCode(clickPos));
            }
            clickPos = -1;
        });
    }

}
