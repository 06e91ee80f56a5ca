/*
 * Lists a directory's direct entries through FindFileUtils and, only when filtering is enabled,
 * keeps the entries whose name contains the keyword; otherwise it returns every entry, folders
 * included.
 */
package com.selvovel.support.logx.searcher;

import com.selvovel.support.logx.interfaces.ISearcher;
import com.selvovel.support.logx.utils.FindFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class SearcherByName implements ISearcher {

    private boolean mEnableFilteWord;
    private String mKeyWord;

    public SearcherByName(boolean enable, String fileter_keyword) {
        mEnableFilteWord = enable;
        mKeyWord = fileter_keyword;
    }

    @Override
    public List<File> doSearch(String dirPath) throws IOException {
        List<File> origins = FindFileUtils.find(dirPath);

        if(mEnableFilteWord) {
            Iterator<File> iterator = origins.iterator();
            while (iterator.hasNext()) {
                // String.contains is case-sensitive, an empty keyword keeps everything, and a null
                // keyword throws NullPointerException here.
                if (!iterator.next().getName().contains(mKeyWord)) {
                    iterator.remove();
                }
            }
        }
        return origins;
    }
}
