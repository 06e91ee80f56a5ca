/*
 * Names the text columns label and remark, plus the _id and _count columns inherited from
 * BaseColumns.
 */
package wba.youxinpai.checkauto.honor.base.db.dbbase;

import android.provider.BaseColumns;

/**
 * 表结构类
 */

public interface InformationContract extends BaseColumns{
    /*文本类型字段*/
    String LABEL = "label";/*标签名称*/
    String REMARK  = "remark";/*解释*/
}
