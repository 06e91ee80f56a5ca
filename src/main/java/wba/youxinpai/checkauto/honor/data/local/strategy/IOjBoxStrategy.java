package wba.youxinpai.checkauto.honor.data.local.strategy;

import java.util.List;

/**
 * 包    名：wba.youxinpai.checkauto.honor.data.local.strategy ;
 * 简    述：IOjBoxStrategy 本地数据库的策略接口
 */

public interface IOjBoxStrategy<T> {//T 实体类型

    /**
     * 保存或更新实体 根据id
     * @param entityClassType 实体类型
     * @param bean 实体类
     */
    long executeAddUpd(Class<T> entityClassType,T bean);

    /**
     * 查单个 根据id
     * @param entityClassType 实体类型
     * @param entityId
     */
    T executeGetById(Class entityClassType,long entityId);

    /**
     * 查多个 查所有
     * @param entityClassType
     */
    List<T> executeGetAll(Class entityClassType);

    /**
     * 删除单表
     * @param entityClassType 实体类型
     * @param bean
     */
    boolean executeDelSingle(Class entityClassType,T bean);

    /**
     * 删除多表
     * @param entityClassType 表1,表2,表3......
     * @param entityBeans 表1,表2 bean1,bean2...
     */
    boolean executeDelAll(Class entityClassType, List entityBeans);


}
