package com.gallafen.zuhao.login;

/**
 * Login result states, keyed by the server code string.
 */
public  enum UserLoginConstant$LoginStatusEnum {

        LOGIN_SUCCESS("LOGIN_SUCCESS", "登录成功"),
        BIND_MOBILE("BIND_MOBILE", "需要绑定手机号"),
        TAKING_MOBILE("TAKING_MOBILE", "抢夺手机号"),
        BIND_UID("BIND_UID", "需要绑定uid"),
        NEED_CAPTCHA("NEED_CAPTCHA", "需要进行人机识别"),
        ;

        private String code;
        private String desc;

        UserLoginConstant$LoginStatusEnum(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        /**
         * Exact, case-sensitive match on code. Returns null for unknown or null input.
         */
        public static UserLoginConstant$LoginStatusEnum get(String code) {
            UserLoginConstant$LoginStatusEnum[] allValues = values();
            for (UserLoginConstant$LoginStatusEnum lse : allValues) {
                if (lse.getCode().equals(code)) {
                    return lse;
                }
            }
            return null;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }
