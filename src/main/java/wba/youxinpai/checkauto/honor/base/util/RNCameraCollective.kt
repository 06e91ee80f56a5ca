/*
 * Serializable holder for one camera session: an index, car id and mode number, plus a mutable
 * list of per-photo entries. Each entry holds a key, file name, label, preview, original and
 * watermark-removed image paths, and flags for required, plate recognition and distance input.
 */
package wba.youxinpai.checkauto.honor.base.util

import java.io.Serializable

class RNCameraCollective : Serializable {
    var currentIdx = 0
    var carId = 0
    var openMode = 0
    var collective = mutableListOf<CollectiveBean>()

    class CollectiveBean : Serializable {
        var key: String? = null // 图片的key值
        var filename: String? = null // 图片实际文件名称
        var label: String? = null // 图片名称
        var previewImg: String? = null // 预览图片的路径
        var originImg: String? = null // 原图
        var finalImg: String? = null // 移除水印后的图
        var isRequire = false
        var isPlaceIdentify = false // 是否开启车牌识别
        var isDistanceInput = false // 是否开启测距
        // Defaults to the string "0", not null, so readers always get a non-null value.
        var bgImg = "0" // 车位图
    }
}
