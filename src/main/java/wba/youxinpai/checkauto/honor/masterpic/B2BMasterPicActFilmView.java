/*
 * Shows a fixed, non-scrolling list of three film options and tracks which one is chosen. The
 * three FilmStatusData objects are held here and also handed to FilmAdapter, so both share the
 * same checked flags. All options start unchecked. A tap on a row, or a call to initFilmStatus,
 * leaves at most one option checked. getFilmSelectionStatus then reads that shared state back as
 * an int code, and a tap also reports the code to the registered listener.
 */
package wba.youxinpai.checkauto.honor.masterpic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;
import java.util.List;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.widget.AtMostRecyclerView;

public class B2BMasterPicActFilmView extends LinearLayout {

    /**
     * Each option carries a code: 2, 3 and 1 in list order. No option uses 0, which is why 0 can
     * stand for "nothing selected".
     */
    private final List<FilmStatusData> filmStatusData = Arrays.asList(
            new FilmStatusData(false, "全车改色膜", "选择后则改色膜无法标注", 2),
            new FilmStatusData(false, "全车保护膜", "选择后则保护膜无法标注", 3),
            new FilmStatusData(false, "无贴膜", "选择后支持局部标注贴膜情况", 1)
    );
    private FilmAdapter mFilmAdapter;

    public B2BMasterPicActFilmView(Context context) {
        this(context, null);
    }

    public B2BMasterPicActFilmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public B2BMasterPicActFilmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化Layout;
        initLayout();
    }

    private void initLayout() {
        mFilmAdapter = new FilmAdapter(getContext(), filmStatusData);
        AtMostRecyclerView mRecyclerView = new AtMostRecyclerView(getContext());
        // Vertical scrolling is turned off, so the rows never scroll inside this view.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setAdapter(mFilmAdapter);
        addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Scans in list order and returns the code of the first checked option, or 0 when none is
     * checked. For example, after a tap on the third row this returns 1.
     */
    public int getFilmSelectionStatus() {
        int filmCode = 0;
        for (FilmStatusData data : filmStatusData) {
            if (data.isChecked()) {
                filmCode = data.getFilmCode();
                break;
            }
        }
        return filmCode;
    }

    /**
     * A negative code returns early and leaves every flag as it was. Any other code checks the
     * matching option and unchecks the rest; a code that matches none, such as 0, clears them all.
     * The listener is not called from here.
     */
    public void initFilmStatus(int filmCode) {
        if (filmCode < 0) return;
        for (FilmStatusData data : filmStatusData) {
            data.setChecked(data.filmCode == filmCode);
        }
        mFilmAdapter.notifyDataSetChanged();
    }

    public void setFilmSelectedListener(FilmSelectedListener listener) {
        // The adapter is created in the constructor, so this is safe to call at any time after
        // construction.
        mFilmAdapter.setFilmSelectedListener(listener);
    }

    protected static class FilmAdapter extends RecyclerAdapter<FilmStatusData> {
        private FilmSelectedListener mFilmSelectedListener;

        public FilmAdapter(Context context, List<FilmStatusData> dataList) {
            super(context, dataList);
        }

        public void setFilmSelectedListener(FilmSelectedListener listener) {
            this.mFilmSelectedListener = listener;
        }

        @Override
        protected int onCreateViewLayoutID(int viewType) {
            return R.layout.base_condition_master_pic_act_film;
        }

        @Override
        public void onSetView(EViewHolder holder, final FilmStatusData data, int position) {
            final TextView filmHeader = (TextView) holder.getViewById(R.id.tv_film_header);
            final View filmTopLine = holder.getViewById(R.id.v_film_top_line);
            final TextView filmTitle = (TextView) holder.getViewById(R.id.tv_film_title);
            final TextView filmContent = (TextView) holder.getViewById(R.id.tv_film_content);
            final CheckBox filmSelection = (CheckBox) holder.getViewById(R.id.cb_film_selection);

            // The views are looked up before this check, and a null item returns without changing
            // them.
            if (data == null) return;

            // Only the first row shows the header and the top divider. Position 0 gets VISIBLE;
            // positions 1 and 2 get GONE.
            final int durationVisibility = position > 0 ? View.GONE : View.VISIBLE;
            filmHeader.setVisibility(durationVisibility);
            filmTopLine.setVisibility(durationVisibility);
            filmTitle.setText(data.getTitle());
            filmContent.setText(data.getContent());

            filmSelection.setChecked(data.isChecked());
            // Clearing every flag before checking this item keeps the single-choice rule. The full
            // redraw then unticks the box on every other row. A tap on a row that is already
            // checked still reports its code again.
            holder.getConvertView().setOnClickListener(v -> {
                clearAllCheckedStatus();
                data.setChecked(true);

                notifyDataSetChanged();
                if (mFilmSelectedListener == null) return;
                mFilmSelectedListener.onFilmSelected(data.getFilmCode());
            });
        }

        /**
         * Walks the adapter's list mList and sets every checked flag to false.
         */
        private void clearAllCheckedStatus() {
            for (FilmStatusData data : mList) {
                data.setChecked(false);
            }
        }
    }

    /**
     * Holds one option's display text, its code (0 unless set) and whether it is currently ticked.
     */
    private static class FilmStatusData {
        private boolean isChecked = false;
        private int filmCode = 0;
        private String title;
        private String content;

        public FilmStatusData() {
        }

        public FilmStatusData(boolean isChecked, String title, String content, int filmCode) {
            this.isChecked = isChecked;
            this.title = title;
            this.filmCode = filmCode;
            this.content = content;
        }

        public int getFilmCode() {
            return filmCode;
        }

        public void setFilmCode(int filmCode) {
            this.filmCode = filmCode;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Receives the code of the option that was just tapped.
     */
    interface FilmSelectedListener {
        void onFilmSelected(int filmCode);
    }
}
