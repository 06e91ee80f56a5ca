/*
 * Models the home-page count response that Gson parses. The notice fields and two numbers sit
 * directly on this object, while the pending-work counters arrive nested under the b2b_task key
 * and land in B2bTaskBean. Field names match the JSON keys, except hall_un_checking, which the
 * nested class reads into orderHallTaskCount. Callers reach a counter in two steps: getB2b_task(),
 * then the counter getter. The first step yields null when the response has no b2b_task object.
 */
package wba.youxinpai.checkauto.honor.login.resp;

import com.google.gson.annotations.SerializedName;

public class RespHomeNumBean {

    /**
     * task :
     * news_id :
     * news_title : 分手的积分水电费水电费上档次干事干部烦死个
     * business_type : 2
     * news_status : 2
     * creator_name : 测试
     * create_time : 2017-10-16 15:01:22
     * updaate_time : 2017-10-19 16:54:25
     * news_url :
     * checking : 2
     */

    private B2bTaskBean b2b_task;
    /**
     * Starts at 0, the same as the int default, so a response without task, or with task set to
     * null, leaves it at 0.
     */
    private int task = 0;         // 0或者1
    private int news_id = 0;
    private String news_title;     //多次档分售封撒复数名称即可四锅复位   标题
    private int business_type;     //新品
    private int news_status;       //2
    private String creator_name;   //测试        创建人
    private String create_time;    //2017-10-23 18:01:18   创建时间
    private String updaate_time;   //2017-10-23 18:01:18   更新时间
    private String news_url;       //详情地址
    /**
     * This top-level checking is a different key from B2bTaskBean.checking. Gson fills each from
     * its own nesting level, so the two values can differ.
     */
    private int checking; //待上架数量

    /**
     * Returns null when the JSON lacks b2b_task, so a chain such as getB2b_task().getChecking()
     * needs a null check first.
     */
    public B2bTaskBean getB2b_task() {
        return b2b_task;
    }

    public void setB2b_task(B2bTaskBean b2b_task) {
        this.b2b_task = b2b_task;
    }

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public int getChecking() {
        return checking;
    }

    public void setChecking(int checking) {
        this.checking = checking;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public int getNews_status() {
        return news_status;
    }

    public void setNews_status(int news_status) {
        this.news_status = news_status;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdaate_time() {
        return updaate_time;
    }

    public void setUpdaate_time(String updaate_time) {
        this.updaate_time = updaate_time;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    /**
     * Static, so Gson can build it without an enclosing RespHomeNumBean instance. Counters missing
     * from the nested object stay at 0.
     */
    public static class B2bTaskBean {
        /**
         * c2b_un_checking and shangqi_un_checking come from keys of the same names inside the
         * b2b_task object.
         */
        private int c2b_un_checking;
        private int checking; // 车型待检查
        private int shop_un_checking; // 商家未审
        private int scene_un_checking; // 现场未审
        private int draft_checking; // 草稿待检查
        private int shangqi_un_checking;
        /**
         * Reads hall_un_checking, the same key and mapping used on RespCityBean and
         * RespWeatherInfoBean.
         */
        @SerializedName("hall_un_checking")
        private int orderHallTaskCount; //任务待交付

        public int getC2b_un_checking() {
            return c2b_un_checking;
        }

        public void setC2b_un_checking(int c2b_un_checking) {
            this.c2b_un_checking = c2b_un_checking;
        }


        public int getShangqi_un_checking() {
            return shangqi_un_checking;
        }

        public void setShangqi_un_checking(int shangqi_un_checking) {
            this.shangqi_un_checking = shangqi_un_checking;
        }

        public int getOrderHallTaskCount() {
            return orderHallTaskCount;
        }

        public void setOrderHallTaskCount(int orderHallTaskCount) {
            this.orderHallTaskCount = orderHallTaskCount;
        }
        public int getChecking() {
            return checking;
        }

        public void setChecking(int checking) {
            this.checking = checking;
        }

        public int getShop_un_checking() {
            return shop_un_checking;
        }

        public void setShop_un_checking(int shop_un_checking) {
            this.shop_un_checking = shop_un_checking;
        }

        public int getScene_un_checking() {
            return scene_un_checking;
        }

        public void setScene_un_checking(int scene_un_checking) {
            this.scene_un_checking = scene_un_checking;
        }

        public int getDraft_checking() {
            return draft_checking;
        }

        public void setDraft_checking(int draft_checking) {
            this.draft_checking = draft_checking;
        }

    }
}
