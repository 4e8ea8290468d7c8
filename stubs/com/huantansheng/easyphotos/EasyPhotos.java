/*
 * Stand-in for EasyPhotos (not served by any registry): builds an album request and starts the
 * stand-in album for a result from the calling activity.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class EasyPhotos {

    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public static AlbumBuilder createAlbum(Context context, boolean isShowCamera, boolean useWidth, ImageEngine engine) {
        return new AlbumBuilder((Activity) context);
    }

    public static class AlbumBuilder {
        private final Activity activity;
        private final Intent intent;

        AlbumBuilder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, EasyPhotosActivity.class);
        }

        public AlbumBuilder setCount(int count) {
            intent.putExtra("count", count);
            return this;
        }

        public AlbumBuilder setFileProviderAuthority(String authority) {
            intent.putExtra("authority", authority);
            return this;
        }

        public AlbumBuilder setVideo(boolean video) {
            intent.putExtra("video", video);
            return this;
        }

        public AlbumBuilder onlyVideo() {
            intent.putExtra("onlyVideo", true);
            return this;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
