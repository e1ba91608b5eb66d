/*
 * Parses a fixed JSON string with Gson into a QuizDetailResponse to give a sample quiz.
 */
package mn.dreampositive.quiz;

import com.google.gson.Gson;

import mn.dreampositive.response.QuizDetailResponse;

/**
 * Local sample quiz, built when QuizActivity is started without an "item" extra. Gson cannot run
 * the field initialisers of QuizDetailResponse's inner classes, so the strings read are given.
 */
public class QuizUtils {
    /**
     * Two text questions whose right answer carries correct 1 while the others omit the field, and
     * two results covering scores 0 to 49 and 50 to 100.
     */
    private static final String DUMMY = "{\"id\":0,\"type\":\"standard\",\"title\":\"Жишээ тест\","
            + "\"question\":["
            + "{\"type\":\"text\",\"image\":\"\",\"title\":\"Монгол Улсын нийслэл аль нь вэ?\",\"answers\":["
            + "{\"title\":\"Улаанбаатар\",\"correct\":1},{\"title\":\"Дархан\"},{\"title\":\"Эрдэнэт\"}]},"
            + "{\"type\":\"text\",\"image\":\"\",\"title\":\"Нэг долоо хоногт хэдэн өдөр байдаг вэ?\",\"answers\":["
            + "{\"title\":\"5\"},{\"title\":\"7\",\"correct\":1}]}],"
            + "\"result\":["
            + "{\"range_start\":0,\"range_end\":49,\"image\":\"\",\"title\":\"Дахин оролдоод үзээрэй.\"},"
            + "{\"range_start\":50,\"range_end\":100,\"image\":\"\",\"title\":\"Сайн байна!\"}]}";

    public static QuizDetailResponse getDummyData() {
        // Parses afresh on each call, so every caller gets its own object.
        return new Gson().fromJson(DUMMY, QuizDetailResponse.class);
    }
}
