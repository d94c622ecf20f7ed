package com.adyen.threeds2.internal.api;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.adyen.threeds2.internal.api.challenge.model.Image;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ImageDownloader extends com.adyen.threeds2.internal.api.Api {
    public static final ImageDownloader INSTANCE = new ImageDownloader();

    private ImageDownloader() {}

    /**
     * Download image from url.
     *
     * @param imageView {@link ImageView} to show image
     * @param image     {@link Image} that will show
     */
    public final void downloadImage(ImageView imageView, Image image) {
        // A missing view or image is ignored without error.
        if (imageView == null || image == null) return;

        // Prefer the resolution that best matches the screen density, falling back to the others.
        int density = Resources.getSystem().getDisplayMetrics().densityDpi;
        if (density > DisplayMetrics.DENSITY_XHIGH) {
            startDownloads(imageView, image.getExtraHigh(), image.getHigh(), image.getMedium());
        } else if (density > DisplayMetrics.DENSITY_HIGH) {
            startDownloads(imageView, image.getHigh(), image.getMedium(), image.getExtraHigh());
        } else {
            startDownloads(imageView, image.getMedium(), image.getHigh(), image.getExtraHigh());
        }
    }

    @Override
    protected final int getConnectTimeout() {
        return Api.CONNECT_TIMEOUT;
    }

    @Override
    protected final int getReadTimeout() {
        return Api.READ_TIMEOUT;
    }

    // Loads the first non-null url of the three candidates.
    private void startDownloads(ImageView imageView, String... urls) {
        // Exactly three urls are read, so every caller must pass three candidates; if all are
        // null, nothing loads and the tag is left unchanged.
        for (int i = 0; i < 3; i++) {
            String url = urls[i];
            if (url == null) continue;
            // The view is held weakly so a queued download never keeps a discarded view alive; a
            // view gone before or after the download is skipped.
            loadUrl(new WeakReference<>(imageView), url);
            return;
        }
    }

    private void loadUrl(WeakReference<ImageView> imageViewRef, String url) {
        ImageView imageView = imageViewRef.get();
        if (imageView == null) {
            return;
        }
        imageView.setTag(url);
        executor.execute(() -> runQueuedDownload(url, imageViewRef));
    }

    private void runQueuedDownload(String url, WeakReference<ImageView> imageViewRef) {
        byte[] data;
        try {
            data = execute(new Request.Builder().url(url).get()
                    .build()).getBody();
        } catch (IOException e) {
            return;
        }
        ImageView imageView = imageViewRef.get();
        // Skip if the view is gone or has since been bound to another url.
        if (imageView == null || !imageView.getTag().equals(url)) {
            return;
        }
        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The bitmap is decoded on the worker thread, and only setImageBitmap is posted to the
        // view's UI thread, where the url is checked again in case the view was rebound meanwhile.
        imageView.post(() -> {
            if (url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * At most two downloads run at once and further requests wait in the queue.
     */
    private final static Executor executor = Executors.newFixedThreadPool(2);
}
