/*
 * Starts one of two web page activities with explicit intents that carry the URL, an optional
 * title and display flags as string-keyed extras. The short overloads fill in false for each flag
 * they omit and end in openWebPageFull or openWebPageWithResourceFull. openWebPageActivity2 builds
 * the same extras for WebPageActivity2. Each path logs the title and URL before starting the
 * activity.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.content.Intent;

import com.valvirex.vulture.activity.business.WebPageActivity;
import com.valvirex.vulture.activity.business.WebPageActivity2;

import java.util.logging.Logger;

public class IntentUtil {

    private static Logger LOG = Logger.getLogger("IntentUtil");

    public static final String BOT_URL = "https://bots.example/store/device";
    public static final String PAIR_URL = "https://bots.example/store/devicepair";

    public static void openWebPage(Context context, String url,String title) {
        // Title not permanent, hardware acceleration off, and back image off through
        // openWebPageWithOptions.
        openWebPageWithOptions(context,url,title,false,false);
    }

    public static void openWebPageWithOptions(Context context, String url,String title,boolean isPermanent,boolean enableHardwareAccelerated) {
        // The back image is always off on this path, whatever the caller passes for the other
        // flags.
        openWebPageFull(context, url, title, isPermanent, enableHardwareAccelerated, false);
    }

    public static void openWebPageWithPermanentTitle(Context context, String url, String title, boolean isPermanent) {
        // Hardware acceleration and the back image are both off; only the permanence of the title
        // is chosen by the caller.
        openWebPageWithOptions(context,url,title,isPermanent,false);
    }

    public static void openWebPageWithResource(Context context, String url, String title, String page_resource){
        // All three flags are false; the only difference from openWebPage is the added
        // page_resource extra.
        openWebPageWithResourceFull(context, url, title, false, false, false, page_resource);
    }


    public static void openWebPageFull(Context context, String url,String title,boolean isPermanent,boolean enableHardwareAccelerated, boolean enableBackImage) {
        LOG.info("loadWebPage >>> title: " + title + " url: " + url);

        // The intent's component is built from the application context, while the caller's context
        // is the one that starts it.
        Intent intent = new Intent(context.getApplicationContext(), WebPageActivity.class);
        // A null url throws NullPointerException here, before any activity starts.
        intent.putExtra("webpageactivity.key.url", url.toString());
        // A null title leaves the extra absent rather than stored as null.
        if (title != null) {
            intent.putExtra("webpageactivity.key.title", title);
        }
        intent.putExtra("webpageactivity.key.title.is.permanent", isPermanent);
        intent.putExtra("enable_hardware_accelerated", enableHardwareAccelerated);
        intent.putExtra("webpageactivity.key.key_enable_back_image", enableBackImage);
        context.startActivity(intent);
    }

    public static void openWebPageWithResourceFull(Context context, String url,String title,boolean
            isPermanent,boolean enableHardwareAccelerated, boolean
            enableBackImage, String page_resource){
        LOG.info("loadWebPage >>> title: " + title + " url: " + url);
        Intent intent = new Intent(context.getApplicationContext(), WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", url.toString());
        if (title != null) {
            intent.putExtra("webpageactivity.key.title", title);
        }
        intent.putExtra("webpageactivity.key.title.is.permanent", isPermanent);
        intent.putExtra("enable_hardware_accelerated", enableHardwareAccelerated);
        // Put even when page_resource is null.
        intent.putExtra("page_resource", page_resource);
        intent.putExtra("webpageactivity.key.key_enable_back_image", enableBackImage);
        context.startActivity(intent);
    }


    public static void openWebPageActivity2(Context context, String url,String title,boolean isPermanent,boolean enableHardwareAccelerated, boolean enableBackImage) {
        LOG.info("loadWebPage >>> title: " + title + " url: " + url);

        // Same extras as openWebPageFull; only the target activity differs, and no page_resource
        // extra is added.
        Intent intent = new Intent(context.getApplicationContext(), WebPageActivity2.class);
        intent.putExtra("webpageactivity.key.url", url.toString());
        if (title != null) {
            intent.putExtra("webpageactivity.key.title", title);
        }
        intent.putExtra("webpageactivity.key.title.is.permanent", isPermanent);
        intent.putExtra("enable_hardware_accelerated", enableHardwareAccelerated);
        intent.putExtra("webpageactivity.key.key_enable_back_image", enableBackImage);
        context.startActivity(intent);
    }
}
