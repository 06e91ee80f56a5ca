/*
 * Shows a list of strings as rows in a RecyclerView, giving the row whose index matches the stored
 * selection a highlight color and every other row a plain color. A tap on a row reports its index
 * through OnClickTypeListener. The caller sets the selection with getIndex and must then refresh
 * the adapter, because colors only change when rows are bound again. setTextTitle copies the text
 * of the row bound most recently into a given TextView.
 */
package wba.checktask.b2b.checkedtask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import wba.checktask.b2b.R;
import wba.youxinpai.checkauto.honor.base.util.UnFastClickListener;

public class CheckedItemB2BAdapter extends RecyclerView.Adapter<CheckedItemB2BAdapter.ViewHolder> {
    /**
     * The constructor keeps the caller's list by reference, so changes the caller makes to it
     * appear at the next notify.
     */
    private List<String> data;
    private Context context;
    private String titleStr;
    /**
     * Starts at 0, so the first row is highlighted until getIndex stores another index.
     */
    private int selectPosition;
    OnClickTypeListener onClickTypeListener;

    public CheckedItemB2BAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(context).inflate(R.layout.checktask_checked_pop_item_checked_b2b,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTv_pop_task.setText(data.get(position));
        // Overwritten on every bind, so it holds the text of whichever row RecyclerView bound
        // last. That depends on scrolling, not on the selection.
        titleStr = data.get(position);

        // Both branches set a color because holders are recycled: a reused row would otherwise
        // keep its old highlight.
        if (position == selectPosition) {
            holder.mTv_pop_task.setTextColor(context.getResources().getColor(R.color.base_2486d6_color));
        } else {
            holder.mTv_pop_task.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }
        holder.itemView.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                // The listener has to be set through setOnItemClickListener before any row is
                // tapped. It receives the position captured when the row was bound.
                onClickTypeListener.onClickType(position);
            }
        });
    }

    public void setOnItemClickListener(OnClickTypeListener onClickTypeListener) {
        this.onClickTypeListener = onClickTypeListener;
    }

    public interface OnClickTypeListener {
        void onClickType(int position);
    }

    public void setTextTitle(TextView textView) {
        textView.setText(titleStr);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void getIndex(int selectPosition) {
            // Only stores the index and sends no notify, so the caller refreshes the adapter for
            // the new highlight to show.
            this.selectPosition = selectPosition;
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_pop_task;


        public ViewHolder(View itemView) {
            super(itemView);
            mTv_pop_task = (TextView) itemView.findViewById(R.id.tv_pop_task);
        }
    }





}
