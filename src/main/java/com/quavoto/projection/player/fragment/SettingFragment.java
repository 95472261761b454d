/*
 * Shows a settings screen with a title bar, a feed ad slot, a provider line and a toggle icon for
 * personalized recommendations. init draws the toggle from TTAdManagerHolder.getNoticeState, shows
 * or hides the provider text and asks for a feed ad in flFeed. viewClick handles the four bound
 * ids. Feedback and the two policy entries start activities, while the toggle flips the stored
 * state, swaps the icon and shows a toast. Both methods use fields that
 * SettingFragment_ViewBinding fills.
 */
package com.quavoto.projection.player.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quavoto.projection.player.activity.FeedbackActivity;
import com.quavoto.projection.player.activity.PrivacyActivity;
import com.quavoto.projection.player.ad.AdFragment;
import com.quavoto.projection.player.ad.TTAdManagerHolder;

import tomato.projection.player.R;

public class SettingFragment extends AdFragment {

    /**
     * The ids come from two R classes: topBar and fl_feed from tomato.projection.player, and the
     * rest from com.quavoto.projection.player.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(com.quavoto.projection.player.R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(com.quavoto.projection.player.R.id.tv_provider)
    TextView tvProvider;

    /**
     * Shown as it is in tvProvider, and an empty value hides that view instead.
     */
    private String provider = "粤ICP备0000000000号-0A";

    @Override
    protected int getLayoutId() {
        return com.quavoto.projection.player.R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("个人中心");
        // The icon is drawn from the saved state each time init runs, so it matches whatever the
        // toggle in viewClick last stored.
        if (TTAdManagerHolder.getNoticeState()){
            qib_user_notice.setImageResource(com.quavoto.projection.player.R.mipmap.icon_set_notice_open);
        }else {
            qib_user_notice.setImageResource(com.quavoto.projection.player.R.mipmap.icon_set_notice_close);
        }
        // TextUtils.isEmpty treats both null and "" as empty. Either one hides the line with GONE
        // rather than leaving a blank row.
        if(TextUtils.isEmpty(provider)){
            tvProvider.setVisibility(View.GONE);
        }else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(provider);
        }

        showFeedAd(flFeed);
    }


    @OnClick({com.quavoto.projection.player.R.id.feedback,com.quavoto.projection.player.R.id.policy,com.quavoto.projection.player.R.id.layoutPrivacy,com.quavoto.projection.player.R.id.qib_user_notice})
    public void viewClick(@NonNull View view) {
        // Only the four ids in @OnClick are bound here, and any other id falls to default and does
        // nothing.
        switch (view.getId()) {

            case com.quavoto.projection.player.R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case com.quavoto.projection.player.R.id.layoutPrivacy:
                // layoutPrivacy opens the privacy policy and policy the user agreement.
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
                break;
            case com.quavoto.projection.player.R.id.policy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
                break;
            // The current state is read from TTAdManagerHolder rather than from the icon, and its
            // opposite is written. If getNoticeState is true, the icon becomes closed and
            // updateNotice(false) is stored, and the next tap reverses both.
            case com.quavoto.projection.player.R.id.qib_user_notice:
                if (TTAdManagerHolder.getNoticeState()){
                    qib_user_notice.setImageResource(com.quavoto.projection.player.R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(getActivity(),"个性化推荐已关闭",Toast.LENGTH_SHORT).show();
                }else {
                    qib_user_notice.setImageResource(com.quavoto.projection.player.R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(getActivity(),"个性化推荐已开启",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

}
