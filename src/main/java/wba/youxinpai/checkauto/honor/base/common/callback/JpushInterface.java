/*
 * Declares how push-notification aliases and tags are set and deleted, each call carrying a
 * sequence number.
 */
package wba.youxinpai.checkauto.honor.base.common.callback;

import android.content.Context;

import java.util.Set;

/**
 * 极光通知消息Alias和Tag
 */
public interface JpushInterface {
    public abstract void setAliasAndTags(Context context, int sequence, String appId, Set set);

    void deleteAlias(Context context, int sequence);
}
