/*
 * Shows the personal center page: a top bar, a feed ad, and rows that open the feedback screen,
 * the privacy policy and the user agreement, plus a switch for personalised recommendation. init
 * sets the switch icon from the state held by TTAdManagerHolder. Each tap on the switch flips that
 * state and the icon together and shows a toast. All taps arrive through viewClick, which the
 * ButterKnife binding class wires up.
 */
package com.quavoto.projection.player.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quavoto.projection.player.activity.AdviceActivity;
import com.quavoto.projection.player.activity.PrivacyActivity;
import com.quavoto.projection.player.ad.AdFragment;
import com.quavoto.projection.player.ad.TTAdManagerHolder;

import com.quavoto.projection.player.R;

/***
 *
 个人中心页面
 */

public class MineFragment extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.tv_provider)
    TextView tvProvider;
    private String provider = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        // The icon must mirror the stored state on every init, because the toggle below decides
        // what to do by reading that state, not the icon.
        if (TTAdManagerHolder.getNoticeState()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        // The feed ad goes into the fl_feed container through showFeedAd from AdFragment.
        showFeedAd(flFeed);
    }

    @OnClick({R.id.qib_advice, R.id.qib_private, R.id.qib_user, R.id.qib_user_notice, R.id.tv_provider})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_advice:
                startActivity(new Intent(mActivity, AdviceActivity.class));
                break;
            case R.id.qib_private:
                // The privacy policy and the user agreement share one activity, chosen by the
                // constant passed to showRule.
                PrivacyActivity.showRule(mActivity, PrivacyActivity.ShowPolicy);
                break;
            case R.id.qib_user:
                PrivacyActivity.showRule(mActivity, PrivacyActivity.ShowUserAgreement);
                break;
            case R.id.qib_user_notice:
                // Reads the stored state and inverts it: open becomes closed with the close icon,
                // and the reverse. Icon and stored state change together so they stay in step.
                if (TTAdManagerHolder.getNoticeState()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);

                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(mActivity, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(mActivity, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
}
