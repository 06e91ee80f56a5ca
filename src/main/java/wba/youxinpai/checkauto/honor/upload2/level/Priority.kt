/*
 * Defines the integer priority levels accepted by IController.put.
 */
package wba.youxinpai.checkauto.honor.upload2.level

object Priority {
    const val normal = 1000 // 正常优先级
    const val urgent = 1 // 紧急优先级
}
