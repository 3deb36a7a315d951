package rxhttp.wrapper.param;

/**
 * Stand-in for the generated RxHttpJsonArrayParam: the parameters make a JSON array body.
 */
public class RxHttpJsonArrayParam extends RxHttpAbstractBodyParam<JsonArrayParam, RxHttpJsonArrayParam> {
    public RxHttpJsonArrayParam(JsonArrayParam param) {
        super(param);
    }

    /** Adds every element of a JSON array given as text. */
    public RxHttpJsonArrayParam addAll(String jsonArray) {
        param.addAll(jsonArray);
        return this;
    }
}
