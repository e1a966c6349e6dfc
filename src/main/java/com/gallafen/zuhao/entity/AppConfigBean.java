/*
 * Holds one environment name and four domain strings. It is built either empty, with the public
 * fields assigned later, or through the five-argument constructor. It hands the domains out as a
 * list and prints every field through toString.
 */
package com.gallafen.zuhao.entity;

import java.util.ArrayList;
import java.util.List;

public class AppConfigBean {
    public String env;
    public String zu_web_domain;
    public String zu_im_domain;
    public String jym_web_domain;
    public String jym_coc_domain;

    public AppConfigBean(){

    }
    /**
     * @return 域名列表
     */
    public List<String> getDomainList() {
        // A new list is built on each call in a fixed order: zu_web, zu_im, jym_web, then jym_coc.
        // Fields that were never set go in as null entries, so the list always holds four
        // elements, and env is never part of it.
        List<String> domainList = new ArrayList<>();
        domainList.add(zu_web_domain);
        domainList.add(zu_im_domain);
        domainList.add(jym_web_domain);
        domainList.add(jym_coc_domain);
        return domainList;
    }

    @Override
    public String toString() {
        return "AppConfigBean{" +
                "env='" + env + '\'' +
                ", zu_web_domain='" + zu_web_domain + '\'' +
                ", zu_im_domain='" + zu_im_domain + '\'' +
                ", jym_web_domain='" + jym_web_domain + '\'' +
                ", jym_coc_domain='" + jym_coc_domain + '\'' +
                '}';
    }

    public AppConfigBean(String env, String zu_web_domain, String zu_im_domain, String jym_web_domain, String jym_coc_domain){
        this.env = env;
        this.zu_web_domain = zu_web_domain;
        this.zu_im_domain = zu_im_domain;
        this.jym_web_domain = jym_web_domain;
        this.jym_coc_domain = jym_coc_domain;
    }
}
