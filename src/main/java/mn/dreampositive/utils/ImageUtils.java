/*
 * Wraps Glide loads for the app's image views. Each method joins a host to the path, passes the
 * result through ConnectionManager.server, and loads it into an ImageView, either plainly, without
 * animation, or cropped to a circle. displayImageToCache loads with no view, so saveSlides can
 * fetch slide images before they are shown.
 */
package mn.dreampositive.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import mn.dreampositive.connection.ConnectionManager;

public class ImageUtils {
    /**
     * Relative image paths from the server are joined to this base. displayImageProfile is the
     * only method that takes a full URL. Each URL then takes ConnectionManager's server rewrite.
     */
    private static final String urlForward = "http://www.sample-host.example/";

    public static void init(Context context){
    }

    /**
     * Glide raises IllegalStateException when, for example, the view's activity is already
     * destroyed; catching it makes the call do nothing instead.
     */
    public static void displayImage(String url, ImageView image){
        url = ConnectionManager.server(urlForward + url);
        try {
            Glide.with(image.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(image);
        }catch (IllegalStateException e){}
    }

    /**
     * Same as displayImage but without the cross-fade, so the picture appears at once.
     */
    public static void displayImageLockscreen(String url, ImageView image){
        url = ConnectionManager.server(urlForward + url);
        try {
            Glide.with(image.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(image);
        }catch (IllegalStateException e){}
    }

    /**
     * Downloads the file only into Glide's cache, at the fixed 664 by 1181 size. Any exception is
     * dropped, so one bad URL does not stop the loop in saveSlides.
     */
    public static void displayImageToCache(Context ctx, String url){
        url = ConnectionManager.server(urlForward + url);
        try{
            Glide.with(ctx)
                    .load(url)
                    .downloadOnly(664, 1181);
        }catch (Exception ex){}
    }

    /**
     * Quiz images come from a separate host. The extension test looks at the last three characters
     * and is case sensitive: "a.gif" goes through GlideDrawableImageViewTarget with full disk
     * caching, while "a.GIF" or "a.png" take the plain load with Glide's default caching.
     */
    public static void displayImageQuiz(String url, ImageView image){
        url = ConnectionManager.server("http://quiz.sample-host.example/" + url);
        try {
            if (url.substring(url.length() - 3, url.length()).equals("gif")) {
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(image);
                Glide.with(image.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViewTarget);
            } else {
                Glide.with(image.getContext()).load(url).into(image);
            }
        }catch (IllegalStateException e){}
    }

    /**
     * Overload that crops the quiz image to a circle using Glide's shared bitmap pool and caches
     * every form on disk.
     */
    public static void displayImageQuiz(Context context, String url, ImageView image){
        url = ConnectionManager.server("http://quiz.sample-host.example/" + url);
        try{
            Glide.with(context).
                    load(url).
                    bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(image);
        }catch (IllegalStateException e){}
    }

    public static void displayImageProfile(Context context, String url, ImageView image){
        url = ConnectionManager.server(url);
        try {
            Glide.with(context).
                    load(url).
                    bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).
                    into(image);
        }catch (IllegalStateException e){}
    }

    /**
     * Like displayImageProfile, but the relative path is joined to urlForward first.
     */
    public static void displayImageCircle(Context context, String url, ImageView image){
        url = ConnectionManager.server(urlForward + url);
        try {
            Glide.with(context).
                    load(url).
                    bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).
                    into(image);
        }catch (IllegalStateException e){}
    }
}
