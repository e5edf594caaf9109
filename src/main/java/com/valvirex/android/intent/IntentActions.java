/*
 * Collects action strings used to start components, grouped by target in nested classes that
 * cannot be instantiated. Service also turns its implicit start action into an explicit intent by
 * querying the PackageManager, and starts that service only when exactly one service matches.
 */
package com.valvirex.android.intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Intent Action常量
 *
 */

public class IntentActions {

    private IntentActions() {
    }

    /**
     * Constants for the service in the app.
     *
     */
    public static final class Service {

        private Service() {
        }

        /**
         * Action of the implicit intent that startService resolves.
         */
        public static String getNemoService() {
            return "intent.com.eldeza.xiaodu.SERVICE_START";
        }

        /**
         * 将隐式Intent转换为显式Intent
         */
        public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
            PackageManager pm = context.getPackageManager();
            // Flags 0 asks for no extra match options, returning every installed service whose
            // filter matches the intent.
            List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

            /**
             * 只查询出一个匹配的service才创建显式的Intent
             */
            if (resolveInfo == null || resolveInfo.size() != 1) {
                // With zero or several matches there is no single target, so null is returned and
                // startService does nothing.
                return null;
            }
            ResolveInfo serviceInfo = resolveInfo.get(0);
            String packageName = serviceInfo.serviceInfo.packageName;
            String className = serviceInfo.serviceInfo.name;
            ComponentName component = new ComponentName(packageName, className);
            // The copy keeps the action and extras; setting the component makes it explicit, which
            // Android 5.0 and later require for Context.startService.
            Intent explicitIntent = new Intent(implicitIntent);
            explicitIntent.setComponent(component);

            return explicitIntent;
        }


        public static void startService(Context context) {
            Intent intent = new Intent(getNemoService());
            Intent explicitIntent = createExplicitFromImplicitIntent(context, intent);
            if (explicitIntent != null) {
                // Starts a further copy of the explicit intent, so the same component and extras
                // are used.
                context.startService(new Intent(explicitIntent));
            }
        }
    }

    /**
     * constants for receiver in the app
     */
    public static final class Receiver {

        private Receiver() {
        }

        /**
         * Public static but not final, so any code can reassign this action string.
         */
        public static String START_AUTOTEST = "com.eldeza.xiaodu.nemo.intent.action.StartAutoTest";
    }

    /**常量跟Nemo绑定相关的Action
     *
     */
    public static final class NemoAction {

        private NemoAction() {}

        /**绑定Nemo成功
         *
         */
        public static final String BIND_NEMO_SUCCESS = "com.eldeza.xiaodu.intent.nemo.bind.success";
    }


    public static final class Activity {

        private Activity() {
        }

    	/**
    	 * Activity action strings that resolve to whichever activity declares the matching intent
    	 * filter.
    	 */
    	public static final String LOGIN_REGISTER_ACTIVITY = "com.eldeza.xiaodu.intent.nemo.login.loginAndRegisterActivity";
        
    	public static final String COUNTRY_CODE_ACTIVITY = "com.eldeza.xiaodu.intent.nemo.activity.countryCodeActivity";
    	
    	public static final String MAIN_ACTIVITY ="com.eldeza.xiaodu.intent.nemo.main.activity";

    }
    
    /**
     * 呼叫相关的Action 
     *
     */
    public static final class Call { 

        private Call() { 
        }

        /**
         * Action strings for outgoing, incoming and connected call states.
         */
        public static final String OUTGOING = "com.eldeza.xiaodu.intent.action.call.out_call";
        public static final String INCOMING = "com.eldeza.xiaodu.intent.action.call.incoming_call";
        public static final String CONNECTED = "com.eldeza.xiaodu.intent.action.call.connected";
    }    
    
}
