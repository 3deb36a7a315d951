package db;

/**
 * A select on the table of a model class for NewsDb.query: the WHERE clause of QueryBuilder, plus
 * grouping, order and a limit.
 */
public class DbQuery<T> extends QueryBuilder<T> {
    private String groupBy;
    private String orderBy;
    private String limit;

    public DbQuery(Class<T> type) {
        super(type);
    }

    @Override
    public DbQuery<T> whereEquals(String column, Object value) {
        super.whereEquals(column, value);
        return this;
    }

    @Override
    public DbQuery<T> where(String clause, Object... values) {
        super.where(clause, values);
        return this;
    }

    @Override
    public DbQuery<T> and() {
        super.and();
        return this;
    }

    @Override
    public DbQuery<T> and(String clause) {
        super.and(clause);
        return this;
    }

    public DbQuery<T> groupBy(String column) {
        groupBy = column;
        return this;
    }

    public DbQuery<T> orderBy(String column) {
        orderBy = column;
        return this;
    }

    /** Skips start rows and reads at most count. */
    public DbQuery<T> limit(int start, int count) {
        limit = start + ", " + count;
        return this;
    }

    /** The select for the given table, with ? for each value of getArgs. */
    public String toSql(String table) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        if (getWhere() != null) sql.append(" WHERE ").append(getWhere());
        if (groupBy != null) sql.append(" GROUP BY ").append(groupBy);
        if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
        if (limit != null) sql.append(" LIMIT ").append(limit);
        return sql.toString();
    }
}
