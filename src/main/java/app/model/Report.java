/*
 * Holds a report as a Parse object: setAuthor stores a pointer to the reporting AppUser,
 * setCompleted stores a flag, and query returns typed results.
 */
package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

@ParseClassName("Withdrawn")
public class Report extends ParseObject {
    public Report() {
        super("_Automatic");
    }
    public static ParseQuery<Report> query() {
        return new ParseQuery<>(Report.class);
    }

    public void setAuthor(AppUser user) {
        put("author", user);
    }

    public void setCompleted(boolean b) {
        put("completed", b);
    }
}
