/*
 * Runs a file search behind an optional gate and passes the outcome to an action callback. create
 * wraps an ISearcher, and addTrigger stores a single trigger, replacing any earlier one. excute
 * first asks the trigger and returns silently if it says no. Otherwise it searches with the query
 * and hands the files plus the trigger, which may be null, to onNext, or hands the IOException to
 * onError.
 */
package com.selvovel.support.logx;

import com.selvovel.support.logx.interfaces.IAction;
import com.selvovel.support.logx.interfaces.ISearcher;
import com.selvovel.support.logx.interfaces.ITrigger;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LogxFlow {

    public static LogFlowWrapper create(ISearcher searcher) {
        return new LogFlowWrapper(searcher);
    }

    public static class LogFlowWrapper {
        private ITrigger mChecker;
        private ISearcher mSearcher;

        public LogFlowWrapper(ISearcher searcher) {
            mSearcher = searcher;
        }

        public LogFlowWrapper addTrigger(ITrigger checker) {
            mChecker = checker;
            return this;
        }

        public void excute(String query,IAction action) {
            // without a trigger the search always runs
            boolean canContinue = true;
            if (mChecker != null) {
                canContinue = mChecker.checkTrigger();
            }
            if (!canContinue) return;
            List<File> files = null;
            try {
                files = mSearcher.doSearch(query);
            } catch (IOException e) {
                // onNext below does not run after this.
                action.onError(e);
                return;
            }
            action.onNext(files,mChecker);
        }
    }
}
