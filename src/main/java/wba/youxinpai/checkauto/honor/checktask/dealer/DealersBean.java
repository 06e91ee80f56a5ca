/*
 * Response data of the dealer list: one page of dealers, each with id, name, address and three
 * level counts, filled in by Gson from the presenter's TypeToken.
 */
package wba.youxinpai.checkauto.honor.checktask.dealer;

import java.util.List;

public class DealersBean {

    public List<DealerBean> list;

    public static class DealerBean {

        public String dealer_id;
        public String dealer_address;
        public String dealer_name;
        public int level_one_count;
        public int level_two_count;
        public int level_three_count;

    }
}
