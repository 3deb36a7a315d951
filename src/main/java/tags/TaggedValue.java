/*
 * A plain holder of an int kind, a name and a value, all in public mutable fields.
 */
package tags;

public class TaggedValue {

    public TaggedValue(int kind, String name, String value) {
        this.kind=kind;
        this.name=name;
        this.value=value;
    }

    public int kind;

    public String name;

    public String value;
}
