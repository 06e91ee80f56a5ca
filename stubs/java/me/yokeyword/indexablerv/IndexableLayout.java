/*
 * Stand-in for IndexableLayout of the indexablerv library (me.yokeyword.indexablerv), which is not
 * served on Maven Central. Only what the app uses: a list whose entries are grouped under the first
 * letter of the pinyin of their index text (pinyin4j, served, does the pinyin; "#" for the rest),
 * sorted by that letter or by the whole pinyin (setCompareMode), with a letter bar at the right that
 * scrolls to a group and shows its letter in the middle for a moment.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lays out the adapter's entries as one flat list of rows, built again on setAdapter and on each
 * setDatas. Each rebuild trims an entry's index text and hands it back with its pinyin. It files
 * the entry under the pinyin's first letter A–Z, or "#" for anything else, and sorts the groups
 * with "#" last. A title row with no entity goes before each group, and the letter bar is refilled
 * so each letter scrolls to its title row. RowAdapter shows these rows through the app's adapter,
 * and a grid layout gives title rows the full width. setCompareMode only takes effect at the next
 * rebuild.
 */
public class IndexableLayout extends FrameLayout {

    /** Sorted by the index letter only. */
    private static final int MODE_FAST = 0;
    private static final String OTHER = "#";

    private final RecyclerView mRecycler;
    private final LinearLayout mIndexBar;
    private final TextView mOverlay;
    private IndexableAdapter<IndexableEntity> mAdapter;
    private int mCompareMode = MODE_FAST;
    private boolean mOverlayCenter;
    private final List<Row> mRows = new ArrayList<>();

    private static final class Row {
        final String title;
        final IndexableEntity entity;
        final int originalPosition;
        final String pinyin;

        Row(String title, IndexableEntity entity, int originalPosition, String pinyin) {
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
            this.pinyin = pinyin;
        }
    }

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        addView(mIndexBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END));
        mOverlay = new TextView(context);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setBackgroundColor(0x99000000);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setVisibility(GONE);
        int size = (int) (70 * getResources().getDisplayMetrics().density);
        addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < mRows.size() && mRows.get(position).entity == null ? grid.getSpanCount() : 1;
                }
            });
        }
        mRecycler.setLayoutManager(layoutManager);
    }

    /** 0: sorted by the index letter; any other: by the whole pinyin. */
    public void setCompareMode(int mode) {
        mCompareMode = mode;
    }

    /** Group titles don't stay pinned at the top in this stand-in either way. */
    public void setStickyEnable(boolean enable) {
    }

    /** A tapped letter shows large in the middle of the list for a moment. */
    public void setOverlayStyle_Center() {
        mOverlayCenter = true;
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> adapter) {
        mAdapter = (IndexableAdapter<IndexableEntity>) adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        });
        mRecycler.setAdapter(new RowAdapter());
        rebuild();
    }

    private void rebuild() {
        mRows.clear();
        List<Row> entries = new ArrayList<>();
        List<IndexableEntity> datas = mAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            IndexableEntity entity = datas.get(i);
            String text = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy().trim();
            String pinyin = toPinyin(text);
            entity.setFieldIndexBy(text);
            entity.setFieldPinyinIndexBy(pinyin);
            String letter = pinyin.isEmpty() ? OTHER : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
            if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                letter = OTHER;
            }
            entries.add(new Row(letter, entity, i, pinyin));
        }
        Collections.sort(entries, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                if (!a.title.equals(b.title)) {
                    return OTHER.equals(a.title) ? 1 : OTHER.equals(b.title) ? -1 : a.title.compareTo(b.title);
                }
                return mCompareMode == MODE_FAST ? 0 : a.pinyin.compareTo(b.pinyin);
            }
        });
        mIndexBar.removeAllViews();
        String last = null;
        for (Row row : entries) {
            if (!row.title.equals(last)) {
                last = row.title;
                mRows.add(new Row(row.title, null, -1, ""));
                addIndexLetter(row.title, mRows.size() - 1);
            }
            mRows.add(row);
        }
        if (mRecycler.getAdapter() != null) {
            mRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    private void addIndexLetter(final String letter, final int position) {
        TextView view = new TextView(getContext());
        view.setText(letter);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(0xFF2486D6);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 2, padding, 2);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView.LayoutManager manager = mRecycler.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
                } else {
                    mRecycler.scrollToPosition(position);
                }
                if (mOverlayCenter) {
                    mOverlay.setText(letter);
                    mOverlay.setVisibility(VISIBLE);
                    removeCallbacks(mHideOverlay);
                    postDelayed(mHideOverlay, 800);
                }
            }
        });
        mIndexBar.addView(view);
    }

    private final Runnable mHideOverlay = new Runnable() {
        @Override
        public void run() {
            mOverlay.setVisibility(GONE);
        }
    };

    private static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // not a Chinese character: kept as it is
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_CONTENT = 2;

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener<IndexableEntity> listener =
                            mAdapter.getOnItemContentClickListener();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        Row row = mRows.get(position);
                        listener.onItemClick(v, row.originalPosition, position, row.entity);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.entity == null) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
            } else {
                mAdapter.onBindContentViewHolder(holder, row.entity);
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
