/*
 * Runtime-visible class annotation listing module names. @Inherited lets subclasses report it, and
 * the names default to empty.
 */
package cn.belrador.genericframework.basic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模块名称
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ModuleNames {

    String[] value() default {};

}
