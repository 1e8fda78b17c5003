/*
 * Static helpers: copying an Integer list into an int array, checking whether a package is
 * installed, setting a view background by API level, building the projects folder path and
 * converting dp to pixels.
 */
package com.selsaria.photocollage.catstickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class Utils {

    /**
     * Copies values in iteration order; an empty list gives an empty array, and a null element
     * throws NullPointerException when unboxed.
     */
    public static int[] convertIntegers(List<Integer> integers)
    {
        int[] ret = new int[integers.size()];
        Iterator<Integer> iterator = integers.iterator();
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = iterator.next().intValue();
        }
        return ret;
    }



    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, which leaves the
     * result false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getApplicationInfo(packageName, 0);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appInstalled;
    }

    @SuppressLint("NewApi")
    public static void setBackgroundDrawable(View view, int drawableId) {
        // API 16 and later use setBackground; older versions use the deprecated
        // setBackgroundDrawable, and the lint suppression covers the newer call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(view.getContext().getResources().getDrawable(drawableId));
        } else {
            view.setBackgroundDrawable(view.getContext().getResources().getDrawable(drawableId));
        }

    }

    public static String getProjectsDirPath(Context context) {
        // For an app root of "/data/x" this returns "/data/x/projects".
        return FileUtils.getAppRootDir(context) + "/projects";
    }

    public static File getProjectsDirFile(Context context) {
        return new File(getProjectsDirPath(context));
    }

    /**
     *
     * @param context
     * @param imageSize
     * dp size
     * @return px size
     */
    public static float withDensity(Context context, float imageSize){
        // For 24 dp at density 2.0 this returns 48 px; with no display metrics the input comes
        // back unchanged.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        if (displayMetrics != null) {
            return imageSize * displayMetrics.density;
        }
        return imageSize;
    }


}
