/*
 * Describes one quiz in full: its header text and image, its questions with their answers, and
 * result bands that each span a numeric range. It does not extend BaseResponse, so it carries no
 * status code or error message.
 */
package mn.dreampositive.response;

import java.util.ArrayList;
import java.util.List;

public class QuizDetailResponse {
    public int id;
    public String image="";
    public String title="";
    public String description="";
    public String type="";
    public List<QuizQuestion> question;
    public List<QuizResult> result;

    /**
     * A result band bounded by range_start and range_end, with a title, image, name and info text
     * for display.
     */
    public class QuizResult {
        public int range_start;
        public int range_end;
        public String title = "";
        public int id;
        public String image= "";
        public String name = "";
        public String info;
    }

    public class QuizQuestion {
        public int posistion;
        public String image = "";
        public String title = "";
        public String description = "";
        public String type = "";
        public boolean answered;
        public int point;
        public String correct_title = "";
        public String correct_image = "";
        /**
         * Answers start as an empty list, so a question with no answers can be iterated without a
         * null check.
         */
        public List<QuizAnswer> answers = new ArrayList<>();
        public String yourAnswer = "";
    }

    public class QuizAnswer {
        public int personality_index;
        public int id;
        public String title = "";
        public String image = "";
        public boolean answered;
        /**
         * Unlike answered, correct is held as an int rather than a boolean.
         */
        public int correct;
        public String description="";
    }

}
