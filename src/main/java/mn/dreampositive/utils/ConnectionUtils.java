/*
 * Persists the app's state in one private SharedPreferences file: a token and a QR value passed
 * through AESUtil, the last slide response as Gson JSON, and the time of the last slide refresh.
 * updateData posts to the slide service at most once a minute and hands a non-empty reply to
 * saveSlides, which also pre-fetches each slide image; lockscreen later reads that JSON back and
 * rotates through the slides whose display is 0.
 */
package mn.dreampositive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.response.NewsResponse;

public class ConnectionUtils {

    private static final String KEY_TOKEN = "dump";
    private static final String KEY_QR = "qr";

    public static void saveToken(Context ctx, String token){
        SharedPreferences sp = getSharedPreference(ctx);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_TOKEN, AESUtil.encrypt(token));
        editor.commit();
    }

    /**
     * A missing key returns "" without calling AESUtil.decrypt; any stored value is decrypted
     * before it is returned.
     */
    public static String readToken(Context ctx){
        String token = getSharedPreference(ctx).getString(KEY_TOKEN, "");
        if (token.length() == 0){
            return "";
        }else{
            return AESUtil.decrypt(token);
        }
    }

    public static void saveQr(Context ctx, String qr){
        SharedPreferences sp = getSharedPreference(ctx);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_QR, AESUtil.encrypt(qr));
        editor.commit();
    }

    public static String readQr(Context ctx){
        String qr = getSharedPreference(ctx).getString(KEY_QR, "");
        if (qr.length() == 0){
            return "";
        }else{
            return AESUtil.decrypt(qr);
        }
    }

    /**
     * All state of this class lives in this one file, so the keys "dump", "qr", "slide" and "last"
     * must not collide.
     */
    public static SharedPreferences getSharedPreference(Context ctx){
        return ctx.getSharedPreferences("mn.dreampositive.dr", Context.MODE_PRIVATE);
    }

    /**
     * Queues each slide image for download first, then serialises the whole response, replacing
     * any earlier "slide" entry.
     */
    public static void saveSlides(Context ctx, NewsResponse response){
        for (NewsResponse.NewsResponseItem item : response.slides){
            ImageUtils.displayImageToCache(ctx, item.image);
        }
        SharedPreferences sp = getSharedPreference(ctx);
        SharedPreferences.Editor editor = sp.edit();

        String json = new Gson().toJson(response);
        editor.putString("slide", json);
        editor.commit();
    }

    /**
     * Returns null when nothing is stored, because Gson gives null for the empty default, or when
     * the JSON fails to parse.
     */
    public static NewsResponse readSlides(Context ctx){
        String json = getSharedPreference(ctx).getString("slide", "");
        NewsResponse response = null;
        try{
            response = new Gson().fromJson(json, NewsResponse.class);
        }catch (Exception ex){
            response = null;
        }
        return response;
    }

    /**
     * Shared by all calls and never reset; lockscreen uses only its remainder modulo the slide
     * count.
     */
    public static int count = 0;

    public static NewsResponse.NewsResponseItem lockscreen(Context ctx){
        NewsResponse res = readSlides(ctx);

        // updateData saves only non-empty slide lists, so the modulo sees a size above zero for
        // data it stored. Example: three slides and count 4 give index 1, and the loop tries 1, 2,
        // then 0.
        if (res != null && res.slides != null){
            // Start from a different slide on each call
            int index = count % res.slides.size();
            count ++;
            // Every slide is checked once, from index to the end and then round from the front,
            // so null comes back only when no slide has display 0.
            for (int i = index; i < index + res.slides.size(); i++) {
                if (res.slides.get(i % res.slides.size()).display == 0){
                    return res.slides.get(i % res.slides.size());
                }
            }
        }
        return null;
    }

    public static void updateData(final Activity ctx){
        // The "last" time is written as soon as the request is sent, not when it succeeds, so a
        // failed fetch still waits a minute before the next try. On first run "last" is 0, so a
        // fetch starts.
        long cur = System.currentTimeMillis();
        SharedPreferences sp = getSharedPreference(ctx);
        long lastTime = sp.getLong("last", 0);
        // Refresh slides at most once per minute
        if (cur - lastTime > 1000 * 60){
            SharedPreferences.Editor editor = sp.edit();
            ConnectionManager<NewsResponse> manager = new ConnectionManager<>(ctx);
            manager.post("services/getSlides.php", NewsResponse.class, new OnConnectionLoad<NewsResponse>() {
                @Override
                public void onSuccess(Header[] headers, NewsResponse responseObject) {
                    // An empty or missing list is ignored, which keeps the slides saved earlier
                    // available to lockscreen.
                    if (responseObject.slides != null && responseObject.slides.size() != 0){
                        saveSlides(ctx, responseObject);
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable e) {

                }
            });
            editor.putLong("last", cur);
            editor.commit();
        }
    }
}
