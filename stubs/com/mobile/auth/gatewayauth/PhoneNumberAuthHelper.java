// Stand-in for the Aliyun number-auth SDK's com.mobile.auth.gatewayauth.PhoneNumberAuthHelper, the
// carrier one-key sign-in service (not to be had; no carrier here). As the SDK does, it answers later
// on the main thread through the TokenResultListener: the environment check passes once an SDK
// secret is set, and the login page, once shown (with the app's custom views), hands out a token
// made here. Nothing goes over the network.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener listener;
    private String sdkInfo = "";
    private boolean pageShown;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secret) {
        sdkInfo = secret == null ? "" : secret;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    /** The app closes the page itself on the user's cancel; there is no page here to close. */
    public void userControlAuthPageCancel() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /** 600024 when the terminal can sign in (here: a secret is set), else a failure. */
    public void checkEnvAvailable(int serviceType) {
        later(() -> {
            if (sdkInfo.isEmpty()) {
                fail("600017", "AppID Secret解析失败");
            } else if (listener != null) {
                listener.onTokenSuccess(ret("600024", "终端支持认证"));
            }
        });
    }

    /** Shows the page (600001, custom views made), then the user's login gives the token (600000). */
    public void getLoginToken(Context context, int timeout) {
        later(() -> {
            if (sdkInfo.isEmpty()) {
                fail("600017", "AppID Secret解析失败");
                return;
            }
            pageShown = true;
            for (AuthRegisterXmlConfig config : xmlConfigs) {
                config.delegate.onViewCreated(LayoutInflater.from(context).inflate(config.layoutId, null));
            }
            if (listener != null) {
                listener.onTokenSuccess(ret("600001", "唤起授权页成功"));
            }
            later(() -> {
                if (pageShown && listener != null) {
                    try {
                        listener.onTokenSuccess(new JSONObject(ret("600000", "获取token成功"))
                                .put("token", UUID.randomUUID().toString()).toString());
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        });
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
        pageShown = false;
    }

    public void clearPreInfo() {
    }

    private void fail(String code, String msg) {
        if (listener != null) {
            listener.onTokenFailed(ret(code, msg));
        }
    }

    private static String ret(String code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void later(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
