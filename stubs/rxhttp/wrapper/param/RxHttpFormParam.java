/*
 * Passes each field and file to its FormParam; addFile without a name uses the file's own name.
 */
package rxhttp.wrapper.param;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the generated RxHttpFormParam: a form; a File value makes it multipart.
 */
public class RxHttpFormParam extends RxHttpAbstractBodyParam<FormParam, RxHttpFormParam> {
    public RxHttpFormParam(FormParam param) {
        super(param);
    }

    public RxHttpFormParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttpFormParam addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            param.add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public RxHttpFormParam addFile(String key, File file) {
        param.addFile(key, file, file.getName());
        return this;
    }

    public RxHttpFormParam addFile(String key, String filePath) {
        return addFile(key, new File(filePath));
    }

    public RxHttpFormParam addFile(String key, File file, String fileName) {
        param.addFile(key, file, fileName);
        return this;
    }
}
