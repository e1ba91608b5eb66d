/*
 * Keeps small pieces of user state in separate private SharedPreferences files: a Facebook profile
 * with name, id, picture URL and a logged-in flag in "facebook", a login entry that logout clears
 * in "LOGIN", and a JSON list of saved news items in "archive". The Facebook getters return "" or
 * false until facebookRes has run, and again after facebookResRemove.
 */
package mn.dreampositive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mn.dreampositive.response.NewsResponse;

public class DataHelper {

    public static void showContacts(final Activity ctx, final String ss){

    }

    /**
     * Setting isLoginFace here is what makes isFacebookLogin return true; facebookResRemove
     * deletes all four keys together.
     */
    public static void facebookRes(final Activity ctx, final String name, final String id, final String pUrl){
        SharedPreferences per = ctx.getSharedPreferences("facebook", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = per.edit();

        editor.putString("fname", name);
        editor.putString("fid", id);
        editor.putString("pUrl", pUrl);
        editor.putBoolean("isLoginFace", true);
        editor.commit();
    }

    public static void facebookResRemove(final Activity ctx){
        SharedPreferences per = ctx.getSharedPreferences("facebook", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = per.edit();

        editor.remove("fname");
        editor.remove("fid");
        editor.remove("pUrl");
        editor.remove("isLoginFace");
        editor.commit();
    }

    public static boolean isFacebookLogin(final Activity ctx){
        return ctx.getSharedPreferences("facebook", Context.MODE_PRIVATE).getBoolean("isLoginFace", false);
    }

    public static String getFName(final Activity ctx){
        return ctx.getSharedPreferences("facebook", Context.MODE_PRIVATE).getString("fname", "");
    }
    public static String getFId(final Activity ctx){
        return ctx.getSharedPreferences("facebook", Context.MODE_PRIVATE).getString("fid", "");
    }

    public static String getFUrl(final Activity ctx){
        return ctx.getSharedPreferences("facebook", Context.MODE_PRIVATE).getString("pUrl", "");
    }

    /**
     * Clears the token by saving an empty string through ConnectionUtils.saveToken rather than
     * removing its key. The "LOGIN" change uses apply, which writes in the background, unlike the
     * commit calls elsewhere.
     */
    public static void logout(Activity ctx){
        ConnectionUtils.saveToken(ctx, "");
        SharedPreferences per = ctx.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = per.edit();

        editor.remove("res");
        editor.apply();
    }

    /**
     * Returns false without writing when an item with the same id is already archived. Otherwise
     * it puts the item first, so the list runs newest to oldest, and rewrites the whole list. If
     * getArchive returns null, the archive restarts with just this item.
     */
    public static boolean addArchive(Activity ctx, NewsResponse.NewsResponseItem item) {
        boolean added = false;
        List<NewsResponse.NewsResponseItem> archList = getArchive(ctx);
        if (archList == null) archList = new ArrayList<>();
        for (NewsResponse.NewsResponseItem i : archList) {
            if (i.id.equals(item.id)) return added;
        }
        archList.add(0, item);
        SharedPreferences per = ctx.getSharedPreferences("archive", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = per.edit();
        editor.putString("archive", new Gson().toJson(archList));
        editor.commit();
        added = true;
        return added;
    }

    /**
     * The "[]" default turns an archive that was never written into an empty list; stored text
     * that fails to parse gives null.
     */
    public static List<NewsResponse.NewsResponseItem> getArchive(Activity ctx) {
        String arcStr = ctx.getSharedPreferences("archive", Context.MODE_PRIVATE)
                .getString("archive", "[]");
        List<NewsResponse.NewsResponseItem> list = null;

        try {
            list = new Gson().fromJson(arcStr, new TypeToken<List<NewsResponse.NewsResponseItem>>(){}.getType());
        } catch (Exception ex) {
            list = null;
        }
        return list;
    }

}
