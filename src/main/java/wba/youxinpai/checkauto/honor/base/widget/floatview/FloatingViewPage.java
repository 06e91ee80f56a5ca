package wba.youxinpai.checkauto.honor.base.widget.floatview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 简    述：FloatingViewPage 标在页面（Activity）上：该页面显示悬浮按钮 {@link FloatingView}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FloatingViewPage {
}
