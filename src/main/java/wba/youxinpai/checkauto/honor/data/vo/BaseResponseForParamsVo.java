/*
 * A response envelope that adds two typed extra payloads, score and money, to BaseResponseVo's
 * code, message and data. toJson runs the whole object, including the inherited fields, through
 * the shared Gson instance.
 */
package wba.youxinpai.checkauto.honor.data.vo;

import wba.youxinpai.chake.library.utils.GsonUtil;

public class BaseResponseForParamsVo<K, T, E> extends BaseResponseVo<K> {

    private T score;
    private E money;

    public T getScore() {
        return score;
    }

    public void setScore(T score) {
        this.score = score;
    }

    public E getMoney() {
        return money;
    }

    public void setMoney(E money) {
        this.money = money;
    }

    @Override
    public String toJson() {
        return GsonUtil.getGson().toJson(this);
    }
}
