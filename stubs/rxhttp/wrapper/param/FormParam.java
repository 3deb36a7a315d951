/*
 * Collects form fields in order; the body is url-encoded, or multipart when any value is a File,
 * with each file's type guessed from its name and application/octet-stream as the fallback.
 */
package rxhttp.wrapper.param;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Stand-in for RxHttp's FormParam: a url-encoded form, or a multipart form once a file is added.
 */
public class FormParam extends Param {
    private final List<Object[]> fields = new ArrayList<>();

    public FormParam(String url, Method method) {
        super(url, method);
    }

    /** A File value is sent as a file part; a null value is not sent. */
    public FormParam add(String key, Object value) {
        if (value != null) {
            fields.add(new Object[]{key, value, value instanceof File ? ((File) value).getName() : null});
        }
        return this;
    }

    public FormParam addFile(String key, File file, String fileName) {
        fields.add(new Object[]{key, file, fileName});
        return this;
    }

    @Override
    protected RequestBody getRequestBody() {
        boolean multipart = false;
        for (Object[] field : fields) {
            multipart |= field[1] instanceof File;
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] field : fields) {
                form.add((String) field[0], String.valueOf(field[1]));
            }
            return form.build();
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] field : fields) {
            if (field[1] instanceof File) {
                File file = (File) field[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                body.addFormDataPart((String) field[0], (String) field[2], RequestBody.create(file, mediaType));
            } else {
                body.addFormDataPart((String) field[0], String.valueOf(field[1]));
            }
        }
        return body.build();
    }
}
