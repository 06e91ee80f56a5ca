/*
 * Implementations build a JSONArray of data meant for upload.
 */
package wba.youxinpai.checkauto.honor.base.db;

import org.json.JSONArray;

public interface IGenerateArray {
    JSONArray generateUploadData();
}
