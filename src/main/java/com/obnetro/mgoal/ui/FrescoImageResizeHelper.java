/*
 * Loads an image into a SimpleDraweeView through Fresco, asking the pipeline to decode it
 * downsampled to the given ResizeOptions rather than at full size. It builds an ImageRequest from
 * the parsed URL, wraps it in a new controller and installs that controller on the view.
 */
package com.obnetro.mgoal.ui;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageResizeHelper {
    public void resize(SimpleDraweeView draweeView,
                       String imgUrl,
                       ResizeOptions resizeOptions) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
                .setResizeOptions(resizeOptions)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true)
                .build();
        draweeView.setController(controller);
    }
}
