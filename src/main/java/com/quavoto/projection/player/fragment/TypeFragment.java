/*
 * Shows one category of videos as a vertical list and hands a tapped video to a TabClickListener.
 * getInstance stores the category number in the arguments bundle and attaches the listener. init
 * reads the number back, fills a TypeAdapter from getTypeData and forwards taps. Only the type is
 * kept in the bundle, while the listener is a plain field set when the fragment is created.
 */
package com.quavoto.projection.player.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.ad.AdFragment;
import com.quavoto.projection.player.adapter.TypeAdapter;
import com.quavoto.projection.player.entity.VideoModel;
import com.quavoto.projection.player.util.TabClickListener;

import java.util.List;

public class TypeFragment extends AdFragment {
    @BindView(R.id.list1)
    RecyclerView list1;
    private TypeAdapter adapter1;
    private int clickPos = -1;
    private VideoModel model;
    private Intent intent;


    /**
     * May be null, and taps are then ignored.
     */
    private TabClickListener tabClickListener;

    public void setOrderClickListener(TabClickListener orderClickListener) {
        this.tabClickListener = orderClickListener;
    }
    public static TypeFragment getInstance(int type, TabClickListener orderClickListener) {
        TypeFragment typeFragment = new TypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        typeFragment.setArguments(bundle);
        typeFragment.setOrderClickListener(orderClickListener);
        return typeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type;
    }
    @Override
    protected void init() {
        // init expects the arguments bundle that getInstance sets.
        int type = getArguments().getInt("type");
        list1.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and receives the list through addData.
        adapter1 = new TypeAdapter(null);
        List<VideoModel> videoModels = getTypeData(type);
        adapter1.addData(videoModels);
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int pos) {
                // The item at the tapped position is stored in model and then passed to the
                // listener.
                model = adapter1.getItem(pos);
                if (tabClickListener != null){
                    tabClickListener.click(model);
                }
            }
        });
    }

    /**
     * Maps type to a data set: 1 uses getVideos, 2 getVideos2 and 3 getVideos3. Any other value,
     * including 4, falls to getVideos1.
     */
    public List<VideoModel> getTypeData(int type){
        List<VideoModel>list;
        switch (type){
            case 3:
                list = VideoModel.getVideos3();
                break;
            case 2:
                list = VideoModel.getVideos2();
                break;
            case 1:
                list = VideoModel.getVideos();
                break;
            default:
                list = VideoModel.getVideos1();
        }
        return list;
    }

}
