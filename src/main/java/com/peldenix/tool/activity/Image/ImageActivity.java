package com.peldenix.tool.activity.Image;

import a.a.a.a.d;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.e_2;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.request.b.k;
import com.bumptech.glide.request.c;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.logger.Logger;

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

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image);

        final ImageView image = (ImageView)findViewById(R.id.image);
        final d attacher = new d(image);

        attacher.b(0.5f);
        attacher.c(3.0f);

        attacher.a(new d.d_2()
        {
            @Override
            public void a()
            {
                finish();
            }

            @Override
            public void a(View view, float x, float y)
            {

            }
        });

        attacher.a(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Returning true consumes the long press so nothing else reacts to it.
                return true;
            }
        });

        final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progress);

        // The url extra is Base64 in the URL-safe alphabet. Without it nothing loads and the
        // progress bar keeps spinning.
        String url = getIntent().getStringExtra("url");

        Logger.log("ImageActivity " + url);

        if (url != null)
        {
            // The decoded bytes become a string in the platform default charset.
            String decodeUrl = new String(Base64.decode(url, Base64.URL_SAFE));

            Logger.log("ImageActivity decode " + decodeUrl);

            e_2.a(this).a(decodeUrl).b().a(new c<String, b>()
            {
                @Override
                public boolean a(Exception e, String model, k<b> target, boolean isFirstResource)
                {
                    return false;
                }

                @Override
                public boolean a(b resource, String model, k<b> target,
                        boolean isFromMemoryCache, boolean isFirstResource)
                {
                    // The image is set here by hand. The progress bar is hidden only on success;
                    // after a failure it stays visible.
                    image.setImageDrawable(resource);
                    attacher.j();

                    progressBar.setVisibility(View.GONE);
                    return true;
                }
            }).a(image);
        }
    }
}
