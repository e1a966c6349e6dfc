package com.gallafen.zuhao.login;

/**
 * Login constants: external platforms and the server's login states.
 */
public final class UserLoginConstant {

    /**
     * Maps a numeric login platform code to a display text and a short name.
     */
    public enum ExternalPlatform {

            UUID(-3, "UUID", "uuid"),
            ST(-2, "ST", "st"),
            MOBILE(-1, "手机", "mobile"),
            UC(2, "九游", "ninegame"),
            ALIPAY(3, "支付宝", "alipay"),
            QQ(4, "QQ", "qq"),
            TAOBAO(5, "淘宝", "tb"),
            WEIXIN(6, "微信", "wx"),
            TAOBAO_WAP(7, "淘宝wap", "tbwap"),
            LINGXI(10, "灵犀账号", "lingxi");

            private Integer code;
            private String desc;
            private String name;

            ExternalPlatform(Integer code, String desc, String name) {
                this.code = code;
                this.desc = desc;
                this.name = name;
            }

            /**
             * Linear search by code. Returns null for an unknown or null code.
             */
            public static ExternalPlatform get(Integer code) {
                ExternalPlatform[] allValues = values();
                for (ExternalPlatform pi : allValues) {
                    if (pi.getCode().equals(code)) {
                        return pi;
                    }
                }
                return null;
            }

            public Integer getCode() {
                return code;
            }

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

        }

    /**
     * Login result states, keyed by the server code string.
     */
    public  enum LoginStatusEnum {

            LOGIN_SUCCESS("LOGIN_SUCCESS", "登录成功"),
            BIND_MOBILE("BIND_MOBILE", "需要绑定手机号"),
            TAKING_MOBILE("TAKING_MOBILE", "抢夺手机号"),
            BIND_UID("BIND_UID", "需要绑定uid"),
            NEED_CAPTCHA("NEED_CAPTCHA", "需要进行人机识别"),
            ;

            private String code;
            private String desc;

            LoginStatusEnum(String code, String desc) {
                this.code = code;
                this.desc = desc;
            }

            /**
             * Exact, case-sensitive match on code. Returns null for unknown or null input.
             */
            public static LoginStatusEnum get(String code) {
                LoginStatusEnum[] allValues = values();
                for (LoginStatusEnum lse : allValues) {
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

    /**
     * UC authorisation result states. Their codes carry a UC_ prefix, unlike the enum names.
     */
    public enum UCLoginStatusEnum {

            SUCCESS("UC_SUCCESS", "授权成功"),
            NEED_CAPTCHA("UC_NEED_CAPTCHA", "请输入验证码"),
            ERROR_CAPTCHA("UC_ERROR_CAPTCHA", "验证码错误"),
            REFRESH_CAPTCHA_ERROR("UC_REFRESH_CAPTCHA_ERROR", "刷新验证码失败，请重试"),
            ERROR_PASS_OR_NAME("UC_ERROR_PASS_OR_NAME", "用户名或密码错误，请重试"),
            OUT_OF_LIMIT("UC_OUT_OF_LIMIT", "请求次数超限"),
            ;

            private String code;
            private String desc;

            UCLoginStatusEnum(String code, String desc) {
                this.code = code;
                this.desc = desc;
            }

            /**
             * Exact match on the prefixed code, e.g. "UC_SUCCESS", not "SUCCESS". Returns null if
             * nothing matches.
             */
            public static UCLoginStatusEnum get(String code) {
                UCLoginStatusEnum[] allValues = values();
                for (UCLoginStatusEnum uclse : allValues) {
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

    private UserLoginConstant() {
    }
}
