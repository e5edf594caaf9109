/*
 * Opens the skill store web pages and lets scripts in them open further pages in new activities. A
 * factory maps a SkillStoreType to a page and stores it in the arguments under "intent-key".
 * onWebViewCreated registers the "openBLWebView" bridge handler, reads that key back and loads the
 * page, falling back to the main store page. Each resume asks the page to redraw through its
 * "refreshUI" handler. A script call to "openBLWebView" first needs the storage permission and
 * then starts CommonWebActivity hosting a BroadlinkWebFragment, while links opened through
 * openWebViewFromHandler start CommonWebActivity hosting another SkillStoreFragment.
 */
package com.baidu.duer.smartmate.extension.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.duer.libcore.module.permission.PermissionHelper;
import com.baidu.duer.libcore.util.ClickUtil;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.sdk.R;
import com.baidu.duer.smartmate.extension.bean.SkillStoreType;
import com.baidu.duer.smartmate.web.ui.CommonWebActivity;
import com.baidu.duer.smartmate.web.ui.WebBaseFragment;
import com.baidu.duer.smartmate.web.ui.WebViewFragment;
import com.baidu.duer.view.webview.BridgeWebView;
import com.baidu.duer.view.webview.CallBackFunction;

import org.json.JSONObject;

/**
 * @ClassName: SkillStoreFragment<br>
 * @Description: 技能商店<br>
 *
 */
public final class SkillStoreFragment extends WebViewFragment {

    /**
     * Handler name registered with the bridge and matched in jsHandler; the page calls it to open
     * a page in a BroadlinkWebFragment.
     */
    protected static final String FLAG_KEY_OPENBLWEBVIEW = "openBLWebView";

    /**
     * Shortcut for the main store page.
     */
    public static SkillStoreFragment newInstance(Activity context) {
        return newInstance(context, SkillStoreType.MAIN);
    }

    /**
     * Builds a fragment whose arguments carry the page for the given type. A null type, or a type
     * the switch does not list, leaves url null, and onWebViewCreated then falls back to the main
     * page.
     */
    public static SkillStoreFragment newInstance(Activity context, SkillStoreType type) {
        String url = null;
        if (type != null) {
            switch (type) {
                case MAIN:
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/";
                    break;
                case HOT:
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/hot";
                    break;
                case LATEST:
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/latest";
                    break;
                case MY:
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/my";
                    break;
                case CATEGORY:
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/category";
                    break;
                case FUN:
                    // Each category type selects its own numeric skilllist entry in the page
                    // fragment, so FUN and GAMES differ only in that number.
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/1";
                    break;
                case NEWS:
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/2";
                    break;
                case LIFE:
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/4";
                    break;
                case SMARTHOME:
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/5";
                    break;
                case TOOLS:
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/6";
                    break;
                case RESOURCE:
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/7";
                    break;
                case GAMES:
                    url = "https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/37";
                    break;
                default:
                    break;
            }
        }

        SkillStoreFragment fragment = new SkillStoreFragment();
        Bundle bundle = new Bundle();
        // The same "intent-key" that onWebViewCreated reads and that openWebViewFromHandler
        // writes, so fragments built here and fragments opened from scripts load their page the
        // same way.
        bundle.putString("intent-key", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onWebViewCreated(BridgeWebView webView) {
        // The page can call this handler name, and its calls reach jsHandler.
        registerHandler(FLAG_KEY_OPENBLWEBVIEW);

        String url = null;
        Bundle data = getArguments();
        if (data != null) {
            url = data.getString("intent-key");
        }

        // Covers missing arguments, a null url from an unmapped type and an empty string alike.
        if (TextUtils.isEmpty(url)) {
            url = "https://dueros.baidu.com/skills/skill-store/main/main#/";
        }

        loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the page's "refreshUI" handler to redraw each time the fragment resumes; the
        // callback only logs.
        super.getWebView().callHandler("refreshUI", "", new CallBackFunction() {
            @Override
            public void onCallBack(Object o) {
                ConsoleLogger.printVerboseInfo(SkillStoreFragment.class, "refresh success");
            }
        });
    }

    @Override
    protected void jsHandler(String handlerName, String data, CallBackFunction callback) {
        // The base handling runs first for every handler name; this class then adds only the
        // openBLWebView case.
        super.jsHandler(handlerName, data, callback);
        ConsoleLogger.printDebugInfo(UnicastWebFragment.class, "handlerName: " + handlerName);

        if (FLAG_KEY_OPENBLWEBVIEW.equals(handlerName)) {
            onOpenBLWebView(data);
        }
    }

    /**
     * Takes the script's JSON and opens its "url" field in a new CommonWebActivity hosting a
     * SkillStoreFragment, so the new page gets the same handlers. JSON without a "url" field opens
     * nothing.
     */
    @Override
    protected void openWebViewFromHandler(final String data) {
        // Drops a call that follows the previous one too quickly, so a double tap does not start
        // two activities.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("url")) {
                String url = json.getString("url");
                ConsoleLogger.printInfo(SkillStoreFragment.class, "open webview: url=" + url);
                Intent intent = new Intent();
                intent.putExtra("intent-fragment-type", SkillStoreFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putString("intent-key", url);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), CommonWebActivity.class);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            // Malformed JSON, or a null activity after the fragment is detached, is logged
            // together with the raw data instead of crashing.
            String DEAL_TAG = "openWebViewFromHandler::";
            ConsoleLogger.printException(WebBaseFragment.class, DEAL_TAG + data, e);
        }
    }

    private void onOpenBLWebView(String data) {
        openBLWebViewWithPermission(data);
    }

    /**
     * Starts the page only once WRITE_EXTERNAL_STORAGE is held. If the permission must be
     * requested, request code 1 is used and the page opens from the success callback; a refusal
     * leaves nothing open.
     */
    private void openBLWebViewWithPermission(final String data) {
        String PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (!PermissionHelper.hasPermission(getContext(), PERMISSION)) {
            PermissionHelper.requestPermission(getContext(), 1,
                    new String[]{PERMISSION},
                    R.string.request_storage_permission, new PermissionHelper.Listener() {
                        @Override
                        public void onSucceed() {
                            startBLWebView(data);
                        }

                        @Override
                        public void onFailed() {
                            //do nothing
                        }
                    });
        } else {
            startBLWebView(data);
        }
    }

    /**
     * Same flow as openWebViewFromHandler, except that the new activity hosts a
     * BroadlinkWebFragment. The fast double-click check also applies here, after the permission
     * request.
     */
    private void startBLWebView(final String data) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("url")) {
                String url = json.getString("url");
                ConsoleLogger.printInfo(WebBaseFragment.class, "open webview BLWebview: url=" + url);
                Intent intent = new Intent();
                intent.putExtra("intent-fragment-type", BroadlinkWebFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putString("intent-key", url);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), CommonWebActivity.class);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            String DEAL_TAG = "openBLWebView:";
            ConsoleLogger.printException(WebBaseFragment.class, DEAL_TAG + data, e);
        }
    }


}
