/*
 * Full-screen image viewer opened through a route with a url parameter. The parameter holds
 * URL-safe Base64; it is decoded and the result is loaded with Glide. PhotoViewAttacher adds pinch
 * zoom from 0.5x to 3x. Tapping the view outside the photo closes the screen, long presses are
 * consumed, and the progress bar hides once the image is ready.
 */
package com.peldenix.tool.activity.Image;

import uk.co.senab.photoview.PhotoViewAttacher;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.logger.Logger;

@Router("activity/Image/:url")
public class ImageActivity extends BaseActivity
{
    @Override
    public boolean isTouchInterceptEnabled()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image);

        final ImageView image = (ImageView)findViewById(R.id.image);
        final PhotoViewAttacher attacher = new PhotoViewAttacher(image);

        // Limits are scale factors relative to the image as first fitted.
        attacher.setMinimumScale(0.5f);
        attacher.setMaximumScale(3.0f);

        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener()
        {
            @Override
            public void onPhotoTap(View view, float x, float y)
            {

            }
        });

        // With a photo-tap listener set, PhotoView 1.2.4 calls the view-tap listener only for taps
        // outside the photo.
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener()
        {
            @Override
            public void onViewTap(View view, float x, float y)
            {
                finish();
            }
        });

        attacher.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Returning true consumes the long press, so nothing else reacts to it.
                return true;
            }
        });

        final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progress);

        // The :url route parameter arrives as the "url" string extra.
        String url = getIntent().getStringExtra("url");

        Logger.log("ImageActivity " + url);

        // With no extra, nothing is loaded and the progress bar keeps spinning.
        if (url != null)
        {
            // URL-safe Base64 uses - and _ in place of + and /. The bytes become a String in the
            // platform default charset, and a malformed value makes Base64.decode throw
            // IllegalArgumentException.
            String decodeUrl = new String(Base64.decode(url, Base64.URL_SAFE));

            Logger.log("ImageActivity decode " + decodeUrl);

            Glide.with(this).load(decodeUrl).dontAnimate().listener(new RequestListener<String, GlideDrawable>()
            {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                {
                    // Returning false leaves the failure to Glide; the progress bar is not hidden
                    // on this path.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                        boolean isFromMemoryCache, boolean isFirstResource)
                {
                    // Because this method returns true, Glide does not set the drawable itself. So
                    // it is set here, and attacher.update() recomputes PhotoView's matrix for the
                    // new image size.
                    image.setImageDrawable(resource);
                    attacher.update();

                    progressBar.setVisibility(View.GONE);
                    return true;
                }
            }).into(image);
        }
    }
}
