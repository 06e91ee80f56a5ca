/*
 * Strategy returning a list of files found in a given directory path.
 */
package com.selvovel.support.logx.interfaces;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface ISearcher {

    List<File> doSearch(String dirPath) throws IOException;

}
