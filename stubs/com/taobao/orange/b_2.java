package com.taobao.orange;

/** Stand-in for the Orange SDK's custom condition comparator (not served; minified names kept). */
public interface b_2 {
    boolean a(String userParam, String conditionParam);

    boolean b(String userParam, String conditionParam);

    boolean d(String userParam, String conditionParam);

    boolean e(String userParam, String conditionParam);

    boolean f(String userParam, String conditionParam);

    boolean g(String userParam, String conditionParam);

    boolean h(String userParam, String conditionParam);

    boolean i(String userParam, String conditionParam);
}
