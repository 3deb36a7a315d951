package rxhttp.wrapper.param;

/**
 * Stand-in for the generated RxHttpAbstractBodyParam: the common type of requests with a body.
 */
public abstract class RxHttpAbstractBodyParam<P extends Param, R extends RxHttpAbstractBodyParam<P, R>> extends RxHttp<P, R> {
    protected RxHttpAbstractBodyParam(P param) {
        super(param);
    }
}
