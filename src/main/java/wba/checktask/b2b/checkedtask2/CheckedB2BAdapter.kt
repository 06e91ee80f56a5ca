/*
 * Binds a list of CheckCarInfoC2B items through RecyclerAdapter, using the checked-B2B item
 * layout, while onSetView leaves each row's views as inflated.
 */
package wba.checktask.b2b.checkedtask2

import android.content.Context

import wba.checktask.b2b.R
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B

/**
 * 完成任务
 */
class CheckedB2BAdapter(mContext: Context, mList: List<CheckCarInfoC2B>)
    : RecyclerAdapter<CheckCarInfoC2B>(mContext, mList) {

    override fun onSetView(holder: EViewHolder?, item: CheckCarInfoC2B?, position: Int) {

    }

    /**
     * viewType is ignored, so every row shares this layout.
     */
    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.checktask_item_checked_b2b_new
    }
}
