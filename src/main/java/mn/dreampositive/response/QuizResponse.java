/*
 * Quiz summary with an id, a type, a title, a description and an image, and no status fields.
 */
package mn.dreampositive.response;

public class QuizResponse {
    public String image;
    public String title;
    public String description;
    public String type;
    public int id;
}
