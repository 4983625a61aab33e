/*
 * Parse model registered for the Transaction class; getQuery returns a fresh query over it with no
 * constraints.
 */
package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

@ParseClassName("Transaction")
public class Transaction extends ParseObject {
    public static ParseQuery<Transaction> getQuery() {
        return ParseQuery.getQuery(Transaction.class);
    }
}
