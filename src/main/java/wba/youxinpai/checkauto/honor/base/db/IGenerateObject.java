/*
 * Implementations build a JSONObject of data meant for upload.
 */
package wba.youxinpai.checkauto.honor.base.db;

import org.json.JSONObject;

public interface IGenerateObject {
    JSONObject generateUploadData();
}
