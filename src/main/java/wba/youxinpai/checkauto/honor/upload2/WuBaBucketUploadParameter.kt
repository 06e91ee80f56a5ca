/*
 * Holds the query values for the token request, plus the local file path and store time used for
 * the upload.
 */
package wba.youxinpai.checkauto.honor.upload2

data class WuBaBucketUploadParameter(
        val bucketUrl: String?,
        val appKey: String?,
        val secretId: String?,
        val bucket: String?,
        val filename: String?,
        val expire: String?,
        val filePath: String?,
        val storeTime: Long = 0L
)
