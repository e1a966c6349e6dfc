package com.gallafen.zuhao.businessbase.ui.template.core;

/**
 * 模板页面关联的数据模型。
 */
public interface TemplateModel<T, E> {

}
