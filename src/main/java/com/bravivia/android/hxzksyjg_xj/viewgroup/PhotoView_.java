package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoView_ extends PhotoView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public PhotoView_(Context context) {
        super(context);
        init_();
    }

    public static PhotoView build(Context context) {
        PhotoView_ instance = new PhotoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_photo, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mAttachDelete = (ImageView) hasViews.findViewById(R.id.attach_delete);
        mAddress = (TextView) hasViews.findViewById(R.id.address);
        mTime = (TextView) hasViews.findViewById(R.id.time);
        mLatitude = (TextView) hasViews.findViewById(R.id.latitude);
        mLongitude = (TextView) hasViews.findViewById(R.id.longitude);
        mAttachImg = (ImageView) hasViews.findViewById(R.id.attach_img);
        if (mAttachImg != null) {
            mAttachImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoView_.this.onWatchImg(view);
                }
            });
        }
        if (mAttachDelete != null) {
            mAttachDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoView_.this.onDelete(view);
                }
            });
        }
    }

}
