/*
 * Pairs the queue-managing controller with the IUploadEngine that performs the uploads.
 */
package wba.youxinpai.checkauto.honor.upload2.controller

interface IUploadController : IController {
    val engine: IUploadEngine
}
