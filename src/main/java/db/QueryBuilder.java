package db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table and WHERE clause that NewsDb.delete removes rows by; DbQuery adds what a select needs.
 * Values are bound as ? arguments.
 */
public class QueryBuilder<T> {
    private final Class<T> type;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public QueryBuilder(Class<T> type) {
        this.type = type;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        return where(column + " = ?", value);
    }

    /**
     * A clause with ? placeholders for the values. A clause without one, given one value, is a
     * column (optionally ending in a comparison such as "time<") compared with that value.
     */
    public QueryBuilder<T> where(String clause, Object... values) {
        if (clause.indexOf('?') < 0 && values.length == 1) {
            String column = clause.trim();
            char last = column.charAt(column.length() - 1);
            clause = column + (last == '<' || last == '>' || last == '=' ? " ?" : " = ?");
        }
        and();
        where.append(clause);
        Collections.addAll(args, values);
        return this;
    }

    public QueryBuilder<T> and() {
        if (where.length() > 0 && !where.toString().endsWith(" AND ")) {
            where.append(" AND ");
        }
        return this;
    }

    public QueryBuilder<T> and(String clause) {
        return where(clause);
    }

    public Class<T> getType() {
        return type;
    }

    /** The clause, or null when there is none. */
    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    /** The values as SQLite binds them; a boolean is stored as 1 or 0. */
    public String[] getArgs() {
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            Object value = args.get(i);
            result[i] = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
        }
        return result;
    }
}
