// Stand-in for the Aliyun number-auth SDK's com.mobile.auth.gatewayauth.AuthUIConfig: how the SDK's
// login page looks (logo, slogan, login button, privacy lines). There is no page to draw here, so
// it only holds what it is given.
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

/**
 * Each setter stores its value under a fixed key in the builder's map, and create gives the new
 * config a copy of that map, so later setter calls leave configs already created unchanged.
 */
public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder set(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setLogoImgPath(String path) {
            return set("logoImgPath", path);
        }

        public Builder setSloganText(String text) {
            return set("sloganText", text);
        }

        public Builder setSloganTextColor(int color) {
            return set("sloganTextColor", color);
        }

        public Builder setLogBtnText(String text) {
            return set("logBtnText", text);
        }

        public Builder setLogBtnTextColor(int color) {
            return set("logBtnTextColor", color);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return set("appPrivacyOne", name + " " + url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return set("appPrivacyTwo", name + " " + url);
        }

        public Builder setPrivacyState(boolean checked) {
            return set("privacyState", checked);
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            return set("switchAccHidden", hidden);
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
