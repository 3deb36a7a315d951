package db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import dbtype.ColumnMode;

/**
 * Marks the key column of a model class; NewsDb fills an AUTO_INCREMENT key when a row is first
 * saved.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColumnAnnotation {
    ColumnMode value();
}
