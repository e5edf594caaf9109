/*
 * Describes on-screen Android views for automatic event tracking: a view's path through the
 * window's view tree, its visible text, resource id, custom attributes and visibility, plus PNG
 * encoding, hashing and saving of bitmaps. getHierarchy drives the path work. It climbs from a
 * target view up to the decor root and records, for each level, an index taken from
 * getViewPagerItemIndex, getListItemIndex or getSiblingIndex, in that order of preference, and a
 * platform type from getViewRealType. The class keeps no mutable state, so its methods can be
 * called in any order.
 */
package com.baidu.mobstat.autotrace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.mobstat.Base64Util;
import com.baidu.mobstat.Md5Util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
    private static final int MAX_PROPERTY_LENGTH = 128;

    /**
     * Yields "" rather than null for a null class, a class with no Package, or a null package
     * name, so callers can compare with equals without checks.
     */
    private static String getClsPkgName(Class<?> cls) {
        Package pkg;
        String pkgName = "";
        if (cls != null) {
            pkg = cls.getPackage();
            if (pkg != null) {
                pkgName = pkg.getName();
            }
            if (pkgName == null) {
                pkgName = "";
            }
            return pkgName;
        }
        return "";
    }

    /**
     * Checks ListView and WebView first by instanceof, so subclasses report those names. Classes
     * outside android.widget and android.view are then tested against RecyclerView. Anything left
     * falls back to the nearest platform superclass, so a hypothetical com.app.MyButton extending
     * android.widget.Button yields "Button". "Object" means no platform ancestor was found.
     */
    public static String getViewRealType(View view) {
        Class<?> recyclerClass;
        String type = "";
        if (view instanceof ListView) {
            type = ListView.class.getSimpleName();
        } else if (view instanceof WebView) {
            type = WebView.class.getSimpleName();
        }
        if (TextUtils.isEmpty(type)) {
            String pkgName = getClsPkgName(view.getClass());
            if (!("android.widget".equals(pkgName) || "android.view".equals(pkgName))) {
                try {
                    // Loading the class reflectively means an app without the support library gets
                    // null here instead of failing when the class is resolved.
                    recyclerClass = Class.forName("android.support.v7.widget.RecyclerView");
                } catch (Exception e) {
                    recyclerClass = null;
                }
                if (recyclerClass != null && recyclerClass.isAssignableFrom(view.getClass())) {
                    type = "RecyclerView";
                }
            }
        }
        if (TextUtils.isEmpty(type)) {
            type = getAndroidSysViewSimpleName(view.getClass());
        }
        if (TextUtils.isEmpty(type)) {
            return "Object";
        }
        return type;
    }

    /**
     * Recurses up the superclass chain until a class in android.widget or android.view is found,
     * and returns "" once the chain runs past java.lang.Object.
     */
    private static String getAndroidSysViewSimpleName(Class<?> cls) {
        if (cls != null) {
            String pkg = getClsPkgName(cls);
            if ("android.widget".equals(pkg) || "android.view".equals(pkg)) {
                return cls.getSimpleName();
            }
            return getAndroidSysViewSimpleName(cls.getSuperclass());
        }
        return "";
    }

    /**
     * Builds the path root-first from fully qualified class names joined by "/", for example a
     * Button in a LinearLayout in a FrameLayout gives
     * "android.widget.FrameLayout/android.widget.LinearLayout/android.widget.Button". If the root
     * lookup fails, rootView stays null and the climb goes on until a parent is no longer a View.
     */
    public static String getViewHierarchy(Activity activity, View target) {
        View rootView;
        if (target == null) {
            return "";
        } else {
            rootView = null;
            try {
                rootView = getDecorRootView(activity);
            } catch (Exception e) {
            }
            String hierarchy = "";
            ArrayList list = new ArrayList();
            list.add(target.getClass().getName());
            // Each parent is added before the loop tests it, so the decor root itself ends up in
            // the path.
            while (target != null && target != rootView) {
                ViewParent p = target.getParent();
                if (!(p instanceof View)) {
                    break;
                }
                View parent = (View) p;
                list.add(parent.getClass().getName());
                target = parent;
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                hierarchy = hierarchy + ((String) list.get(i)) + "/";
            }
            // The list always holds at least the target, so the string always ends with a trailing
            // "/" that must be cut off.
            if (hierarchy.endsWith("/")) {
                return hierarchy.substring(0, hierarchy.length() - 1);
            }
            return hierarchy;
        }
    }

    /**
     * realType describes the parent view, as getHierarchy passes it, not the target. The result is
     * the adapter position of the target within that list, or "" when the parent type or the
     * lookup does not fit.
     */
    public static String getListItemIndex(View target, String realType) {
        if (TextUtils.isEmpty(realType) || target == null) {
            return "";
        }
        Object parent = target.getParent();
        if (parent == null || !(parent instanceof View)) {
            return "";
        }
        View parentView = (View) parent;
        if (ListView.class.getSimpleName().equals(realType)) {
            return parentView instanceof ListView ? String.valueOf(((ListView) parentView).getPositionForView(target)) : "";
        }
        if ("RecyclerView".equals(realType)) {
            // Catching Throwable covers both a failed cast and a missing support library, since
            // either one ends in "".
            try {
                return String.valueOf(((RecyclerView) parentView).getChildAdapterPosition(target));
            } catch (Throwable th) {
                return "";
            }
        }
        return "";
    }

    /**
     * Returns the parent ViewPager's currently shown page, not the position of this particular
     * page. A platform-package parent is rejected early because ViewPager is not in android.widget
     * or android.view.
     */
    public static String getViewPagerItemIndex(View view) {
        Class cls = null;
        if (view == null) {
            return "";
        }
        ViewParent vp = view.getParent();
        if (vp == null || !(vp instanceof ViewGroup)) {
            return "";
        }
        String pkgName = getClsPkgName(vp.getClass());
        if ("android.widget".equals(pkgName) || "android.view".equals(pkgName)) {
            return "";
        }
        ViewGroup viewGroup = (ViewGroup) vp;
        try {
            cls = Class.forName("android.support.v4.view.ViewPager");
        } catch (ClassNotFoundException e) {
        }
        if (cls == null) {
            return "";
        }
        if (cls.isAssignableFrom(viewGroup.getClass())) {
            try {
                return ((ViewPager) viewGroup).getCurrentItem() + "";
            } catch (Throwable th) {
                return "";
            }
        }
        return "";
    }

    /**
     * Gives the zero-based position of the target among siblings of the same class. For children
     * [TextView, Button, TextView(target)], count reaches 2 at the target and the result is "1". A
     * parent that is not a ViewGroup gives "0". target must not be null.
     */
    public static String getSiblingIndex(View target) {
        int count = 0;
        ViewParent parent = target.getParent();
        if (parent == null || !(parent instanceof ViewGroup)) {
            return 0 + "";
        }
        int total = 0;
        ViewGroup parentGroup = (ViewGroup) parent;
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View child = parentGroup.getChildAt(i);
            if (target.getClass().getName() == child.getClass().getName()) {
                count++;
            }
            if (child == target) {
                total = count;
                break;
            }
        }
        if (count > 0) {
            total = count - 1;
        }
        return total + "";
    }

    /**
     * Each entry holds "p" (simple class name), "i" (index string) and "t" (platform type). The
     * entries run from the decor root down to the target after the final reversal. A null
     * activity, a null target or a missing decor view gives an empty array.
     */
    public static JSONArray getHierarchy(Activity activity, View target) {
        JSONArray ret = new JSONArray();
        if (activity == null || target == null) {
            return ret;
        }
        View decorRootView = null;
        try {
            decorRootView = getDecorRootView(activity);
        } catch (Exception e) {
        }
        if (decorRootView == null) {
            return ret;
        }
        // The continue/break pair makes this loop run once per level. It stops after recording the
        // decor root, a view whose parent is not a View, or an exception.
        while (target != null) {
            try {
                JSONObject pObObj = new JSONObject();
                pObObj.put("p", target.getClass().getSimpleName());
                String xpath = getViewPagerItemIndex(target);
                if (TextUtils.isEmpty(xpath)) {
                    String realType = "";
                    ViewParent parent = target.getParent();
                    if (parent != null && parent instanceof View) {
                        realType = getViewRealType((View) parent);
                    }
                    xpath = getListItemIndex(target, realType);
                    if (TextUtils.isEmpty(xpath)) {
                        xpath = getSiblingIndex(target);
                    }
                }
                pObObj.put("i", xpath);
                pObObj.put("t", getViewRealType(target));
                ret.put(pObObj);
                ViewParent parentView = target.getParent();
                // walk up until the decor root or a non-view parent is reached
                if (parentView != null && target != decorRootView && parentView instanceof View) {
                    target = (View) parentView;
                    continue;
                }
            } catch (Exception e) {
                // Any failure throws away the levels gathered so far, so callers get either a
                // complete path or an empty one.
                ret = new JSONArray();
            }
            break;
        }
        JSONArray ret2 = new JSONArray();
        try {
            // Entries were collected target-first, and copying them backwards puts the root first,
            // matching getViewHierarchy.
            for (int i = ret.length() - 1; i >= 0; i--) {
                ret2.put(ret.get(i));
            }
        } catch (Exception e) {
        }
        return ret2;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. The bitmap is compressed
     * again on every call by getBitmapBase64 and getBitmapMd5. Returns null for a null bitmap.
     */
    private static byte[] getComprssedBitmap(Bitmap bitmap) {
        byte[] imgData;
        if (bitmap != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            imgData = os.toByteArray();
        } else {
            imgData = null;
        }
        return imgData;
    }

    public static String getBitmapBase64(Bitmap bitmap) {
        byte[] imgData = getComprssedBitmap(bitmap);
        if (imgData != null) {
            try {
                return Base64Util.encode(imgData);
            } catch (Exception e) {
            }
        }
        return "";
    }

    public static String getBitmapMd5(Bitmap bitmap) {
        byte[] imgData = getComprssedBitmap(bitmap);
        if (imgData == null) {
            return "";
        }
        return Md5Util.md5(imgData);
    }

    /**
     * EditText and views that are neither TextView nor Spinner yield "". A Switch reports its on
     * or off label in place of its text. A Spinner whose selected item is not a String falls back
     * to the text of its selected view, which ends in "" when that view is null.
     */
    @SuppressLint({"NewApi"})
    public static String getContent(View view) {
        if (view == null) {
            return "";
        }
        String content = "";
        if (!(view instanceof TextView)) {
            if (view instanceof Spinner) {
                Object selectedItem = ((Spinner) view).getSelectedItem();
                if (selectedItem == null || !(selectedItem instanceof String)) {
                    return getContent(((Spinner) view).getSelectedView());
                }
                content = (String) selectedItem;
            }
        } else if (!(view instanceof EditText)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null) {
                content = text.toString();
            }
            if (Build.VERSION.SDK_INT >= 14 && (view instanceof Switch)) {
                Switch s = (Switch) view;
                CharSequence sw = s.isChecked() ? s.getTextOn() : s.getTextOff();
                if (sw != null) {
                    content = sw.toString();
                }
            }
        }
        // Content longer than 4096 bytes in the platform default charset is cut by bytes, not
        // characters. Below API 9, where Arrays.copyOf is unavailable, an over-long value becomes
        // "".
        byte[] vbytes = content.getBytes();
        if (vbytes.length > 4096) {
            if (Build.VERSION.SDK_INT < 9) {
                return "";
            }
            return new String(Arrays.copyOf(vbytes, 4096));
        }
        return content;
    }

    /**
     * Visibility 0 is View.VISIBLE. Returns null for a hidden view, a view clipped entirely off
     * screen, or a visible area with zero width or height.
     */
    public static Rect getVisibleRect(View target) {
        if (target.getVisibility() != 0) {
            return null;
        }
        Rect rect = new Rect();
        if (target.getGlobalVisibleRect(rect)) {
            return (rect.right <= rect.left || rect.bottom <= rect.top) ? null : rect;
        } else {
            return null;
        }
    }

    /**
     * Uses the same test as getVisibleRect but skips the area check, so it only asks whether
     * getGlobalVisibleRect reports any visible part.
     */
    public static boolean isShown(View target) {
        if (target.getVisibility() != 0) {
            return false;
        }
        Rect rect = new Rect();
        if (target.getGlobalVisibleRect(rect)) {
            return true;
        }
        return false;
    }

    /**
     * Ids of zero or less, which include View.NO_ID, are never looked up. A name such as
     * "com.app:id/submit" is reduced to "submit". A name whose id part is empty is kept whole, and
     * a failed lookup gives "".
     */
    public static String getResourceName(View view) {
        String resName = null;
        try {
            if (view.getId() > 0) {
                resName = view.getResources().getResourceName(view.getId());
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(resName) && resName.contains(":id/")) {
            int p = resName.lastIndexOf(":id/");
            if (p != -1) {
                p += ":id/".length();
                if (p < resName.length()) {
                    resName = resName.substring(p);
                }
            }
        }
        return resName == null ? "" : resName;
    }

    /**
     * Returns the tagged Map object itself. It gives null when the tag is absent, is not a Map, or
     * is empty.
     */
    public static Map<String, String> getViewAttributes(View view) {
        // custom attributes are stored on the view under this tag key
        Object tag = view.getTag(-96000);
        if (tag == null || !(tag instanceof Map)) {
            return null;
        }
        Map map = null;
        try {
            map = (Map) tag;
        } catch (Exception e) {
        }
        if (map == null || map.size() == 0) {
            return null;
        }
        return map;
    }

    /**
     * Unlike getContent, this reads EditText as well, since it only tests for TextView. For a
     * ViewGroup it joins the non-empty texts of its descendants depth-first with ", ", so children
     * "OK" and "Cancel" give "OK, Cancel". It stops taking children once 128 characters are
     * reached and cuts the result to 128.
     */
    public static String textPropertyFromView(View v) {
        int total;
        String result = null;
        if (v instanceof TextView) {
            CharSequence chars = ((TextView) v).getText();
            if (chars != null) {
                result = chars.toString();
            }
        } else if (v instanceof ViewGroup) {
            StringBuilder builder = new StringBuilder();
            boolean isfirst = true;
            ViewGroup g = (ViewGroup) v;
            int size = g.getChildCount();
            total = 0;
            for (int i = 0; i < size && builder.length() < 128; i++) {
                String text = textPropertyFromView(g.getChildAt(i));
                if (text != null && text.length() > 0) {
                    if (!isfirst) {
                        builder.append(", ");
                    }
                    builder.append(text);
                    isfirst = false;
                    total++;
                }
            }
            if (builder.length() <= 128) {
                if (total != 0) {
                    result = builder.toString();
                }
            } else {
                return builder.substring(0, 128);
            }
        }
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return result;
    }

    /**
     * True for list-like parent types whatever the view's state, otherwise only when the view is
     * clickable.
     */
    public static boolean isViewEditable(View view, String realType) {
        if ("ListView".equals(realType) || "RecyclerView".equals(realType) || "GridView".equals(realType)) {
            return true;
        }
        if (view.isClickable()) {
            return true;
        }
        return false;
    }

    /**
     * Lines are joined with no separator, so an asset holding "a" and "b" on two lines gives "ab".
     * A read or open failure returns whatever was read so far, which is "" if the asset could not
     * be opened.
     */
    public static String getFromAssets(Context context, String file) {
        String Result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(file));
            bufReader = new BufferedReader(inputReader);
            while (true) {
                String line = bufReader.readLine();
                if (line == null) {
                    return Result;
                }
                Result = Result + line;
            }
        } catch (Exception e) {
            return Result;
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Returns the top of the tree that holds the activity's decor view. getHierarchy and
     * getViewHierarchy use it as their stopping point.
     */
    public static View getDecorRootView(Activity activity) {
        View view = getDecorView(activity);
        return view != null ? view.getRootView() : null;
    }

    public static View getDecorView(Activity activity) {
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        return window != null ? window.getDecorView() : null;
    }

    /**
     * Measures the default display. It returns 0 for a null activity and throws if the activity
     * has no WindowManager.
     */
    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Same measurement as getScreenHeight, reporting the width.
     */
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Missing directories are created. createNewFile returns false for an existing file, so an
     * existing file is never overwritten and the call returns false. The bitmap is written
     * losslessly as PNG, and errors while closing the stream are ignored.
     */
    public static boolean saveMyBitmap(Bitmap bmp, String dirPath, String bitName) {
        if (bmp == null || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(bitName)) {
            return false;
        }
        boolean isOk = false;
        File dirPathObj = new File(dirPath);
        if (!dirPathObj.exists()) {
            dirPathObj.mkdirs();
        }
        File f = new File(dirPath + "/" + bitName);
        try {
            isOk = f.createNewFile();
        } catch (Exception e) {
        }
        if (!isOk) {
            return false;
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e2) {
                }
            }
            return true;
        } catch (Exception e3) {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e4) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }
}
