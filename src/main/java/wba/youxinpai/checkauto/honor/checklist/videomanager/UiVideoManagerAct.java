/*
 * Shows the videos recorded for one car inspection record and drives their upload. The record id
 * comes from the intent: initData loads the record, builds the video list on a worker thread, then
 * on the main thread binds the list, fills the header totals, sets the right-hand button and
 * registers for upload callbacks under the record's task id, which onDestroy unregisters. The
 * button's text is also its state: clicks move between one-key upload, one-key pause and confirm
 * upload, rewrite item statuses, save them, and start or stop the shared upload processor. Upload
 * callbacks may arrive off the main thread and are throttled before they redraw single rows.
 */
package wba.youxinpai.checkauto.honor.checklist.videomanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.apkfuns.logutils.LogUtils;
import com.valvato.checkautodiscernlib.http.NetworkUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.callback.IUploadProcesser;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.checklist.adapter.CommonAdapter;
import wba.youxinpai.checkauto.honor.checklist.adapter.CommonViewHolder;
import wba.youxinpai.checkauto.honor.common.R;

/**
 * UI - 视频管理
 */

public class UiVideoManagerAct extends BaseActivity<IVideoManagerView, VideoManagerPresenter> implements IVideoManagerView,
        View.OnClickListener, IUploadProcesser.UpLoadStateListener {
    private static final String TAG = "UiVideoManagerAct";
    private CommonAdapter<VideoItemBean> adapter;
    private RecyclerView recyclerview;
    /**
     * Filled by the presenter from the database. It stays null or empty when there are no videos,
     * and then no adapter is built.
     */
    private List<VideoItemBean> mList;
    private CarInformationBean mCarInformationInfo;
    private View headerView;
    /**
     * Set from the intent extra. It picks the row layout: only rows of a completed task that have
     * a file path show the detailed upload status.
     */
    private boolean isFromCompleted = false; //标记是从已完成 跳转过来
    /**
     * 当前上传中的 位置
     */
    private int mCurrUploadingPos = -1;
    /**
     * -1 means the intent had no id, and initCarInformation then closes the screen.
     */
    private int mInformationId = -1;
    /**
     * Clicks on the right-hand button within this many milliseconds of the last accepted click are
     * ignored.
     */
    public final static int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;
    /**
     * Created while the activity is built on the main thread, so work posted here runs on the main
     * looper.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getResId() {
        return R.layout.base_checklist_video_manager;
    }

    @Override
    public void initPresenter() {
        mPresenter = new VideoManagerPresenter(mContext, this);
    }

    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        headerView = findViewById(R.id.checklist_video_header);
        mTitleTv.setText("视频管理");
        isFromCompleted = getIntent().getBooleanExtra("isFromCompleted", false);
        // Vertical, non-reversed list with a drawable divider between rows.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.base_divider));
        recyclerview.addItemDecoration(divider);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        initListener();
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // initCarInformation depends on this id, so it must be read first.
        mInformationId = getIntent().getIntExtra("information_id", -1);
        // When the id or the record is missing, the activity is already finishing and nothing is
        // loaded.
        if(initCarInformation()) {
            ExecutorUtils.runInSubThred(new Runnable() {
                @Override
                public void run() {
                    // The list is read on a worker thread. The UI work below is posted back to the
                    // main thread, and the listener is registered only after the adapter exists,
                    // so callbacks cannot touch a null adapter.
                    mList = mPresenter.initVideoList(mInformationId, mCarInformationInfo.getFuse());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initUI();
                            updateUI();
                            Master.getCallManager().getUploadProcesser().registerStateChangedListener(mCarInformationInfo.getTask_id(),
                                    UiVideoManagerAct.this);
                        }
                    });
                }
            });
        }
    }

    private void initUI(){
        if(mList == null || mList.size() == 0){
            return;
        }
        // The presenter works out which row is uploading now from the list and the record's video
        // config. Only that row shows a percentage while its status is 2.
        mCurrUploadingPos = mPresenter.getCurrentPosition(mList, mCarInformationInfo.getVideo_config());
        adapter = new CommonAdapter<VideoItemBean>(mContext, mList, R.layout.base_checklist_video_item) {
            @Override
            public void bindData(CommonViewHolder holder, int position, final VideoItemBean bean) {
                // Rows take the simple not-uploaded layout when the screen was not opened from a
                // completed task or the row has no file path. Only completed tasks with a recorded
                // file get the per-status layout.
                if(!isFromCompleted || StringUtils.isNullOrEmpty(bean.getFile_path())){ //从已完成进入且视频文件路径不为空才显示上传状态
                    holder.setImageResource(R.id.checklist_video_item_iv, R.drawable.base_checklist_video_1);
                    holder.setText(R.id.checklist_video_item_speed, "");
                    holder.setText(R.id.checklist_video_item_status, "未上传");
                    holder.setVisible(R.id.checklist_video_item_speed, View.GONE);
                    holder.setText(R.id.checklist_video_item_size, mPresenter.getVideoSize(bean.getFile_path()));
                    holder.setText(R.id.checklist_video_item_time, mPresenter.getVideoDuration(bean.getFile_path()));
                    holder.setOnClickListener(R.id.checklist_video_item_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Guards against an empty path and a deleted file before any player is
                            // launched.
                            if(StringUtils.isNullOrEmpty(bean.getFile_path()) || !(new File(bean.getFile_path())).exists()) {
                                ToastUtils.showLongSafe(bean.getModule_name() + "视频:" + bean.getFile_path() + "不存在");
                                return;
                            }
                            Toast.makeText(mContext, "播放" + bean.getModule_name() + "视频", Toast.LENGTH_SHORT).show();
                            Uri uri = Uri.parse("file://" + bean.getFile_path());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            LogUtils.e("URI:::::::::", uri.toString());
                            intent.setDataAndType(uri, "video/mp4");
                            // ActivityNotFoundException, raised when no app handles video/mp4,
                            // becomes a toast.
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(mContext, "没有默认播放器", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }else{
                    bindItemData(holder, position, bean);
                    bindItemListener(holder, position, bean);
                }
                // Runs for both layouts, so every row shows its module name.
                holder.setText(R.id.checklist_video_item_tv, bean.getModule_name());
            }
        };
        setHeaderView();
        recyclerview.setAdapter(adapter);
        // Animations are turned off after the adapter is set, so frequent progress rebinds do not
        // animate.
        closeDefaultAnimator();
    }

    private void updateUI() {
        // The button appears only for a completed task whose record says its videos are not yet
        // confirmed (video_ok 0). The button's label is then chosen from the item statuses.
        if(mCarInformationInfo != null && isFromCompleted && mCarInformationInfo.getVideo_ok() == 0){ //已完成任务&&未上传才显示按钮
            updateOneKeyPause();
        }else{
            mRightBtn.setVisibility(View.GONE);
        }
    }

    private void setHeaderView(){
        // The header stays hidden unless both totals are non-zero.
        if(mPresenter.getTotalDuration() == 0 || mPresenter.getTotalSize() == 0){
            return;
        }
        TextView headerDuration, headerSize;
        headerDuration = headerView.findViewById(R.id.checklist_video_header_duration);
        headerSize = headerView.findViewById(R.id.checklist_video_header_size);
        // The total duration is in seconds, shown as minutes:seconds; for example 125 gives 02:05
        // and 6000 gives 100:00.
        headerDuration.setText(String.format("%02d:%02d", mPresenter.getTotalDuration()/60, mPresenter.getTotalDuration()%60));
        headerSize.setText(StringUtils.getDataSize(mPresenter.getTotalSize()));
        headerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the record on each resume, so the button reflects the latest video_ok and report
        // type.
        initCarInformation();
        updateUI();
    }

    private boolean initCarInformation() {
        if(mInformationId == -1){
            ToastUtils.showShortSafe("没有传入参数information_id");
            finish();
            return false;
        }
        // The lookup is scoped to the current master id and this record id.
        mCarInformationInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), mInformationId);
        if(null == mCarInformationInfo){
            ToastUtils.showShortSafe("数据为空");
            finish();
            return false;
        }
        return true;
    }

    /**
     * Picks the button label from the item statuses. With no fusion every item counts. With fusion
     * only items whose fuse_status is non-zero count, so a fused task with no such items counts as
     * all uploaded.
     */
    private void updateOneKeyPause() {
        if(mList == null || mList.size() == 0){
            return;
        }
        boolean hasUploading = false;
        boolean isAllSuccess = true;
        for(VideoItemBean item: mList){
            if(mCarInformationInfo.getFuse() == 0){ //不融合的判断
                if(item.getStatus() != 4) isAllSuccess = false;
                if(item.getStatus() == 2) hasUploading = true;
            }else{ //融合的判断
                if(item.getFuse_status() != 0 && item.getStatus() != 4) isAllSuccess = false;
                if(item.getFuse_status() != 0 && item.getStatus() == 2) hasUploading = true;
            }
        }
        // While any counted item has status 2 the button is left as it is, so a pause label set
        // earlier stays in place.
        if(hasUploading){
            return;
        }
        if(isAllSuccess){ //都是已成功
            // A draft report (see isDraft) cannot be confirmed, so the button is hidden even when
            // every video is uploaded.
            if(isDraft()){
                mRightBtn.setVisibility(View.GONE);
                return;
            }
            mRightBtn.setText("确认上传");
            mRightBtn.setVisibility(View.VISIBLE);
        }else{//上传暂停,包括上传失败,点击后恢复上传失败的或者未上传的
            mRightBtn.setText("一键上传");
            mRightBtn.setVisibility(View.VISIBLE);
        }
    }

    private void bindItemData(CommonViewHolder holder, int position, VideoItemBean bean) {
        final TextView statusTv = holder.getView(R.id.checklist_video_item_status);
        holder.setImageResource(R.id.checklist_video_item_iv, R.drawable.base_checklist_video_1);
        holder.setVisible(R.id.checklist_video_item_status, true);
        holder.setText(R.id.checklist_video_item_size, mPresenter.getVideoSize(bean.getFile_path()));
        holder.setText(R.id.checklist_video_item_time, mPresenter.getVideoDuration(bean.getFile_path()));
        // Status codes as the row labels show them: 0 not uploaded, 2 uploading or waiting, 3
        // paused, 4 uploaded, 5 failed.
        switch (bean.getStatus()){
            case 0:
                holder.setText(R.id.checklist_video_item_status, "未上传");
                holder.setTextColor(R.id.checklist_video_item_status, getResources().getColor(R.color.base_9b9b9b_color));
                statusTv.setVisibility(View.INVISIBLE);
                holder.setVisible(R.id.checklist_video_item_speed, View.INVISIBLE);
                break;
            case 2://上传中
                // Only the row at mCurrUploadingPos shows its percentage in blue. Other rows with
                // status 2 read as waiting, in grey.
                holder.setText(R.id.checklist_video_item_status, mCurrUploadingPos == position?"上传中("+bean.getProgress() + "%)":"等待上传");
                holder.setTextColor(R.id.checklist_video_item_status, getResources().getColor(mCurrUploadingPos == position?R.color.base_2486d6_color:R.color.base_9b9b9b_color));
                if(bean.getSpeed() == null){
                    holder.setText(R.id.checklist_video_item_speed, "");
                }else{
                    SpannableString ss1 =new SpannableString(bean.getSpeed());
                    AbsoluteSizeSpan ass =new AbsoluteSizeSpan(10,true);//可以自定义大小
                    // The last four characters of the speed text are drawn at 10dp, so the unit
                    // suffix appears smaller than the number.
                    ss1.setSpan(ass, bean.getSpeed().length() - 4,  bean.getSpeed().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.checklist_video_item_speed, ss1);
                }
                holder.setVisible(R.id.checklist_video_item_speed, View.VISIBLE);
                break;
            case 3: //暂停上传
                holder.setText(R.id.checklist_video_item_status, "暂停上传");
                holder.setTextColor(R.id.checklist_video_item_status, getResources().getColor(R.color.base_9b9b9b_color));
                holder.setVisible(R.id.checklist_video_item_speed, View.INVISIBLE);
                break;
            case 5: //上传失败
                holder.setText(R.id.checklist_video_item_status, "上传失败");
                holder.setTextColor(R.id.checklist_video_item_status, getResources().getColor(R.color.base_da5868_color));
                holder.setVisible(R.id.checklist_video_item_speed, View.INVISIBLE);
                break;
            case 4://上传成功
                holder.setText(R.id.checklist_video_item_status, "已上传(100%)");
                holder.setTextColor(R.id.checklist_video_item_status, getResources().getColor(R.color.base_2486d6_color));
                holder.setVisible(R.id.checklist_video_item_speed, View.INVISIBLE);
                break;
        }
    }

    private void bindItemListener(CommonViewHolder holder, int position, final VideoItemBean bean) {
        holder.setOnClickListener(R.id.checklist_video_item_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!(new File(bean.getFile_path())).exists()) {
                    ToastUtils.showLongSafe(bean.getModule_name() + "视频:"  + bean.getFile_path() + "不存在");
                    return;
                }
                File file = new File(bean.getFile_path());
                Uri uri = FileProvider.getUriForFile(UiVideoManagerAct.this,"wba.youxinpai.checkauto.honor.provider",file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                LogUtils.e("URI:::::::::",uri.toString());
                intent.setDataAndType(uri, "video/mp4");
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "没有默认播放器", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String msg, int model) {

    }

    @Override
    public void onResult(Object msg, int model) {

    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared upload processor from calling this destroyed activity.
        Master.getCallManager().getUploadProcesser().unregisterStateChangedListener(this);
        // Clears the UI-side throttle timestamp.
        startTime = 0;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.base_headback_btn) {
            finish();
        } else if (id == R.id.base_headnext_btn) {
            // Debounce: for example, with clicks at 0 ms and 300 ms, the second is ignored, since
            // 300 is not more than 500.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
            } else {
                return;
            }
            // The current label is the state. One-key upload marks the pending items as waiting,
            // saves them and starts uploading. The label is switched to one-key pause but hidden,
            // so a pause click is possible only if another path shows the button with that label.
            if("一键上传".equals(mRightBtn.getText().toString())){ //上传暂停->一键上传
                // Nothing changes when there is no network, so the label and the item statuses
                // stay as they were.
                if(!NetworkUtils.isNetworkAvailable(mContext)){
                    ToastUtils.showShortSafe(getResources().getString(R.string.base_network_error));
                    return;
                }
                mRightBtn.setText("一键暂停");
                mRightBtn.setVisibility(View.GONE);
                resetUploadQueue(false);
                FileUtils.saveCarLog(mCarInformationInfo.getTask_id(), "【一键上传】");
                cancelAll(false);
            } else if("一键暂停".equals(mRightBtn.getText().toString())){ //上传中->一键暂停
                mRightBtn.setText("一键上传");
                resetUploadQueue(true);
                FileUtils.saveCarLog(mCarInformationInfo.getTask_id(), "【一键暂停】");
                cancelAll(true);
            } else if("确认上传".equals(mRightBtn.getText().toString())){ //上传完成->确认上传
                // Uploading matches none of these branches, so further clicks do nothing until a
                // callback resets the label.
                mRightBtn.setText("上传中");
                resetUploadQueue(false);
                FileUtils.saveCarLog(mCarInformationInfo.getTask_id(), "【确认上传】");
                cancelAll(false);
            }
        }
    }

    /**
     * Despite the name, true stops this record's uploads and false starts uploading this record's
     * videos through the shared processor.
     */
    private void cancelAll(boolean isOneKeyPause) {
        if(isOneKeyPause){
            Master.getCallManager().getUploadProcesser().stopUpload(mCarInformationInfo);
        }else{
            Master.getCallManager().getUploadProcesser().startUploadOnePlatType(mCarInformationInfo);
        }
    }

    /**
     * Items with status 4 are never touched. All others become 3 (paused) or 2 (waiting), then the
     * whole list is saved and redrawn. It uses the adapter, so it only runs once initUI has built
     * one.
     */
    private void resetUploadQueue(boolean isOneKeyPause) {
        final int size = mList.size();
        if(isOneKeyPause){ //一键暂停 重置
            // After a pause no row is current, so no row shows a percentage.
            mCurrUploadingPos = -1;
            for(int i = 0; i < size; i++){
                VideoItemBean bean = mList.get(i);
                if(bean.getStatus() == 4){ //已上传不修改
                    continue;
                }
                bean.setStatus(3);
            }
        }else{ //一键上传 等待开始上传
            for(int i = 0; i < size; i++){
                VideoItemBean bean = mList.get(i);
                if(bean.getStatus() == 4){ //已上传不修改
                    continue;
                }
                bean.setStatus(2); //等待开始上传
            }
        }
        VideoInfoHelper.getInstance().updateVideoListStatus(mList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns item animations back on: 120 ms for add and remove, 250 ms for change and move, with
     * change cross-fades on.
     */
    public void openDefaultAnimator() {
        recyclerview.getItemAnimator().setAddDuration(120);
        recyclerview.getItemAnimator().setChangeDuration(250);
        recyclerview.getItemAnimator().setMoveDuration(250);
        recyclerview.getItemAnimator().setRemoveDuration(120);
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(true);
    }

    public void closeDefaultAnimator() {
        recyclerview.getItemAnimator().setAddDuration(0);
        recyclerview.getItemAnimator().setChangeDuration(0);
        recyclerview.getItemAnimator().setMoveDuration(0);
        recyclerview.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * startTime2 throttles on the thread that delivers the callback; startTime throttles inside
     * the main-thread runnable.
     */
    long startTime = 0,  startTime2 = 0;
    @Override
    public void updateUpLoadState(final String filePath, final int state, final int progress, final String speed, final String msg) {
        // Progress callbacks (state 2) pass at most about once a second. The first one only seeds
        // startTime2 and is dropped, and later ones are dropped until 1000 ms have passed since
        // the last one that passed. For example, calls at 0, 400 and 1100 ms: only the 1100 ms
        // call goes on.
        if(state == 2){
            long endTime = System.currentTimeMillis();
            if(startTime2 == 0){
                startTime2 = endTime;
                return;
            }
            if((endTime - startTime2) < 1000){
                return;
            }
            startTime2 = endTime;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-null msg is a whole-task event and never changes a row. all_video_fail
                // reloads the list from the database so that every row shows its saved status
                // again.
                if(msg != null){
                    switch (msg){
                        case "data_success":
                            ToastUtils.showShortSafe("视频数据已上传完成");
                            mRightBtn.setVisibility(View.GONE);
                            break;
                        case "data_fail":
                            mRightBtn.setText("确认上传");
                            mRightBtn.setVisibility(View.VISIBLE);
                            break;
                        case "video_over":
                            mRightBtn.setText("确认上传");
                            mRightBtn.setVisibility(View.GONE);
                            break;
                        case "all_video_fail": //全部上传失败
                            mRightBtn.setText("确认上传");
                            mRightBtn.setVisibility(View.VISIBLE);
                            mList = mPresenter.initVideoList(mInformationId, mCarInformationInfo.getFuse());
                            adapter.setDatas(mList);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                    return;
                }
                if(state == 2 ) {
                    long endTime = System.currentTimeMillis();
                    // Second gate on the main thread. The first state-2 update after startTime is
                    // cleared only seeds it. Later ones redraw when more than 500 ms have passed,
                    // which the outer one-second gate usually ensures.
                    if(startTime == 0){
                        startTime = endTime;
                    }else if(endTime - startTime > 500){
                        startTime = endTime;
                        // The presenter maps the file path to a list index. A path it cannot find
                        // gives null or -1, and the update is dropped.
                        Integer position = mPresenter.getVideoPosition(filePath);
                        if(position == null || position == -1) {
                            LogUtils.e(TAG, "updateUpLoadState -> not find the correct position: " + position);
                            return;
                        }
                        mCurrUploadingPos = position;
                        mList.get(position).setStatus(state);
                        mList.get(position).setProgress(progress);
                        mList.get(position).setSpeed(speed);
                        adapter.notifyItemChanged(position);
                    }
                }else{
                    // Any other state is applied at once and restarts the progress gate, so the
                    // next progress update after it must wait 500 ms.
                    startTime = System.currentTimeMillis();
                    Integer position = mPresenter.getVideoPosition(filePath);
                    if(position == null || position == -1) {
                        LogUtils.e(TAG, "updateUpLoadState -> not find the correct position: " + position);
                        return;
                    }
                    mCurrUploadingPos = position;
                    mList.get(position).setStatus(state);
                    mList.get(position).setProgress(progress);
                    mList.get(position).setSpeed(speed);
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 是否是草稿
     */
    private boolean isDraft() {
        // A report type of 1 counts as a draft. A missing record counts as not a draft.
        return mCarInformationInfo != null && mCarInformationInfo.getDetectReportType() == 1;
    }
}
