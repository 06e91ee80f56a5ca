/*
 * Lists a directory's direct entries through FindFileUtils and keeps only those whose
 * last-modified time falls on one side of a target time, with the side and the time fixed by the
 * Builder.
 */
package com.selvovel.support.logx.searcher;

import com.selvovel.support.logx.interfaces.ISearcher;
import com.selvovel.support.logx.utils.FindFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class SearcherByLastModifyTime implements ISearcher {

    private boolean mStrategyBeforeTarget;
    private long mTargetTime;

    @Override
    public List<File> doSearch(String dirPath) throws IOException {
        List<File> origins = FindFileUtils.find(dirPath);
        Iterator<File> iterator = origins.iterator();
        while (iterator.hasNext()) {
            File tmp = iterator.next();
            // File.lastModified returns 0 when the file is gone or unreadable, so such entries
            // count as before a positive target.
            final long logTime = tmp.lastModified();
            // keep only files on the side of the target time chosen by the strategy
            if ((logTime < mTargetTime) != mStrategyBeforeTarget) {
                // With target 1000 and the before strategy, time 500 is kept and time 1000 is
                // removed, so exact matches fall on the after side.
                iterator.remove();
            }
        }
        return origins;
    }

    private SearcherByLastModifyTime(Builder builder) {
        mStrategyBeforeTarget = builder.is_before_target_time;
        mTargetTime = builder.target_time;
    }

    public static class Builder {
        private boolean is_before_target_time = true;
        private long target_time;

        /**
         * @param target_time 单位是ms
         */
        public Builder(boolean is_before_target_time, long target_time) {
            this.is_before_target_time = is_before_target_time;
            this.target_time = target_time;
        }

        public SearcherByLastModifyTime build() {
            return new SearcherByLastModifyTime(this);
        }
    }
}
