package db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import relation.DbRelation;

/**
 * A field that holds related model objects. NewsDb stores it with its row, serialized.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbMapping {
    DbRelation value();
}
