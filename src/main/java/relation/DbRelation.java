package relation;

/**
 * How the objects of a db.DbMapping field relate to their row.
 */
public enum DbRelation {
    OneToOne,
    OneToMany
}
