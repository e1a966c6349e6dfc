package com.gallafen.zuhao.navigation.pages;

/** Route names of PageType, for the legacy JS navigation. */
public class PageNames {
    public static final String HOME = "main";
    public static final String BROWSER = "browser";
}
