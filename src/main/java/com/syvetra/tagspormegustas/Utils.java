/*
 * Static helpers for language handling, color tables and drawable tinting. The language is tracked
 * as the English display name of the resource configuration's locale, for example "Spanish":
 * getCurrentLanguage returns it, saveCurrentLanguage stores it in the "language" preferences and
 * setStoredLanguage maps it back to a locale through setLocale. getArrayResources and
 * getEnglishStringResources read resources in another locale through a temporary Resources object,
 * then restore the original configuration. The two color arrays are indexed by position values
 * supplied by callers.
 */
package com.syvetra.tagspormegustas;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.util.Locale;

public class Utils {

    /**
     * These match what Locale.getDisplayLanguage returns in English for es, en, it and ru, which
     * is how the stored and current language values are compared.
     */
    public static String SPANISH = "Spanish";
    public static String ENGLISH = "English";
    public static String ITALIAN = "Italian";
    public static String RUSSIAN = "Russian";

    /**
     * Ten tint colors, so positions passed to getDrawableColor must be 0 to 9.
     */
    public static int[] mColors = new int[]{
            Color.rgb(88, 171, 118),
            Color.rgb(92, 150, 208),
            Color.rgb(231, 140, 42),
            Color.rgb(164, 126, 183),
            Color.rgb(237, 224, 48),
            Color.rgb(234, 80, 95),
            Color.rgb(10, 10, 10),
            Color.rgb(211, 59, 133),
            Color.rgb(163, 150, 142),
            Color.rgb(108, 119, 183)

    };

    public static int[] actionBarColors = new int[]{
            Color.rgb(173, 159, 150),
            Color.rgb(239, 167, 89),
            Color.rgb(96, 173, 124),
            Color.rgb(164, 126, 183),
            Color.rgb(192, 161, 92),
            Color.rgb(92, 150, 208),
            Color.rgb(192, 161, 92),
            Color.rgb(234, 80, 95),
            Color.rgb(142, 193, 108),
            Color.rgb(173, 159, 150),
            Color.rgb(109, 119, 184),
            Color.rgb(238, 155, 195),
            Color.rgb(253, 198, 51),
            Color.rgb(164, 126, 183),
            Color.rgb(234, 80, 95),
            Color.rgb(164, 126, 183),
            Color.rgb(129, 197, 195),
            Color.rgb(239, 167, 89),
            Color.rgb(173, 159, 150)
    };

    public static String[] getArrayResources(Context c, int id, String language){

        Resources oldResources = c.getResources();

        Configuration oldConfiguration = oldResources.getConfiguration();
        DisplayMetrics metrics = oldResources.getDisplayMetrics();

        Configuration configuration = new Configuration(oldConfiguration);
        // Only the locale is replaced; the copy keeps every other setting of the current
        // configuration, such as density and orientation.
        configuration.locale = new Locale(language);

        Resources resources = new Resources(oldResources.getAssets(), metrics, configuration);
        String[] result = resources.getStringArray(id);

        // Restore the configuration of the original Resources object, which shares its assets with the one above
        oldResources.updateConfiguration(oldConfiguration, metrics);

        return result;

    }

    public static String getEnglishStringResources(Context c, int id){
        Resources oldResources = c.getResources();

        Configuration oldConfiguration = oldResources.getConfiguration();
        DisplayMetrics metrics = oldResources.getDisplayMetrics();

        Configuration configuration = new Configuration(oldConfiguration);
        // Same approach as getArrayResources, but always in English.
        configuration.locale = new Locale("en");

        Resources resources = new Resources(oldResources.getAssets(), metrics, configuration);
        String result = resources.getString(id);

        // Restores the caller's configuration so that later lookups through c do not stay in
        // English.
        oldResources.updateConfiguration(oldConfiguration, metrics);

        return result;
    }

    public static void setLocale(Context c, Locale myLocale){
        Resources res = c.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Mutates the configuration object held by these Resources and then applies it, so the new
        // locale affects later lookups through this Resources object.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Stores the English display name, for example "Russian", which setStoredLanguage compares
     * against the constants. commit writes synchronously.
     */
    public static void saveCurrentLanguage(Context c){
        SharedPreferences languagepref = c.getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = languagepref.edit();
        editor.putString("languageToLoad", c.getResources().getConfiguration().locale.getDisplayLanguage(new Locale("en")));
        editor.commit();
    }

    public static void setStoredLanguage(Context c){
        SharedPreferences languagepref = c.getSharedPreferences("language", Context.MODE_PRIVATE);
        // With nothing saved, the default is the current locale's own name, so a first run keeps
        // the device language when it is one of the four.
        String language = languagepref.getString("languageToLoad", c.getResources().getConfiguration().locale.getDisplayLanguage(new Locale("en")));
        if (language.equals(SPANISH)) setLocale(c, new Locale("es"));
        else if (language.equals(ENGLISH)) setLocale(c, new Locale("en"));
        else if (language.equals(ITALIAN)) setLocale(c, new Locale("it"));
        else if (language.equals(RUSSIAN)) setLocale(c, new Locale("ru"));
    }
    public static String getCurrentLanguage(Context c){
        return c.getResources().getConfiguration().locale.getDisplayLanguage(new Locale("en"));
    }

    public static Drawable getDrawableColor(Drawable drawable, int pos){
        // mutate gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource.
        Drawable finalDrawable = drawable.mutate();
        // MULTIPLY scales each channel of the image by the chosen color, so white areas take the
        // full color and dark areas stay dark.
        finalDrawable.setColorFilter(Utils.mColors[pos], PorterDuff.Mode.MULTIPLY);
        return finalDrawable;
    }

}
