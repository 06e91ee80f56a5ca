/*
 * Declares the database path, a database tool field and a static Gson field for subclasses; it has
 * no methods.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import com.google.gson.Gson;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.dbbase.ComDBOperateTool;

public abstract class BaseHelper {

    protected static final String DB_NAME = Config.DBPath + Config.DB_NAME;
    protected ComDBOperateTool dbTool;

    protected static Gson mGson;

}
