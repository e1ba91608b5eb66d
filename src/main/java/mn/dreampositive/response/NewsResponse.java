/*
 * Holds a news feed result: point and rank strings, a message made of text, status and link, and a
 * list of slide items with display, media, contact and like data.
 */
package mn.dreampositive.response;

import java.util.List;

public class NewsResponse extends BaseResponse {

    public String pt;
    public String rank;
    public String MSG_text;
    public int MSG_status;
    public String MSG_link;
    public List<NewsResponseItem> slides;

    public class NewsResponseItem {
        public String id;
        public int display;
        public String title;
        public String description;
        /**
         * Starts as an empty string rather than null.
         */
        public String brief = "";
        public String image;
        public String source;
        public String phone;
        public String link;
        public String video;
        public String banner;
        public String likes;  // "1,123"
        public int count;  // 123
        public int like_permission;  // 1 -> like unhiih, 0 -> like hiij boloxgui
        /**
         * Starts at 2 rather than 0.
         */
        public int colspan = 2;



    }


}
