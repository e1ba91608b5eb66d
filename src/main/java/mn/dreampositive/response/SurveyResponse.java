/*
 * Lists survey entries and quiz entries, both empty by default, plus a message text. Each entry
 * stores its values as strings except the int permission, and money starts at "0".
 */
package mn.dreampositive.response;

import java.util.ArrayList;
import java.util.List;

public class SurveyResponse extends BaseResponse {

    public List<SurveyItem> survey = new ArrayList<>();
    public List<SurveyItem> quiz = new ArrayList<>();
    public String MSG_text;

    public class SurveyItem {
        public String point;
        public String title;
        public String description;
        public String status;
        public String icon;
        public String money = "0";
        public String type;
        public String limit;
        public String created;
        public String surveyId;
        public int permission;
    }

}
