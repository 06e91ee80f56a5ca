/*
 * Empty model for the detection screen, adding nothing to DetectContract.Model.
 */
package wba.youxinpai.checkauto.honor.carcheck;

public class DetectModel implements DetectContract.Model {
}
