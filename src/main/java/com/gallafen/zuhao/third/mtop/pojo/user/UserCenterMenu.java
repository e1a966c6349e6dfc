/*
 * Beans that fastjson fills from the user centre menu response: UserCenterMenu holds one Layout, a
 * Layout holds a list of Components, and each Components holds a list of Menu entries. Binding
 * goes through the getters and setters, so each JSON key must match a property name, except the
 * attrs array, which is mapped onto menuList. Any field missing from the JSON stays null, the
 * lists included.
 */
package com.gallafen.zuhao.third.mtop.pojo.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The user centre menu from buyer|seller.entrance.get:
 * {"layout":{"layoutName","components":[{"name","attrs":[{"id","title","imgUrl","targetUrl","corner"}]}]}}.
 */
public class UserCenterMenu {

    private Layout layout;

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public static class Layout {
        /**
         * layoutId, like the Components' id and type, is not in the JSON shape given above, so it
         * stays null unless the response carries it.
         */
        private String layoutId;
        private String layoutName;
        private List<Components> components;

        public String getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(String layoutId) {
            this.layoutId = layoutId;
        }

        public String getLayoutName() {
            return layoutName;
        }

        public void setLayoutName(String layoutName) {
            this.layoutName = layoutName;
        }

        public List<Components> getComponents() {
            return components;
        }

        public void setComponents(List<Components> components) {
            this.components = components;
        }
    }

    public static class Components {
        private String id;
        private String name;
        private String type;
        private List<Menu> menuList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Maps the JSON key attrs onto menuList both ways: the getter for serialising and the
         * setter for parsing; without the setter's annotation, parsed menus would stay null.
         */
        @JSONField(name = "attrs")
        public List<Menu> getMenuList() {
            return menuList;
        }

        @JSONField(name = "attrs")
        public void setMenuList(List<Menu> menuList) {
            this.menuList = menuList;
        }
    }

    public static class Menu {
        private String id;
        private String title;
        private String imgUrl;
        private String targetUrl;
        /**
         * corner is kept as a raw string; nothing here parses it.
         */
        private String corner;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public String getCorner() {
            return corner;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }
    }
}
