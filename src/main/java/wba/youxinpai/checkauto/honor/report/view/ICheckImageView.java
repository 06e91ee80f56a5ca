/*
 * Marker view contract for the image-check screen, adding nothing to BaseView.
 */
package wba.youxinpai.checkauto.honor.report.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface ICheckImageView extends BaseView {
}
