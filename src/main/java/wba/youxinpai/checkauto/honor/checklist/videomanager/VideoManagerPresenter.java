/*
 * Loads one master's recorded videos for a style, narrowed by a fuse tag when one is given, and
 * builds per-file-path lookups for the list screen: the row index, a "mm:ss" duration and a
 * readable size, plus running totals of seconds and bytes. initVideoList, or a direct
 * initCacheUIMap call, must run before the getters, because they only read what that pass stored.
 * Each pass clears the index map and both totals before refilling them. getCurrentPosition is
 * separate: it asks the upload processor which files of a task are uploading and finds the first
 * list row among them.
 */
package wba.youxinpai.checkauto.honor.checklist.videomanager;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;

public class VideoManagerPresenter extends BasePresenter<IVideoManagerView> {

    private long  mTotalDuration =0;
    private long  mTotalSize =0;
    private HashMap<String,Integer> mCacheUIMap =new HashMap();
    private HashMap<String,String> mCacheDurationMap =new HashMap();
    private HashMap<String,String> mCacheSizeMap =new HashMap();
    public VideoManagerPresenter(Context context, IVideoManagerView iView) {
        super(context, iView);
    }

    /**
     * A fuseTag of 0 loads every video of the style; any other value loads only that tag's videos.
     * The caches are rebuilt before the list is returned, so the getters match the returned order.
     */
    public List<VideoItemBean> initVideoList(int style,int fuseTag){

        List<VideoItemBean> videoInfos ;
        if(fuseTag!=0){
            videoInfos= VideoInfoHelper.getInstance().getAllFuseVideoInfos(Master.getMasterId(),style,fuseTag);
        }else {
            videoInfos= VideoInfoHelper.getInstance().getAllVideoInfos(Master.getMasterId(),style);
        }

        initCacheUIMap(videoInfos);
        return videoInfos;
    }

    /**
     * Keys are file paths, so if two items share a path, the later index, duration and size win.
     * An empty list leaves the index map empty and both totals at 0.
     */
    public  void initCacheUIMap(List<VideoItemBean> videoInfos){


        if(mCacheUIMap!=null){
            mCacheUIMap.clear();
        }
        mTotalDuration=0;
        mTotalSize=0;

        for(int i=0;i<videoInfos.size();i++){
            VideoItemBean videoItem =videoInfos.get(i);
            String filePath = videoItem.getFile_path();
            mCacheUIMap.put(filePath,i);//保存顺序

            // Divides by 1000, so duration is taken as milliseconds and truncated to whole
            // seconds; 125000 becomes 125 and formats as "02:05". Minutes do not roll into hours,
            // so 3725 s shows as "62:05".
            long durationInt =videoItem.getDuration()/1000;
            String durationStr = String.format(  "%02d:%02d",durationInt/60,durationInt%60);

            long videoSize=0;
            // If the length lookup throws, the failure is written to the task's car log and the
            // size stays 0, so the totals still add up over the other files.
            try {
                File videoFile = new File(videoItem.getFile_path());
                videoSize = videoFile.length();
            }catch (Exception e){
                e.printStackTrace();
                String carTag = "获取"+videoItem.getModule_alias()+"视频文件大小异常"+e.getMessage();
                FileUtils.saveCarLog(videoItem.getTask_id(),carTag);
            }

            String strSize = StringUtils.getDataSize(videoSize);
            // mTotalDuration sums whole seconds and mTotalSize sums raw bytes, not the formatted
            // strings.
            mTotalDuration+=durationInt;
            mTotalSize+=videoSize;

            mCacheDurationMap.put(videoItem.getFile_path(),durationStr);//保存视频时长
            mCacheSizeMap.put(videoItem.getFile_path(),strSize);//保存视频大小

            // Every item writes one line to its task's car log with alias, formatted duration, raw
            // byte size and formatted size.
            String carTag = videoItem.getModule_alias()+","+"duration="+durationStr+","+"f_size="+videoSize+","+"size="+strSize;
            FileUtils.saveCarLog(videoItem.getTask_id(),carTag);

        }

    }

    public long getTotalDuration() {
        return mTotalDuration;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    /**
     * Returns -1 for a path not indexed by the last cache pass.
     */
    public int getVideoPosition(String videoPath){
        if(mCacheUIMap==null) return -1;
        Integer position = mCacheUIMap.get(videoPath);
        if(position==null) return -1;
        return position;
    }

    public String getVideoDuration(String videoPath){
        if(mCacheDurationMap==null) return null;
        return mCacheDurationMap.get(videoPath);
    }

    public String getVideoSize(String videoPath){
        if(mCacheSizeMap==null) return null;
        return mCacheSizeMap.get(videoPath);

    }
    /**
     * Returns the index of the lowest row whose path is among the task's uploading files. Returns
     * -1 when nothing is uploading or no row matches. The outer loop runs over rows, so list order
     * decides the result, not upload order.
     */
    public int getCurrentPosition(List<VideoItemBean> videoItems,String taskId){
         List<String> videoPaths = Master.getCallManager().getUploadProcesser().getUploadingFiles(taskId);
         if(videoPaths==null||videoPaths.isEmpty()) return  -1;

        for(int i=0;i<videoItems.size();i++){
             VideoItemBean videoItem =videoItems.get(i);
             for(String videoPath:videoPaths){

                 if(videoPath.equals(videoItem.getFile_path()))
                 {
                     //获取到正在上传的文件
                     return i;
                 }
             }

        }

        return -1;
    }
}
