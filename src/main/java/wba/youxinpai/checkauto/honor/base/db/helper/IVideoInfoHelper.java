/*
 * Declares the storage contract for video records. It covers single lookups by user and picture
 * id, list lookups by user and information id (optionally narrowed by a type or a module alias),
 * insert-or-update, deletion, and updates to content and upload status for one bean or a whole
 * list.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;

/**
 * <p>
 * Description:视频操作接口
 */
public interface IVideoInfoHelper {

    /** 获取视频相关信息 */
    VideoItemBean getVideoInfo(int user_id, String pic_id);

    /** 获取所有视频信息 */
    List<VideoItemBean> getAllVideoInfos(int user_id, int information_id);

    /**
     * 在视频列表中，更新一条视频信息，若视频信息不存在，则插入一条（此方法无需判断该视频是否已经存在）
     *
     * @return -1为失败，其余为成功
     */
    int addOrUpdateVideoInfo(VideoItemBean videoItemBean);

    /** 删除视频信息 */
    int deleteVideoInfo(int user_id, String pic_id);

    /** 删除所有视频信息 */
    int clearVideoInfo(int informationId);

    /** 更新视频信息 */
    int updateVideo(VideoItemBean videoDrBean);

    /** 修改视频上传状态 */
    int updateVideoStatus(VideoItemBean bean);

    /**
     * List version of updateVideoStatus. What the returned int counts is left to the
     * implementation.
     */
    int updateVideoListStatus(List<VideoItemBean> list);

    List<VideoItemBean> getAllFuseVideoInfos(int user_id, int information_id, int type);

    List<VideoItemBean> getAllVideoInfosByModuleAlias(int user_id, int information_id, String moduleAlias);
}
