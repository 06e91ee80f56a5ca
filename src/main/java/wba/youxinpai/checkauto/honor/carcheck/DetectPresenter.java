/*
 * Detection presenter with no behavior beyond DetectContract.Presenter and BasePresenter.
 */
package wba.youxinpai.checkauto.honor.carcheck;

public class DetectPresenter extends DetectContract.Presenter {

}
