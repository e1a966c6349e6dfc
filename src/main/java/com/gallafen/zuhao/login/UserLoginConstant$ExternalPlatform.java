package com.gallafen.zuhao.login;

/**
 * Maps a numeric login platform code to a display text and a short name.
 */
public enum UserLoginConstant$ExternalPlatform {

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

        UserLoginConstant$ExternalPlatform(Integer code, String desc, String name) {
            this.code = code;
            this.desc = desc;
            this.name = name;
        }

        /**
         * Linear search by code. Returns null for an unknown or null code.
         */
        public static UserLoginConstant$ExternalPlatform get(Integer code) {
            UserLoginConstant$ExternalPlatform[] allValues = values();
            for (UserLoginConstant$ExternalPlatform pi : allValues) {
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
