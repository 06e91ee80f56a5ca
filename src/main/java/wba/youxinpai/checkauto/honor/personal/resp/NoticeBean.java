package wba.youxinpai.checkauto.honor.personal.resp;

/**
 * One notice of the notice list: its title, its detail page and when it was published.
 */
public class NoticeBean {
    private int news_id;
    private String news_title;
    private String news_url;
    private String create_time;

    public String getNews_title() {
        return news_title;
    }

    public String getNews_url() {
        return news_url;
    }

    public String getCreate_time() {
        return create_time;
    }
}
