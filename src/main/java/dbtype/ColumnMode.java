package dbtype;

/**
 * How NewsDb fills a key column marked with db.ColumnAnnotation.
 */
public enum ColumnMode {
    AUTO_INCREMENT
}
