package wba.youxinpai.checkauto.honor.custom.b2b;

/**
 * 输入框里的小写字母显示为大写 (车牌、VIN、发动机号): the same transformation as
 * {@link wba.youxinpai.checkauto.honor.base.util.AllCapTransformationMethod}, under this package's name.
 */
public class AllCapTransformationMethod extends wba.youxinpai.checkauto.honor.base.util.AllCapTransformationMethod {
}
