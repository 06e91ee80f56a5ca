/*
 * Abstract base for section views that build an IDefectionView.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection;

public abstract class BaseDefectionView implements IBMWBuildView<IDefectionView> {
}
