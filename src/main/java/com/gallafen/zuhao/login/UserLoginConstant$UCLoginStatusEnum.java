package com.gallafen.zuhao.login;

/**
 * UC authorisation result states. Their codes carry a UC_ prefix, unlike the enum names.
 */
public enum UserLoginConstant$UCLoginStatusEnum {

        SUCCESS("UC_SUCCESS", "授权成功"),
        NEED_CAPTCHA("UC_NEED_CAPTCHA", "请输入验证码"),
        ERROR_CAPTCHA("UC_ERROR_CAPTCHA", "验证码错误"),
        REFRESH_CAPTCHA_ERROR("UC_REFRESH_CAPTCHA_ERROR", "刷新验证码失败，请重试"),
        ERROR_PASS_OR_NAME("UC_ERROR_PASS_OR_NAME", "用户名或密码错误，请重试"),
        OUT_OF_LIMIT("UC_OUT_OF_LIMIT", "请求次数超限"),
        ;

        private String code;
        private String desc;

        UserLoginConstant$UCLoginStatusEnum(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        /**
         * Exact match on the prefixed code, e.g. "UC_SUCCESS", not "SUCCESS". Returns null if
         * nothing matches.
         */
        public static UserLoginConstant$UCLoginStatusEnum get(String code) {
            UserLoginConstant$UCLoginStatusEnum[] allValues = values();
            for (UserLoginConstant$UCLoginStatusEnum uclse : allValues) {
                if (uclse.getCode().equals(code)) {
                    return uclse;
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
