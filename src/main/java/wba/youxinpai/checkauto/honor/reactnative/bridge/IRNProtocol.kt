/*
 * Declares a nullable info id and page type for implementers to expose.
 */
package wba.youxinpai.checkauto.honor.reactnative.bridge

interface IRNProtocol {

    val infoId: Int?

    val pageType: String?

}
